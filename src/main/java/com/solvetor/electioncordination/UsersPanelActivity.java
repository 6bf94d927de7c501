/*
 * Reads the whole Users node once and maps each child to a UserModel tagged with its key. It hands
 * that list to UsersAdapter, which renders the rows and filters them. The search view forwards
 * every text change to the adapter's filter, and submit adds nothing further. The users list is
 * given to the adapter at construction and is refilled in place by the load callback.
 */
package com.solvetor.electioncordination;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists every user once, read from Users, with UsersAdapter's grant/revoke, make-Controller and
 * map actions. The query text filters the rows by name, email or role.
 */
public class UsersPanelActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    SearchView searchView;
    List<UserModel> users;
    UsersAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_users_panel);

        recyclerView = findViewById(R.id.usersRecyclerView);
        searchView = findViewById(R.id.userSearchView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        users = new ArrayList<>();
        // Starts empty; rows appear only after the load callback has run.
        adapter = new UsersAdapter(this, users);
        recyclerView.setAdapter(adapter);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // False leaves submit to the SearchView's default handling, since filtering
                // already ran on each change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Android's Filter publishes its results asynchronously on the main thread, so the
                // rows update a moment after typing.
                adapter.getFilter().filter(newText);
                return false;
            }
        });

        // Called only after the adapter and listener are wired, so the callback always has an
        // adapter to update.
        loadUsers();
    }

    private void loadUsers() {
        // One-shot read, so changes made elsewhere after opening show only once the screen is
        // reopened.
        FirebaseDatabase.getInstance().getReference("Users")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        users.clear();
                        for (DataSnapshot ds : snapshot.getChildren()) {
                            UserModel user = ds.getValue(UserModel.class);
                            // A child the mapper cannot turn into a user gives null and is
                            // skipped.
                            if (user == null) continue;
                            // The node holds no uid; the adapter's writes need it.
                            user.setUid(ds.getKey());
                            users.add(user);
                        }
                        // The adapter filters from its own copy, so it is handed the loaded list.
                        adapter.updateAllUsers(users);
                        adapter.notifyDataSetChanged();
                    }

                    // A cancelled read leaves the list empty.
                    @Override
                    public void onCancelled(@NonNull DatabaseError error) { }
                });
    }
}
