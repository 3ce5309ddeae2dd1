/*
 * Turns numeric ids into short strings over a fixed 36-character digit set and back, builds
 * prefixed identifiers from those strings or from MD5 hex digests, and packs or parses version
 * numbers into integers. toBase36 and decodeDigest reverse each other for positive values, and
 * decodeDigest matches digits without regard to case. decodeToLong removes the two-letter prefix
 * that encodeDeviceId and encodeDeviceAuth add. All members are static and share no mutable state.
 */
package com.privatra.dorritro.library.commonutils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class DigestUtils {
    /**
     * Digit set for base 36, where a digit's value is its index here (0 to 35); toBase36 and
     * decodeDigest must use exactly these 36 characters in this order.
     */
    private static final String ALPHABET = "Xz75qh84fogl9abCdeIjk2nPr3s6T1Umv0wy";

    /**
     * The private constructor on an abstract class keeps this a static-only holder that cannot be
     * instantiated.
     */
    private DigestUtils() {
    }

    /**
     * Hashes the string's bytes, taken in the platform default charset, with MD5 and returns the
     * 16-byte digest as 32 lowercase hex characters.
     */
    public static String md5Hex(String data) {
        char[] digitArray = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        MessageDigest digest = null;

        try {
            // MD5 is one of the algorithms every Java platform must provide, so this wrap is not
            // expected to fire.
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException ex) {
            throw new RuntimeException(ex.getMessage());
        }

        digest.update(data.getBytes());
        byte[] hs = digest.digest();
        char[] v = new char[hs.length * 2];
        int i = 0;
        byte[] bytes = hs;
        int count = hs.length;

        for (int index = 0; index < count; ++index) {
            byte b = bytes[index];
            // Masking after the shift gives the high nibble even though bytes are signed: byte -89
            // (0xA7) shifts to -6, and -6 & 15 is 10, giving 'a'; -89 & 15 is 7, giving '7'.
            v[i++] = digitArray[b >> 4 & 15];
            v[i++] = digitArray[b & 15];
        }

        return new String(v);
    }

    /**
     * Uses the same hex encoding as md5Hex, but over the file contents. A missing file throws from
     * the stream constructor before the try, so no stream is left open.
     */
    public static String md5File(File path) throws IOException {
        FileInputStream strm = new FileInputStream(path);
        char[] digitArray = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        MessageDigest digest = null;

        try {
            digest = MessageDigest.getInstance("MD5");
            byte[] e = new byte[1024];

            int len;
            do {
                // Reads up to 1024 bytes at a time and feeds only the bytes actually read; the
                // loop ends when read returns -1 at end of file.
                if ((len = strm.read(e)) > 0) {
                    digest.update(e, 0, len);
                }
            } while (len != -1);

            strm.skip(0L);
        } catch (NoSuchAlgorithmException ex) {
            throw new RuntimeException(ex.getMessage());
        } finally {
            // Closing in finally releases the file even when a read throws IOException.
            strm.close();
        }

        byte[] hs = digest.digest();
        char[] v = new char[hs.length * 2];
        int i = 0;
        byte[] bytes = hs;
        int count = hs.length;

        for (int index = 0; index < count; ++index) {
            byte b1 = bytes[index];
            v[i++] = digitArray[b1 >> 4 & 15];
            v[i++] = digitArray[b1 & 15];
        }

        return new String(v);
    }

    /**
     * Takes the least significant digit first and prepends each one, so the result reads most
     * significant first; zero gives an empty string. For 3910: 3910 % 36 = 22, 108 % 36 = 0, 3 %
     * 36 = 3, giving the characters at indices 3, 0, 22.
     */
    public static String toBase36(long val) {
        String encode = "";

        while (val != 0L) {
            int index = (int) (val % 36L);
            encode = "Xz75qh84fogl9abCdeIjk2nPr3s6T1Umv0wy".substring(index, index + 1) + encode;
            val /= 36L;
        }

        return encode;
    }

    /**
     * Player uids, vuids, account ids and terminal uids use the bare encoding with no prefix, so
     * decodeDigest reverses them, not decodeToLong.
     */
    public static String encodePlayerUid(long playerUid) {
        return toBase36(playerUid);
    }

    /**
     * logVersion is the digit count of version minus one. The result places uid, then version,
     * then that count as the final digit: uid 12 and version 345 give 12 * 10^4 + 3450 + 2 =
     * 123452. The math runs in double before the cast to long.
     */
    public static long packUidVersion(long uid, int version) {
        int logVersion = (int) Math.log10((double) version);
        return (long) ((double) uid * Math.pow(10.0D, (double) (logVersion + 2)) + version * 10 + logVersion);
    }

    /**
     * Keeps only the first two dot-separated parts, so "1.2.3" gives "1.2". A string with no dot
     * throws a bare Exception, as does "1.", because split drops the trailing empty part.
     */
    public static String truncateVersion(String version) throws Exception {
        String[] parts = version.split("\\.");
        if (parts != null && parts.length >= 2) {
            StringBuffer buffer = new StringBuffer();
            buffer.append(parts[0]);
            buffer.append(".");
            buffer.append(parts[1]);
            return buffer.toString();
        } else {
            throw new Exception();
        }
    }

    public static long decodeToLong(String id) {
        // Drops the first two characters, such as the DI or DA prefix, and decodes the rest; null,
        // or a string of two characters or fewer, gives 0.
        return id != null && id.length() > 2 ? decodeDigest(id.substring(2)) : 0L;
    }

    /**
     * Reads the string as base-36 digits, most significant first; null or empty input gives 0.
     */
    public static long decodeDigest(String encode) {
        long dec = 0L;
        if (encode != null && encode.length() != 0) {
            int digit = 0;
            // Lowercasing both sides makes the lookup case-insensitive. The 36 characters stay
            // distinct after lowercasing, so every index is still unique.
            String alphabet = "Xz75qh84fogl9abCdeIjk2nPr3s6T1Umv0wy".toLowerCase();
            String lowcase = encode.toLowerCase();

            for (int i = 0; i < lowcase.length(); ++i) {
                digit = alphabet.indexOf(lowcase.substring(i, i + 1));
                // Each digit is weighted by 36 raised to the number of digits to its right:
                // indices 3, 0, 22 give 3 * 1296 + 0 + 22 = 3910.
                dec += (long) Math.pow((double) alphabet.length(), (double) (lowcase.length() - 1 - i)) * digit;
            }
        }

        return dec;
    }

    public static String encodeVuid(long vuid) {
        return toBase36(vuid);
    }

    public static String encodeDeviceId(long deviceId) {
        // The DI prefix is followed by the base-36 id, and decodeToLong strips it again.
        StringBuilder buffer = new StringBuilder();
        buffer.append("DI");
        buffer.append(toBase36(deviceId));
        return buffer.toString();
    }

    /**
     * The DT prefix is followed by the 32-character MD5 hex of the token, so the original token
     * cannot be recovered from the result.
     */
    public static String encodeDeviceToken(String deviceToken) {
        StringBuilder buffer = new StringBuilder();
        buffer.append("DT");
        buffer.append(md5Hex(deviceToken));
        return buffer.toString();
    }

    public static String encodeAccountId(long accountId) {
        return toBase36(accountId);
    }

    /**
     * The DA prefix is followed by the base-36 value, which decodeToLong can read back.
     */
    public static String encodeDeviceAuth(long deviceAuth) {
        StringBuilder buffer = new StringBuilder();
        buffer.append("DA");
        buffer.append(toBase36(deviceAuth));
        return buffer.toString();
    }

    /**
     * Built the same way as the DT identifier, but with the UT prefix.
     */
    public static String encodeUploadToken(String uploadToken) {
        StringBuilder buffer = new StringBuilder();
        buffer.append("UT");
        buffer.append(md5Hex(uploadToken));
        return buffer.toString();
    }

    public static String encodeTerminalUid(long deviceId) {
        return toBase36(deviceId);
    }

    /**
     * Built the same way as the DT identifier, but with the AT prefix over the session id.
     */
    public static String encodeAccessToken(String sessionId) {
        StringBuilder buffer = new StringBuilder();
        buffer.append("AT");
        buffer.append(md5Hex(sessionId));
        return buffer.toString();
    }

    /**
     * Weights the first three dot-separated parts by 10000^2, 10000 and 1, so "2.5.13" gives
     * 200000000 + 50000 + 13 = 200050013; any parts after the third are ignored.
     */
    public static int parseVersionCode(String version) {
        int versionCode = 0;

        // For example "2.x" returns 200000000, because the major part is stored before "x" fails,
        // and "" returns 0. A null version is not caught here.
        try {
            String[] parts = version.split("\\.");
            if (parts.length == 1) {
                versionCode = (int) ((double) Integer.parseInt(parts[0]) * Math.pow(10000.0D, 2.0D));
            } else {
                double k;
                if (parts.length == 2) {
                    versionCode = (int) ((double) Integer.parseInt(parts[0]) * Math.pow(10000.0D, 2.0D));
                    k = versionCode + (double) Integer.parseInt(parts[1]) * Math.pow(10000.0D, 1.0D);
                } else {
                    versionCode = (int) ((double) Integer.parseInt(parts[0]) * Math.pow(10000.0D, 2.0D));
                    versionCode = (int) (versionCode + (double) Integer.parseInt(parts[1]) * Math.pow(10000.0D, 1.0D));
                    k = versionCode + (double) Integer.parseInt(parts[2]) * Math.pow(10000.0D, 0.0D);
                }
                versionCode = (int) k;
            }
        } catch (NumberFormatException ex) {
            // keeps the value parsed so far
        }

        return versionCode;
    }

    /**
     * Prints two sample ids decoded through decodeToLong and one base-36 encoding.
     */
    public static void main(String[] args) {
        System.out.println(decodeToLong("DA5Xn"));
        System.out.println(toBase36(3910L));
        System.out.println(decodeToLong("DAhah"));
    }
}
