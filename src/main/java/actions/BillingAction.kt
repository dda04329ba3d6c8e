package actions

import com.android.billingclient.api.BillingClient
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableOnSubscribe

/**
 * Base of the newer generation's billing actions: an action runs on the client it is executed on,
 * once per subscription.
 */
abstract class BillingAction<T> : FlowableOnSubscribe<T> {

    var billingClient: BillingClient? = null

    fun executeOn(billingClient: BillingClient): Flowable<T> {
        this.billingClient = billingClient
        return Flowable.create(this, BackpressureStrategy.LATEST)
    }
}
