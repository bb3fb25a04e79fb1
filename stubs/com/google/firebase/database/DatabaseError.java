// Replacement for Firebase Realtime Database's DatabaseError.
package com.google.firebase.database;

public class DatabaseError {
    String message;

    public String getMessage() { return message; }
}
