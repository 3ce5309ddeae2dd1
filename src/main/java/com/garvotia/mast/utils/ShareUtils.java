/*
 * Shares local video and image files from Android to other apps, with a caption and link appended
 * as text. resolveShareText supplies the caption for the Facebook and WhatsApp paths: a caller's
 * title, a localized string, or text from remote config. shareFile and shareFileViaIntent build a
 * plain ACTION_SEND chooser using a content Uri from getVideoContentUri or FileProvider.
 * shareToFacebook builds Facebook SDK content and shows a ShareDialog, while shareToWhatsApp hands
 * a ShareParamsConfig to the ShareService module and relays its callbacks with toasts. All members
 * are static and share no mutable state.
 */
package com.garvotia.mast.utils;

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

import com.dordeno.dorritro.video.share.ShareCallback;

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
import com.privatra.dorritro.library.commonutils.AppConfig;
import com.dordeno.share.api.ShareService;
import com.dordeno.share.api.config.ShareParamsConfig;
import com.dordeno.share.api.config.ShareStream;
import com.dordeno.share.api.config.ShareStreamType;
import com.dordeno.dorritro.entity.MastShareBean;
import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.privatra.dorritro.library.commonutils.MusicRequestHelper;
import com.selterel.garvotia.module.service.setting.IModuleSettingService;
import com.selterel.widget.loadingview.LoadingView;
import com.garvotia.mast.R;

import appcontext.AppContextHolder;

import remoteconfig.ConfigManager;


