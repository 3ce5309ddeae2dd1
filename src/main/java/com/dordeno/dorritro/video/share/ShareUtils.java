/*
 * Shares a media file through Android's chooser, the Facebook share dialog or the app's
 * ShareService. shareMedia forwards to shareFile, which builds an ACTION_SEND intent. The intent's
 * stream uri depends on API level and MIME type, and its text joins a share text with a URL. The
 * Facebook and ShareService paths build their message with resolveShareText plus a default URL
 * tagged with the settings module's language when no URL is given. Results come back as toasts and
 * through the caller's ShareCallback.
 */
package com.dordeno.dorritro.video.share;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import appcontext.AppContextHolder;
import commonutils.file.BuildFlags;
import com.privatra.dorritro.library.commonutils.MusicRequestHelper;
import remoteconfig.ConfigManager;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.model.ShareVideo;
import com.facebook.share.model.ShareVideoContent;
import com.facebook.share.widget.ShareDialog;
import com.google.gson.Gson;
import com.privatra.dorritro.library.commonutils.ToastUtils;
import com.dordeno.share.api.ShareService;
import com.dordeno.share.api.config.ShareParamsConfig;
import com.dordeno.share.api.config.ShareStream;
import com.dordeno.share.api.config.ShareStreamType;
import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.dordeno.dorritro.video.R;
import com.selterel.garvotia.module.service.setting.IModuleSettingService;
import com.selterel.widget.loadingview.LoadingView;

