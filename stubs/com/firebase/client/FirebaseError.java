// Stand-in for the Firebase realtime database client (see Firebase.java).
package com.firebase.client;

public class FirebaseError {
    private final String message;

    public FirebaseError(String message) {
        this.message = message;
    }
}
