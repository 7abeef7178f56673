// Stand-in for com.google.firebase.database.DatabaseError (Firebase Realtime Database client).
package com.google.firebase.database;

/**
 * Carries only a message; the Firebase DatabaseError also has getCode(), getDetails() and
 * toException().
 */
public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
