package com.lorrafen.modules

import android.content.Context
import android.os.Process

import com.lorrafen.process.ProcessNameProviderFactory

/**
 * Tells the app's main process apart from its other processes.
 */
object MultiProcessApplication {

    /**
     * The first provider that names the current process decides; a provider that throws or
     * returns an empty name passes to the next. When none names it, the process counts as main.
     */
    fun isMainProcess(context: Context): Boolean {
        val pid = Process.myPid()
        for (provider in ProcessNameProviderFactory.getProviders()) {
            try {
                val processName = provider.getProcessName(context, pid)
                if (processName.isNotEmpty()) {
                    return processName == context.packageName
                }
            } catch (e: Exception) {
                // Fall through to the next provider
            }
        }
        return true
    }
}
