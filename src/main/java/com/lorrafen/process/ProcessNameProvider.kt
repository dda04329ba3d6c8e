/*
 * Common contract for process name lookups; implementations may throw.
 */
package com.lorrafen.process

import android.content.Context

internal interface ProcessNameProvider {

    val methodName: String

    @Throws(Exception::class)
    fun getProcessName(context: Context, processId: Int): String
}
