/*
 * Binds user records to cards that show role, area and email, each with three actions: open the
 * user's location in MapActivity, toggle their permission flag, and promote them to Controller.
 * users is the displayed list and is the caller's own list, changed in place by filtering and by
 * promotion; allUsers is the copy the Filter searches. The Controller button changes the list only
 * from the write callbacks. Grant flips the model first and undoes the change if the write fails.
 */
package com.solvetor.electioncordination;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.List;

public class UsersAdapter extends RecyclerView.Adapter<UsersAdapter.UserViewHolder> implements Filterable {

    private Context context;
    /**
     * Displayed rows, and the very list the caller passed in rather than a copy, so filtering and
     * removals change the caller's list too.
     */
    private List<UserModel> users;
    /**
     * Source the Filter searches; it is never displayed directly.
     */
    private List<UserModel> allUsers;

    public UsersAdapter(Context context, List<UserModel> users) {
        this.context = context;
        this.users = users;
        // This copy is taken once. Later changes to the source reach the filter only through
        // updateAllUsers; only a user made Controller is also removed from it here.
        this.allUsers = new ArrayList<>(users);
    }

    /**
     * Replaces the filter's source with a copy; the shown rows stay the same until the next filter
     * pass.
     */
    public void updateAllUsers(List<UserModel> newList) {
        allUsers = new ArrayList<>(newList);
    }

