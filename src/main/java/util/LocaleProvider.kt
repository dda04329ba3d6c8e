package util

import android.content.Context
import com.lorrafen.extensions.debug

object LocaleProvider {

    /**
     * Logging is on in debuggable builds.
     */
    @JvmStatic
    fun isLoggingEnabled(context: Context): Boolean = context.debug

    /** The app's locales as an Accept-Language value ("de-DE,en-US"). */
    @JvmStatic
    fun getAcceptLanguage(context: Context): String =
        context.resources.configuration.locales.toLanguageTags()
}
