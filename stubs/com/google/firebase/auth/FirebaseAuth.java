/*
 * Stand-in for Firebase Auth, a sign-in service that is not rebuilt here: it holds who is signed
 * in, one per app process, and answers a password-reset request without sending any mail.
 */
package com.google.firebase.auth;

import android.app.ActivityThread;
import android.app.Application;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {

    private static FirebaseAuth instance;
    private static Application owner;

    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        Application app = ActivityThread.currentApplication();
        if (instance == null || owner != app) {
            instance = new FirebaseAuth();
            owner = app;
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /**
     * Stand-in only: signs the user with this uid in. The app has no sign-in screen and never
     * calls this; a run or a test does.
     */
    public void signInForStandIn(String uid) {
        currentUser = new FirebaseUser(uid);
    }

    /** Succeeds for a well-formed address and fails for any other; it sends nothing. */
    public Task<Void> sendPasswordResetEmail(String email) {
        if (email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return Tasks.forResult(null);
        return Tasks.forException(new IllegalArgumentException("The email address is badly formatted."));
    }
}
