/*
 * Finds a process name by matching the pid among running app processes, returning an empty string
 * when the list is null or nothing matches.
 */
package com.lorrafen.process

import android.content.Context

import com.lorrafen.extensions.activityManager

internal class ActivityProcessNameProvider : ProcessNameProvider {
    override val methodName: String = "activity"

    override fun getProcessName(context: Context, processId: Int): String =
        context.activityManager.runningAppProcesses
            ?.firstOrNull { processId == it.pid }
            ?.processName
            .orEmpty()
}
