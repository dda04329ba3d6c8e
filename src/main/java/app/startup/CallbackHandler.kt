/*
 * Single-argument callback whose branch is picked by kind, with owner and parameter cast to the
 * types that branch expects. Kind 0 applies a new events config to the cache size tracker, kind 1
 * sends a consent-screen back press to its view model, kind 2 logs a batch count trigger, and any
 * other kind logs an ANR report and emits it. It always returns Unit.
 */
package app.startup

import com.lorrafen.analytics.ets.controller.BatchSendEventControllerImpl
import androidx.activity.OnBackPressedCallback
import anr.AnrReport
import app.analytics.config.AnalyticsEventsConfigProvider
import com.lorrafen.consent2.ui.consent.ConsentActivity
import io.reactivex.rxjava3.core.ObservableEmitter
import java.util.logging.Level
import v4.AnrLog

class CallbackHandler(val owner: Any, val kind: Int) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(parameter1: Any?): Any? {
        when (kind) {
            0 -> {
                val config = parameter1 as AnalyticsEventsConfigProvider
                owner as StartupInitializer
                // ConfigInitTask uses this branch, and it assigns cacheSizeTracker before
                // subscribing.
                owner.cacheSizeTracker.eventsConfig = config.getEventsConfig()
            }

            1 -> {
                parameter1 as OnBackPressedCallback
                owner as ConsentActivity
                owner.viewModel.onBack()
            }

            2 -> {
                val count = parameter1 as Long
                // The batch controller's count trigger (BatchSendEventControllerImpl; its second
                // copy, analytics.events.BatchEventManager, is out of the build).
                (owner as BatchSendEventControllerImpl).logger.i("[BATCH] Event Count trigger, count: $count")
            }

            else -> {
                val report = parameter1 as AnrReport
                if (AnrLog.isEnabled) {
                    AnrLog.logger.log(Level.SEVERE, "ANR Detected: $report")
                }
                (owner as ObservableEmitter<AnrReport>).onNext(report)
            }
        }
        return Unit
    }

}
