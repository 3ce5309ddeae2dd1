/*
 * Shares text and media to whatever app takes a generic send intent, which the host DialogFragment
 * starts with request code 47. The intent's shape follows the content. Text alone gives
 * ACTION_SEND with a text type, and one stream gives ACTION_SEND with a single EXTRA_STREAM. Two
 * or more streams give ACTION_SEND_MULTIPLE with a Uri list. If no activity takes the intent, a
 * toast is shown and no callback is made. onActivityResult reports success and finish with id 47,
 * then drops the listener.
 */
package com.dordeno.xiaoying.sns.snsother;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.privatra.dorritro.library.commonutils.ToastUtils;
import com.dordeno.share.api.config.ShareParamsConfig;
import com.dordeno.share.api.config.ShareStream;
import com.dordeno.xiaoying.sns.R;
import com.dordeno.xiaoying.sns.SnsBase;
import com.privatra.dorritro.library.commonutils.MusicRequestHelper;

import appcontext.AppContextHolder;

import com.dordeno.dorritro.video.share.ShareCallback;

import java.util.ArrayList;

public class SnsOther  extends SnsBase{
    public SnsOther(DialogFragment targetFragment) {
        super(targetFragment);
    }

    private boolean shareToOther(ShareParamsConfig shareParamsConfig){

        Intent shareIntent = new Intent();

        shareIntent.setAction(Intent.ACTION_SEND);
        // This text type is kept only when no stream is attached, since it is replaced by a
        // wildcard below.
        shareIntent.setType("text/*"); // 分享发送的数据类型

        if (null != shareParamsConfig.getmShareContent() && !shareParamsConfig.getmShareContent().isEmpty()) {
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareParamsConfig.getmShareContent());
        }
        if(!shareParamsConfig.getStreams().isEmpty()){
            ArrayList<Uri> mUrls = new ArrayList<>();
            // Each stream gives one Uri, either its own or one resolved from its path.
            for(ShareStream stream : shareParamsConfig.getStreams()){
                if(stream.getUri() != null){
                    mUrls.add(stream.getUri());
                }else {
                    mUrls.add(MusicRequestHelper.getUri(AppContextHolder.getContext(), stream.getPath()));
                }
            }
            // For example, one stream gives ACTION_SEND with that Uri as EXTRA_STREAM, while three
            // give ACTION_SEND_MULTIPLE with a three-item list.
            shareIntent.setType("*/*");
            if (mUrls.size() == 1) {
                shareIntent.putExtra(Intent.EXTRA_STREAM, mUrls.get(0));
            } else {
                shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM,mUrls);
            }
        }
        try {
            dialogFragment.startActivityForResult(shareIntent, 47);
            return true;
        } catch (ActivityNotFoundException e) {
            // The message fills the str_share_fail format with the word Other.
            String msg = String.format(AppContextHolder.getContext().getResources().getString(R.string.str_share_fail), "Other");
            ToastUtils.show(AppContextHolder.getContext(), msg, Toast.LENGTH_LONG);
        }
        // Returns true only when the activity was started, and share does not use the result.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mListener.onShareSuccess(47);
        mListener.onShareFinish(47);
        // Cleared after finish so the callback is not held past this share.
        mListener = null;
    }

    @Override
    public void share(ShareParamsConfig shareParamsConfig, ShareCallback listener) {
        super.share(shareParamsConfig, listener);
        //other处理
        shareToOther(shareParamsConfig);
    }
}
