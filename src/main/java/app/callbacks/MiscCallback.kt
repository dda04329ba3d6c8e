/*
 * Provides a small function object with no bound target, where the integer kind chooses one of
 * nine conversions or side effects on the single argument. Each branch casts the argument to the
 * type it expects, so a wrong argument type throws ClassCastException. Any kind outside 0 to 8
 * treats the argument as a Boolean and returns it unchanged.
 */
package app.callbacks

import com.lorrafen.ads.fragmentation.InneractiveFragment
import com.lorrafen.billing.unity.BillingUnityMessage
import com.lorrafen.extensions.removeFromParent
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import consentlog.SyncLoggers
import consentweb.WebViewHolder
import java.util.logging.Level

/**
 * Function callback without a bound target; [kind] selects the behaviour.
 **/
class MiscCallback(val kind: Int) : (Any) -> Any {

    override fun invoke(p1: Any): Any {
        when (kind) {
            0 -> {
                // Kind 0 returns true only when the Int is exactly 5.
                p1 as Int
                return p1 == 5
            }
            1 -> {
                p1 as Throwable
                // The throwable is ignored, and Unit is returned.
                return Unit
            }
            2 -> {
                p1 as AdvertisingIdClient.Info
                // A null advertising id becomes "unknown".
                return p1.id ?: "unknown"
            }
            3 -> {
                @Suppress("UNCHECKED_CAST")
                p1 as List<Nothing>
                // The list is put under "products" in a new ESProductsRequestFinished message, and
                // run returns what putProducts returns.
                return BillingUnityMessage("ESProductsRequestFinished").run {
                    putProducts("products", p1)
                }
            }
            4 -> {
                p1 as Int
                // Kind 4 returns true for 101 or 103 and false for every other value.
                return p1 == 101 || p1 == 103
            }
            5 -> {
                p1 as Boolean
                return InneractiveFragment.applyTestingLogLevel(p1)
            }
            6 -> {
                p1 as WebViewHolder
                // The WebView is detached from its parent before destroy is called on it.
                p1.webView.also { webView ->
                    webView.removeFromParent()
                    webView.destroy()
                }
                return Unit
            }
            7 -> {
                // Only the first element of the pair is logged, and the second is ignored.
                p1 as Pair<*, *>
                val logger = SyncLoggers.main
                val level = Level.CONFIG
                if (logger.isEnabled) {
                    logger.delegate.log(level, "[Sync] analytics consent change detected, state=${p1.first}")
                }
                return Unit
            }
            8 -> {
                p1 as Boolean
                val logger = SyncLoggers.main
                val level = Level.CONFIG
                if (logger.isEnabled) {
                    logger.delegate.log(level, "[Sync] lat change detected, lat=$p1")
                }
                return Unit
            }
        }
        // This fall-through is reached only when no branch above returned.
        p1 as Boolean
        return p1
    }

}
