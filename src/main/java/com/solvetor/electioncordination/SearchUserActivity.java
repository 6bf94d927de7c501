/*
 * Shows a searchable list of users who hold permission, limited to the area passed in the "thana"
 * extra. onCreate attaches a SearchUserAdapter that starts empty. loadUsers then reads the Users
 * node once and hands the permitted users to setData. Each change of the search text calls the
 * adapter's filter, which narrows the loaded list in memory without reading the database again.
 */
package com.solvetor.electioncordination;

import android.content.Context;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public class SearchUserActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    SearchView searchView;
    SearchUserAdapter adapter;

    /**
     * Area name from the launching intent; it also decides the query in loadUsers, where
     * "District" means all areas.
     */
    String thana;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_user);

        recyclerView = findViewById(R.id.recyclerView);
        searchView = findViewById(R.id.searchView);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The adapter starts with an empty list so the view can attach before the asynchronous
        // load returns.
        adapter = new SearchUserAdapter(this, new ArrayList<>());
        recyclerView.setAdapter(adapter);

        thana = getIntent().getStringExtra("thana");
        // Without an area no query can be built, so the screen closes at once; the return keeps
        // the rest of onCreate from running on a finishing activity.
        if (thana == null) {
            Toast.makeText(this, "User area info missing", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        loadUsers();

        // A tap anywhere on the widget opens and focuses the field, not only a tap on the search
        // icon.
        searchView.setOnClickListener(v -> {
            searchView.setIconified(false);
            searchView.requestFocus();
        });

        searchView.setOnQueryTextFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                // The keyboard is requested when the query field gains focus; SHOW_IMPLICIT marks
                // this as an implicit request rather than a direct one from the user.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(searchView.findFocus(), InputMethodManager.SHOW_IMPLICIT);
            }
        });

        // The inner text field is looked up by its AppCompat id to colour the text and hint; the
        // null check skips the styling if that view isn't found.
        TextView searchText =
                searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        if (searchText != null) {
            searchText.setTextColor(getResources().getColor(R.color.gray_400));
            searchText.setHintTextColor(getResources().getColor(R.color.gray_400));
        }


        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submit and every keystroke run the same in-memory filter; returning false leaves
                // the SearchView's default handling in place.
                adapter.filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                adapter.filter(newText);
                return false;
            }
        });
    }
    /**
     * Reads once rather than keeping a live listener, so later database changes appear only when
     * the screen is opened again.
     */
    private void loadUsers() {

        DatabaseReference ref = FirebaseDatabase.getInstance()
                .getReference("Users");

        Query query;

        // For example, thana "Mirpur" queries children whose thana equals "Mirpur" exactly, while
        // "district" in any letter case reads the whole Users node.
        if (!thana.equalsIgnoreCase("District")) {
            query = ref.orderByChild("thana").equalTo(thana);
        } else {
            query = ref;
        }

        query.addListenerForSingleValueEvent(new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot snapshot) {

                List<UserModel> list = new ArrayList<>();

                for (DataSnapshot ds : snapshot.getChildren()) {

                    UserModel user = ds.getValue(UserModel.class);

                    // Null values are skipped, and so is anyone without permission, so revoked
                    // users never appear here.
                    if (user == null) continue;

                    if (!user.getPermission()) continue;

                    list.add(user);
                }

                // setData replaces the list and resets the filter, so text typed before the load
                // returns isn't applied to these results.
                adapter.setData(list);

                if (list.isEmpty()) {
                    Toast.makeText(SearchUserActivity.this,
                            "No users found",
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {

                // The list stays as it was, which is empty on the first load.
                Toast.makeText(SearchUserActivity.this,
                        "Failed to load users",
                        Toast.LENGTH_SHORT).show();
            }
        });
    }
}
