/*
 * Base Application that runs SdkInitializer and then the subclass hook onInitialized, but only in
 * the app's main process. onCreate is final, so subclasses cannot bypass this check. ProcessHelper
 * works out the answer once and stores it in a shared AtomicInteger, where 0 means unknown, 1
 * means main and -1 means another process. SdkInitializer asks the same processChecker again and
 * gets that stored result.
 */
package app.init

import android.content.Context
import android.os.Build
import android.os.Process
import androidx.multidex.MultiDexApplication
import app.process.ApplicationProcessResolver
import app.process.ProcfsProcessResolver
import app.process.ProcessNameResolver
import app.process.ReflectionProcessResolver
import app.process.RunningProcessResolver
import java.util.concurrent.atomic.AtomicInteger

abstract class BaseApplication : MultiDexApplication() {

    final override fun onCreate() {
        super.onCreate()

        if (processChecker.isMainProcess(this)) {
            SdkInitializer.initialize(this)
            onInitialized()
        }
    }

    abstract fun onInitialized()

    class ProcessHelper {

        @Synchronized
        fun isMainProcess(context: Context): Boolean {
            // The first call resolves the process and records it; later calls return the recorded
            // answer without querying resolvers again.
            return when (processState.get()) {
                0 -> {
                    val isMainProcess = determineMainProcess(context)
                    processState.set(if (isMainProcess) 1 else -1)
                    isMainProcess
                }
                1 -> true
                -1 -> false
                else -> false
            }
        }

        private fun determineMainProcess(context: Context): Boolean {
            val packageName = context.applicationInfo.packageName
            val pid = Process.myPid()

            // ApplicationProcessResolver is used only on API 28 and above. The reflection, procfs
            // and running-process resolvers follow in that order as fallbacks.
            val resolvers = mutableListOf<ProcessNameResolver>().apply {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    add(ApplicationProcessResolver())
                }

                add(ReflectionProcessResolver())
                add(ProcfsProcessResolver())
                add(RunningProcessResolver())
            }

            for (r in resolvers) {
                try {
                    val currentProcessName = r.getProcessName(context, pid)

                    // An empty name or a thrown exception moves on to the next resolver. A package
                    // of com.example run in process com.example:remote returns false.
                    if (currentProcessName.isNotEmpty()) {
                        return currentProcessName == packageName
                    }
                } catch (e: Exception) {
                    // Fall through to the next resolver
                }
            }

            // If no resolver yields a name, the process counts as main, so initialization still
            // runs.
            return true
        }
    }

    companion object {
        val processChecker = ProcessHelper()

        private val processState = AtomicInteger(0)
    }
}
