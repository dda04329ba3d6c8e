/*
 * Maps one argument by kind. Kind 0 logs a locale change when VendorLogs is enabled and returns
 * Unit, and kind 1 returns the Boolean unchanged. Every other kind, negative ones included, wraps
 * a Purchase in PurchaseWrapper.
 */
package app.consent.vendors

import com.android.billingclient.api.Purchase
import consentlog.VendorLogs
import java.util.logging.Level
import purchase.PurchaseWrapper

class ConsentEventMapper(private val kind: Int) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        return when (kind) {
            0 -> {
                // The cast only checks that the argument is Unit, and a null or other value makes
                // it throw.
                p1 as Unit
                val level = Level.FINE
                if (VendorLogs.enabled) {
                    VendorLogs.logger.log(level, "[VendorList] locale changed")
                }
                Unit
            }

            1 -> p1 as Boolean

            else -> PurchaseWrapper(p1 as Purchase)
        }
    }
}
