// Stand-in for Firebase com.google.firebase.messaging.FirebaseMessaging (not served): no push token is ever issued,
// so there is nothing to delete.
package com.google.firebase.messaging;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void deleteToken() {
    }
}
