package commonutils.version;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Names for downloaded files.
 */
public class VersionUtils {

    /**
     * The last path segment of the address, without its query: "http://h/a/b.mp4?x=1" gives
     * "b.mp4"; an address without a path gives its hash code.
     */
    public static String getFileName(String url) {
        String name = TextUtils.isEmpty(url) ? null : Uri.parse(url).getLastPathSegment();
        return TextUtils.isEmpty(name) ? String.valueOf(String.valueOf(url).hashCode()) : name;
    }
}
