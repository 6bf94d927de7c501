/*
 * Holds typed references to the popup_user layout's root LinearLayout and its eleven child views:
 * one call button, three image views and seven text views. Callers read these fields instead of
 * looking views up themselves. Both inflate overloads build the view tree from R.layout.popup_user
 * and pass it to bind, which finds each child by id and builds the instance. bind can also be
 * called directly on a view tree obtained elsewhere. All fields are final and set once in the
 * private constructor, so an instance stays tied to the tree it was bound to.
 */
package com.solvetor.electioncordination.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvetor.electioncordination.R;

public final class PopupUserBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot, and the view under which every child field
   * below was searched.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCall;

  @NonNull
  public final ImageView imgBattery;

  @NonNull
  public final ImageView imgClock;

  @NonNull
  public final ImageView imgDistance;

  @NonNull
  public final TextView tvBatteryPercent;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvRole;

  @NonNull
  public final TextView tvUpdated;

  private PopupUserBinding(@NonNull LinearLayout rootView, @NonNull Button btnCall,
      @NonNull ImageView imgBattery, @NonNull ImageView imgClock, @NonNull ImageView imgDistance,
      @NonNull TextView tvBatteryPercent, @NonNull TextView tvDistance, @NonNull TextView tvEmail,
      @NonNull TextView tvName, @NonNull TextView tvPhone, @NonNull TextView tvRole,
      @NonNull TextView tvUpdated) {
    this.rootView = rootView;
    this.btnCall = btnCall;
    this.imgBattery = imgBattery;
    this.imgClock = imgClock;
    this.imgDistance = imgDistance;
    this.tvBatteryPercent = tvBatteryPercent;
    this.tvDistance = tvDistance;
    this.tvEmail = tvEmail;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
    this.tvRole = tvRole;
    this.tvUpdated = tvUpdated;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupUserBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from the parent without
    // attaching. Attaching is done explicitly afterwards, so bind always receives the inflated
    // root rather than the parent. When attachToParent is true, parent must be non-null, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.popup_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupUserBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block with id still holding that view's id, so
    // only a complete set of views reaches the constructor call.
    missingId: {
      id = R.id.btnCall;
      Button btnCall = ViewBindings.findChildViewById(rootView, id);
      if (btnCall == null) {
        break missingId;
      }

      id = R.id.imgBattery;
      ImageView imgBattery = ViewBindings.findChildViewById(rootView, id);
      if (imgBattery == null) {
        break missingId;
      }

      id = R.id.imgClock;
      ImageView imgClock = ViewBindings.findChildViewById(rootView, id);
      if (imgClock == null) {
        break missingId;
      }

      id = R.id.imgDistance;
      ImageView imgDistance = ViewBindings.findChildViewById(rootView, id);
      if (imgDistance == null) {
        break missingId;
      }

      id = R.id.tvBatteryPercent;
      TextView tvBatteryPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryPercent == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tvRole;
      TextView tvRole = ViewBindings.findChildViewById(rootView, id);
      if (tvRole == null) {
        break missingId;
      }

      id = R.id.tvUpdated;
      TextView tvUpdated = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdated == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; a root of any other type fails here with
      // a ClassCastException rather than the missing-view exception.
      return new PopupUserBinding((LinearLayout) rootView, btnCall, imgBattery, imgClock,
          imgDistance, tvBatteryPercent, tvDistance, tvEmail, tvName, tvPhone, tvRole, tvUpdated);
    }
    // This is reached only through a break, and it reports the first absent view in lookup order.
    // For example, if imgClock is missing, the later lookups never run and that id's resource name
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
