package com.google.firebase.iid;

/**
 * Stand-in for Firebase's InstanceIdResult (see FirebaseInstanceId): the push token.
 */
public interface InstanceIdResult {
    String getToken();
}
