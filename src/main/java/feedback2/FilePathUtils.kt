/*
 * Splits paths into name and extension, and finds a path in a directory that does not exist yet.
 */
package feedback2

import android.text.TextUtils
import java.io.File

object FilePathUtils {

    /**
     * 获取文件后缀名，会带点 没后缀返回""
     */
    fun getExtension(fullFilePath: String?): String? {
        var ext = ""
        if (!TextUtils.isEmpty(fullFilePath)) {
            val index = fullFilePath!!.lastIndexOf('.')
            // Only a dot after the last separator counts. So "a.b/c" has no extension, while
            // "photo.jpg" gives ".jpg".
            if (index > 0 && index > fullFilePath.lastIndexOf(File.separatorChar)) {
                ext = fullFilePath.substring(index)
            }
        }
        return ext
    }

    /**
     * 获取不含后缀的文件名
     */
    fun getFileNameWithoutExtension(fullFilePath: String?): String? {
        var name: String = File(fullFilePath).getName()
        if (!TextUtils.isEmpty(name)) {
            val index = name.lastIndexOf(".")
            // A leading dot keeps the name whole: "a.b.txt" becomes "a.b", but ".nomedia" stays as
            // it is.
            if (index > 0) {
                name = name.substring(0, index)
            }
        }
        return name
    }

    /** dir/name + ext, or, when that file exists, with "_1", "_2", ... (from index on) after the name. */
    @JvmStatic
    fun createUniquePath(dir: String, name: String, ext: String, index: Int): String {
        var i = index
        while (true) {
            // ext is appended as given, dot included. If log.txt and log_1.txt exist and index is
            // 0, the result is log_2.txt.
            val file = File(dir, if (i == 0) name + ext else name + "_" + i + ext)
            if (!file.exists()) {
                return file.absolutePath
            }
            i++
        }
    }
}
