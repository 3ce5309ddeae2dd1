package app.media.store;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import appcontext.AppContextHolder;

import com.selterel.garvotia.module.tool.editor.misc.room.FileDatabase;
import com.selterel.garvotia.module.tool.editor.misc.room.FilePathEntity;

import app.config.StorageConfig;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class TemplateDownloader2 {

    /**
     * @MethodName isPackageInstalled ：判断是否安装相应包名的app
     */
    public static final boolean isPackageInstalled (@NotNull Context context, @Nullable String str) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        PackageManager packageManager = context.getPackageManager();
        boolean isInstall;
        try {
            Intrinsics.checkNotNull(str);
            packageManager.getPackageInfo(str, 0);
            isInstall = true;
        } catch (Exception e) {
            isInstall = false;
        }
        return isInstall;
    }

    @NotNull
    public static final String getTemplateDir (@NotNull Context context, @NotNull String name) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(name, "name");
        File file;
        if (Build.VERSION.SDK_INT >= 29) {
            file = new File(StorageConfig.DIRECTORY_FOLDER);
        } else {
            file = new File(StorageConfig.DIRECTORY_FOLDER);
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        String absolutePath = file.getAbsolutePath();
        Intrinsics.checkNotNullExpressionValue(absolutePath, "DIRECTORY_FOLDER.absolutePath");
        return absolutePath;
    }

    /**
     * @MethodName queryImageUris: 通过name获取对应的Uri
     * */
    @NotNull
    public static final List<Uri> queryImageUris (@NotNull Context context, @NotNull String fileName) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(fileName, "name");
        ArrayList<Uri> arrayList = new ArrayList<Uri>();
        ContentResolver contentResolver = context.getContentResolver();
        Intrinsics.checkNotNullExpressionValue(contentResolver, "contentResolver");
        String selection = "_display_name=?";
        String[] selectionArgs = new String[]{fileName};
        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, selection, selectionArgs, "date_modified DESC");
        if (cursor != null && cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndex("_id");
            do {
                int i = cursor.getInt(columnIndex);
                Uri withAppendedPath = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Intrinsics.stringPlus("", Integer.valueOf(i)));
                Intrinsics.checkNotNullExpressionValue(withAppendedPath, "withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, \"\" + mediaId)");
                try {
                    ContentResolver contentResolver2 = context.getContentResolver();
                    Intrinsics.checkNotNullExpressionValue(contentResolver2, "contentResolver");
                    contentResolver2.openInputStream(withAppendedPath);
                    arrayList.add(withAppendedPath);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return arrayList;
    }

    /**
     * @MethodName queryVideoUris
     * @Description 通过查询数据库获取对应的Uri，是content的
     * @return java.util.List<android.net.Uri>
     * @Param [context, data]
     * */
    @NotNull
    public static final List<Uri> queryVideoUris (@NotNull Context context, @Nullable FilePathEntity data) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        ArrayList<Uri> arrayList = new ArrayList<Uri>();
        String selection = "_display_name=?";
        ContentResolver contentResolver = context.getContentResolver();
        Intrinsics.checkNotNullExpressionValue(contentResolver, "contentResolver");
        // a missing entity matches the literal name "null"
        String[] selectionArgs = new String[]{String.valueOf((data == null) ? null : data.getName())};

        Cursor cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, selection, selectionArgs, "date_modified DESC");
        if (cursor != null && cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndex("_id");
            do {
                int i = cursor.getInt(columnIndex);
                Uri withAppendedPath = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Intrinsics.stringPlus("", Integer.valueOf(i)));
                Intrinsics.checkNotNullExpressionValue(withAppendedPath, "withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, \"\" + mediaId)");
                try {
                    ContentResolver contentResolver2 = context.getContentResolver();
                    Intrinsics.checkNotNullExpressionValue(contentResolver2, "contentResolver");
                    contentResolver2.openInputStream(withAppendedPath);
                    arrayList.add(withAppendedPath);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return arrayList;
    }

    /**
     * @MethodName copyToGallery
     * @Description 将文件写入媒体库，并在数据库中记录其路径
     * @param name :文件名，可带以 "/" 分隔的目录
     * @return kotlin.Unit
     * @Param [context, ttid, filePath, name, url, duration]
     * */
    @Nullable
    public static final Object copyToGallery (@NotNull Context context, @NotNull String ttid, @NotNull String filePath, @NotNull String name, @NotNull String url, @Nullable String duration, @NotNull Continuation<? super Unit> continuation) {
        String parentPath;
        String lowerCase = name.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(Locale.ROOT)");
        if (!StringsKt.endsWith(lowerCase, ".mp4", false)) {
            String lowerCase2 = name.toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(lowerCase2, "this as java.lang.String).toLowerCase(Locale.ROOT)");
            if (StringsKt.endsWith(lowerCase2, ".3gp", false)) {
                parentPath = Environment.DIRECTORY_MOVIES;
            } else {
                parentPath = Environment.DIRECTORY_PICTURES;
            }
        } else {
            parentPath = Environment.DIRECTORY_MOVIES;
        }
        String str;

        if (StringsKt.contains(name, "/", false)) {
            str =  parentPath + "/Moito/Template";
        } else {
            str = Intrinsics.stringPlus(parentPath, "/Moito/Template");
        }
        File file;
        if (Build.VERSION.SDK_INT >= 29) {
            file=new File(context.getExternalFilesDir(parentPath),"/Moito/Template");
        } else {
            file = new File(Environment.getExternalStorageDirectory().toString() + "/" + parentPath + "/Moito/Template");
        }

        if (!file.exists()) {
            file.mkdirs();
        }

        File src = new File(filePath);
        if (!src.isFile() || !src.exists()) {
            return Unit.INSTANCE;
        }
        final byte[] bytes = FilesKt.readBytes(src);
        final ContentValues contentValues = new ContentValues();
        contentValues.put("_display_name", CollectionsKt.last(StringsKt.split(name, new String[]{"/"}, false, 0)));
        String lowerCase3 = name.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase3, "this as java.lang.String).toLowerCase(Locale.ROOT)");
        String type = "image/jpeg";
        if (StringsKt.endsWith(lowerCase3, "png", false)) {
            type = "image/png";
        } else {
            String lowerCase4 = name.toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(lowerCase4, "this as java.lang.String).toLowerCase(Locale.ROOT)");
            if (StringsKt.endsWith(lowerCase4, "mp4", false)) {
                type = "video/mp4";
            } else {
                String lowerCase5 = name.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(lowerCase5, "this as java.lang.String).toLowerCase(Locale.ROOT)");
                if (StringsKt.endsWith(lowerCase5, "3gp", false)) {
                    type = "video/3gp";
                } else {
                    String lowerCase6 = name.toLowerCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(lowerCase6, "this as java.lang.String).toLowerCase(Locale.ROOT)");
                    if (StringsKt.endsWith(lowerCase6, "webp", false)) {
                        type = "image/webp";
                    } else {
                        String lowerCase7 = name.toLowerCase(Locale.ROOT);
                        Intrinsics.checkNotNullExpressionValue(lowerCase7, "this as java.lang.String).toLowerCase(Locale.ROOT)");
                        if (StringsKt.endsWith(lowerCase7, "gif", false)) {
                            type = "image/gif";
                        }
                    }
                }
            }
        }
        contentValues.put("mime_type", type);
        if (Build.VERSION.SDK_INT >= 29) {
            contentValues.put("relative_path", new File(str + File.separator + name).getParent());
        } else {
            contentValues.put("_data", Environment.getExternalStorageDirectory().toString() + File.separator + str + File.separator + name);
            long currentTimeMillis = System.currentTimeMillis();
            contentValues.put("title", src.getName());
            contentValues.put("_display_name", src.getName());
            String lowerCase8 = name.toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(lowerCase8, "this as java.lang.String).toLowerCase(Locale.ROOT)");
            if (StringsKt.endsWith(lowerCase8, "mp4", false)) {
                contentValues.put("mime_type", "video/mp4");
            } else {
                String lowerCase9 = name.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(lowerCase9, "this as java.lang.String).toLowerCase(Locale.ROOT)");
                if (StringsKt.endsWith(lowerCase9, "3gp", false)) {
                    contentValues.put("mime_type", "video/3gp");
                } else {
                    String lowerCase10 = name.toLowerCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(lowerCase10, "this as java.lang.String).toLowerCase(Locale.ROOT)");
                    if (StringsKt.endsWith(lowerCase10, "png", false)) {
                        contentValues.put("mime_type", "image/png");
                    } else {
                        String lowerCase11 = name.toLowerCase(Locale.ROOT);
                        Intrinsics.checkNotNullExpressionValue(lowerCase11, "this as java.lang.String).toLowerCase(Locale.ROOT)");
                        if (StringsKt.endsWith(lowerCase11, "gif", false)) {
                            contentValues.put("mime_type", "image/gif");
                        } else {
                            String lowerCase12 = name.toLowerCase(Locale.ROOT);
                            Intrinsics.checkNotNullExpressionValue(lowerCase12, "this as java.lang.String).toLowerCase(Locale.ROOT)");
                            if (StringsKt.endsWith(lowerCase12, "webp", false)) {
                                contentValues.put("mime_type", "image/webp");
                            } else {
                                contentValues.put("mime_type", "image/jpeg");
                            }
                        }
                    }
                }
            }
            contentValues.put("datetaken", Boxing.boxLong(currentTimeMillis));
            contentValues.put("date_modified", Boxing.boxLong(currentTimeMillis));
            contentValues.put("date_added", Boxing.boxLong(currentTimeMillis));
            contentValues.put("_size", Boxing.boxLong(src.length()));
            try {
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                mediaMetadataRetriever.setDataSource(filePath);
                contentValues.put("duration", Long.valueOf(mediaMetadataRetriever.extractMetadata(9)));
            } catch (Exception e) {
                contentValues.put("duration", Boxing.boxInt(0));
            }
        }
        OutputStream outputStream = null;
        Uri uri = null;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            String lowerCase13 = name.toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(lowerCase13, "this as java.lang.String).toLowerCase(Locale.ROOT)");
            uri = contentResolver.insert(StringsKt.endsWith(lowerCase13, "mp4", false) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : StringsKt.endsWith(lowerCase13, "3gp", false) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            FileDatabase.Companion companion = FileDatabase.Companion;
            if (companion.getInstance().filePathDao().query(ttid) == null) {
                companion.getInstance().filePathDao().insertFile(new FilePathEntity(ttid, url, CollectionsKt.last(StringsKt.split(name, new String[]{"/"}, false, 0)), str + File.separator + name));
            } else {
                companion.getInstance().filePathDao().updateFile(new FilePathEntity(ttid, url, CollectionsKt.last(StringsKt.split(name, new String[]{"/"}, false, 0)), str + File.separator + name));
            }
            ContentResolver contentResolver2 = context.getContentResolver();
            Intrinsics.checkNotNull(uri);
            outputStream = contentResolver2.openOutputStream(uri);
            Intrinsics.checkNotNull(outputStream);
            outputStream.write(bytes);
            outputStream.flush();
            outputStream.close();
            src.delete();
        } catch (Exception e2) {
            if (uri != null) {
                context.getContentResolver().delete(uri, null, null);
            }
            throw rethrow(e2);
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    throw rethrow(e);
                }
            }
            if (Build.VERSION.SDK_INT <= 28) {
                AppContextHolder.getContext().sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",Uri.parse(Environment.getExternalStorageDirectory().toString() + File.separator + str + File.separator + name)));
            }
        }
        return Unit.INSTANCE;
    }

    // Rethrows a checked exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
