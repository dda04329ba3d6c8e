package util

import android.content.Context
import com.lorrafen.extensions.debug

object LocaleProvider {

    /**
     * Logging is on in debuggable builds.
     */
    @JvmStatic
    fun isLoggingEnabled(context: Context): Boolean = context.debug
}
