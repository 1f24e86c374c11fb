// Replacement for the Firebase Realtime Database client: a failed read, as onCancelled gets it.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    public DatabaseError(String message) {
        this.message = message;
    }

    public Exception toException() {
        // The real class returns a DatabaseException.
        return new Exception(message);
    }
}
