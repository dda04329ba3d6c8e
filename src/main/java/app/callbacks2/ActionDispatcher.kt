/*
 * Maps an integer opcode to one of several small callbacks, so one class can stand in for many
 * lambdas. The constructor fixes target and opcode, and invoke casts both the target and the
 * argument to the types that branch expects. A wrong type for the opcode fails with
 * ClassCastException.
 */
package app.callbacks2

import anr.AnrDetector
import app.adapters.LambdaAdapter
import com.lorrafen.analytics.ets.config.EtsConfig
import app.analytics4.AnalyticsModule
import app.entries.Entry
import app.entries.EntryFilter
import app.eventinfo.EventRepository
import app.ui.adapters.ItemsAdapter
import com.renlarix.sdk.AdController
import com.renlarix.sdk.internal.repository.ParsedAdMarkupResponse
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import java.util.logging.Level

class ActionDispatcher(val target: Any, val opcode: Int) : (Any?) -> Any? {
    override fun invoke(p0: Any?): Any? = when (opcode) {
        // Used as a config filter. It is true when no web client exists yet or the enabled flag
        // differs from the last applied config, so unchanged configs are dropped.
        0 -> (target as EtsEventSender).let {
            val newValue = (p0 as EtsConfig)
            it.webClient == null || it.lastConfig.isEnabled != newValue.isEnabled
        }

        1 -> AdController.c(target as AdController, p0 as ParsedAdMarkupResponse)
        2 -> {
            val adapter = target as ItemsAdapter
            adapter.items = p0 as List<Any>
            adapter.notifyDataSetChanged()
            Unit
        }

        // Passes the first item at once and debounces later ones by 100 of the unit given as
        // target. Both branches subscribe to the input separately.
        3 -> {
            val shared = p0 as Observable<Any>
            Observable.mergeArray(
                shared.take(1),
                shared.skip(1).debounce(100L, target as TimeUnit),
            )
        }

        // Loads config on the io scheduler and hands a result to CallbackDispatcher opcode 3.
        // Errors are swallowed, so the Completable ends in completion.
        4 -> {
            val appId: String = p0 as String
            val logger = AnalyticsModule.logger
            if (logger.enabled) {
                logger.delegate.log(Level.FINE, "[EventInfoConfig] All conditions met: starting config request")
            }
            val repository = target as EventRepository
            val configLoader = repository.configLoader
            Single.fromCallable(
                com.google.android.datatransport.runtime.scheduling.jobscheduling.e(appId, configLoader)
            )
                .subscribeOn(Schedulers.io())
                .doOnSuccess(ConsumerAdapter(CallbackDispatcher(repository, 3), 1))
                .doOnError(LambdaAdapter(androidx.room.n_2(2), 1))
                .ignoreElement()
                .onErrorComplete()
        }

        5 -> (p0 as Entry).key == (target as EntryFilter).key
        else -> {
            val detector = target as AnrDetector
            detector.handler.post(detector.tick)
            Unit
        }
    }
}
