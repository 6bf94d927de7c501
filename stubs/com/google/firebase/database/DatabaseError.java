/*
 * Part of the in-memory Firebase Realtime Database replacement (see FirebaseDatabase): what
 * onCancelled receives. Nothing in the replacement cancels a read, so none is ever made.
 */
package com.google.firebase.database;

public final class DatabaseError {

    private DatabaseError() {
    }
}
