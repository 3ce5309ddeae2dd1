// Stand-in for the Facebook SDK (sign-in, share and install attribution; needs the app's Facebook app id
// and client token): no app id here; nothing is sent. Only the members the app calls, written from the callers.
package com.facebook.appevents;

public class AppEventsLogger {
    private AppEventsLogger() {
    }

    /** No user id is kept here, so there is nothing to clear. */
    public static void clearUserID() {
    }
}
