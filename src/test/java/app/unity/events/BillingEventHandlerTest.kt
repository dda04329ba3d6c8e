package app.unity.events

import android.app.Application
import com.android.billingclient.api.Purchase
import com.lorrafen.billing.event.PurchaseEvent
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import purchase.PurchaseWrapper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BillingEventHandlerTest {

    @Test
    fun aPurchaseEventAndThePurchaseStreamReachTheGame() {
        ShadowLog.clear()
        val json = "{\"orderId\":\"GPA.1\",\"productId\":\"coins\",\"purchaseTime\":5,\"purchaseToken\":\"t\"}"
        val purchase = Purchase(json, "signature")

        BillingEventHandler(0).invoke(PurchaseEvent(purchase))
        BillingStreamHandler(0).invoke(listOf(PurchaseWrapper(purchase)))

        val sent = ShadowLog.getLogsForTag("UnityPlayer").map { it.msg }
        assertEquals(2, sent.size)
        val event = JSONObject(sent[0].removePrefix("BillingPlugin.ESPaymentTransactionSucceeded(").removeSuffix(")"))
        assertEquals("coins", event.getString("productId"))
        assertEquals("GPA.1", event.getString("orderId"))
        assertEquals("5", event.getString("purchaseTime"))
        val stream = JSONObject(sent[1].removePrefix("BillingPlugin.ESUpdateTransactionsFinished(").removeSuffix(")"))
        val sentPurchase = stream.getJSONArray("purchases").getJSONObject(0)
        assertEquals(json, sentPurchase.getString("data"))
        assertEquals("signature", sentPurchase.getString("signature"))
    }
}
