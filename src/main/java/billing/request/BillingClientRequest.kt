package billing.request

import com.android.billingclient.api.BillingClient
import io.reactivex.Completable
import io.reactivex.CompletableOnSubscribe
import io.reactivex.Flowable

/**
 * Base of the newer billing requests: [executeOn] hands a connected client to the request, whose
 * [subscribe] runs on it once the returned flow is subscribed.
 */
abstract class BillingClientRequest<T> : CompletableOnSubscribe {

    /**
     * Set by executeOn; null until then.
     */
    var billingClient: BillingClient? = null

    fun executeOn(billingClient: BillingClient): Flowable<T> {
        this.billingClient = billingClient
        return Completable.create(this).toFlowable()
    }
}