    @NonNull
    @Override
    public UserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.user_card_item, parent, false);
        return new UserViewHolder(v);
    }
    /**
     * Same substring rule as SearchUserAdapter's: for example "adc" upper-cases to "ADC" and
     * matches, while a null role counts as unprotected.
     */
    private boolean isProtectedRole(String role) {
        if (role == null) return false;
        role = role.toUpperCase();
        return role.contains("DC") || role.contains("ADC") || role.contains("UNO");
    }
    @Override
    public void onBindViewHolder(@NonNull UserViewHolder holder, int position) {
        UserModel user = users.get(position);

        boolean isProtected = isProtectedRole(user.getRole());
        holder.userNameTv.setText(user.getName());
        holder.userRoleTv.setText("Role: " + user.getRole());
        holder.userThanaTv.setText("Thana: " + user.getThana());
        // Protection here hides only the email; the map, Grant and Controller buttons stay
        // available on every row.
        if (isProtected) {
            holder.userEmailTv.setText("Email: Protected");
            // The grey comes from the platform's darker_gray resource.
            holder.userEmailTv.setTextColor(context.getResources().getColor(android.R.color.darker_gray));
        } else {
            holder.userEmailTv.setText("Email: " + user.getEmail());
            // A recycled holder may still carry the protected grey; the role text keeps the default.
            holder.userEmailTv.setTextColor(holder.userRoleTv.getTextColors());
        }

        // On every bind each of the three buttons is made visible and given a fresh listener, so a
        // recycled holder never keeps another user's handler.
        holder.visitMapBtn.setVisibility(View.VISIBLE);
        holder.visitMapBtn.setOnClickListener(v -> {
            // The location is read at click time, not at bind time, so a value set on this object
            // after binding is the one used.
            UserModel.Location loc = user.getLocation();
            if (loc != null) {
                Intent intent = new Intent(context, MapActivity.class);
                intent.putExtra("lat", loc.getLatitude());
                intent.putExtra("lon", loc.getLongitude());
                intent.putExtra("visitMode", "search_user");
                context.startActivity(intent);
            } else {
                Toast.makeText(context, "Location not available", Toast.LENGTH_SHORT).show();
            }
        });

        // Grant / Revoke button
        holder.grantBtn.setVisibility(View.VISIBLE);
        // The label names the action a tap will perform, so a permitted user shows Revoke.
        holder.grantBtn.setText(user.getPermission() ? "Revoke" : "Grant");
        holder.grantBtn.setOnClickListener(v -> {
            // The model is flipped before the write so both listeners see the intended value. On
            // failure it is set back, while the label changes only after success.
            boolean newPermission = !user.getPermission();
            user.setPermission(newPermission);

            DatabaseReference userRef = FirebaseDatabase.getInstance().getReference("Users").child(user.getUid());
            userRef.child("permission").setValue(newPermission)
                    .addOnSuccessListener(aVoid -> {
                        holder.grantBtn.setText(newPermission ? "Revoke" : "Grant");
                        // Revoking also deletes the user's stored location node; that removal
                        // isn't awaited, and its failure isn't reported.
                        if (!newPermission) userRef.child("location").removeValue();
                        Toast.makeText(context, "Permission updated", Toast.LENGTH_SHORT).show();
                    })
                    .addOnFailureListener(e -> {
                        user.setPermission(!newPermission);
                        Toast.makeText(context, "Failed to update permission", Toast.LENGTH_SHORT).show();
                    });
        });

        // Make Controller button
        holder.adminBtn.setVisibility(View.VISIBLE);
        holder.adminBtn.setEnabled(true);
        // Two writes run in order: Controller/<uid> = true, then Users/<uid>/permission = true.
        // The row leaves the list only after both succeed; a failure of either is reported.
        holder.adminBtn.setOnClickListener(v -> {
            String userUid = user.getUid();

            // Controller/<uid> is set to true, and only its success listener starts the permission
            // write.
            FirebaseDatabase.getInstance()
                    .getReference("Controller")
                    .child(userUid)
                    .setValue(true)
                    .addOnSuccessListener(aVoid -> {

                        // Grant permission in Users node
                        FirebaseDatabase.getInstance()
                                .getReference("Users")
                                .child(userUid)
                                .child("permission")
                                .setValue(true)
                                .addOnSuccessListener(aVoid2 -> {

                                    // The position is read when the second write succeeds, since
                                    // rows may have shifted since binding. NO_POSITION means the
                                    // holder no longer maps to an item, and the shown list is then
                                    // left untouched.
                                    int pos = holder.getAdapterPosition();
                                    if (pos != RecyclerView.NO_POSITION) {
                                        // Removing by index with notifyItemRemoved updates only
                                        // this row instead of rebinding the whole list.
                                        users.remove(pos);
                                        notifyItemRemoved(pos);
                                    }
                                    // Also from the filter's source, so a later search does not
                                    // bring the row back.
                                    allUsers.remove(user);

                                    // The name is read from the model captured at bind time, not
                                    // from the holder.
                                    Toast.makeText(context,
                                            user.getName() + " is now a Controller!",
                                            Toast.LENGTH_SHORT).show();

                                })
                                .addOnFailureListener(e ->
                                        Toast.makeText(context,
                                                "Failed to grant permission",
                                                Toast.LENGTH_SHORT).show()
                                );

                    })
                    .addOnFailureListener(e ->
                            Toast.makeText(context,
                                    "Failed to make Controller",
                                    Toast.LENGTH_SHORT).show()
                    );
        });
    }

    @Override
    public int getItemCount() {
        // Counts the filtered, displayed rows, not allUsers.
        return users.size();
    }

    @Override
    public Filter getFilter() {
        // A new Filter is built on each call; by the Filter contract performFiltering runs on a
        // worker thread and publishResults on the main thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<UserModel> filteredList = new ArrayList<>();

                // Null or empty shows all of allUsers. Only name, email and role are matched, not
                // thana. A constraint of only spaces isn't empty here: it trims to "" and then
                // matches every user with any of those three fields non-null.
                if (constraint == null || constraint.length() == 0) {
                    filteredList.addAll(allUsers);
                } else {
                    String filterPattern = constraint.toString().toLowerCase().trim();
                    for (UserModel user : allUsers) {
                        if ((user.getName() != null && user.getName().toLowerCase().contains(filterPattern)) ||
                                (user.getEmail() != null && user.getEmail().toLowerCase().contains(filterPattern)) ||
                                (user.getRole() != null && user.getRole().toLowerCase().contains(filterPattern))) {
                            filteredList.add(user);
                        }
                    }
                }

                FilterResults results = new FilterResults();
                results.values = filteredList;
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Clearing and refilling keeps the same list object, which is also the caller's
                // list. The unchecked cast holds because performFiltering only ever stores a
                // List<UserModel>.
                users.clear();
                users.addAll((List<UserModel>) results.values);
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Looks up the card's views once per inflated user_card_item, so binding doesn't repeat the
     * findViewById calls.
     */
    static class UserViewHolder extends RecyclerView.ViewHolder {
        TextView userNameTv, userEmailTv, userRoleTv, userThanaTv;
        Button adminBtn, grantBtn, visitMapBtn;

        public UserViewHolder(@NonNull View itemView) {
            super(itemView);
            userNameTv = itemView.findViewById(R.id.userNameTv);
            userEmailTv = itemView.findViewById(R.id.userEmailTv);
            userRoleTv = itemView.findViewById(R.id.userRoleTv);
            userThanaTv = itemView.findViewById(R.id.userThanaTv);
            adminBtn = itemView.findViewById(R.id.adminBtn);
            grantBtn = itemView.findViewById(R.id.grantBtn);
            visitMapBtn = itemView.findViewById(R.id.visitMapBtn);
        }
    }
}
