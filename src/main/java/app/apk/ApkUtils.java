/*
 * Copies the installed APK into the app's external cache, writes a text payload into the copy's
 * ZIP archive comment, and reads that payload back from the running APK. The payload is the UTF-8
 * text followed by its own two-byte little-endian length, so readApkComment can find it by reading
 * backward from the end of the file. copyApk looks up the APK path and hands the copy to an RxJava
 * chain. That chain does the file work on the io scheduler and delivers the cached path on the
 * main thread.
 */
package app.apk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import logging.Logger;

import com.privatra.dorritro.library.commonutils.FileUtils;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.zip.ZipFile;

public final class ApkUtils {
    public static final ApkUtils INSTANCE = new ApkUtils();

    private ApkUtils() {
    }

    // 把注释写入apk末尾：注释内容之后追加两字节的注释长度
    public final void writeApk(File file, String comment) {
        ZipFile zipFile = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        RandomAccessFile fileOutputStream = null;
        try {
            zipFile = new ZipFile(file);
            // 已有注释时不再写入
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? zipFile.getComment() : "版本太低读取不到") != null) {
                // Below KitKat the fallback string is non-null, so nothing is written on those
                // versions either.
                return;
            }
            // Example: the comment abc gives the bytes a b c, then 03 00, for a 5-byte result.
            byte[] commentBytes = comment.getBytes(kotlin.text.Charsets.UTF_8);
            byteArrayOutputStream = new ByteArrayOutputStream();
            byteArrayOutputStream.write(commentBytes);
            byteArrayOutputStream.write(shortToBytes((short) commentBytes.length));
            byte[] result = byteArrayOutputStream.toByteArray();
            fileOutputStream = new RandomAccessFile(file, "rw");
            // In a ZIP archive with no comment, the last two bytes are the
            // end-of-central-directory comment length field. That field is overwritten with the
            // result length and the payload is appended after it, so the file grows by the result
            // length. Continuing the example, 05 00 is written, then the five bytes.
            fileOutputStream.seek(file.length() - 2);
            fileOutputStream.write(shortToBytes((short) result.length));
            fileOutputStream.write(result);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (zipFile != null) {
                    zipFile.close();
                }
                if (byteArrayOutputStream != null) {
                    byteArrayOutputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Returns the cached path. A file already at that path is returned as it is, without copying
     * or writing again, and a failed copy returns an empty string. The payload is written only
     * when info is non-empty.
     */
    private static String copyApkToCache(
        Context context,
        String apkName,
        String info,
        String filePath
    ) {
        String destPath = context.getExternalCacheDir().getAbsolutePath() + "/" + apkName;
        if (!new File(destPath).exists()) {
            if (FileUtils.copyFile(filePath, destPath)) {
                if (!TextUtils.isEmpty(info)) {
                    INSTANCE.writeApk(new File(destPath), info);
                }
            } else {
                destPath = "";
            }
        }
        return destPath;
    }

    /**
     * Little-endian, the same byte order as the ZIP length fields and as bytesToShort.
     */
    private byte[] shortToBytes(short data) {
        ByteBuffer buffer = ByteBuffer.allocate(2);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putShort(data);
        buffer.flip();
        return buffer.array();
    }

    private short bytesToShort(byte[] stream, int offset) {
        ByteBuffer buffer = ByteBuffer.allocate(2);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(stream[offset]);
        buffer.put(stream[offset + 1]);
        return buffer.getShort(0);
    }

    /**
     * The APK path is looked up on the calling thread; the copy runs only when the Flowable is
     * subscribed.
     */
    public final Flowable<String> copyApk(Context context, String info, String apkName) {
        try {
            String apkPath = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.sourceDir;
            Logger.info("apkPath ==== ", apkPath);
            return Flowable.just(apkPath)
                    .subscribeOn(Schedulers.io())
                    .map(filePath -> copyApkToCache(context, apkName, info, filePath))
                    .observeOn(AndroidSchedulers.mainThread());
        } catch (PackageManager.NameNotFoundException e) {
            // Rethrows the checked lookup failure without wrapping it.
            throw sneakyThrow(e);
        }
    }

    // 读取apk末尾写入的注释
    public final String readApkComment(Context context) {
        // Reads the last two bytes as a little-endian length n, then reads the n bytes before them
        // as UTF-8; in the example that gives 03 00 and then abc. An APK without such a trailer
        // yields whatever bytes lie there, and any error, such as a negative length, returns null.
        File apkFile = new File(context.getPackageCodePath());
        RandomAccessFile rfile = null;
        try {
            rfile = new RandomAccessFile(apkFile, "r");
            long fileLength = rfile.length();
            byte[] lengthBuffer = new byte[2];
            long fileCommentLenIndex = fileLength - 2;
            rfile.seek(fileCommentLenIndex);
            rfile.readFully(lengthBuffer);
            short commentLength = bytesToShort(lengthBuffer, 0);
            byte[] buffer = new byte[commentLength];
            rfile.seek(fileCommentLenIndex - commentLength);
            rfile.readFully(buffer);
            Charset charset = Charset.forName("UTF-8");
            return new String(buffer, charset);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        } finally {
            if (rfile != null) {
                try {
                    rfile.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * The cast to T is erased at runtime, so a checked exception escapes without being declared;
     * the RuntimeException return type only lets callers write throw in front of the call.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
