// Stand-in for the Facebook SDK (sign-in, share and install attribution; needs the app's Facebook app id
// and client token): no app id here; nothing is sent. Only the members the app calls, written from the callers.
package com.facebook;

public interface CallbackManager {
    final class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            return new CallbackManager() {
            };
        }
    }
}
