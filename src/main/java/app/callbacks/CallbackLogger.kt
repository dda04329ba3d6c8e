/*
 * A single Function1 that dispatches on kind to one of five unrelated callbacks. These log an ad
 * state name, delegate to q5_2, read one consent flag from a snapshot, log an initialization
 * error, or log a detected consent change. Kinds 1 and 2 return their computed value and every
 * other branch returns Unit.
 */
package app.callbacks

import app.adcallback.CallbackLog
import app.consent.ConsentSnapshot
import app.ads.interstitial.InterstitialLog
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import consentlog.ConsentLog
import com.ogury.ad.internal.q5_2
import java.util.logging.Level

class CallbackLogger(val kind: Int) : Function1<Any?, Any> {

    override fun invoke(p1: Any?): Any {
        when (this.kind) {
            0 -> {
                val ad: Int? = p1 as Int?
                val log = CallbackLog
                if (log.enabled) {
                    // The names follow the state codes that AdStateController emits, so 0 is IDLE
                    // and 5 is CLOSED, and any other value is logged as not implemented.
                    val action = when (ad!!) {
                        0 -> "IDLE"
                        1 -> "CACHED"
                        2 -> "SHOWN"
                        3 -> "CLICKED"
                        4 -> "COMPLETED"
                        5 -> "CLOSED"
                        else -> "Not Implemented!"
                    }
                    log.logger.log(Level.INFO, "[Callback] ".plus(action))
                }
                return Unit
            }
            1 -> return q5_2.a(p1 as com.ogury.ad.internal.c_2)
            // Returns true only when the ETS entry is present and true, so a missing entry yields
            // false.
            2 -> return (p1 as ConsentSnapshot).consents()[AnalyticsData.ETS] == true
            3 -> {
                p1 as Throwable
                val log = InterstitialLog.instance
                if (log.enabled) {
                    log.logger.log(Level.WARNING, "clientFlowable init error")
                }
                return Unit
            }
            else -> {
                p1 as Unit
                val log = ConsentLog
                if (log.isEnabled) {
                    log.logger.log(Level.CONFIG, "[Sync] consent change detected")
                }
                return Unit
            }
        }
    }
}
