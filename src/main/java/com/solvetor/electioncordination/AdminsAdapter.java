/*
 * Shows each admin record as a card with its name, email and thana, and lets the viewer take admin
 * status away. The list passed in is shared with its creator and edited in place. A button writes
 * false to the user's Controller entry; the deny button then also writes false to
 * Users/<uid>/permission. Only after the writes succeed is the model removed from the list and the
 * removal announced, so the RecyclerView animates the row out. A failure shows a toast and leaves
 * the list as it was.
 */
package com.solvetor.electioncordination;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.List;

public class AdminsAdapter extends RecyclerView.Adapter<AdminsAdapter.AdminViewHolder> {

    private Context context;
    private List<AdminModel> admins;

    /**
     * The list is stored by reference, so the removals made in the click handlers also change the
     * caller's list.
     */
    public AdminsAdapter(Context context, List<AdminModel> admins) {
        this.context = context;
        this.admins = admins;
    }

    @Override
    public AdminViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row's layout params from XML are applied, and attachToRoot
        // is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(context).inflate(R.layout.admin_card_item, parent, false);
        return new AdminViewHolder(v);
    }

    @Override
    public void onBindViewHolder(AdminViewHolder holder, int position) {
        AdminModel model = admins.get(position);

        holder.adminNameTv.setText(model.getName());
        holder.adminEmailTv.setText(model.getEmail());
        holder.adminThanaTv.setText("Thana: " + model.getThana());

        String uid = model.getUid();
        // A row without a uid still shows its text but gets no click listeners, since there is no
        // database path to write to.
        if (uid == null || uid.isEmpty()) return;

        // Full revoke: remove admin & permission
        holder.denyBtn.setOnClickListener(v -> {
            // NO_POSITION means the row is no longer bound. The row is looked up again when the
            // write completes, because removals finished meanwhile shift later rows.
            int pos = holder.getBindingAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;

            DatabaseReference controllerRef = FirebaseDatabase.getInstance()
                    .getReference("Controller").child(uid);
            DatabaseReference permissionRef = FirebaseDatabase.getInstance()
                    .getReference("Users").child(uid).child("permission");

            // The permission write starts only after the Controller write succeeds, so a failed
            // first write leaves the permission untouched. If the second write fails, the user has
            // already lost admin but keeps the permission and stays in the list.
            controllerRef.setValue(false)
                    .addOnSuccessListener(aVoid -> {
                        permissionRef.setValue(false)
                                .addOnSuccessListener(aVoid2 -> {
                                    Toast.makeText(context, model.getName() + " is no longer Admin and permission revoked", Toast.LENGTH_SHORT).show();
                                    // The model is searched for instead of trusting pos. For
                                    // example, if row 0 was removed while this write ran, a model
                                    // first bound at 2 is now at 1. A negative result means the
                                    // model is already gone, for example after both buttons were
                                    // tapped, so nothing is removed twice.
                                    int at = admins.indexOf(model);
                                    if (at < 0) return;
                                    admins.remove(at);
                                    notifyItemRemoved(at);
                                })
                                .addOnFailureListener(e -> Toast.makeText(context, "Failed to revoke permission", Toast.LENGTH_SHORT).show());
                    })
                    .addOnFailureListener(e -> Toast.makeText(context, "Failed to revoke admin", Toast.LENGTH_SHORT).show());
        });

        // Remove admin only, keep permission
        holder.userBtn.setOnClickListener(v -> {
            int pos = holder.getBindingAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;

            DatabaseReference controllerRef = FirebaseDatabase.getInstance()
                    .getReference("Controller").child(uid);

            // Only the Controller flag is set to false here, and the Users permission node is left
            // as it is.
            controllerRef.setValue(false)
                    .addOnSuccessListener(aVoid -> {
                        Toast.makeText(context, model.getName() + " is no longer Admin (User permission remains)", Toast.LENGTH_SHORT).show();
                        int at = admins.indexOf(model);
                        if (at < 0) return;
                        admins.remove(at);
                        notifyItemRemoved(at);
                    })
                    .addOnFailureListener(e -> Toast.makeText(context, "Failed to revoke admin", Toast.LENGTH_SHORT).show());
        });
    }

    @Override
    public int getItemCount() {
        // The count reads the live list, so it drops by one with each removal notified in the
        // handlers.
        return admins.size();
    }

    /**
     * Caches the five child views, looked up once per inflated row, so binding does not search the
     * view tree each time.
     */
    public static class AdminViewHolder extends RecyclerView.ViewHolder {
        TextView adminNameTv, adminEmailTv, adminThanaTv;
        Button denyBtn, userBtn;

        public AdminViewHolder(View itemView) {
            super(itemView);
            adminNameTv = itemView.findViewById(R.id.adminNameTv);
            adminEmailTv = itemView.findViewById(R.id.adminEmailTv);
            adminThanaTv = itemView.findViewById(R.id.adminThanaTv);
            denyBtn = itemView.findViewById(R.id.denyBtn);
            userBtn = itemView.findViewById(R.id.userBtn);
        }
    }
}