import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareUtils {
    public static final String VIDEO_MIME_TYPE = "video/*";
    public static final String IMAGE_MIME_TYPE = "image/*";

    /**
     * A non-empty title is returned unchanged. For null or "", the string resource is the default,
     * and it is replaced only when the remote config entry parses to a bean with a non-empty
     * shareText.
     */
    public static String resolveShareText(String shareTitle) {
        if (TextUtils.isEmpty(shareTitle)) {
            shareTitle = AppContextHolder.getContext().getResources().getString(R.string.str_share_whatsapp_title);
            // Any failure in the config lookup or the Gson parse, such as malformed JSON, is
            // swallowed, so the resource string stays the result.
            try {
                // Debug builds read a separate config entry, so changing one key does not affect
                // the other build type.
                String key = AppConfig.isDebug ? "debug_mast_share_v_3_5_0" : "RELEASE_MAST_SHARE_V_3_5_0";
                String shareConfig = ConfigManager.getInstance().getString(key);
                if (shareConfig != null && !shareConfig.isEmpty()) {
                    MastShareBean mastShareBean = new Gson().fromJson(shareConfig, MastShareBean.class);
                    if (mastShareBean != null) {
                        if (!TextUtils.isEmpty(mastShareBean.getShareText())) {
                            shareTitle = mastShareBean.getShareText();
                        }
                    }
                }
            } catch (Throwable ignored) {
            }
        }
        return shareTitle;
    }

    /**
     * Tries three sources in order and stops at the first non-null result. First, an existing
     * MediaStore video row whose DATA column equals the absolute path. Second, a newly inserted
     * row holding only that path. Third, a FileProvider Uri under the "<package>.provider"
     * authority.
     */
    public static Uri getVideoContentUri(Context context, File videoFile) {
        String filePath = videoFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID},
                MediaStore.Video.Media.DATA + "=?",
                new String[]{filePath}, null);
        Uri contentUri = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // The row id is appended to the external video base Uri; for example, id 42 gives
                // a Uri ending in "/media/42".
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                Uri baseUri = Uri.parse("content://media/external/video/media");
                contentUri = Uri.withAppendedPath(baseUri, "" + id);
            }
            // The cursor is closed whether or not a row matched, before any insert is attempted.
            cursor.close();
        }
        if (contentUri == null) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.DATA, filePath);
            contentUri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        }
        if (contentUri == null) {
            // This last fallback depends on a FileProvider declared with this authority whose
            // paths cover the file; otherwise getUriForFile throws.
            contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", videoFile);
        }
        return contentUri;
    }

    public static void shareFileViaIntent(Context context, File file, String mimeType, String chooserTitle, String shareTitle, String shareUrl) {
        IModuleSettingService settingService = ModuleServiceMgr.getService(IModuleSettingService.class);
        // Without the setting service the tag is "", so the default link ends with "language=" and
        // no value.
        String appLanguage = settingService != null ? settingService.getTag(context) : "";

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (VIDEO_MIME_TYPE.equals(mimeType)) {
                uri = getVideoContentUri(context, file);
            } else {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
            }
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        if (TextUtils.isEmpty(shareTitle)) {
            shareTitle = context.getResources().getString(R.string.str_share_whatsapp_title);
        }
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // The text is the title, a space, then either the caller's URL or the default share page
        // tagged with the app language.
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareTitle + " " + (TextUtils.isEmpty(shareUrl) ?
                "http://hybrid.app.example/web/share/video-compose/dist/index.html#/?language=" + appLanguage :
                shareUrl));
        shareIntent.setType(mimeType);
        Intent chooseIntent = Intent.createChooser(shareIntent, chooserTitle);
        // The check runs on the inner intent, not the chooser; when no installed app handles the
        // MIME type, the method returns without starting anything or notifying the caller.
        if (shareIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(chooseIntent);
        }
    }

    /**
     * Returns silently when the activity is null or no ShareService is registered, and in that
     * case neither toast nor listener fires.
     */
    public static void shareToFacebook(final FragmentActivity activity, String shareTitle, String shareUrl, String path, final ShareCallback listener) {
        if (activity == null) {
            return;
        }
        IModuleSettingService settingService = ModuleServiceMgr.getService(IModuleSettingService.class);
        String appLanguage = settingService != null ? settingService.getTag(activity) : "";
        ShareService shareService = ModuleServiceMgr.getService(ShareService.class);
        if (shareService == null) {
            return;
        }
        shareUrl = TextUtils.isEmpty(shareUrl) ? "http://share.app.example/web/share/video-compose/dist/index.html#/share/0x0100000000080058?language=" + appLanguage : shareUrl;

        // The same combined string is used as the description or caption and as the hashtag.
        String content = resolveShareText(shareTitle) + " " + shareUrl;
        ShareContent shareContent;
        // The suffix test is case-sensitive, so "clip.MP4" or any non-mp4 video is sent as a
        // single photo.
        if (path.endsWith(".mp4")) {
            Uri uri = MusicRequestHelper.getUri(AppContextHolder.getContext(), path);
            ShareVideo shareVideo = new ShareVideo.Builder()
                    .setLocalUrl(uri)
                    .build();
            shareContent = new ShareVideoContent.Builder()
                    .setVideo(shareVideo)
                    .setContentDescription(content)
                    .setShareHashtag(new ShareHashtag.Builder()
                            .setHashtag(content)
                            .build()
                    ).build();
        } else {
            Uri uri = MusicRequestHelper.getUri(AppContextHolder.getContext(), path);
            SharePhoto photo = new SharePhoto.Builder()
                    .setImageUrl(uri)
                    .setCaption(content)
                    .build();
            List<SharePhoto> photos = new ArrayList<>();
            photos.add(photo);

            shareContent = new SharePhotoContent.Builder()
                    .setPhotos(photos)
                    .setShareHashtag(new ShareHashtag.Builder()
                            .setHashtag(content)
                            .build()
                    ).build();
        }
        CallbackManager callbackManager = CallbackManager.Factory.create();
        ShareDialog shareDialog = new ShareDialog(activity);

        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                // Success shows a toast naming Facebook and reports sns type 28 to the listener, a
                // fixed value rather than one taken from the result.
                String msg = String.format(AppContextHolder.getContext().getResources().getString(R.string.str_share_success), "Facebook");
                Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();

                if (listener != null) {
                    listener.onShareSuccess(28);
                }
            }

            // Cancellation is ignored, so the listener receives no callback when the user backs
            // out.
            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {
                String message = AppContextHolder.getContext().getResources().getString(R.string.str_share_failed_no_whatsapp);
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();

                if (listener != null) {
                    listener.onShareFailed(28, 0, error.getMessage());
                }
            }
        });

        shareDialog.show(shareContent);
    }

    /**
     * Sends one VIDEO stream plus the caption-and-link text through ShareService with sns type 32,
     * the value also listed in ShareConstants.needShareLink.
     */
    public static void shareToWhatsApp(String videoPath, String shareTitle, String shareUrl, final FragmentActivity activity, final ShareCallback listener) {
        if (activity == null) {
            return;
        }
        IModuleSettingService settingService = ModuleServiceMgr.getService(IModuleSettingService.class);
        String appLanguage = settingService != null ? settingService.getTag(activity) : "";
        ShareService shareService = ModuleServiceMgr.getService(ShareService.class);
        if (shareService == null) {
            return;
        }
        shareUrl = TextUtils.isEmpty(shareUrl) ? "http://share.app.example/web/share/video-compose/dist/index.html#/share/0x0100000000080058?language=" + appLanguage : shareUrl;

        String content = resolveShareText(shareTitle) + " " + shareUrl;
        ShareParamsConfig config = new ShareParamsConfig().setmShareSnsType(32)
                .addStream(new ShareStream(ShareStreamType.VIDEO, videoPath))
                .setmShareContent(content);
        // The loading dialog is dismissed only in onShareFinish, so it stays visible until
        // ShareService delivers that callback.
        LoadingView.showDialog(activity);
        shareService.share(activity, config, new ShareCallback() {
            @Override
            public void onShareSuccess(int snsType) {
                String msg = String.format(AppContextHolder.getContext().getResources().getString(R.string.str_share_success), "WhatsApp");
                Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();

                if (listener != null) {
                    listener.onShareSuccess(snsType);
                }
            }

            @Override
            public void onShareFailed(int snsType, int errorCode, String errorMessage) {
                String message;
                // Error code -1 selects the message for the app not being available; any other
                // code shows the generic failure text formatted with "WhatsApp". Both cases still
                // forward the original code and message to the listener.
                if (errorCode == -1) {
                    message = AppContextHolder.getContext().getResources().getString(R.string.str_share_failed_no_whatsapp);
                } else {
                    message = String.format(AppContextHolder.getContext().getResources().getString(R.string.str_share_fail), "WhatsApp");
                }
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();

                if (listener != null) {
                    listener.onShareFailed(snsType, errorCode, errorMessage);
                }
            }

            @Override
            public void onShareCanceled(int snsType) {
                if (listener != null) {
                    listener.onShareCanceled(snsType);
                }
            }

            @Override
            public void onShareFinish(int snsType) {
                LoadingView.dismissDialog();
                if (listener != null) {
                    listener.onShareFinish(snsType);
                }
            }
        });
    }

    /**
     * Forwards all arguments unchanged to shareFileViaIntent.
     */
    public static void shareFile(Context context, File file, String mimeType, String chooserTitle, String shareTitle, String shareUrl) {
        shareFileViaIntent(context, file, mimeType, chooserTitle, shareTitle, shareUrl);
    }

}
