/*
 * Copies the installed APK into the external cache directory and appends a text payload to its ZIP
 * end-of-central-directory comment. It also reads such a payload back from the end of an APK.
 * writeZipComment overwrites the final two bytes of the file, the comment length field, with the
 * new comment size. It then appends the UTF-8 text followed by its own two-byte little-endian
 * length. readZipComment relies on that trailing length: it reads the last two bytes, then that
 * many bytes just before them, with shortToBytes and bytesToShort keeping the byte order matched.
 */
package com.dordeno.dorritro.utils

import android.content.Context
import android.os.Build
import android.text.TextUtils
import com.privatra.dorritro.library.commonutils.FileUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import logging.Logger
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.charset.Charset
import java.util.zip.ZipFile

object ApkUtil {

    /**
     * Package info is looked up on the calling thread, while the copy and comment write run on the
     * io scheduler and the path is delivered on the main thread. It emits the copy's path, or an
     * empty string when the copy fails.
     */
    fun createApk(context: Context, info: String, apkName: String): Observable<String> {
        val pm = context.packageManager
        val pi = pm.getPackageInfo(context.packageName, 0)
        val apkPath = pi.applicationInfo.sourceDir
        Logger.log("apkPath ==== ", apkPath)
        return Observable.just(apkPath)
            .subscribeOn(Schedulers.io())
            .map { apkPath ->
                val oldPath = context.externalCacheDir!!.absolutePath + "/" +apkName
                // 旧包不存在，则复制
                if (!File(oldPath).exists()) {
                    //复制到目标目录
                    if (FileUtils.copy(apkPath, oldPath)) {
                        if(!TextUtils.isEmpty(info)) {
                            writeZipComment(File(oldPath), info)
                        }
                        return@map oldPath
                    } else {
                        return@map ""
                    }
                } else {
                    // An existing copy is reused as is, so a later call with different info does
                    // not rewrite its comment.
                    return@map oldPath
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Reads from context.packageCodePath, the APK this app runs from, not the cache copy made by
     * createApk; any exception during the read yields null.
     */
    fun readZipComment(context: Context): String? {
        val file: File = File(context.packageCodePath)
        var raf: RandomAccessFile? = null
        try {
            raf = RandomAccessFile(file, "r")
            val fileLength: Long = raf.length()
            val magicDestLength: Long =
                2 // 前两个字节是short类型 代表了 comment中内容的长度 注意是按照little endin的方式编码的
            raf.seek(fileLength - magicDestLength)
            val commentLengthBytes = ByteArray(2)
            raf.readFully(commentLengthBytes)
            val commentLength: Short = bytesToShort(commentLengthBytes, 0)
            val commentBytes =
                ByteArray(commentLength.toInt()) // 注意 此处commentLength的长度就是 文件末尾到实际的comment的开始位置的字节数
            // Example: with payload "abc" the file ends in 61 62 63 03 00, so commentLength is 3
            // and reading starts 5 bytes before the end.
            raf.seek(fileLength - magicDestLength - commentLength)
            raf.readFully(commentBytes)
            return String(commentBytes, Charset.forName("UTF-8")) // 使用utf-8编码
        } catch (exception: Exception) {
            exception.printStackTrace()
        } finally {
            try {
                if (raf != null) {
                    raf.close()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return null
    }

    /**
     * short转换成字节数组
     */
    fun shortToBytes(targets: Short): ByteArray {
        // array() returns the whole two-byte backing array whatever the position, so 5 becomes 05
        // 00.
        val buffer = ByteBuffer.allocate(2)
        buffer.order(ByteOrder.LITTLE_ENDIAN)  // 注意 按照小端模式编码 低位在前
        buffer.putShort(targets)
        buffer.flip()
        return buffer.array()
    }

    /**
     * 字节数组转成short
     */
    fun bytesToShort(bytes: ByteArray, off: Int): Short {
        val buffer = ByteBuffer.allocate(2)
        buffer.order(ByteOrder.LITTLE_ENDIAN)
        buffer.put(bytes[off])
        buffer.put(bytes[off + 1])
        // An absolute get at index 0 reads both bytes put above, independent of the buffer's
        // current position.
        return buffer.getShort(0)
    }

    fun writeZipComment(file: File, inputContent: String) {
        var zipFile: ZipFile? = null
        var byteArrayOutputStream: ByteArrayOutputStream? = null
        var raf: RandomAccessFile? = null
        try {
            zipFile = ZipFile(file)
            // 先判断是否已经有了自定义的内容，如果已经写过一次了 就不要再次写入，避免重复写入
            val oldContent: String? =
                if (Build.VERSION.SDK_INT < 19) "版本太低读取不到" else zipFile.comment
            // zipFile.comment is null when the archive has no comment, so any existing comment, or
            // the placeholder string on API below 19, stops the write.
            if (oldContent != null) {
                return
            }
            val contents: ByteArray = inputContent.toByteArray(Charsets.UTF_8)

            // 1.在注释内容末尾加上两个字节的注释内容长度值(little endin编码 即 低字节在前){操作内存中的数据 此处还不会写入文件}
            byteArrayOutputStream = ByteArrayOutputStream()
            byteArrayOutputStream.write(contents)
            // These trailing two bytes hold only the text length, which is what readZipComment
            // uses to locate the text from the file end.
            val shortBytes: ByteArray = shortToBytes(contents.size.toShort())
            byteArrayOutputStream.write(shortBytes)
            val writeBuf: ByteArray = byteArrayOutputStream.toByteArray()

            // 2.直接写入文件末尾 {即 要开始真正在文件末尾追加字节内容}
            raf = RandomAccessFile(file, "rw")
            // Since the archive has no comment, its last two bytes are the comment length field.
            // They are overwritten with writeBuf's size so ZIP readers treat the appended bytes as
            // the comment. Example: "abc" gives a 5-byte writeBuf, so 05 00 is written, then 61 62
            // 63 03 00, growing the file by 5 bytes.
            raf.seek(file.length() - 2)
            // 2.1 添加上我 们自定义的字节数据的大小值{2个字节（short类型） 范围是0-65535}
            val customSizeBytes: ByteArray = shortToBytes(writeBuf.size.toShort())
            raf.write(customSizeBytes)
            // 2.2 添加原先构造的<原始内容+内容长度>的字节数组
            raf.write(writeBuf)
        } catch (exception: java.lang.Exception) {
            exception.printStackTrace()
        } finally {
            try {
                if (zipFile != null) {
                    zipFile.close()
                }
                if (byteArrayOutputStream != null) {
                    byteArrayOutputStream.close()
                }
                if (raf != null) {
                    raf.close()
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }



}
