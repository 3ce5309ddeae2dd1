/*
 * Splits the last segment of a path at its first dot: extensionOf returns the dot and everything
 * after it, baseNameOf everything before it, so dots in directory names are ignored.
 */
package feedback.file

import android.text.TextUtils
import java.io.File

object FileNameUtil
{
    fun extensionOf(fullFilePath: String?): String?
    {
        if (!TextUtils.isEmpty(fullFilePath)) {
            // Takes the first dot of the file name, so "clip.tar.gz" yields ".tar.gz".
            val dotIndex = fullFilePath!!.indexOf('.', fullFilePath.lastIndexOf('/') + 1, ignoreCase = false)
            if (dotIndex > 0) {
                return fullFilePath.substring(dotIndex)
            }
        }
        // Null, empty, or a path whose last segment has no dot gives an empty string, not null.
        return ""
    }

    fun baseNameOf(fullFilePath: String?): String?
    {
        val file = File(fullFilePath)
        var name = file.getName()
        if (!TextUtils.isEmpty(name)) {
            val dotIndex = name.indexOf(".", 0, ignoreCase = false)
            // A leading dot, as in ".gitignore", leaves the name whole.
            if (dotIndex > 0) {
                name = name.substring(0, dotIndex)
            }
        }
        return name
    }
}
