/*
 * Lets a user ask Firebase Authentication to send a password reset email to an address typed on
 * screen. The click handler trims the input and stops with a toast when it is empty; otherwise it
 * shows the asynchronous result as a toast. The action bar's up arrow behaves like Back.
 */
package com.solvetor.electioncordination;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;

public class ResetPasswordActivity extends AppCompatActivity {
    private EditText email;
    private Button resetBtn;
    private FirebaseAuth mAuth;

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_reset_password);

        // The action bar can be absent under a theme without one, so every call on it sits behind
        // this check.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setLogo(R.drawable.logo);
            getSupportActionBar().setDisplayUseLogoEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(" Reset Password");
        }
        mAuth = FirebaseAuth.getInstance();

        email = findViewById(R.id.email);
        resetBtn = findViewById(R.id.resetBtn);

        resetBtn.setOnClickListener(v -> {
            String emailText = email.getText().toString().trim();
            if (emailText.isEmpty()) {
                Toast.makeText(this, "Please enter your email", Toast.LENGTH_SHORT).show();
                return;
            }
            // The result arrives later on one of the two listeners; on failure the exception's own
            // message is shown as given.
            mAuth.sendPasswordResetEmail(emailText)
                    .addOnSuccessListener(unused ->
                            Toast.makeText(this, "Reset email sent successfully", Toast.LENGTH_SHORT).show())
                    .addOnFailureListener(e ->
                            Toast.makeText(this, "Error: " + e.getMessage(), Toast.LENGTH_LONG).show());
        });
    }
    @Override
    public boolean onSupportNavigateUp() {
        // Returning true tells the framework that up navigation was handled here.
        onBackPressed();
        return true;
    }
}
