package com.solvario.chazhuang.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper

import java.io.File

object LubanUtil {
    private const val MAX_SIDE = 1280

    /**
     * Scales the image down to at most MAX_SIDE pixels a side and writes it as a JPEG into the
     * cache dir, off the main thread. onResult gets the file on the main thread, or null when the
     * image can't be read.
     */
    fun compressImage(context: Context, path: String, onStart: () -> Unit, onResult: (File?) -> Unit) {
        onStart()
        val cacheDir = context.cacheDir
        Thread {
            val file = try {
                val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                BitmapFactory.decodeFile(path, bounds)
                var sample = 1
                while (maxOf(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) sample *= 2
                BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })?.let { bitmap ->
                    File(cacheDir, "compress_${System.currentTimeMillis()}.jpg").also { out ->
                        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 80, it) }
                    }
                }
            } catch (e: Exception) {
                null
            }
            Handler(Looper.getMainLooper()).post { onResult(file) }
        }.start()
    }
}
