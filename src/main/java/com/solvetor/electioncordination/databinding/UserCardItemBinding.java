/*
 * Holds typed references to the user_card_item layout's root CardView and its child views: three
 * buttons, one image view and four text views. It uses the same path as the other bindings:
 * inflate builds the tree, and bind looks each child up by id and throws naming the first one it
 * cannot find. Fields are final and assigned once in the private constructor.
 */
package com.solvetor.electioncordination.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvetor.electioncordination.R;

public final class UserCardItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button adminBtn;

  /**
   * This refers to the same object as rootView, since bind assigns it by casting the root rather
   * than by a child lookup. Unlike the other fields, it can never cause the missing-view
   * exception.
   */
  @NonNull
  public final CardView cardBd;

  @NonNull
  public final Button grantBtn;

  @NonNull
  public final ImageView icAdminPanelSettings;

  @NonNull
  public final TextView userEmailTv;

  @NonNull
  public final TextView userNameTv;

  @NonNull
  public final TextView userRoleTv;

  @NonNull
  public final TextView userThanaTv;

  @NonNull
  public final Button visitMapBtn;

  private UserCardItemBinding(@NonNull CardView rootView, @NonNull Button adminBtn,
      @NonNull CardView cardBd, @NonNull Button grantBtn, @NonNull ImageView icAdminPanelSettings,
      @NonNull TextView userEmailTv, @NonNull TextView userNameTv, @NonNull TextView userRoleTv,
      @NonNull TextView userThanaTv, @NonNull Button visitMapBtn) {
    this.rootView = rootView;
    this.adminBtn = adminBtn;
    this.cardBd = cardBd;
    this.grantBtn = grantBtn;
    this.icAdminPanelSettings = icAdminPanelSettings;
    this.userEmailTv = userEmailTv;
    this.userNameTv = userNameTv;
    this.userRoleTv = userRoleTv;
    this.userThanaTv = userThanaTv;
    this.visitMapBtn = visitMapBtn;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static UserCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the card gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so bind always receives the card root itself. When
    // attachToParent is true, parent must be non-null for the explicit addView.
    View root = inflater.inflate(R.layout.user_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserCardItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each lookup that returns null breaks out of this block, leaving id set to the view that
    // failed; the constructor is reached only when all eight lookups succeed.
    missingId: {
      id = R.id.adminBtn;
      Button adminBtn = ViewBindings.findChildViewById(rootView, id);
      if (adminBtn == null) {
        break missingId;
      }

      // This takes no lookup and no id assignment, so a failure here shows up as a
      // ClassCastException, not as a named missing view.
      CardView cardBd = (CardView) rootView;

      id = R.id.grantBtn;
      Button grantBtn = ViewBindings.findChildViewById(rootView, id);
      if (grantBtn == null) {
        break missingId;
      }

      id = R.id.ic_admin_panel_settings;
      ImageView icAdminPanelSettings = ViewBindings.findChildViewById(rootView, id);
      if (icAdminPanelSettings == null) {
        break missingId;
      }

      id = R.id.userEmailTv;
      TextView userEmailTv = ViewBindings.findChildViewById(rootView, id);
      if (userEmailTv == null) {
        break missingId;
      }

      id = R.id.userNameTv;
      TextView userNameTv = ViewBindings.findChildViewById(rootView, id);
      if (userNameTv == null) {
        break missingId;
      }

      id = R.id.userRoleTv;
      TextView userRoleTv = ViewBindings.findChildViewById(rootView, id);
      if (userRoleTv == null) {
        break missingId;
      }

      id = R.id.userThanaTv;
      TextView userThanaTv = ViewBindings.findChildViewById(rootView, id);
      if (userThanaTv == null) {
        break missingId;
      }

      id = R.id.visitMapBtn;
      Button visitMapBtn = ViewBindings.findChildViewById(rootView, id);
      if (visitMapBtn == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView field, so rootView and cardBd end up as
      // the same CardView.
      return new UserCardItemBinding((CardView) rootView, adminBtn, cardBd, grantBtn,
          icAdminPanelSettings, userEmailTv, userNameTv, userRoleTv, userThanaTv, visitMapBtn);
    }
    // This turns the numeric id left over from the failed lookup into its resource name for the
    // message. For example, a missing grantBtn is reported even if visitMapBtn is also missing,
    // because lookups stop at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
