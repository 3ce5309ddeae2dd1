/*
 * Carries the text, links and media paths of one share, built only through Builder, whose string
 * fields default to empty except programUrl, quote and packageName, which default to null.
 * getUriForFile turns the stored video or image path into a Uri: for video it first looks up or
 * inserts a MediaStore row and returns that, otherwise it uses FileProvider on API 24 and up or a
 * file Uri below, then grants the app's own package read and write access to it.
 */
package com.dordeno.sns.base.share;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.Serializable;

/**
 * Description : 分享的数据
 */

public class SnsShareData implements Serializable {
    public String strProgramUrl;//小程序路径

    public String appName;        //App名称
    public String strTitle;       //分享的标题
    public String strDesc;        //分享的描述信息
    public String strImgUrl;      //分享的封面图片
    public String strLinkUrl;     //分享的链接
    public String strVideoUrl;    //分享的视频链接


    public String strChooserTitle;    //分享面板的标题
    public String packageName;    //目标应用包名
    public String strQuote;       //引用文字
    public String hashTag;        //分享的话题#

    /**
     * Setters return this for chaining; build copies the current values, so one Builder can
     * produce several objects.
     */
    public static final class Builder {
        public String appName = "";

        public String title = "";

        public String desc = "";

        public String imgUrl = "";

        public String videoUrl = "";

        public String linkUrl = "";

        public String programUrl;

        public String quote;

        public String hashTag = "";

        public String chooserTitle = "";
        public String packageName;

        /**
         * The static getters just read the field of the given builder; the constructor uses them
         * for some fields and reads the rest directly, with the same result.
         */
        public static String getAppName(Builder builder) {
            return builder.appName;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public static String getTitle(Builder builder) {
            return builder.title;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public static String getDesc(Builder builder) {
            return builder.desc;
        }

        public Builder setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public static String getImgUrl(Builder builder) {
            return builder.imgUrl;
        }

        public Builder setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
            return this;
        }

        public static String getVideoUrl(Builder builder) {
            return builder.videoUrl;
        }

        public Builder setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
            return this;
        }

        public static String getLinkUrl(Builder builder) {
            return builder.linkUrl;
        }

        public Builder setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
            return this;
        }

        /**
         * 小程序路径
         */
        public Builder setProgramUrl(String programUrl) {
            this.programUrl = programUrl;
            return this;
        }

        public Builder setQuote(String quote) {
            this.quote = quote;
            return this;
        }

        public Builder setHashTag(String hashTag) {
            this.hashTag = hashTag;
            return this;
        }

        public Builder setChooserTitle(String chooserTitle) {
            this.chooserTitle = chooserTitle;
            return this;
        }

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public SnsShareData build() {
            return new SnsShareData(this);
        }
    }

    /**
     * Private so Builder.build is the only way in; with the empty defaults, title, desc, image,
     * video, link, app name, hash tag and chooser title are null only if a setter was given null.
     */
    private SnsShareData(Builder builder) {
        appName = Builder.getAppName(builder);
        strTitle = Builder.getTitle(builder);
        strDesc = Builder.getDesc(builder);
        strQuote = builder.quote;
        hashTag = builder.hashTag;
        strImgUrl = Builder.getImgUrl(builder);
        strVideoUrl = Builder.getVideoUrl(builder);
        strLinkUrl = Builder.getLinkUrl(builder);
        strProgramUrl = builder.programUrl;
        strChooserTitle = builder.chooserTitle;
        packageName = builder.packageName;
    }

    /**
     * 检测文件是否存在
     */
    public static boolean isFileExisted(String strFile) {
        // A null or empty path returns false without touching the file system.
        if (TextUtils.isEmpty(strFile)) {
            return false;
        }
        File file = new File(strFile);
        // isFile is false for a directory, so a directory path also returns false.
        return file.isFile() && file.exists();
    }

    public Uri getUriForFile(Context mContext, boolean isVideo) {
        Uri uri = null;
        // isVideo selects strVideoUrl or strImgUrl; a null selected path makes the File
        // constructor throw NullPointerException.
        File file = new File(isVideo ? strVideoUrl : strImgUrl);
        // Only video tries MediaStore first; a content Uri found there is returned at once,
        // without the permission grants below.
        if (isVideo) {
            uri = getVideoContentUri(mContext, file);
            if (uri != null) {
                return uri;
            }
        }
        // Reached by an image share or by a video whose MediaStore lookup and insert both gave
        // null.
        if (mContext == null) {
            return null;
        }
        Context applicationContext = mContext.getApplicationContext();
        // From Android N (API 24) on, FileProvider is used with authority packageName +
        // ".provider"; older versions get a plain file Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = getUriForFileAboveNougat(applicationContext, file);
        } else {
            uri = Uri.fromFile(file);
        }
        if (uri == null) {
            return null;
        }
        // Both grants go to this app's own package name, write first and read second.
        applicationContext.grantUriPermission(applicationContext.getPackageName(), uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        applicationContext.grantUriPermission(applicationContext.getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return uri;
    }

    private static Uri getVideoContentUri(Context context, File videoFile) {
        String filePath = videoFile.getAbsolutePath();
        // Selects only the _ID of video rows whose DATA column equals the file's absolute path.
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID},
                MediaStore.Video.Media.DATA + "=? ",
                new String[]{filePath}, null);
        Uri uri = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int id = cursor.getInt(cursor
                        .getColumnIndex(MediaStore.MediaColumns._ID));
                Uri baseUri = Uri.parse("content://media/external/video/media");
                uri = Uri.withAppendedPath(baseUri, "" + id);
            }
            // Closed after the first-row check whether or not a row matched.
            cursor.close();
        }
        // With no matching row, a new row holding only the path is inserted; if that fails or
        // returns null, null is returned and the caller falls back to the FileProvider or file
        // path.
        if (uri == null) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.DATA, filePath);
            try {
                uri = context.getContentResolver().insert(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            } catch (IllegalArgumentException e) {
                // Since Android 10 the media store refuses a row given by its file path (_data).
            }
        }
        return uri;
    }

    private Uri getUriForFileAboveNougat(Context mContext, File file) {
        try {
            // Any exception from FileProvider, for example a file outside the provider's
            // configured paths, is printed and null returned, which makes getUriForFile return
            // null too.
            return FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".provider", file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
