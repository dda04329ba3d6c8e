package app.billing3

import android.app.Activity
import android.app.Application
import billing.product.ProductDetailsRepository
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.StandInPayments
import com.android.billingclient.api.StandInStore
import com.lorrafen.billing.connection.BillingClientFactory
import com.lorrafen.billing.event.BillingEvent
import com.lorrafen.billing.exception.BillingException
import com.lorrafen.utils.idleMainUntil
import io.reactivex.Flowable
import io.reactivex.subjects.PublishSubject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BillingRepositoryTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val updates = CopyOnWriteArrayList<Pair<Int, List<Purchase>?>>()
    private val listener = PurchasesUpdatedListener { result, purchases -> updates.add(result.responseCode to purchases) }
    private val reported = PublishSubject.create<BillingEvent>()

    private fun connected(): Flowable<BillingClient> = BillingClientFactory.get(app, listener).take(1)

    private fun repository(client: Flowable<BillingClient> = connected()) = BillingRepository(
        client,
        ProductDetailsRepository(connected(), mapOf("coins" to "inapp", "vip" to "subs")),
        reported
    )

    @After
    fun tearDown() {
        StandInStore.reset()
    }

    @Test
    fun launchOpensTheFlowThatEndsCancelledUnpaidAndBuysWhenPaid() {
        val errors = reported.test()
        val unpaid = repository().launch(activity, "coins").test()
        idleMainUntil { updates.isNotEmpty() }
        unpaid.assertComplete()
        assertEquals(BillingResponseCode.USER_CANCELED, updates.single().first)

        StandInPayments.setPaid { "signature" }
        updates.clear()
        repository().launchWithOfferToken(activity, "vip", "offer").test()
        idleMainUntil { updates.isNotEmpty() }
        assertEquals(BillingResponseCode.OK, updates.single().first)
        assertEquals("vip", updates.single().second!!.single().sku)
        errors.assertNoValues()
    }

    @Test
    fun aFlowThatCannotOpenIsReportedWithItsProductAndAnUnknownProductFails() {
        val errors = reported.test()
        // A client that never connected: the store answers the launch with SERVICE_DISCONNECTED.
        val unconnected = Flowable.fromCallable { BillingClient.newBuilder(app).setListener(listener).build() }
        val failed = repository(unconnected).launch(activity, "coins").test()
        idleMainUntil { failed.errorCount() > 0 }
        failed.assertError { it is BillingException && it.errorCode == BillingResponseCode.SERVICE_DISCONNECTED }
        val event = errors.values().single()
        assertEquals("ESPaymentTransactionFailed", event.name)
        assertEquals("coins", event.params["productId"])
        assertEquals(BillingResponseCode.SERVICE_DISCONNECTED.toString(), event.params["errorCode"])

        val unknown = repository().launch(activity, "gems").test()
        idleMainUntil { unknown.errorCount() > 0 }
        unknown.assertError { it is BillingException && it.errorCode == BillingResponseCode.ITEM_UNAVAILABLE }
        assertEquals(1, errors.valueCount())
    }
}
