package report

import com.lorrafen.billing.entity.PurchaseInfo
import io.reactivex.rxjava3.functions.Action
import java.util.logging.Level
import logging.SdkLog

/**
 * Runs when a purchase report post completed: the sent [events] are marked saved, so they are not
 * sent again.
 */
class ReportResultHandler(private val api: ReportApi, private val events: List<*>) : Action {
    override fun run() {
        val logger = SdkLog.logger
        if (logger.enabled) {
            logger.logger.log(Level.FINE, "ReportApi. Sending complete. Saving")
        }
        api.settings.onSaved(events.filterIsInstance<PurchaseInfo>())
    }
}
