/*
 * Shows the hub screen and wires each of its five buttons to start another activity. Four buttons
 * start their screen at once. The search button first reads the signed-in user's Users/<uid>/thana
 * in a one-shot read, and only then starts SearchUserActivity from inside the database callback.
 * So that one start happens asynchronously, after the tap has returned.
 */
package com.solvetor.electioncordination;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

/**
 * The app's start and hub: one button per screen. MapActivity also sends a user here when their
 * permission is false.
 */
public class ControlActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls, which find nothing until the layout is set.
        setContentView(R.layout.activity_control);

        findViewById(R.id.btnMap).setOnClickListener(v ->
                startActivity(new Intent(this, MapActivity.class)));
        findViewById(R.id.searchUsersBtn).setOnClickListener(v -> openSearchUsers());
        findViewById(R.id.viewAdminUsersBtn).setOnClickListener(v ->
                startActivity(new Intent(this, AdminsPanelActivity.class)));
        findViewById(R.id.viewNormalUsersBtn).setOnClickListener(v ->
                startActivity(new Intent(this, UsersPanelActivity.class)));
        findViewById(R.id.resetLink).setOnClickListener(v ->
                startActivity(new Intent(this, ResetPasswordActivity.class)));
    }

    /**
     * The search screen lists the signed-in user's own thana. Without a user or a thana the extra
     * is left out, and SearchUserActivity reports that and closes.
     */
    private void openSearchUsers() {
        Intent intent = new Intent(this, SearchUserActivity.class);
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            // With no uid there is nothing to look up, so the screen starts synchronously, unlike
            // the signed-in path.
            startActivity(intent);
            return;
        }
        // A single-value read, so later edits to the thana do not start the screen again.
        FirebaseDatabase.getInstance().getReference("Users").child(user.getUid()).child("thana")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        String thana = snapshot.getValue(String.class);
                        // A missing node reads as null, and the extra is then omitted rather than
                        // put as null.
                        if (thana != null) intent.putExtra("thana", thana);
                        startActivity(intent);
                    }

                    // A failed read starts nothing, so the tap then has no visible effect.
                    @Override
                    public void onCancelled(@NonNull DatabaseError error) { }
                });
    }
}
