package app.device

import android.content.Context
import android.webkit.WebSettings
import com.google.gson.JsonObject

/**
 * The device's ad request parameters: the web view's user agent, which ad requests carry.
 */
object AdsInfoProvider {

    fun getAdParams(context: Context): JsonObject =
        JsonObject().apply { addProperty("userAgent", WebSettings.getDefaultUserAgent(context)) }
}
