package com.garvanex.activity.TTS

import android.content.res.AssetManager
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.security.MessageDigest

/**
 * File helpers for the speech models and the downloaded pages.
 */
object FileUtil {

    /**
     * MD5 of the file's content as 32 lower-case hex characters, the form the config sends.
     * A missing file throws FileNotFoundException.
     */
    @JvmStatic
    @Throws(FileNotFoundException::class, IOException::class)
    fun getMD5(path: String): String {
        val file = File(path)
        if (!file.isFile) {
            throw FileNotFoundException(path)
        }
        val digest = MessageDigest.getInstance("MD5")
        FileInputStream(file).use { input ->
            val buffer = ByteArray(8192)
            while (true) {
                val read = input.read(buffer)
                if (read == -1) break
                digest.update(buffer, 0, read)
            }
        }
        val hex = StringBuilder(32)
        for (b in digest.digest()) {
            hex.append(String.format("%02x", b.toInt() and 0xff))
        }
        return hex.toString()
    }

    /**
     * Copies the asset [source] to the file [dest]. An existing file is overwritten only when
     * [isCover] is true. A missing asset throws IOException.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun copyFromAssets(assets: AssetManager, source: String, dest: String, isCover: Boolean) {
        val file = File(dest)
        if (!isCover && file.exists()) {
            return
        }
        file.parentFile?.let { makeDir(it) }
        assets.open(source).use { input ->
            FileOutputStream(file).use { output ->
                input.copyTo(output)
            }
        }
    }

    /**
     * Creates the folder and its parents when missing; true when it exists afterwards.
     */
    @JvmStatic
    fun makeDir(dir: File): Boolean {
        return dir.isDirectory || dir.mkdirs()
    }
}
