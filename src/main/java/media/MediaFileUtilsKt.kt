/*
 * These Context extension helpers check whether a package is installed, make sure the app folder
 * exists, find MediaStore images or videos by display name, and copy a local file into shared
 * media storage. saveToMediaStore chooses a standard directory from the file extension and builds
 * ContentValues one way from Android Q upward and another way below it. It then inserts a
 * MediaStore row and writes the file's bytes through the returned Uri. After that it records the
 * ttid-to-path mapping in the FileDatabase singleton and deletes the source file. The two query
 * helpers return only rows whose content stream can be opened.
 */
package media

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.provider.MediaStore.Images.Media
import appcontext.AppContextHolder
import com.selterel.garvotia.module.tool.editor.misc.room.FileDatabase
import com.selterel.garvotia.module.tool.editor.misc.room.FilePathEntity
import config.AppConfig
import java.io.File
import java.io.FileNotFoundException
import java.io.OutputStream

fun Context.isPackageInstalled(packagename: String?): Boolean {
    return try {
        // getPackageInfo throws for an unknown package, and a null name fails at !!. Both are
        // caught here and give false.
        packageManager.getPackageInfo(packagename!!, 0)
        true
    } catch (e: Exception) {
        false
    }
}

/**
 * 创建文件夹
 */
fun Context.getFolderPath(name: String): String {
    // Both branches resolve to AppConfig.FOLDER_PATH, so the result is the same on every SDK
    // level.
    val folder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        File(AppConfig.FOLDER_PATH)
    } else {
        File(AppConfig.FOLDER_PATH)
    }
    if (!folder.exists()) {
        // mkdirs also creates any missing parent directories.
        folder.mkdirs()
    }
    return folder.absolutePath
}

fun Context.queryImageUris(name: String): MutableList<Uri> {
    var savedImageList = mutableListOf<Uri>()
    val resolver = contentResolver
    var where = MediaStore.Images.Media.DISPLAY_NAME + "=?"
    // Matches DISPLAY_NAME exactly and sorts newest-modified first. A null cursor or an empty
    // result gives an empty list.
    var cursor: Cursor? = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        null,
        where, arrayOf(name), MediaStore.Images.ImageColumns.DATE_MODIFIED + " DESC")
    if (cursor != null && cursor.moveToFirst()) {
        val idColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID)
        do {
            val id = cursor.getInt(idColumn)
            // The content Uri is the images collection Uri with the row id appended as a path
            // segment, for example ".../images/media/42".
            val uri =
                Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id)
            try {
                // Opening a stream checks that the row's content is reachable. Rows that throw
                // FileNotFoundException are logged and left out.
                resolver.openInputStream(uri)
                savedImageList.add(uri)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
        } while (cursor.moveToNext())
    }
    cursor?.close()
    return savedImageList!!
}

fun Context.queryVideoUris(data: FilePathEntity?): MutableList<Uri> {
    var savedImageList = mutableListOf<Uri>()
    val resolver = contentResolver
    var where = MediaStore.Video.Media.DISPLAY_NAME + "=?"
    // A null entity turns into the literal text "null" in the template, so the search is for that
    // name.
    var cursor: Cursor? = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
        null,
        where, arrayOf("${data?.name}"), MediaStore.Images.ImageColumns.DATE_MODIFIED + " DESC")
    if (cursor != null && cursor.moveToFirst()) {
        val idColumn = cursor.getColumnIndex(MediaStore.Video.Media._ID)
        do {
            val id = cursor.getInt(idColumn)
            val uri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "" + id)
            try {
                resolver.openInputStream(uri)
                savedImageList.add(uri)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
        } while (cursor.moveToNext())
    }
    cursor?.close()
    return savedImageList!!
}


// 如果 name = 3gp/mp4 文件夹则为 DIRECTORY_MOVIES ,否则为 DIRECTORY_PICTURES
//如果 name = xxx/folder/filename.3gp 则存至文件夹下
suspend fun Context.saveToMediaStore(ttid: String, filePath: String, name: String, url: String, duration: String?) {
    // The extension check ignores case, so "clip.MP4" goes to DIRECTORY_MOVIES. Any extension
    // other than mp4 or 3gp goes to DIRECTORY_PICTURES.
    val resId =
        if (name.lowercase().endsWith(".mp4")) {
            Environment.DIRECTORY_MOVIES
        } else if (name.lowercase().endsWith(".3gp")) {
            Environment.DIRECTORY_MOVIES
        } else
            Environment.DIRECTORY_PICTURES
    // The first segment of the name is appended directly after "Template" with no separator. For
    // example, "a/b.png" gives "Pictures/Moito/Templatea".
    val folderPath =
        if (name.contains("/")) {
            "$resId/Moito/Template${name.split("/").first()}"
        } else "$resId/Moito/Template"

    // 获取文件夹
    val file = when {
        // This local directory is created separately from folderPath. From Q upward it sits under
        // the app-specific external directory; below Q it sits under public storage.
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
            File(this.getExternalFilesDir(resId), "/Moito/Template")
        }
        else -> {
            File("${Environment.getExternalStorageDirectory()}/$resId/Moito/Template")
        }
    }
    if (!file.exists()) {
        file.mkdirs()
    }

