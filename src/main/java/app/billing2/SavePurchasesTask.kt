/*
 * An Action that stores a purchase list as JSON under the key that BillingSettings reads to seed
 * purchasesSubject, then logs it.
 */
package app.billing2

import app.billing.BillingLog
import com.android.billingclient.api.Purchase
import io.reactivex.functions.Action
import java.util.ArrayList
import java.util.logging.Level

internal class SavePurchasesTask(
    private val settings: BillingSettings,
    private val purchases: ArrayList<Purchase>
) : Action {
    override fun run() {
        // commit blocks until the write finishes and its success flag is discarded, so a failed
        // write still produces the "Saved" log line.
        settings.preferences.edit()
            .putString(
                "HwS19UnvPMNUvqtF", settings.gson.toJson(
                    purchases
                )
            )
            .commit()

        val log = BillingLog.log
        val level = Level.FINE
        if (log.isEnabled) {
            log.logger.log(level, "Settings. Saved purchases $purchases")
        }
    }
}
