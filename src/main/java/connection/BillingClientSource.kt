package connection

import com.android.billingclient.api.BillingClient
import io.reactivex.Flowable
import org.reactivestreams.Subscriber

/**
 * The connected billing clients, as the given connection stream emits them.
 */
class BillingClientSource(private val clients: Flowable<BillingClient>) : Flowable<BillingClient>() {
    override fun subscribeActual(subscriber: Subscriber<in BillingClient>) {
        clients.subscribe(subscriber)
    }
}
