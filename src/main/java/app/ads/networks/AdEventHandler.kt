package app.ads.networks

import billinglog.BillingLogs
import com.lorrafen.ads.fragmentation.AmazonFragment
import consent.ConsentAds
import java.util.logging.Level

/**
 * Function that runs one of several callbacks, selected by [kind]:
 *  - `0`: forwards the IAB consent to [AmazonFragment.onIabConsent] and returns its result.
 *  - `1`: logs the completion of the billing client flowable at [Level.FINE].
 *  - any other value: does nothing.
 */
class AdEventHandler(val kind: Int) : (Any?) -> Any? {

    /**
     * Only 0 and 1 have effects; any other kind returns Unit without touching args.
     */
    override fun invoke(args: Any?): Any? = when (kind) {
        // Throws ClassCastException if args is not a ConsentAds.
        0 -> AmazonFragment.onIabConsent(args as ConsentAds)
        1 -> {
            val log = BillingLogs
            // The check skips the logger call entirely while billing logging is off.
            if (log.enabled) {
                log.logger.log(Level.FINE, "clientFlowable onComplete")
            }
            Unit
        }
        else -> Unit
    }
}
