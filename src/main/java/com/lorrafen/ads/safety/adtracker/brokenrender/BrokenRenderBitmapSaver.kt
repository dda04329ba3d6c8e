package com.lorrafen.ads.safety.adtracker.brokenrender

import android.content.Context
import android.graphics.Bitmap
import com.lorrafen.ads.safety.log.SafetyLog
import com.lorrafen.extensions.debug
import java.io.File

/**
 * Keeps the broken-render check's pictures in the app's cache for a developer to look at; only a
 * debug build writes them.
 */
class BrokenRenderBitmapSaver(
    private val applicationContext: Context
) {

    fun save(bitmap: Bitmap, fileName: String) {
        if (!applicationContext.debug) return
        runCatching {
            File(applicationContext.cacheDir, fileName).outputStream().use {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
            }
        }.onFailure { SafetyLog.w("[BrokenRender] can't save $fileName: $it") }
    }
}
