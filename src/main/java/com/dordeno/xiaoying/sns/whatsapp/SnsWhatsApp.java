/*
 * Sends text, media streams and an optional recipient to the package in WHATSAPP_PACKAGE through
 * one ACTION_SEND_MULTIPLE intent. The host DialogFragment starts it with request code 32. A
 * remote config value, read under a key chosen by build mode, sets the skip_preview extra.
 * onActivityResult maps the result code onto success, cancel or failure, then sends finish, all
 * with id 32, when a listener is set. If the package cannot take the intent, failure and finish
 * are sent at once and release runs.
 */
package com.dordeno.xiaoying.sns.whatsapp;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;

import androidx.fragment.app.DialogFragment;

import com.privatra.dorritro.library.commonutils.AppConfig;
import com.dordeno.share.api.config.ShareParamsConfig;
import com.dordeno.share.api.config.ShareStream;
import com.dordeno.xiaoying.sns.SnsBase;
import com.privatra.dorritro.library.commonutils.MusicRequestHelper;

import appcontext.AppContextHolder;

import remoteconfig.ConfigManager;

import com.dordeno.dorritro.video.share.ShareCallback;

import java.util.ArrayList;

public class SnsWhatsApp  extends SnsBase {

    private static final String WHATSAPP_PACKAGE = "com.whatsapp";

    private static final String WHATSAPP_SKIP_PREVIEW = "skip_preview";

    private static volatile SnsWhatsApp INSTANCE = null;

    /**
     * 构造函数
     */
    public SnsWhatsApp(DialogFragment targetFragment) {
        super(targetFragment);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (null != mListener) {
            // For example, RESULT_OK gives onShareSuccess and RESULT_CANCELED gives
            // onShareCanceled. Any other code, say 5, gives onShareFailed with 5 and an empty
            // message.
            if (Activity.RESULT_OK == resultCode) {
                mListener.onShareSuccess(32);
            } else if (Activity.RESULT_CANCELED == resultCode) {
                mListener.onShareCanceled(32);
            } else {
                mListener.onShareFailed(32,resultCode, "");
            }
            mListener.onShareFinish(32);
        }
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public void share(ShareParamsConfig shareParamsConfig, ShareCallback listener) {
        super.share(shareParamsConfig, listener);
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.setPackage(WHATSAPP_PACKAGE);
        // Lets the receiving app read the content Uris placed in EXTRA_STREAM.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // Debug and test builds read the debug config key
        String share_trimming = ConfigManager.getInstance().getString(
                !AppConfig.isDebugMode && !AppConfig.sTestMode
                        ? "RELEASE_WHATSAPP_SHARE_TRIM_V_1_1_5" : "debug_whatsapp_share_trim_v_1_1_5");

        // Only the value open, in any letter case, sets skip_preview to false. Any other value,
        // null included, sets it to true.
        if ("open".equalsIgnoreCase(share_trimming)) {
            intent.putExtra(WHATSAPP_SKIP_PREVIEW, false);
        } else {
            intent.putExtra(WHATSAPP_SKIP_PREVIEW,true);
        }

        // Wildcard type while streams are attached; with no streams it becomes text/plain below.
        intent.setType("*/*");
        if (null != shareParamsConfig.getmShareContent() && !shareParamsConfig.getmShareContent().isEmpty()) {
            intent.putExtra(Intent.EXTRA_TEXT, shareParamsConfig.getmShareContent());
        }
        if(!shareParamsConfig.getStreams().isEmpty()){
            ArrayList<Uri> mUrls = new ArrayList<>();
            // One Uri per stream, in list order: its own Uri, or one resolved from its path.
            for(ShareStream stream : shareParamsConfig.getStreams()){
                if(stream.getUri() != null){
                    mUrls.add(stream.getUri());
                }else {
                    mUrls.add(MusicRequestHelper.getUri(AppContextHolder.getContext(), stream.getPath()));
                }
            }
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, mUrls);
        }else {
            intent.setType("text/plain");
        }

        if(shareParamsConfig.getTargetNum()!=null && !shareParamsConfig.getTargetNum().isEmpty()){
            String number = PhoneNumberUtils.stripSeparators(shareParamsConfig.getTargetNum())+"@s.whatsapp.net";
            intent.putExtra("jid", number);
        }

        try {
            dialogFragment.startActivityForResult(intent, 32);
        } catch (ActivityNotFoundException e) {
            // Unlike the Facebook class, this path also sends finish before release.
            mListener.onShareFailed(32,-1, "ActivityNotFoundException");
            mListener.onShareFinish(32);

            release();
        }
    }

}
