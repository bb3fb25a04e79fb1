// Stand-in for Firebase Authentication: a non-empty custom token signs in; no service is reached.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public Task<AuthResult> signInWithCustomToken(String token) {
        if (token == null || token.isEmpty()) {
            return Tasks.forException(new IllegalArgumentException("Given custom token is empty"));
        }
        // Returns an already completed task, whereas Firebase's sign-in completes later.
        return Tasks.forResult(new AuthResult() {
        });
    }
}
