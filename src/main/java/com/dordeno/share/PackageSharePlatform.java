/*
 * Shares to one platform by sending an ACTION_SEND intent to the first installed package among
 * those the subclass passes in. Each public share method picks a content Uri (none for web pages)
 * and a MIME type, then calls send. send stores the listener and request code, and
 * onActivityResult later maps the returned result code to success, cancel or failure. Only the
 * latest share is tracked, since each send overwrites the stored listener and type. After release,
 * later results are ignored.
 */
package com.dordeno.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.dordeno.sns.base.share.SnsShareData;

import app.sns.share.ShareConstants;
import app.sns.share.ShareListener;
import app.sns.share.SharePlatform;

/**
 * A platform share handed to the platform's app by a send intent (the first of its packages that
 * is installed); the app's activity result is the share's result.
 */
public abstract class PackageSharePlatform extends SharePlatform {
    private final String[] packageNames;
    private ShareListener listener;
    private int snsType;

    /**
     * The packages are tried in the order given, and the first one installed is used.
     */
    protected PackageSharePlatform(String... packageNames) {
        this.packageNames = packageNames;
    }

    @Override
    public boolean shareImage(FragmentActivity activity, int shareType, SnsShareData data, ShareListener listener) {
        // false asks getUriForFile for the image file, as in SnsShareManager, where true is passed
        // only for video.
        return send(activity, shareType, data, data.getUriForFile(activity, false), "image/*", listener);
    }

    @Override
    public boolean shareVideo(FragmentActivity activity, int shareType, SnsShareData data, ShareListener listener) {
        return send(activity, shareType, data, data.getUriForFile(activity, true), "video/*", listener);
    }

    @Override
    public boolean shareWebPage(FragmentActivity activity, int shareType, SnsShareData data, ShareListener listener) {
        return send(activity, shareType, data, null, "text/plain", listener);
    }

    /**
     * snsType receives the shareType of the public methods. It serves both as the activity request
     * code and as the id in every listener callback.
     */
    private boolean send(FragmentActivity activity, int snsType, SnsShareData data, Uri stream, String type, ShareListener listener) {
        this.listener = listener;
        this.snsType = snsType;
        String packageName = installedPackage(activity.getPackageManager());
        if (packageName == null) {
            listener.onShareFailed(snsType, ShareConstants.ERROR_CODE_APP_NOT_INSTALLED, "not installed");
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(packageName);
        intent.setType(type);
        // The text is the description, plus a space and the link when there is a link. With an
        // empty description and link "u" this gives " u", which trim below turns into "u".
        String text = TextUtils.isEmpty(data.strLinkUrl) ? data.strDesc : data.strDesc + " " + data.strLinkUrl;
        if (!TextUtils.isEmpty(text)) {
            intent.putExtra(Intent.EXTRA_TEXT, text.trim());
        }
        if (stream != null) {
            intent.putExtra(Intent.EXTRA_STREAM, stream);
            // The receiving app can read the stream Uri only with this grant.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        try {
            // Start is reported before the launch, so a launch that throws is reported as start
            // followed by failure.
            listener.onShareStart(snsType);
            activity.startActivityForResult(intent, snsType);
            return true;
        } catch (ActivityNotFoundException e) {
            listener.onShareFailed(snsType, ShareConstants.ERROR_CODE_APP_NOT_INSTALLED, e.getMessage());
            return false;
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, so each
     * miss moves on to the next name. The method returns null when none is found.
     */
    private String installedPackage(PackageManager packageManager) {
        for (String packageName : packageNames) {
            try {
                packageManager.getPackageInfo(packageName, 0);
                return packageName;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Either no share is pending or release has run, so the result is dropped.
        if (listener == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            listener.onShareSuccess(snsType);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            listener.onShareCanceled(snsType);
        } else {
            // Any other result code becomes the error code, with an empty message.
            listener.onShareFailed(snsType, resultCode, "");
        }
    }

    @Override
    public void release() {
        listener = null;
    }
}
