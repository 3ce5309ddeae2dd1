/*
 * Extension functions that look up and write media entries through the MediaStore content
 * resolver. findImageUris queries images by exact display name, newest first, and keeps only URIs
 * whose stream can be opened. saveFileToGallery reads a local file into memory and builds a
 * ContentValues row. From Android Q the row carries a relative path; before Q it carries an
 * absolute data path, dates, size and duration. The row goes into the video or image collection
 * according to the file extension, and the bytes are then copied into the new entry. The
 * PathListener receives a computed absolute path afterwards, whether or not the write succeeded.
 */
package com.dordeno.dorritro.kotlinext

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import appcontext.AppContextHolder
import java.io.File
import java.io.FileNotFoundException
import java.io.OutputStream

/**
 * Returns an empty list when the cursor is null or has no rows.
 */
fun Context.findImageUris(name: String): List<Uri> {
    val list = mutableListOf<Uri>()
    //查询条件
    val selection = "_display_name=?"
    //查询的结果集
    var cursor = contentResolver.query(
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        null, selection, arrayOf(name),
        //按修改时间降序
        MediaStore.Images.ImageColumns.DATE_MODIFIED + " DESC"
    )
    if (cursor?.moveToFirst() == true) {
        //遍历结果，收集能打开的图片uri
        val id = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID)
        do {
            val picId: Int = cursor.getInt(id)
            val contentUri =
                Uri.withAppendedPath(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    picId.toString()
                )
            try {
                // Opening and closing the stream checks that the content is reachable. Rows that
                // throw FileNotFoundException are logged and skipped, not returned.
                contentResolver.openInputStream(contentUri)?.close()
                list.add(contentUri)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
        } while (cursor.moveToNext())
    }
    cursor?.close()
    return list
}

fun Context.saveFileToGallery(filePath: String, name: String, listener: PathListener) {
    // A name with a slash places the file one folder below Moito, named by the part before the
    // first slash. For example, "trip/a.png" gives Pictures/Moito/trip, while "a.png" gives
    // Pictures/Moito.
    val pathDirectory: String = if (name.contains("/")) {
        Environment.DIRECTORY_PICTURES + "/Moito" + "/" + name.split("/").first()
    } else {
        Environment.DIRECTORY_PICTURES + "/Moito"
    }
    var output: OutputStream? = null
    // This directory is only created here. The MediaStore entry's location comes from
    // pathDirectory, not pathDir.
    val pathDir = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/Moito")
    } else {
        File(
            Environment.getExternalStorageDirectory()
                .toString() + "/" + Environment.DIRECTORY_PICTURES + "/Moito"
        )
    }
    if (!pathDir.exists()) {
        pathDir.mkdirs()
    }
    // The whole source is read into memory first, so a missing file throws here, before any row
    // exists or the listener is called.
    val bytes = File(filePath).readBytes()

    //准备插入到系统图库的对象信息
    val insertUriValues = ContentValues().apply {
        put(
            MediaStore.MediaColumns.DISPLAY_NAME,
            name.split("/").last()
        )
        // The MIME type is chosen by suffix alone, so any name not ending in png, mp4 or 3gp
        // becomes image/jpeg.
        put(
            MediaStore.MediaColumns.MIME_TYPE, when {
                name.endsWith("png") -> {
                    "image/png"
                }
                name.endsWith("mp4") -> {
                    "video/mp4"
                }
                name.endsWith("3gp") -> {
                    "video/3gp"
                }
                else -> {
                    "image/jpeg"
                }
            }
        )
        // RELATIVE_PATH lets MediaStore place the file; earlier versions need the absolute DATA
        // path and hand-filled metadata.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            put(MediaStore.MediaColumns.RELATIVE_PATH, pathDirectory)
        } else {
            val dirPath: String = Environment.getExternalStorageDirectory()
                .toString() + File.separator + pathDirectory + File.separator + name.split("/").last()
            put(MediaStore.Video.Media.DATA, dirPath)
            val file = File(filePath)
            val dateAdded: Long = System.currentTimeMillis()
            put(MediaStore.Video.Media.TITLE, file.name)
            put(MediaStore.Video.Media.DISPLAY_NAME, name.split("/").last())
            if (name.endsWith("mp4")) {
                put(
                    MediaStore.Video.Media.MIME_TYPE,
                    "video/mp4"
                )
            } else if (name.endsWith("3gp")) {
                put(
                    MediaStore.Video.Media.MIME_TYPE,
                    "video/3gp"
                )
            } else {
                put(
                    MediaStore.Video.Media.MIME_TYPE,
                    if (name.endsWith("png")) "image/png" else "image/jpeg"
                )
            }
            put(MediaStore.Video.Media.DATE_TAKEN, dateAdded)
            put(MediaStore.Video.Media.DATE_MODIFIED, dateAdded)
            put(MediaStore.Video.Media.DATE_ADDED, dateAdded)
            val size = file.length()
            put(MediaStore.Video.Media.SIZE, size)
            val duration: Long
            // For images, or when the duration is missing, extraction or toLong throws, and 0 is
            // stored so the insert still proceeds.
            try {
                val retriever = MediaMetadataRetriever()
                retriever.setDataSource(filePath)
                duration =
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                        .toLong()
                put(MediaStore.Video.Media.DURATION, duration)
            } catch (e: Exception) {
                put(MediaStore.Video.Media.DURATION, 0)
            }
        }
    }

    var insertUri: Uri? = null

    try {
        // Only mp4 and 3gp names go to the video collection; everything else goes to images.
        val canonicalUri = if (name.endsWith("mp4") || name.endsWith("3gp")) {
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        } else {
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        }
        insertUri = contentResolver.insert(canonicalUri, insertUriValues)
        output = contentResolver.openOutputStream(insertUri!!)!!
        output.write(bytes)
        output.flush()
        output.close()
    } catch (error: Exception) {
        // Removes the row inserted before the failure, so no empty gallery entry is left behind.
        if (insertUri != null) {
            contentResolver.delete(insertUri, null, null)
        }
    } finally {
        //无论是否写入成功，都回调路径并通知媒体扫描
        output?.close()
        // The path is always built from the external storage root, pathDirectory and the last name
        // part, even on Q and later and even after a failed write.
        listener.onPath(
            Environment.getExternalStorageDirectory().toString() + File.separator + pathDirectory + File.separator + name.split("/").last()
        )
        // Up to P, a scan broadcast is sent through the context held by AppContextHolder rather
        // than through the receiver.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            val scanFileIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            scanFileIntent.data =
                Uri.parse(
                    Environment.getExternalStorageDirectory()
                        .toString() + File.separator + pathDirectory + File.separator + name.split("/").last()
                )
            AppContextHolder.getContext().sendBroadcast(scanFileIntent)
        }
    }
}
