package app.storage2

import android.content.Context
import android.os.Environment
import java.io.File

object FileExporter {

    @JvmOverloads
    fun copyToMusic(
        srcPath: String,
        parentDir: String = Environment.DIRECTORY_MUSIC,
        secDir: String? = null
    ): Boolean {
        // secDir is appended with no separator, so it must start with "/": "/a" gives
        // ".../Music/a", while "a" gives ".../Musica".
        val dirPath = Environment.getExternalStoragePublicDirectory(parentDir).absolutePath ?: return false
        val dstDir = if (secDir != null) (dirPath + secDir) else dirPath
        // A directory's contents land directly in dstDir; a single file goes into it.
        // Existing files are not overwritten by default.
        return copyInto(srcPath, dstDir)
    }

    /**
     * copy 文件到公共下载目录
     * @param srcPath 文件源路径
     * @param secDir 相对于下载目录的相对路径
     */

    @JvmOverloads
    fun copyToDownloads(
        srcPath: String,
        secDir: String? = null
    ): Boolean {
        val dirPath =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                .absolutePath ?: return false
        val dstDir = if (secDir != null) (dirPath + secDir) else dirPath
        return copyInto(srcPath, dstDir)
    }

    /**
     * App中的文件存储
     * @param context 通过context获取getExternalFilesDir
     * @param srcPath  src文件
     * @param secDir  子目录
     */
    @JvmOverloads
    fun copyToAppDir(
        context: Context,
        srcPath: String,
        secDir: String? = null
    ): Boolean {
        // getExternalFilesDir returns null when shared storage is unavailable, so report false
        // instead of copying.
        val sdcardDir = context.getExternalFilesDir(null)?.absolutePath ?: return false
        val dstDir = if (secDir != null) (sdcardDir + secDir) else sdcardDir
        return copyInto(srcPath, dstDir)
    }

    @JvmOverloads
    fun copyToDcim(
        srcPath: String,
        parentDir: String = Environment.DIRECTORY_DCIM,
        secDir: String? = null
    ): Boolean {
        val dirPath = Environment.getExternalStoragePublicDirectory(parentDir).absolutePath ?: return false
        val dstDir = if (secDir != null) (dirPath + secDir) else dirPath
        return copyInto(srcPath, dstDir)
    }

    // A single file copied to an existing directory is placed inside it under its own name.
    private fun copyInto(srcPath: String, dstDir: String): Boolean {
        val src = File(srcPath)
        val dst = File(dstDir)
        return src.copyRecursively(if (src.isFile && dst.isDirectory) File(dst, src.name) else dst)
    }

}
