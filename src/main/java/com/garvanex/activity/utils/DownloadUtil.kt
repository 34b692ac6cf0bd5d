package com.garvanex.activity.utils

import com.garvanex.activity.net.RetrofitManager

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response

/**
 * Downloads a file in the background through the app's OkHttp client. The listener is called on
 * OkHttp's thread, not the main thread.
 */
class DownloadUtil private constructor() {

    interface OnDownloadListener {
        fun onDownloadSuccess(file: File)

        /**
         * @param progress percent done, 0..100 (stays 0 when the length is unknown)
         */
        fun onDownloading(progress: Int)

        fun onDownloadFailed(e: Exception)
    }

    /**
     * Saves [url] as [saveDir]/[fileName]. The file is written under a temporary name and renamed
     * when complete, so a reader never sees half a file and a failed download keeps the old one.
     */
    fun download(url: String, saveDir: String, fileName: String, listener: OnDownloadListener) {
        val request = try {
            Request.Builder().url(url).build()
        } catch (e: IllegalArgumentException) {
            listener.onDownloadFailed(e)
            return
        }
        RetrofitManager.okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                listener.onDownloadFailed(e)
            }

            override fun onResponse(call: Call, response: Response) {
                val file = try {
                    response.use { save(it, File(saveDir), fileName, listener) }
                } catch (e: Exception) {
                    listener.onDownloadFailed(e)
                    return
                }
                listener.onDownloadSuccess(file)
            }
        })
    }

    private fun save(response: Response, dir: File, fileName: String, listener: OnDownloadListener): File {
        val body = response.body()
        if (!response.isSuccessful || body == null) {
            throw IOException("HTTP ${response.code()} for ${response.request().url()}")
        }
        if (!dir.isDirectory && !dir.mkdirs()) {
            throw IOException("Cannot create $dir")
        }
        val file = File(dir, fileName)
        val temp = File(dir, "$fileName.download")
        val total = body.contentLength()
        try {
            body.byteStream().use { input ->
                FileOutputStream(temp).use { output ->
                    val buffer = ByteArray(8192)
                    var sum = 0L
                    while (true) {
                        val len = input.read(buffer)
                        if (len == -1) break
                        output.write(buffer, 0, len)
                        sum += len
                        listener.onDownloading(if (total > 0) (sum * 100 / total).toInt() else 0)
                    }
                }
            }
            if (file.exists() && !file.delete() || !temp.renameTo(file)) {
                throw IOException("Cannot write $file")
            }
        } finally {
            temp.delete()
        }
        return file
    }

    companion object {
        private val downloadUtil by lazy { DownloadUtil() }

        @JvmStatic
        fun get(): DownloadUtil = downloadUtil
    }
}
