package app.ads.networks

import clientlog.ClientLog
import com.lorrafen.ads.fragmentation.AmazonFragment
import consent.manager.IabConsent
import java.util.logging.Level

/**
 * Function that runs one of several callbacks, selected by [kind]:
 *  - `0`: forwards the IAB consent to [AmazonFragment.onIabConsent] and returns its result.
 *  - `1`: logs the completion of the client flowable at [Level.FINE].
 *  - any other value: does nothing.
 */
class AdEventHandler(val kind: Int) : (Any?) -> Any? {

    /**
     * Only 0 and 1 have effects; any other kind returns Unit without touching args.
     */
    override fun invoke(args: Any?): Any? = when (kind) {
        // Throws ClassCastException if args is not an IabConsent.
        0 -> AmazonFragment.onIabConsent(args as IabConsent)
        1 -> {
            val log = ClientLog.log
            // The check skips the logger call entirely while client logging is off.
            if (log.isEnabled) {
                log.logger.log(Level.FINE, "clientFlowable onComplete")
            }
            Unit
        }
        else -> Unit
    }
}
