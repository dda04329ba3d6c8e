/*
 * Builds process name providers in order: the API 28 provider first when the device supports it,
 * then the reflection, procfs and running-process lookups.
 */
package com.lorrafen.process

import android.os.Build
import app.process.ProcfsProcessResolver
import app.process.ReflectionProcessResolver

internal object ProcessNameProviderFactory {

    fun getProviders(): List<ProcessNameProvider> {
        return mutableListOf<ProcessNameProvider>().apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                add(ApplicationProcessNameProvider())
            }
            add(ReflectionProcessResolver())
            add(ProcfsProcessResolver())
            add(ActivityProcessNameProvider())
        }
    }
}
