/*
 * Reads the current process name through Application.getProcessName, available from API 28;
 * processId is ignored.
 */
package com.lorrafen.process

import android.app.Application
import android.content.Context
import android.os.Build

import androidx.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.P)
internal class ApplicationProcessNameProvider : ProcessNameProvider {
    override val methodName: String = "app"

    override fun getProcessName(context: Context, processId: Int): String =
        Application.getProcessName()
}
