// Stand-in for the file picker library's fragment helper (droidninja filepicker), which the
// build cannot take from a registry. Only the member the app calls; written from its caller.
package droidninja.filepicker.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class FragmentUtils {
    /** Whether the fragment is still attached to a live activity. */
    public static boolean isAlive(Fragment fragment) {
        if (fragment == null || !fragment.isAdded() || fragment.isDetached()) {
            return false;
        }
        FragmentActivity activity = fragment.getActivity();
        return activity != null && !activity.isFinishing();
    }
}
