/*
 * Runs one share through a platform handler chosen by an integer type and reports the outcome to
 * the caller by local broadcast. start registers a static receiver that wraps the caller's
 * ShareListener, then launches this activity with the type, the share kind and the data as extras.
 * onCreate reads the extras, builds the handler and calls share. The handler reports back through
 * resultCallback, which broadcasts a result code and finishes. The receiver unregisters itself on
 * its first delivery and passes the result to the listener, and a later start replaces any earlier
 * receiver.
 */
package com.dordeno.share;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.sns.share.SharePlatform;
import app.sns.share.ShareListener;

import com.dordeno.share.douyin.SnsShareDouyin;
import com.dordeno.share.douyin.tiktok.SnsShareTikTok;
import com.dordeno.share.facebook.SnsShareFacebook;
import com.dordeno.share.likee.SnsShareLikee;
import com.dordeno.share.qq.SnsShareQQ;
import com.dordeno.share.sina.SnsShareSina;
import com.dordeno.share.wechat.SnsShareWechat;
import com.dordeno.sns.base.share.SnsShareData;

public class SnsSdkShareActivity extends FragmentActivity {

    /**
     * Keys written by start and read back by readIntentExtras.
     */
    private static final String EXTRA_SNS_TYPE = "extra_key_sns_type";
    private static final String EXTRA_SHARE_TYPE = "extra_key_sns_share_type";
    private static final String EXTRA_SHARE_DATA = "extra_key_share_sns_data";

    /**
     * This action and the result keys are shared between resultCallback, which sends them, and the
     * receiver from createResultReceiver, which reads them.
     */
    private static final String ACTION_SHARE_RESULT = "action.intent.sns.share.result";
    private static final String EXTRA_RESULT_CODE = "extra_key_result_code";
    private static final String EXTRA_RESULT_SNS_TYPE = "extra_key_result_sns_type";
    private static final String EXTRA_RESULT_ERROR_CODE = "extra_key_result_error_code";
    private static final String EXTRA_RESULT_ERROR_MSG = "extra_key_result_error_msg";

    /**
     * The receiver treats any code other than success or canceled as a failure.
     */
    private static final int RESULT_SUCCESS = 0;
    private static final int RESULT_FAILED = 1;
    private static final int RESULT_CANCELED = 2;

    /**
     * Static, so only one pending listener exists across all instances; volatile so a write from
     * one thread is seen by the others.
     */
    private static volatile BroadcastReceiver resultReceiver;

    private SharePlatform shareHandler;

    private int snsType;
    private int shareType;
    private SnsShareData shareData;

    /**
     * Only swaps the static reference and returns the argument; it does not unregister the
     * receiver it replaces.
     */
    public static BroadcastReceiver setResultReceiver(BroadcastReceiver broadcastReceiver) {
        resultReceiver = broadcastReceiver;
        return broadcastReceiver;
    }

