/*
 * Checks that the default config asset for this device exists and reads it as text, all on the IO
 * dispatcher. ensureDefaultConfig picks the asset name from the tablet check and reports a missing
 * asset or a failed check through reportError. reportError logs when config logging is on and
 * always records an exception in Crashlytics. The asset is then read only if assetExists confirms
 * it, and null is returned otherwise.
 */
package app.config

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.lorrafen.extensions.isTablet
import log.ConfigLog
import java.io.IOException
import java.util.logging.Level
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Default config checker
 */
internal class ConfigAssetChecker(
    private val context: Context,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    @Throws(IOException::class)
    private fun assetExists(fileName: String): Boolean {
        val stream = try {
            context.assets.open(fileName)
        } catch (e: IOException) {
            // An IOException from open is taken to mean the asset is absent.
            return false
        }
        stream?.close()
        return true
    }

    /**
     * Switches to ioDispatcher because asset reads block. The result is the whole file text, or
     * null when the asset is missing.
     */
    suspend fun ensureDefaultConfig(): String? = withContext(ioDispatcher) {
        val isTablet = context.isTablet()
        val targetFile = if (isTablet) "config_tablet" else "config"

        try {
            // This check only reports. A missing asset does not stop the method, and the read
            // below then yields null.
            if (!assetExists(targetFile)) {
                reportError("Default config is missing")
            }
        } catch (ex: Exception) {
            reportError("Default config check error")
        }

        val log = ConfigLog
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "Default config read from file: $targetFile")
        }
        if (assetExists(targetFile)) {
            context.assets.open(targetFile).bufferedReader().use { it.readText() }
        } else null
    }

    companion object {

        @JvmStatic
        internal fun reportError(message: String) {
            val log = ConfigLog
            if (log.isEnabled) {
                log.logger.log(Level.SEVERE, message)
            }
            FirebaseCrashlytics.getInstance().recordException(IllegalStateException("ConfigModule. $message"))
        }
    }
}
