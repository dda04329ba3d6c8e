/*
 * Acts as an RxJava Action whose behaviour is chosen by the integer type fixed at construction,
 * casting the untyped owner to the class that branch needs. The log branch writes a line only when
 * the store's logger is enabled. The restore branch queries in-app and subscription purchases,
 * joins them into one list and hands the result to the restorer on the Android main thread.
 */
package analytics.events

import billing.PurchasesRestorer
import common.GenericFunction
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.subscribeBy
import java.util.logging.Level

/**
 * Type 0 logs the removal of all events of an [EventStore]; any other type restores
 * the purchases of a [PurchasesRestorer].
 */
internal class BackgroundEventTask(
    val owner: Any,
    val type: Int,
) : Action {

    override fun run() {
        when (type) {
            0 -> {
                // The cast throws ClassCastException if a type 0 task was built with an owner that
                // is not an EventStore.
                with(owner as EventStore) {
                    if (logger.isEnabled) {
                        logger.logger.log(Level.INFO, "[REG] All events are removed successfully")
                    }
                }
            }
            else -> {
                // Any type other than 0, negative values included, takes this branch and needs a
                // PurchasesRestorer owner.
                val billing = owner as PurchasesRestorer
                val iabBilling = billing.billingManager.iabBilling
                val inAppPurchases = iabBilling.getPurchases("inapp")
                val subsPurchases = iabBilling.getPurchases("subs")
                // zip waits for both queries to succeed and puts in-app purchases before
                // subscription purchases; for example, lists of 2 and 1 give 3 items. If either
                // query fails, the error goes to the onError consumer and onPurchasesRestored is
                // not called.
                Single
                    .zip(
                        inAppPurchases,
                        subsPurchases,
                        BiFunction { inAppList, subList -> inAppList + subList }
                    )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                        onError = GenericFunction(4),
                        onSuccess = billing::onPurchasesRestored
                    )
            }
        }
    }
}
