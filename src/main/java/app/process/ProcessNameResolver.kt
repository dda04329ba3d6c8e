package app.process

import android.content.Context

/**
 * Resolves a process name.
 */
internal interface ProcessNameResolver {

    /**
     * Retrieve process name.
     */
    @Throws(Exception::class)
    fun getProcessName(context: Context, pid: Int): String

}
