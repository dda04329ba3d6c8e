/*
 * Dispatches by opcode to callbacks used by the analytics sender, the registrar, the event
 * repository and UI code. invoke casts the target and the argument for each branch and returns
 * either a value or Unit. Opcodes 0, 3 and 5 change state held by their targets. The remaining
 * branches log, compare, format, build a value or forward a call.
 */
package app.callbacks2

import android.os.Looper
import android.webkit.WebView
import anr.AnrReport
import app.analytics.config.AnalyticsEventsConfigProvider
import app.analytics.ets.EtsLogger
import com.lorrafen.analytics.ets.config.EtsConfig
import app.analytics.ets.web.EtsWebClient
import com.lorrafen.analytics.ets.controller.BatchSendEventControllerImpl
import app.analytics.events.DeleteEventsAction
import app.analytics.events.EventErrorConsumer
import app.analytics.events.EventRegistrar
import app.analytics.events.RegisterEventsTask
import app.analytics4.AnalyticsModule
import app.billing.EventActionHandler
import app.coroutines.AnalyticsScope
import app.eventinfo.EventRepository
import ui.base.BaseFragment
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import java.util.logging.Level
import kotlinx.coroutines.launch

class CallbackDispatcher(val target: Any, val opcode: Int) : (Any?) -> Any? {
    override fun invoke(p0: Any?): Any? = when (opcode) {
        // Applies a config that passed ActionDispatcher opcode 0: it stores the config, replaces
        // the web client (null when disabled), then resets availability. Setting the
        // SerialDisposable to null disposes any pending timer. The counter returns to 1, so the
        // next failure waits one threshold period.
        0 -> (target as EtsEventSender).let {
            val config = p0 as EtsConfig
            it.lastConfig = config
            it.webClient = if (config.isEnabled) {
                val webClientLogger = EtsLogger
                if (webClientLogger.enabled) {
                    webClientLogger.delegate.log(Level.INFO, "EtsWebClient created")
                }
                EtsWebClient(it.appId, it.connectionManager)
            } else {
                null
            }
            val logger = it.logger
            if (logger.enabled) {
                logger.delegate.log(Level.CONFIG, "Reset server availability timer")
            }
            it.timerDisposable.set(null)
            it.availabilitySubject.onNext(true)
            it.retryCounter.set(1)
            Unit
        }

        // An equality test between the argument and the target provider, using their equals.
        1 -> (p0 as AnalyticsEventsConfigProvider) == (target as AnalyticsEventsConfigProvider)
        2 -> {
            (target as BaseFragment).viewModel.onBackPressed()
            Unit
        }

        3 -> {
            val config = p0 as String
            val logger = AnalyticsModule.logger
            if (logger.enabled) {
                logger.delegate.log(Level.INFO, "[EventInfoConfig] Config updated")
            }
            (target as EventRepository).applyConfig(config, true)
            Unit
        }

        4 -> {
            val sessionState = p0 as Int
            // The batch controller (BatchSendEventControllerImpl; its second copy,
            // analytics.events.BatchEventManager, is out of the build).
            val logger = (target as BatchSendEventControllerImpl).logger
            // The name lookup only runs when INFO is loggable, and codes outside 101 to 104 log
            // the fallback text.
            if (logger.isLoggable(Level.INFO)) {
                val stateName = when (sessionState) {
                    101 -> "Started"
                    102 -> "May_stop"
                    103 -> "Merged"
                    104 -> "Stopped"
                    else -> "Not Implemented!"
                }
                logger.i("[BATCH] New session state received: $stateName")
            }
            Unit
        }

        5 -> (target as EventRegistrar).let {
            val logger = it.logger
            // True starts saving each event from eventsSubject, with saves merged by
            // flatMapCompletable, and launches RegisterEventsTask. False first disposes that
            // subscription, then deletes all stored events on the io scheduler.
            if (p0 as Boolean) {
                if (logger.enabled) {
                    logger.delegate.log(Level.INFO, "[REG] Start registering events")
                }
                it.registerDisposable.set(
                    it.eventsSubject
                        .flatMapCompletable(it::saveEventCompletable)
                        .subscribe()
                )
                AnalyticsScope.launch(block = RegisterEventsTask(it, null))
            } else {
                if (logger.enabled) {
                    logger.delegate.log(Level.INFO, "[REG] Stop registering events, deleting events from db")
                }
                it.registerDisposable.set(null)
                // Errors go to EventErrorConsumer and are then swallowed, so a failed delete
                // leaves no error for the subscriber.
                Completable.fromAction(AvailabilityTimerTask(it, 1))
                    .subscribeOn(Schedulers.io())
                    .doOnComplete(DeleteEventsAction(it, 0))
                    .doOnError(EventErrorConsumer(EventActionHandler(it, 1), 0))
                    .onErrorComplete()
                    .subscribe()
            }
            Unit
        }

        // Prefixes a line with the indent; blank lines are replaced by the indent unless longer
        6 -> (p0 as String).let { line ->
            val indent = target as String
            // Example with an indent of two spaces: "" becomes the indent, four spaces stay as
            // they are, and "x" becomes "  x".
            if (line.isBlank()) {
                if (line.length < indent.length) indent else line
            } else {
                indent + line
            }
        }

        // Captures the main thread's stack at the moment of the call.
        7 -> AnrReport(5000L, Looper.getMainLooper().thread.stackTrace)
        else -> target as WebView
    }
}