    private static BroadcastReceiver createResultReceiver(ShareListener callback) {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Unregistering first means a receiver handles at most one result. Clearing the
                // static field stops onDestroy or a later start from unregistering it again.
                LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
                setResultReceiver(null);

                // A broadcast without a code counts as failed, the type falls back to -1 and the
                // error code to 0.
                int resultCode = intent.getIntExtra(EXTRA_RESULT_CODE, RESULT_FAILED);
                int snsType = intent.getIntExtra(EXTRA_RESULT_SNS_TYPE, -1);
                int errorCode = intent.getIntExtra(EXTRA_RESULT_ERROR_CODE, 0);
                String errorMsg = intent.getStringExtra(EXTRA_RESULT_ERROR_MSG);

                // With a null listener the result is consumed and dropped.
                if (callback != null) {
                    if (resultCode == RESULT_SUCCESS) {
                        callback.onShareSuccess(snsType);
                    } else if (resultCode == RESULT_CANCELED) {
                        callback.onShareCanceled(snsType);
                    } else {
                        callback.onShareFailed(snsType, errorCode, errorMsg);
                    }
                }
            }
        };
    }

    /**
     * shareType 0 is image, 1 is web page and 2 is video; any other value leaves the result false,
     * so onCreate finishes. The types routed to the WeChat, Douyin and TikTok handlers finish at
     * once and return true whatever the handler returned, and their result arrives later through
     * the receiver.
     */
    private boolean share() {
        boolean result = false;
        if (shareType == 0) {
            result = shareHandler.shareImage(this, snsType, shareData, resultCallback);
        } else if (shareType == 1) {
            result = shareHandler.shareWebPage(this, snsType, shareData, resultCallback);
        } else if (shareType == 2) {
            result = shareHandler.shareVideo(this, snsType, shareData, resultCallback);
        }
        //微信、抖音、TikTok分享后直接finish
        if (snsType == 7
                || snsType == 6
                || snsType == 47
                || snsType == 50
                || snsType == 54) {
            finish();
            return true;
        }
        return result;
    }

    /**
     * Every outcome is broadcast and then the activity finishes; the start event is ignored.
     */
    private ShareListener resultCallback = new ShareListener() {
        @Override
        public void onShareStart(int i) {

        }

        @Override
        public void onShareCanceled(int sType) {
            Intent intent = new Intent(ACTION_SHARE_RESULT);
            intent.putExtra(EXTRA_RESULT_CODE, RESULT_CANCELED);
            intent.putExtra(EXTRA_RESULT_SNS_TYPE, sType);
            LocalBroadcastManager.getInstance(SnsSdkShareActivity.this).sendBroadcast(intent);
            finish();
        }

        @Override
        public void onShareFailed(int sType, int errorCode, String s) {
            Intent intent = new Intent(ACTION_SHARE_RESULT);
            intent.putExtra(EXTRA_RESULT_CODE, RESULT_FAILED);
            intent.putExtra(EXTRA_RESULT_SNS_TYPE, sType);
            intent.putExtra(EXTRA_RESULT_ERROR_CODE, errorCode);
            intent.putExtra(EXTRA_RESULT_ERROR_MSG, s);
            LocalBroadcastManager.getInstance(SnsSdkShareActivity.this).sendBroadcast(intent);
            finish();
        }

        @Override
        public void onShareSuccess(int sType) {
            Intent intent = new Intent(ACTION_SHARE_RESULT);
            intent.putExtra(EXTRA_RESULT_CODE, RESULT_SUCCESS);
            intent.putExtra(EXTRA_RESULT_SNS_TYPE, sType);
            LocalBroadcastManager.getInstance(SnsSdkShareActivity.this).sendBroadcast(intent);
            finish();
        }
    };

    /**
     * The receiver is registered before the activity starts, so a result can't arrive before
     * anyone is listening.
     */
    public static void start(Context context,
                             int snsType,
                             int shareType,
                             SnsShareData shareData,
                             ShareListener callback) {
        registerResultReceiver(context, callback);

        Intent intent = new Intent(context, SnsSdkShareActivity.class);
        intent.putExtra(EXTRA_SNS_TYPE, snsType);
        intent.putExtra(EXTRA_SHARE_TYPE, shareType);
        // The data is read back with getSerializableExtra, so it travels as a Serializable.
        intent.putExtra(EXTRA_SHARE_DATA, shareData);
        context.startActivity(intent);
    }

    private void readIntentExtras() {
        // Missing extras give -1, which matches no handler and no share kind.
        snsType = getIntent().getIntExtra(EXTRA_SNS_TYPE, -1);
        shareType = getIntent().getIntExtra(EXTRA_SHARE_TYPE, -1);
        shareData = (SnsShareData) getIntent().getSerializableExtra(EXTRA_SHARE_DATA);
    }

    /**
     * An unknown type leaves shareHandler null. onCreate then finishes, and the observer still
     * gets added with null, which it ignores.
     */
    private void createShareHandler() {
        if (snsType == 28) {
            shareHandler = new SnsShareFacebook();
        } else if (snsType == 7
                || snsType == 6
                || snsType == 47) {
            shareHandler = new SnsShareWechat();
        } else if (snsType == 1) {
            shareHandler = new SnsShareSina();
        } else if (snsType == 11
                || snsType == 10) {
            shareHandler = new SnsShareQQ();
        } else if (snsType == 50) {
            shareHandler = new SnsShareDouyin(this);
        } else if (snsType == 54) {
            shareHandler = new SnsShareTikTok(this);
        } else if (snsType == 56) {
            shareHandler = new SnsShareLikee();
        }
        // Ties the handler's release to this activity's destruction.
        getLifecycle().addObserver(new SnsShareLifecycleObserver(shareHandler));
    }

    private static void registerResultReceiver(Context context, ShareListener callback) {
        // Replacing the previous receiver means an earlier caller's listener is never called if
        // its share had not reported yet.
        if (resultReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(resultReceiver);
        }

        resultReceiver = createResultReceiver(callback);
        LocalBroadcastManager.getInstance(context).registerReceiver(resultReceiver,
                new IntentFilter(ACTION_SHARE_RESULT));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes results from screens the platform handler launched on to that handler.
        if (shareHandler != null) {
            shareHandler.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an intent there are no extras, so the activity closes at once.
        if (getIntent() == null) {
            finish();
            return;
        }
        readIntentExtras();
        createShareHandler();
        // Extras must be read before the handler is built, because the type picks the handler. The
        // short-circuit runs share only when both a handler and data exist.
        if (shareHandler == null || shareData == null || !share()) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //微信、抖音、TikTok分享时结果监听不在此注销
        if (snsType != 7
                && snsType != 6
                && snsType != 47
                && snsType != 54
                && snsType != 50) {
            if (resultReceiver != null) {
                LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(resultReceiver);
                resultReceiver = null;
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (shareHandler != null) {
            // Intents delivered again to this activity are passed to the handler.
            shareHandler.onIntentReceived(intent);
        }
    }
}
