/*
 * Builds one ACTION_SEND_MULTIPLE intent for the package in FACEBOOK_PACKAGE from a
 * ShareParamsConfig. The intent carries optional text and one Uri per stream, and the host
 * DialogFragment starts it with request code 32. Results go to the inherited mListener with id 28.
 */
package com.dordeno.xiaoying.sns.facebook;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.DialogFragment;

import com.dordeno.share.api.config.ShareParamsConfig;
import com.dordeno.share.api.config.ShareStream;
import com.dordeno.xiaoying.sns.SnsBase;
import com.privatra.dorritro.library.commonutils.MusicRequestHelper;

import appcontext.AppContextHolder;

import com.dordeno.dorritro.video.share.ShareCallback;

import java.util.ArrayList;

public class SnsFacebook extends SnsBase {

    /**
     * setPackage restricts the intent to this one app, so if that app is not installed,
     * startActivityForResult throws ActivityNotFoundException.
     */
    private static final String FACEBOOK_PACKAGE = "com.facebook.katana";

    public SnsFacebook (DialogFragment  targetFragment) {
        super(targetFragment);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code and data are ignored: any returned result, while a listener is set, is
        // reported as success and then finish.
        if (null != mListener) {
            mListener.onShareSuccess(28);
            mListener.onShareFinish(28);
        }
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public void share(ShareParamsConfig shareParamsConfig, ShareCallback listener) {
        super.share(shareParamsConfig, listener);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.setPackage(FACEBOOK_PACKAGE);
        // A wildcard type lets the same intent carry text alone or mixed media.
        intent.setType("*/*");

        if (null != shareParamsConfig.getmShareContent() && !shareParamsConfig.getmShareContent().isEmpty()) {
            intent.putExtra(Intent.EXTRA_TEXT, shareParamsConfig.getmShareContent());
        }
        // Each stream adds one Uri, in list order: its own Uri when set, otherwise one resolved
        // from its path by MusicRequestHelper.getUri.
        if(!shareParamsConfig.getStreams().isEmpty()){
            ArrayList<Uri> mUrls = new ArrayList<>();
            for(ShareStream stream : shareParamsConfig.getStreams()){
                if(stream.getUri() != null){
                    mUrls.add(stream.getUri());
                }else {
                    mUrls.add(MusicRequestHelper.getUri(AppContextHolder.getContext(), stream.getPath()));
                }
            }
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, mUrls);
        }

        try {
            dialogFragment.startActivityForResult(intent, 32);
        } catch (ActivityNotFoundException e) {
            // When no activity handles the package, failure is reported with code -1 and the
            // exception name, and then release runs.
            mListener.onShareFailed(28,-1, "ActivityNotFoundException");
            release();
        }
    }

}
