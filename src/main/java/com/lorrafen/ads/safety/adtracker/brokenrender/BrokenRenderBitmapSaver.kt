package com.lorrafen.ads.safety.adtracker.brokenrender

import android.content.Context
import android.graphics.Bitmap
import com.lorrafen.ads.safety.log.SafetyLog
import com.lorrafen.extensions.debug
import java.io.File

/**
 * In a debuggable build, keeps the screenshots that the broken-render check looks at as PNG files
 * in the app's cache (`broken_render/`), so that a developer can see what was judged; a release
 * build saves nothing.
 */
internal class BrokenRenderBitmapSaver(private val applicationContext: Context) {

    fun save(bitmap: Bitmap, fileName: String) {
        if (!applicationContext.debug) return
        runCatching {
            val dir = File(applicationContext.cacheDir, "broken_render").apply { mkdirs() }
            File(dir, fileName).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }.onFailure { SafetyLog.w("[BrokenRender] can't save $fileName: $it") }
    }
}
