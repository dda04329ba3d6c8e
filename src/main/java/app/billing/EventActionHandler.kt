/*
 * Runs one of three actions on its argument, chosen by kind. Kind 0 maps a QueryPurchasesAction to
 * a purchases stream over the repository's billing clients. Kind 1 logs a failed delete of all
 * registry events. Any other kind applies AppliesData to an AppliesProvider. Both of the last two
 * return Unit.
 */
package app.billing

import applies.AppliesData
import applies.AppliesEvent
import applies.AppliesProvider
import applies.AppliesSource

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase

import consentlog.ConsentLog

import io.reactivex.Flowable
import io.reactivex.functions.Function as RxFunction

import java.util.logging.Level

import org.reactivestreams.Publisher

import registry.EventRegistry

/** Shared one-argument handler; [kind] selects what is done with [target]. */
class EventActionHandler(val target: Any?, val kind: Int) : (Any?) -> Any {

    override fun invoke(o: Any?): Any {
        when (kind) {
            0 -> {
                val action = o as QueryPurchasesAction
                val clients: Flowable<BillingClient> = (target as PurchaseQueryRepository).client
                // Wraps action.executeOn as a bound function reference, so each emitted
                // BillingClient maps to the Flowable that executeOn returns; flatMap merges these
                // streams.
                val executeOn = ExecuteOnAdapter(1, action, QueryPurchasesAction::class.java, "executeOn",
                        "executeOn(Lcom/android/billingclient/api/BillingClient;)Lio/reactivex/Flowable;", 0, 0)
                @Suppress("UNCHECKED_CAST")
                return clients.flatMap(
                        ValueAdapter(executeOn, 0) as RxFunction<BillingClient, Publisher<List<Purchase>>>)
            }
            1 -> {
                val error = o as Throwable
                val log = (target as EventRegistry).logger
                val level = Level.SEVERE
                // The message is built only when the logger is enabled.
                if (log.enabled) {
                    val message = "[REG] Error on delete all events: " + error.message
                    log.logger.log(level, message)
                }
                return Unit
            }
            else -> {
                val data = o as AppliesData
                val log = ConsentLog.log
                val level = Level.CONFIG
                if (log.isEnabled) {
                    val message = "[AppliesProvider] Applies data updated, data=$data"
                    log.logger.log(level, message)
                }
                val provider = target as AppliesProvider
                // The Updated event is sent before source, applies, version and state are set, and
                // storage is saved only after all of them.
                provider.events.value.send(AppliesEvent.Updated(data))
                val source = AppliesSource.SERVER
                provider.source.set(source)
                val applies = data.applies
                provider.applies.set(applies)
                val version = data.version
                provider.version.set(version)
                val state: Int? = 3
                provider.state.set(state)
                // changes emits only for data marked changed; the fields and the save happen
                // either way.
                if (data.changed) {
                    provider.changes.emit(Unit)
                }
                provider.storage.save()
                return Unit
            }
        }
    }
}
