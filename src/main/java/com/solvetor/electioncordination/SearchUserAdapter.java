/*
 * Binds user records to item_user cards and filters them in memory by a search string. userList
 * holds the full set from setData. filteredList is a separate copy that filter rebuilds, and
 * binding and the item count both read it. Users whose role contains DC, ADC or UNO are shown
 * without email, dial or map actions. Other users get a dial button and a button that opens
 * MapActivity at their stored location.
 */
package com.solvetor.electioncordination;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SearchUserAdapter extends RecyclerView.Adapter<SearchUserAdapter.UserViewHolder> {

    private Context context;
    /**
     * Full set from the last setData; filter only reads it.
     */
    private List<UserModel> userList;
    /**
     * What the list shows. The constructor and setData both make it a separate list, so clearing
     * it in filter leaves userList intact.
     */
    private List<UserModel> filteredList;

    public SearchUserAdapter(Context context, List<UserModel> userList) {
        this.context = context;
        this.userList = userList;
        this.filteredList = new ArrayList<>(userList);
    }

    @NonNull
    @Override
    public UserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_user, parent, false);
        return new UserViewHolder(view);
    }

    /**
     * Substring test on the upper-cased role: "uno office" becomes "UNO OFFICE" and matches, as
     * does any role with DC anywhere in it. A null role counts as unprotected.
     */
    private boolean isProtectedRole(String role) {
        if (role == null) return false;
        role = role.toUpperCase();
        return role.contains("DC") || role.contains("ADC") || role.contains("UNO");
    }

    @Override
    public void onBindViewHolder(@NonNull UserViewHolder holder, int position) {

        UserModel user = filteredList.get(position);

        holder.nameTv.setText(user.getName());
        holder.roleTv.setText(user.getRole());
        holder.thanaTv.setText(user.getThana());

        // 🔒 Protected roles (DC / ADC / UNO)
        if (isProtectedRole(user.getRole())) {
            holder.emailTv.setText("Protected User");

            // Hiding both buttons matters because the early return below sets no new listeners on
            // them.
            holder.btnCall.setVisibility(View.GONE);
            holder.btnMap.setVisibility(View.GONE);

            holder.itemView.setOnClickListener(v ->
                    Toast.makeText(context,
                            "This user's information is protected",
                            Toast.LENGTH_SHORT).show()
            );

            return; // stop further execution
        }

        // ✅ Normal users
        holder.itemView.setOnClickListener(null);
        holder.emailTv.setText(user.getEmail());
        holder.btnCall.setVisibility(View.VISIBLE);
        holder.btnMap.setVisibility(View.VISIBLE);

        // Call button
        holder.btnCall.setOnClickListener(v -> {
            // A null or empty number stops here instead of opening the dialer with a bare tel:
            // URI.
            if (user.getPhone() == null || user.getPhone().isEmpty()) {
                Toast.makeText(context, "Phone number not available", Toast.LENGTH_SHORT).show();
                return;
            }

            // ACTION_DIAL only fills the dialer with the number, so no call permission is needed,
            // and the user still places the call.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + user.getPhone()));
            context.startActivity(intent);
        });

        // Map button
        holder.btnMap.setOnClickListener(v -> {
            if (user.getLocation() == null) {
                Toast.makeText(context, "Location not available", Toast.LENGTH_SHORT).show();
                return;
            }

            // MapActivity receives the coordinates as the lat and lon extras, and the mode string
            // search_user.
            Intent intent = new Intent(context, MapActivity.class);
            intent.putExtra("lat", user.getLocation().getLatitude());
            intent.putExtra("lon", user.getLocation().getLongitude());
            intent.putExtra("visitMode", "search_user");
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return filteredList.size();
    }

    /**
     * The given list is kept by reference as the full set and copied for display, which also drops
     * any active filter.
     */
    public void setData(List<UserModel> list) {
        this.userList = list;
        this.filteredList = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    /**
     * Case-insensitive substring match on name, email, role or thana, skipping any of these that
     * is null. For example, " Dhaka " becomes "dhaka" and keeps a user whose thana is "Dhaka
     * Sadar"; blank text restores the full list.
     */
    public void filter(String text) {

        text = text.toLowerCase().trim();
        filteredList.clear();

        if (text.isEmpty()) {
            filteredList.addAll(userList);
        } else {
            for (UserModel user : userList) {
                if ((user.getName() != null && user.getName().toLowerCase().contains(text)) ||
                        (user.getEmail() != null && user.getEmail().toLowerCase().contains(text)) ||
                        (user.getRole() != null && user.getRole().toLowerCase().contains(text)) ||
                        (user.getThana() != null && user.getThana().toLowerCase().contains(text))) {

                    filteredList.add(user);
                }
            }
        }

        notifyDataSetChanged();
    }

    static class UserViewHolder extends RecyclerView.ViewHolder {

        TextView nameTv, emailTv, roleTv, thanaTv;
        Button btnMap, btnCall;

        public UserViewHolder(@NonNull View itemView) {
            super(itemView);

            nameTv = itemView.findViewById(R.id.nameTv);
            emailTv = itemView.findViewById(R.id.emailTv);
            roleTv = itemView.findViewById(R.id.roleTv);
            thanaTv = itemView.findViewById(R.id.thanaTv);

            btnMap = itemView.findViewById(R.id.btnMap);
            btnCall = itemView.findViewById(R.id.btnCall);
        }
    }
}
