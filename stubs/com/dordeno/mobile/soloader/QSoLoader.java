// Stand-in for the on-device AI SDK's native-library loader com.dordeno.mobile.soloader.QSoLoader (no registry serves
// it): loads the library when the host has it; false when it cannot be loaded (always on the JVM).
package com.dordeno.mobile.soloader;

import android.content.Context;

public class QSoLoader {
    public static boolean loadLibrary(Context context, String libraryName) {
        try {
            System.loadLibrary(libraryName);
            return true;
        } catch (UnsatisfiedLinkError | SecurityException e) {
            return false;
        }
    }
}
