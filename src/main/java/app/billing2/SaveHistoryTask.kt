/*
 * An Action that writes one purchase history snapshot as JSON under the history key that
 * BillingSettings reads, then logs it.
 */
package app.billing2

import app.billing.BillingLog
import com.lorrafen.billing.entity.PurchaseInfo
import io.reactivex.functions.Action
import java.util.logging.Level

internal class SaveHistoryTask(
    private val settings: BillingSettings,
    private val history: Set<PurchaseInfo>
) : Action {
    override fun run() {
        // commit writes synchronously and blocks the calling thread, so the log runs only after
        // the write; its boolean result is ignored.
        settings.preferences.edit()
            .putString(
                "CwdA49LYqH8sR8kS",
                settings.gson.toJson(
                    history
                )
            )
            .commit()

        val log = BillingLog.log
        val level = Level.FINE
        if (log.isEnabled) {
            log.logger.log(level, "Settings. Saved history $history")
        }
    }
}
