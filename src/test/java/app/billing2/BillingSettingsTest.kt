package app.billing2

import android.app.Application
import com.android.billingclient.api.Purchase
import com.lorrafen.billing.entity.PurchaseInfo
import com.lorrafen.utils.idleMainUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BillingSettingsTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val purchase = Purchase(
        """{"productId":"coins","orderId":"GPA.1","packageName":"p","purchaseToken":"t"}""", "sig"
    )

    @Test
    fun savedPurchasesAndTheHistoryOfAnUpdateAreReadBackByTheNextSettings() {
        val settings = BillingSettings(app)
        SavePurchasesTask(settings, arrayListOf(purchase)).run()
        // An update of the purchases adds them to the history, which SaveHistoryTask stores.
        settings.purchasesSubject.onNext(listOf(purchase))
        idleMainUntil { settings.preferences.contains("CwdA49LYqH8sR8kS") }

        val next = BillingSettings(app)
        assertEquals(listOf(purchase.originalJson), next.purchasesSubject.value!!.map { it.originalJson })
        assertEquals(setOf(PurchaseInfo(purchase.originalJson, "sig", false)), next.historySubject.value)
    }
}