// 获取文件
    val fileTmp = File(filePath)
    // A missing source file, or a path that is not a regular file, returns before MediaStore or
    // the database is touched.
    if (!fileTmp.isFile || !fileTmp.exists()) {
        return
    }
    // The whole file is loaded into memory before the insert.
    val fis = fileTmp.readBytes()

    val values = ContentValues().apply {
        put(MediaStore.MediaColumns.DISPLAY_NAME, name.split("/").last())
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The type is matched on the suffix without its dot, so "x.png" maps to image/png. Any
            // unmatched suffix falls back to image/jpeg.
            if (name.lowercase().endsWith("png")) {
                put(MediaStore.Files.FileColumns.MIME_TYPE, "image/png")
            }else if (name.lowercase().endsWith("mp4")) {
                put(MediaStore.Files.FileColumns.MIME_TYPE, "video/mp4")
            }else if (name.lowercase().endsWith("3gp")) {
                put(MediaStore.Files.FileColumns.MIME_TYPE, "video/3gp")
            }else if (name.lowercase().endsWith("webp")) {
                put(MediaStore.Files.FileColumns.MIME_TYPE, "image/webp")
            }else if (name.lowercase().endsWith("gif")) {
                put(MediaStore.Files.FileColumns.MIME_TYPE, "image/gif")
            } else {
                put(MediaStore.Files.FileColumns.MIME_TYPE, "image/jpeg")
            }
            put(MediaStore.MediaColumns.RELATIVE_PATH, folderPath)
        } else {
            // Below Q the absolute path repeats the name's own folder. For example, "a/b.png"
            // gives ".../Pictures/Moito/Templatea/a/b.png".
            put(Media.DATA, "${Environment.getExternalStorageDirectory()}${File.separator}$folderPath${File.separator}$name")
            val timestamp = System.currentTimeMillis()
            // DISPLAY_NAME uses the same column key as the earlier put, so the source file's name
            // replaces the last segment of the name.
            put(Media.TITLE, fileTmp.name)
            put(Media.DISPLAY_NAME, fileTmp.name)
            if (name.lowercase().endsWith("mp4")) {
                put(Media.MIME_TYPE, "video/mp4")
            }else if (name.lowercase().endsWith("3gp")) {
                put(Media.MIME_TYPE, "video/3gp")
            }else if (name.lowercase().endsWith("png")) {
                put(Media.MIME_TYPE, "image/png")
            } else if (name.lowercase().endsWith("gif")) {
                put(Media.MIME_TYPE, "image/gif")
            } else if (name.lowercase().endsWith("webp")) {
                put(Media.MIME_TYPE, "image/webp")
            } else {
                put(Media.MIME_TYPE, "image/jpeg")
            }
            put(Media.DATE_TAKEN, timestamp)
            put(Media.DATE_MODIFIED, timestamp)
            put(Media.DATE_ADDED, timestamp)
            put(Media.SIZE, fileTmp.length())
            try {
                val mmr = MediaMetadataRetriever()
                mmr.setDataSource(filePath)
                // The duration is in milliseconds. A file without that metadata makes
                // extractMetadata return null, the !! throws, and 0 is stored instead.
                put(Media.DURATION, mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!.toLong())
            } catch (e: Exception) {
                put(Media.DURATION, 0)
            }
        }

    }
    var uri: Uri? = null
    var uriStream: OutputStream? = null
    // If anything fails after the insert, the row just inserted is deleted, so no empty entry is
    // left behind; the database record and the source file stay as they were. The record is
    // written and the source file deleted only once the bytes are copied.
    try {
        // 执行insert操作，向系统文件夹中添加文件
        uri = contentResolver.insert( // EXTERNAL_CONTENT_URI代表外部存储器，该值不变
            if (name.lowercase().endsWith("mp4") || name.lowercase().endsWith("3gp")) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else Media.EXTERNAL_CONTENT_URI, values
        )

        // If insert returned null, uri!! throws into the catch, and there is no row to delete.
        uriStream = contentResolver.openOutputStream(uri!!)
        uriStream!!.write(fis)
        uriStream.flush()
        uriStream.close()
        // This is an upsert keyed by ttid. It stores the bare file name and the file's path: the
        // MediaStore row's relative path followed by the name.
        var bean = FileDatabase.getInstance().filePathDao().query(ttid)
        if (bean == null) {
            FileDatabase.getInstance().filePathDao().insertFile(FilePathEntity(
                ttid, url, name.split("/").last(), "$folderPath${File.separator}$name"))
        } else FileDatabase.getInstance().filePathDao().updateFile(FilePathEntity(
            ttid, url, name.split("/").last(), "$folderPath${File.separator}$name"))
        // 删除原文件
        fileTmp.delete()
    } catch (e: Exception) {
        // The exception is not rethrown, so the function returns normally whether or not the copy
        // succeeded.
        if (uri != null) {
            contentResolver.delete(uri, null, null)
        }
    } finally {
        // This covers a failure during write, before the close that follows the flush.
        uriStream?.close()

        // 发布添加文件的消息,让系统更新图片库
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            // On P and older, a scan broadcast asks the system to index the new path. From Q
            // upward the function sends no broadcast.
            AppContextHolder.getAppContext().sendBroadcast(
                Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("${Environment.getExternalStorageDirectory()}${File.separator}${folderPath}${File.separator}$name")))
        }
    }
}
