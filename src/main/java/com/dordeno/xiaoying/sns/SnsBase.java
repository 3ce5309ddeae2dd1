package com.dordeno.xiaoying.sns;

import android.content.Intent;

import androidx.fragment.app.DialogFragment;

import com.dordeno.dorritro.video.share.ShareCallback;
import com.dordeno.share.api.config.ShareParamsConfig;

/**
 * One platform share, started from the fragment that receives its activity result.
 */
public abstract class SnsBase {
    protected DialogFragment dialogFragment;
    protected ShareCallback mListener;

    public SnsBase(DialogFragment targetFragment) {
        this.dialogFragment = targetFragment;
    }

    public void share(ShareParamsConfig shareParamsConfig, ShareCallback listener) {
        this.mListener = listener;
    }

    /**
     * Closes the host fragment; the handler is not used again.
     */
    public void release() {
        if (dialogFragment != null && dialogFragment.isAdded()) {
            dialogFragment.dismissAllowingStateLoss();
        }
    }

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
}
