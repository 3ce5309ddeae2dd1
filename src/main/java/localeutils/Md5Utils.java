/*
 * Computes lowercase hexadecimal MD5 digests of files and strings, both passing the digest bytes
 * through toHex. Separately, it reports the app's current language code from the application's
 * resource configuration.
 */
package localeutils;

import android.content.res.Configuration;
import android.content.res.Resources;

import appcontext.AppContextHolder;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class Md5Utils {
    /**
     * Indexed by a nibble value from 0 to 15; the letters are lowercase, so every hex string
     * produced here is lowercase.
     */
    public static final char[] HEX_CHARS = {'0', '1', '2', '3', '4', '5', '6', '7', '8',
            '9', 'a', 'b', 'c', 'd', 'e', 'f',};

    public static String getLanguage() {
        Resources resources = AppContextHolder.getApplication().getResources();
        Configuration config = resources.getConfiguration();
        Locale systemLocal = config.locale;
        return systemLocal.getLanguage();
    }

    /**
     * Reads the file in 1024-byte chunks; any failure, including a missing file or the rethrown
     * algorithm error, is caught by the outer handler and yields null.
     */
    public static String fileMd5(File file) {
        try {
            FileInputStream fileInputStream = new FileInputStream(file);
            MessageDigest messageDigest;
            try {
                messageDigest = MessageDigest.getInstance("MD5");
                byte[] cache = new byte[1024];
                int length;
                do {
                    length = fileInputStream.read(cache);
                    if (length > 0) {
                        messageDigest.update(cache, 0, length);
                    }
                } while (length != -1);
                fileInputStream.skip(0);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                throw new RuntimeException(e.getMessage());
            } finally {
                fileInputStream.close();
            }
            return toHex(messageDigest.digest());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String stringMd5(String string) {
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }
        // Hashes the string's bytes in the platform default charset; a null string throws a
        // NullPointerException here.
        messageDigest.update(string.getBytes());

        return toHex(messageDigest.digest());
    }

    public static String toHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        int len = bytes.length;
        char[] ret = new char[len * 2];
        int index = 0;
        for (int i = 0; i < len; i++) {
            byte b = bytes[i];
            // The shift binds before the mask, so sign bits are dropped. For byte 0xAB (-85),
            // -85>>4 = -6 and -6 & 0xf = 10, giving 'a'; -85 & 0xf = 11, giving 'b'; the output is
            // "ab".
            ret[index++] = HEX_CHARS[b >> 4 & 0xf];
            ret[index++] = HEX_CHARS[b & 0xf];
        }
        return new String(ret);
    }
}
