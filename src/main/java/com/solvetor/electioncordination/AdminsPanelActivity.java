/*
 * Loads every uid under Controller whose value is true, reads that user's name, email and thana
 * from Users, and shows the results with AdminsAdapter. The Controller read starts one Users read
 * per admin, and those replies can arrive in any order. A shared counter is bumped for every
 * Controller child, whether it is skipped, found, missing or cancelled. Once the count reaches the
 * child total, the list is handed to a new adapter, so the RecyclerView stays empty until all
 * lookups are done.
 */
package com.solvetor.electioncordination;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public class AdminsPanelActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    List<AdminModel> admins;
    AdminsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admins_panel);

        recyclerView = findViewById(R.id.usersRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        admins = new ArrayList<>();

        loadAdmins();
    }

    private void loadAdmins() {
        DatabaseReference controllerRef = FirebaseDatabase.getInstance().getReference("Controller");
        DatabaseReference usersRef = FirebaseDatabase.getInstance().getReference("Users");

        controllerRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // The list is emptied before it is filled, so it holds only the entries from this
                // read.
                admins.clear();
                if (!snapshot.exists()) {
                    Toast.makeText(AdminsPanelActivity.this, "No admins found", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The total counts all children, including those that are false or null, so those
                // must also bump the counter or it never reaches the total. For example,
                // Controller {a:true, b:false, c:true} gives a total of 3. Here b is counted at
                // once, a and c are counted when their Users reads return, and finishLoading runs
                // on the third count.
                final int total = (int) snapshot.getChildrenCount();
                // A one-element array is used so the anonymous listeners can change the count,
                // since a captured local int must be effectively final.
                final int[] loaded = {0};

                for (DataSnapshot adminSnap : snapshot.getChildren()) {
                    String uid = adminSnap.getKey();
                    Boolean isAdmin = adminSnap.getValue(Boolean.class);

                    if (uid == null || isAdmin == null || !isAdmin) {
                        loaded[0]++;
                        if (loaded[0] == total) finishLoading();
                        continue;
                    }

                    usersRef.child(uid).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot userSnap) {
                            // A uid with no Users node is counted but not added, so the list can
                            // be shorter than the number of true flags.
                            if (userSnap.exists()) {
                                AdminModel model = new AdminModel();
                                model.setUid(uid);
                                model.setName(userSnap.child("name").getValue(String.class));
                                model.setEmail(userSnap.child("email").getValue(String.class));
                                model.setThana(userSnap.child("thana").getValue(String.class));
                                admins.add(model);
                            }

                            loaded[0]++;
                            if (loaded[0] == total) finishLoading();
                        }

                        @Override
                        public void onCancelled(DatabaseError error) {
                            // A cancelled lookup still counts, so one failed read does not stop
                            // the list from showing.
                            loaded[0]++;
                            if (loaded[0] == total) finishLoading();
                        }
                    });
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // When the read fails, no adapter is set and the list stays empty.
                Toast.makeText(AdminsPanelActivity.this, "Failed to load admins", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void finishLoading() {
        // This is reached when every flag was false or null, or when no matching Users node
        // existed.
        if (admins.isEmpty()) {
            Toast.makeText(this, "No admins found", Toast.LENGTH_SHORT).show();
            return;
        }

        // The adapter gets this same list, so the removals it makes also change admins.
        adapter = new AdminsAdapter(this, admins);
        recyclerView.setAdapter(adapter);
    }
}
