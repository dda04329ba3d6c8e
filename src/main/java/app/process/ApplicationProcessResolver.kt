/*
 * Returns the current process name through Application.getProcessName, which exists from API 28
 * on, so both the context and pid arguments are ignored.
 */
package app.process

import android.annotation.TargetApi
import android.app.Application
import android.content.Context
import android.os.Build

/**
 * Beginning with Build.VERSION_CODES.P there is method Application.getProcessName.
 */
@TargetApi(Build.VERSION_CODES.P)
internal class ApplicationProcessResolver : ProcessNameResolver {

    override fun getProcessName(context: Context, pid: Int): String {
        return Application.getProcessName()
    }

}
