/*
 * Forwards fragment creation, pause and destruction from an activity's support fragment manager to
 * a LifecycleListener. Only a FragmentActivity has that manager, so for any other activity both
 * register and unregister return without doing anything. As with the activity relay, one callbacks
 * object in a field is shared by register and unregister.
 */
package app.lifecycle;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class FragmentLifecycleRelay {

    public final Activity activity;
    public final LifecycleListener<Fragment> listener;

    public FragmentLifecycleRelay(Activity activity, LifecycleListener<Fragment> listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void register() {
        if (!(activity instanceof FragmentActivity)) {
            return;
        }
        // Drop any earlier registration so repeated calls do not stack; the true flag on the next
        // call also reports fragments nested inside other fragments.
        unregister();
        ((FragmentActivity) activity).getSupportFragmentManager()
                .registerFragmentLifecycleCallbacks(fragmentCallbacks, true);
    }

    public void unregister() {
        if (!(activity instanceof FragmentActivity)) {
            return;
        }

        ((FragmentActivity) activity).getSupportFragmentManager()
                .unregisterFragmentLifecycleCallbacks(fragmentCallbacks);
    }

    /**
     * Only three callbacks are overridden; every other fragment event keeps the base class's empty
     * behaviour and never reaches the listener.
     */
    public final FragmentManager.FragmentLifecycleCallbacks fragmentCallbacks =
            new FragmentManager.FragmentLifecycleCallbacks() {

                @Override
                public void onFragmentCreated(@NonNull FragmentManager fm,
                                              @NonNull Fragment f,
                                              @Nullable Bundle savedInstanceState) {
                    listener.onCreated(f);
                }

                @Override
                public void onFragmentPaused(@NonNull FragmentManager fm,
                                             @NonNull Fragment f) {
                    listener.onPaused(f);
                }

                @Override
                public void onFragmentDestroyed(@NonNull FragmentManager fm,
                                                @NonNull Fragment f) {
                    listener.onDestroyed(f);
                }
            };
}
