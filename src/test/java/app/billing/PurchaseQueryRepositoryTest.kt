package app.billing

import android.app.Activity
import android.app.Application
import billing.BillingException
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.StandInPayments
import com.android.billingclient.api.StandInStore
import com.lorrafen.billing.connection.BillingClientFactory
import com.lorrafen.utils.idleMainUntil
import connection.BillingClientSource
import io.reactivex.Flowable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PurchaseQueryRepositoryTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private var updated = false
    private val listener = PurchasesUpdatedListener { _, _ -> updated = true }

    @After
    fun tearDown() {
        StandInStore.reset()
    }

    private fun connected(): Flowable<BillingClient> = BillingClientFactory.get(app, listener).take(1)

    @Test
    fun queryGivesNoPurchaseUnpaidAndThePurchaseMadeInTheFlowWhenPaid() {
        val repository = PurchaseQueryRepository(BillingClientSource(connected()))
        val unpaid = repository.queryPurchases(BillingClient.SkuType.INAPP).test()
        idleMainUntil { unpaid.valueCount() > 0 }
        unpaid.assertValue(emptyList()).assertComplete()

        StandInPayments.setPaid { "signature" }
        val client = BillingClientFactory.get(app, listener).firstOnMain()
        var details: List<SkuDetails>? = null
        val params = SkuDetailsParams.newBuilder().setSkusList(listOf("coins")).setType(BillingClient.SkuType.INAPP).build()
        client.querySkuDetailsAsync(params) { _, list -> details = list }
        idleMainUntil { details != null }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        client.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(details!!.single()).build())
        idleMainUntil { updated }

        val paid = repository.queryPurchases(BillingClient.SkuType.INAPP).test()
        idleMainUntil { paid.valueCount() > 0 }
        assertEquals("coins", paid.values().single().single().sku)
    }

    @Test
    fun aQueryOnAClientThatIsNotConnectedFailsWithItsCode() {
        val unconnected = Flowable.fromCallable { BillingClient.newBuilder(app).setListener(listener).build() }
        val query = PurchaseQueryRepository(BillingClientSource(unconnected)).queryPurchases(BillingClient.SkuType.INAPP).test()
        idleMainUntil { query.errorCount() > 0 }
        query.assertError { it is BillingException && it.code == BillingResponseCode.SERVICE_DISCONNECTED }
    }

    /** The first client, its connection kept open (the subscription stays). */
    private fun Flowable<BillingClient>.firstOnMain(): BillingClient {
        val subscriber = test()
        idleMainUntil { subscriber.valueCount() > 0 }
        return subscriber.values().single()
    }
}
