/*
 * Bundles five unrelated single-argument callbacks behind one function type, chosen by the type
 * code. Code 0 names an ad state, 1 logs a throwable, 2 forwards a message to Crashlytics, 3 reads
 * a feature flag, and any other code logs a state name. Each branch casts its argument, so a value
 * of the wrong type throws ClassCastException.
 */
package ads.plugin.callbacks

import app.adcallback.CallbackLog
import app.common.logging.CommonLog
import app.features.Feature
import app.features.state.FeatureState
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.logging.Level

internal class AdsPluginCallback(
    // Selects which of the bundled callbacks this instance runs.
    private val type: Int,
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        when (type) {
            0 -> {
                // For example, 2 yields "shown", and numbers outside 0..4 yield "UNKNOWN". A null
                // value throws on the cast.
                return when (value as Int) {
                    0 -> "idle"
                    1 -> "cached"
                    2 -> "shown"
                    3 -> "clicked"
                    4 -> "closed"
                    else -> "UNKNOWN"
                }
            }
            1 -> {
                val error = value as Throwable
                if (CommonLog.isEnabled) {
                    CommonLog.logger.log(Level.SEVERE, error.message ?: "", error)
                }
                return Unit
            }
            2 -> {
                val message = value as String
                // The message goes to the crash report's log.
                FirebaseCrashlytics.getInstance().log(message)
                return Unit
            }
            3 -> {
                val state = value as FeatureState
                // Yields true only when the ETS entry exists and is true, so a missing entry
                // counts as false.
                return state.flags[Feature.ETS] == true
            }
            else -> {
                val state = value as Int?
                if (CallbackLog.enabled) {
                    // The !! makes a null state throw, but only while CallbackLog is enabled. With
                    // logging off, a null state passes through silently.
                    val name = when (state!!) {
                        0 -> "IDLE"
                        1 -> "CACHED"
                        2 -> "SHOWN"
                        3 -> "CLICKED"
                        4 -> "CLOSED"
                        else -> "Not Implemented!"
                    }
                    CallbackLog.logger.log(Level.INFO, "[Callback] $name")
                }
                return Unit
            }
        }
    }
}
