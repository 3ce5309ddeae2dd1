/*
 * Defines what a share provider must offer: three share methods for images, videos and web pages,
 * each taking the activity, share type, data and a result listener and returning a boolean.
 * onActivityResult and onIntentReceived pass results back to the provider, and release frees it.
 */
package app.sns.share;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.dordeno.sns.base.share.SnsShareData;

public abstract class SharePlatform {

    /**
     * share image to specified platform.
     */
    public abstract boolean shareImage(FragmentActivity activity, int shareType, SnsShareData data, ShareListener listener);

    /**
     * share video to specified platform.
     */
    public abstract boolean shareVideo(FragmentActivity activity, int shareType, SnsShareData data, ShareListener listener);

    public abstract boolean shareWebPage(FragmentActivity activity, int shareType, SnsShareData data, ShareListener listener);

    /**
     * Ignores the intent by default; only subclasses that override it react.
     */
    public void onIntentReceived(Intent intent) {
    }

    /**
     * release resources.
     */
    public abstract void release();

    /**
     * handle response in onActivityResult
     */
    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
}
