/*
 * Gets the current process's name by reflectively calling the static
 * ActivityThread.currentProcessName, ignoring both the context and the pid.
 */
package app.process

import android.annotation.SuppressLint
import android.content.Context
import com.lorrafen.process.ProcessNameProvider

/**
 * Reads the name of the current process from android.app.ActivityThread via reflection.
 */
@SuppressLint("PrivateApi")
internal class ReflectionProcessResolver : ProcessNameResolver, ProcessNameProvider {
    override val methodName: String = "activityThread"

    @Throws(Exception::class)
    override fun getProcessName(context: Context, pid: Int): String {
        val activityThreadClass = Class.forName("android.app.ActivityThread")
        val method = activityThreadClass.getMethod("currentProcessName")
        // The receiver is null because the method is static; a null result fails the cast and
        // throws instead of returning.
        return method.invoke(null) as String
    }

}