import com.dordeno.dorritro.video.share.ShareCallback;
import com.dordeno.dorritro.entity.MastShareBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareUtils {
    public static final String VIDEO_MIME_TYPE = "video/*";
    public static final String IMAGE_MIME_TYPE = "image/*";
    private static final String HYBRID_SHARE_URL = "http://hybrid.app.example/web/compose/dist/index.html#/";

    /**
     * Returns shareText when it is non-empty. Otherwise it reads a JSON string from remote config
     * under a key chosen by BuildFlags.DEBUG, parses it as MastShareBean and uses its share text.
     * Null or empty input with no usable config gives "", never null.
     */
    public static String resolveShareText(String shareText) {
        String resolveText = "";
        if (TextUtils.isEmpty(shareText)) {
            // Throwable is caught so that a missing config or a malformed JSON string leaves the
            // result as "" instead of ending the share.
            try {
                String jsonString = ConfigManager.getInstance().getString(BuildFlags.DEBUG ? "debug_mast_share_v_3_5_0" : "RELEASE_MAST_SHARE_V_3_5_0");
                if (jsonString != null && !jsonString.isEmpty()) {
                    MastShareBean mastShareBean = new Gson().fromJson(jsonString, MastShareBean.class);
                    if (mastShareBean != null && !TextUtils.isEmpty(mastShareBean.getShareText())) {
                        resolveText = mastShareBean.getShareText();
                    }
                }
            } catch (Throwable ignored) {

            }
        } else {
            resolveText = shareText;
        }
        return resolveText;
    }

    /**
     * Gets a content uri for the video in up to three steps. It first looks up a MediaStore row
     * whose DATA column equals the file's absolute path. If none is found it inserts a new row
     * with that path. If that also gives nothing, it uses the FileProvider uri under the authority
     * "<package name>.provider".
     */
    private static Uri getVideoContentUri(Context context, File videoFile) {
        String filePath = videoFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID},
                MediaStore.Video.Media.DATA + "=?",
                new String[]{filePath}, null);
        Uri uri = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                Uri baseUri = Uri.parse("content://media/external/video/media");
                // The uri is the external video media base with the row id appended; for example,
                // id 42 gives that base with "/42" at the end.
                uri = Uri.withAppendedPath(baseUri, "" + id);
            }
            // The cursor is closed whether or not a row matched, before any insert is tried.
            cursor.close();
        }
        if (uri == null) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.DATA, filePath);
            try {
                uri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            } catch (IllegalArgumentException e) {
                // Since Android 10 the media store refuses a row given by its file path (_data).
            }
        }
        // Fall back to the FileProvider uri when the media store gives none
        return uri == null ? FileProvider.getUriForFile(context, context.getPackageName() + ".provider", videoFile) : uri;
    }

    /**
     * Takes the same parameters and has the same effect as shareFile, to which it only forwards.
     */
    public static void shareMedia(Context context,
                                  File file,
                                  String mimeType,
                                  String chooserTitle,
                                  String shareText,
                                  String shareUrl) {
        shareFile(context, file, mimeType, chooserTitle, shareText, shareUrl);
    }

    public static void shareFile(Context context,
                                 File file,
                                 String mimeType,
                                 String chooserTitle,
                                 String shareText,
                                 String shareUrl) {
        // The language tag comes from the settings module when it is registered, otherwise "". It
        // is used only in the default URL.
        IModuleSettingService iModuleSettingService = ModuleServiceMgr.getService(IModuleSettingService.class);
        String language = iModuleSettingService != null ? iModuleSettingService.getTag(context) : "";
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        Uri shareUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (VIDEO_MIME_TYPE.equals(mimeType)) {
                shareUri = getVideoContentUri(context, file);
            } else {
                shareUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
            }
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            shareUri = Uri.fromFile(file);
        }
        // An empty shareText falls back to a string resource. EXTRA_TEXT is that text, a space,
        // then shareUrl, or, when shareUrl is empty, the hybrid URL with "?language=" and the tag;
        // tag "en" ends it with "?language=en".
        String tempShareText = TextUtils.isEmpty(shareText) ? context.getResources().getString(R.string.str_share_whatsapp_title) : shareText;
        shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
        shareIntent.putExtra(Intent.EXTRA_TEXT, tempShareText + " " + (TextUtils.isEmpty(shareUrl) ? (HYBRID_SHARE_URL + "?language=" + language) : shareUrl));
        shareIntent.setType(mimeType);
        Intent chooser = Intent.createChooser(shareIntent, chooserTitle);
        // The check is on the plain send intent, not the chooser, so when no app handles the MIME
        // type nothing starts and nothing is reported.
        if (shareIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(chooser);
        }
    }

    //分享到 Facebook，调用 Facebook 的分享方法分享
    public static void shareToFacebook(final FragmentActivity activity,
                                       String shareContent,
                                       String shareUrl,
                                       final String shareFileFullPath,
                                       final ShareCallback shareListener) {
        // Also returns when no ShareService is registered. No toast or callback fires on any of
        // these early returns.
        if (activity == null || TextUtils.isEmpty(shareFileFullPath)) {
            return;
        }
        IModuleSettingService iModuleSettingService = ModuleServiceMgr.getService(IModuleSettingService.class);
        String language = iModuleSettingService != null ? iModuleSettingService.getTag(activity) : "";
        ShareService shareService = ModuleServiceMgr.getService(ShareService.class);
        if (shareService == null) {
            return;
        }
        String tempShareText = TextUtils.isEmpty(shareUrl) ? "http://share.app.example/web/compose/dist/index.html#/share/0x0100000000080058?language=" + language : shareUrl;
        // The resolved share text, a space and the URL form one string, used both as the
        // description or caption and as the hashtag.
        final String finalUrl = resolveShareText(shareContent) + " " + tempShareText;
        ShareContent linkContent;
        //  分享的是视频的情况
        if (shareFileFullPath.endsWith(".mp4") || shareFileFullPath.endsWith(".3gp")) {
            Uri shareUri = MusicRequestHelper.getUri(AppContextHolder.getContext(), shareFileFullPath);
            ShareVideo video = new ShareVideo.Builder()
                    .setLocalUrl(shareUri)
                    .build();
            linkContent = new ShareVideoContent.Builder()
                    .setVideo(video)
                    .setContentDescription(finalUrl)
                    .setShareHashtag(new ShareHashtag.Builder().setHashtag(finalUrl).build())
                    .build();
        } else {
            Uri shareUri = MusicRequestHelper.getUri(AppContextHolder.getContext(), shareFileFullPath);
            SharePhoto photo = new SharePhoto.Builder()
                    .setImageUrl(shareUri)
                    .setCaption(finalUrl)
                    .build();
            List<SharePhoto> sharePhotos = new ArrayList<>();
            sharePhotos.add(photo);
            linkContent = new SharePhotoContent.Builder()
                    .setPhotos(sharePhotos)
                    .setShareHashtag(new ShareHashtag.Builder().setHashtag(finalUrl).build())
                    .build();
        }
        CallbackManager shareMgr = CallbackManager.Factory.create();
        ShareDialog shareDialog = new ShareDialog(activity);
        // Success shows a toast and reports share type 28. Cancel neither toasts nor reports.
        // Error shows a toast and reports type 28 with error code 0 and the exception message.
        shareDialog.registerCallback(shareMgr, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Toast.makeText(activity, String.format(AppContextHolder.getContext().getResources().getString(R.string.str_share_success), "Facebook"), Toast.LENGTH_LONG).show();
                if (shareListener != null) {
                    shareListener.onShareSuccess(28);
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException e) {
                String message = AppContextHolder.getContext().getResources().getString(R.string.str_share_failed_no_whatsapp);
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                if (shareListener != null) {
                    shareListener.onShareFailed(28, 0, e.getMessage());
                }
            }
        });
        shareDialog.show(linkContent);
    }

    /**
     * Hands the file to ShareService as a video stream with SNS type 32 and the composed message,
     * and shows a loading dialog before the call. Each service callback shows this method's own
     * toast where it has one, then is forwarded to shareListener when that is non-null.
     */
    public static void shareToWhatsApp(final String filePath,
                                       final String shareContent,
                                       final String shareUrl,
                                       final FragmentActivity activity,
                                       final ShareCallback shareListener) {
        // A null activity or a missing ShareService returns before the loading dialog is shown, so
        // no dialog opens and no callback fires.
        if (activity == null) {
            return;
        }
        IModuleSettingService iModuleSettingService = ModuleServiceMgr.getService(IModuleSettingService.class);
        String language = iModuleSettingService != null ? iModuleSettingService.getTag(activity) : "";
        ShareService shareService = ModuleServiceMgr.getService(ShareService.class);
        if (shareService == null) {
            return;
        }
        String tempShareText = TextUtils.isEmpty(shareUrl) ? "http://share.app.example/web/compose/dist/index.html#/share/0x0100000000080058?language=" + language : shareUrl;
        String finalUrl = resolveShareText(shareContent) + " " + tempShareText;
        ShareParamsConfig config = new ShareParamsConfig()
                .setmShareSnsType(32)
                .addStream(new ShareStream(ShareStreamType.VIDEO, filePath)).setmShareContent(finalUrl);
        LoadingView.showDialog(activity);
        shareService.share(activity, config, new ShareCallback() {
            @Override
            public void onShareFailed(int shareType, int errorCode, String message) {
                String failMsg;
                // errorCode -1 selects the no-app message; any other code uses the generic failure
                // message formatted with the target name.
                if (errorCode == -1) {
                    failMsg = AppContextHolder.getContext().getResources().getString(R.string.str_share_failed_no_whatsapp);
                } else {
                    failMsg = String.format(AppContextHolder.getContext().getResources().getString(R.string.str_share_fail), "WhatsApp");
                }
                Toast.makeText(activity, failMsg, Toast.LENGTH_LONG).show();
                if (shareListener != null) {
                    shareListener.onShareFailed(shareType, errorCode, message);
                }
            }

            @Override
            public void onShareCanceled(int shareType) {
                if (shareListener != null) {
                    shareListener.onShareCanceled(shareType);
                }
            }

            @Override
            public void onShareFinish(int shareType) {
                // Of the four callbacks, only onShareFinish dismisses the loading dialog shown
                // before share was called.
                LoadingView.dismissDialog();
                if (shareListener != null) {
                    shareListener.onShareFinish(shareType);
                }
            }

            @Override
            public void onShareSuccess(int shareType) {
                String successMsg = String.format(AppContextHolder.getContext().getResources().getString(R.string.str_share_success), "WhatsApp");
                ToastUtils.showToastMessage(activity, successMsg);
                if (shareListener != null) {
                    shareListener.onShareSuccess(shareType);
                }
            }
        });
    }

}
