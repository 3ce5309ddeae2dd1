/*
 * Each share call adds its own fragment, without a window, to the caller's activity. HostFragment
 * picks the platform handler and keeps it. The handler's result comes back through the fragment's
 * onActivityResult, which passes it on and then releases the handler, and release closes the
 * fragment.
 */
package com.dordeno.xiaoying.sns;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.dordeno.dorritro.video.share.ShareCallback;
import com.dordeno.share.api.ShareService;
import com.dordeno.share.api.config.ShareParamsConfig;
import com.dordeno.xiaoying.sns.facebook.SnsFacebook;
import com.dordeno.xiaoying.sns.snsother.SnsOther;
import com.dordeno.xiaoying.sns.whatsapp.SnsWhatsApp;

/**
 * ShareService: adds an invisible fragment to the activity and shares through the platform
 * handler of the config's sns type (28 Facebook, 32 WhatsApp, any other the system's apps); the
 * handler gets the fragment's activity results.
 */
public class SnsShareServiceImpl implements ShareService {

    @Override
    public void share(FragmentActivity activity, ShareParamsConfig shareConfig, ShareCallback shareCallback) {
        HostFragment fragment = new HostFragment();
        // commitNow runs the transaction at once, so the fragment is attached and its onCreate has
        // run before share is called on it; the state-loss variant lets the commit go through even
        // after the activity has saved its state.
        activity.getSupportFragmentManager().beginTransaction()
                .add(fragment, HostFragment.TAG).commitNowAllowingStateLoss();
        fragment.share(shareConfig, shareCallback);
    }

    @Override
    public void onRelease() {
    }

    public static class HostFragment extends DialogFragment {
        static final String TAG = "SnsShareHost";
        private SnsBase snsBase;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Stops the dialog fragment from showing any window, so the fragment only hosts the
            // share and its results.
            setShowsDialog(false);
        }

        void share(ShareParamsConfig shareConfig, ShareCallback shareCallback) {
            int snsType = shareConfig.getmShareSnsType();
            // Any type other than 28 or 32 falls through to the general handler. Calling share
            // again replaces the stored handler.
            if (snsType == 28) {
                snsBase = new SnsFacebook(this);
            } else if (snsType == 32) {
                snsBase = new SnsWhatsApp(this);
            } else {
                snsBase = new SnsOther(this);
            }
            snsBase.share(shareConfig, shareCallback);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // A result that arrives before share has picked a handler is ignored.
            if (snsBase != null) {
                snsBase.onActivityResult(requestCode, resultCode, data);
                // Runs after every forwarded result, whatever its request code, so the fragment
                // closes after the first result it gets.
                snsBase.release();
            }
        }
    }
}
