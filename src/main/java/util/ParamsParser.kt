package util

import com.lorrafen.ads.log.AdsLog
import org.json.JSONException
import org.json.JSONObject

/**
 * Reads the JSON parameters that the game hands to a bridge call.
 */
object ParamsParser {

    /**
     * Parameters that are not a JSON object are logged with [errorMessage] and read as none.
     */
    fun parse(params: String, errorMessage: String): Params =
        try {
            Params(JSONObject(params))
        } catch (e: JSONException) {
            AdsLog.e(errorMessage, e)
            Params(JSONObject())
        }

    class Params(val json: JSONObject) {
        fun contains(key: String): Boolean = json.has(key)
    }
}
