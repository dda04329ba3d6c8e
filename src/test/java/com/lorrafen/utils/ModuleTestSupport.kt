package com.lorrafen.utils

import android.app.Application
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import io.reactivex.observers.TestObserver
import org.robolectric.Shadows.shadowOf

/** The fields of [holders] as they were, put back by [restore] after a test that inits its own modules. */
class ModuleHolderState(private vararg val holders: ModuleHolder<*, *>) {

    val fields = ModuleHolder::class.java.declaredFields.onEach { it.isAccessible = true }

    private val saved = holders.map { holder -> fields.associateWith { it.get(holder) } }

    fun restore() = holders.zip(saved).forEach { (holder, state) -> state.forEach { (field, value) -> field.set(holder, value) } }
}

/** Makes Play services (the ad id's provider) look installed. */
fun installPlayServices(app: Application) {
    shadowOf(app.packageManager).installPackage(PackageInfo().apply {
        packageName = "com.google.android.gms"
        applicationInfo = ApplicationInfo().apply {
            packageName = "com.google.android.gms"
            enabled = true
        }
    })
}

/** Runs the main looper (where ids and results are delivered) until [done] or twenty seconds pass. */
fun idleMainUntil(done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 20_000
    do {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(10)
    } while (System.currentTimeMillis() < deadline)
}

/** The first value of [observer] once it is delivered on the main looper; fails on an error. */
fun <T> awaitOnMain(observer: TestObserver<T>): T? {
    idleMainUntil { observer.valueCount() > 0 || observer.errorCount() > 0 }
    observer.assertNoErrors()
    return observer.values().firstOrNull()
}
