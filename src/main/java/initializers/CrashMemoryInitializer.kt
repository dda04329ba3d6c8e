package initializers

import ads.storage.AdPreferences
import android.app.ActivityManager
import android.content.Context
import android.os.StatFs
import crashmemory.CrashMemoryData
import memory.DiskData
import memory.RamData

private const val BYTES_IN_MB = 1024L * 1024L

/**
 * Keeps the device's memory and storage and the number of live threads at the moment the app
 * crashes, in [storage] (its cached crash memory data and thread count, read once at a later
 * start). The crash then goes on to the handler that was set before.
 */
class CrashMemoryInitializer(
    private val context: Context,
    private val storage: AdPreferences
) {

    fun initialize() {
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, error ->
            try {
                storage.setCallback(CrashMemoryData(ramData(), diskData()))
                storage.setFailureCount(Thread.getAllStackTraces().size)
            } finally {
                previous?.uncaughtException(thread, error)
            }
        }
    }

    private fun ramData(): RamData {
        val info = ActivityManager.MemoryInfo()
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(info)
        return RamData(info.availMem.toMb(), info.totalMem.toMb(), info.threshold.toMb(), info.lowMemory)
    }

    private fun diskData(): DiskData {
        val stat = StatFs(context.filesDir.path)
        return DiskData(stat.availableBytes.toMb(), stat.totalBytes.toMb())
    }

    private fun Long.toMb(): Int = (this / BYTES_IN_MB).toInt()
}
