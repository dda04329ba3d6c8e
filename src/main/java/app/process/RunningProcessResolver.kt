package app.process

import android.content.Context
import com.lorrafen.extensions.activityManager

/**
 * Finds the process with the given pid among the running app processes.
 */
internal class RunningProcessResolver : ProcessNameResolver {

    /**
     * Returns an empty string when the process list is null or no running process has this pid.
     */
    override fun getProcessName(context: Context, pid: Int): String {
        val activityManager = context.activityManager
        val processes = activityManager.runningAppProcesses ?: return ""
        val localProcessInfo = processes.firstOrNull { pid == it.pid }
        return localProcessInfo?.processName ?: ""
    }

}
