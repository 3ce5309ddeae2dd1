// Stand-in for Firebase com.google.firebase.installations.FirebaseInstallations (not served): no installation is
// registered, so there is nothing to delete.
package com.google.firebase.installations;

public class FirebaseInstallations {
    private static final FirebaseInstallations INSTANCE = new FirebaseInstallations();

    public static FirebaseInstallations getInstance() {
        return INSTANCE;
    }

    public void delete() {
    }
}
