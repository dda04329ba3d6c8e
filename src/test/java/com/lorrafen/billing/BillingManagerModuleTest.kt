package com.lorrafen.billing

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.util.Base64
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.StandInPayments
import com.android.billingclient.api.StandInStore
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.google.firebase.FirebaseApp
import com.lorrafen.billing.event.BillingEvent
import com.lorrafen.billing.event.ConsumeErrorEvent
import com.lorrafen.billing.event.ConsumeEvent
import com.lorrafen.billing.event.PurchaseErrorEvent
import com.lorrafen.billing.event.PurchaseEvent
import com.lorrafen.billing.exception.BillingException
import com.lorrafen.identification.Identification
import com.lorrafen.lifecycle.Lifecycle
import com.lorrafen.utils.ModuleHolderState
import com.lorrafen.utils.idleMainUntil
import com.lorrafen.utils.installPlayServices
import io.reactivex.observers.TestObserver
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.Signature
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import com.lorrafen.web.utils.hostUrlOverride

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BillingManagerModuleTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val holderState = ModuleHolderState(Lifecycle, Identification)
    private val events = CopyOnWriteArrayList<BillingEvent>()

    /** The test's own key pair: the app gets its public key, the paid stand-in signs with the private one. */
    private val keys = generateKeys()
    private val publicKey = Base64.encodeToString(keys.public.encoded, Base64.NO_WRAP)

    @Before
    fun setUp() {
        RxJavaPlugins.setErrorHandler { }
        RxJavaPlugins.setComputationSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() {
        hostUrlOverride = null
        StandInStore.reset()
        BillingManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        holderState.restore()
        RxJavaPlugins.reset()
    }

    @Test
    fun initConnectsAndTheSessionRestoresWhatTheStoreHoldsAndGetInstanceGivesTheSameManager() {
        StandInPayments.setPaid { sign(keys, it) }
        start().launchFlow(activity, "coins").test()
        idleMainUntil { events.isNotEmpty() }
        // Another install of the app while the store still holds the purchase.
        app.getSharedPreferences("jK72NxXfzQJD3NNR", 0).edit().clear().commit()
        BillingManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)

        val manager = BillingManager.init(app, publicKey, hashMapOf("coins" to "inapp"))
        idleMainUntil { manager.getPurchasesObservable().blockingFirst().isNotEmpty() }

        assertEquals(listOf("coins"), manager.getPurchasesObservable().blockingFirst().map { it.sku })
        assertSame(manager, BillingManager.getInstance())
        assertSame(manager, BillingManager.init(app, "another key", hashMapOf()))
    }

    @Test
    fun afterTheStoreDropsTheConnectionRequestsGoToTheNewClient() {
        val manager = start()
        await(manager.getProductInfo("coins").test())

        StandInStore.dropConnections()
        idle()

        assertEquals("coins", await(manager.getProductInfo("coins").test())!!.sku)
    }

    @Test
    fun productInfoGivesTheRegisteredTypesInAppFirstAndFailsForAnUnknownProduct() {
        val manager = start()

        val one = await(manager.getProductInfo("coins").test())!!
        assertEquals("coins" to BillingClient.SkuType.INAPP, one.sku to one.type)
        val several = await(manager.getProductInfo(listOf("premium", "coins")).test())!!
        assertEquals(listOf("coins" to "inapp", "premium" to "subs"), several.map { it.sku to it.type })
        assertEquals("subs", await(manager.getProductInfo("premium", BillingClient.SkuType.SUBS).test())!!.type)

        val unknown = manager.getProductInfo("Not A Product").test()
        idleMainUntil { unknown.errorCount() > 0 }
        unknown.assertError(NoSuchElementException::class.java)
        // A flow for it fails before it opens, and the game gets the error event.
        manager.launchFlow(activity, "Not A Product").test().also { idleMainUntil { it.isTerminated } }
        val failed = events.single() as PurchaseErrorEvent
        assertEquals("Not A Product" to BillingClient.BillingResponseCode.DEVELOPER_ERROR, failed.productId to failed.errorCode)
    }

    @Test
    fun anUnpaidFlowEndsCancelledAndBuysNothing() {
        val manager = start()

        manager.launchFlow(activity, "coins").test().also { idleMainUntil { it.isTerminated } }.assertComplete()
        idleMainUntil { events.isNotEmpty() }

        val cancel = events.single() as PurchaseErrorEvent
        assertEquals(BillingClient.BillingResponseCode.USER_CANCELED, cancel.errorCode)
        assertEquals(listOf<Purchase>(), await(manager.getPurchasesObservable().test()))
        assertEquals(listOf<Any>(), await(manager.getHistory().test()))
    }

    @Test
    fun aPaidPurchaseIsVerifiedStoredReportedAndAcknowledged() {
        val manager = start()
        StandInPayments.setPaid { sign(keys, it) }

        manager.launchFlow(activity, "coins").test()
        idleMainUntil { events.isNotEmpty() }

        val bought = (events.single() as PurchaseEvent).purchase
        assertEquals("coins", bought.sku)
        assertEquals(listOf(bought), await(manager.getPurchasesObservable().test()))
        assertEquals(setOf("coins"), await(manager.getHistoryObservable().test())!!.map { it.sku }.toSet())
        // The restore reads the purchase back from the store, acknowledged.
        manager.refreshPurchases()
        idleMainUntil { manager.getPurchasesObservable().blockingFirst().singleOrNull()?.isAcknowledged == true }
        assertTrue(manager.getPurchasesObservable().blockingFirst().single().isAcknowledged)
    }

    @Test
    fun aPurchaseWhoseSignatureFailsIsRejected() {
        val manager = start()
        val otherKeys = generateKeys()
        StandInPayments.setPaid { sign(otherKeys, it) }

        manager.launchFlow(activity, "coins").test()
        idle()

        assertEquals(listOf<BillingEvent>(), events.toList())
        assertEquals(listOf<Purchase>(), await(manager.getPurchasesObservable().test()))
        // The test product passes unchecked in a debug build only; this one is a release build.
        manager.launchFlow(activity, BillingManager.TEST_PURCHASE).test()
        idle()
        // The store sold both; the app took neither.
        assertEquals(setOf("coins", BillingManager.TEST_PURCHASE), await(manager.getHistory().test())!!.map { it.sku }.toSet())
        assertEquals(listOf<BillingEvent>(), events.toList())
        assertEquals(listOf<Purchase>(), await(manager.getPurchasesObservable().test()))
    }

    @Test
    fun restoreAndHistoryGiveTheStorePurchases() {
        StandInPayments.setPaid { sign(keys, it) }
        val manager = start()
        manager.launchFlow(activity, "premium").test()
        idleMainUntil { events.isNotEmpty() }
        // Another install of the app: nothing stored, the store still holds the purchase.
        app.getSharedPreferences("jK72NxXfzQJD3NNR", 0).edit().clear().commit()

        manager.refreshPurchases()
        idleMainUntil { manager.getPurchasesObservable().blockingFirst().any { it.isAcknowledged } }

        assertEquals(listOf("premium"), manager.getPurchasesObservable().blockingFirst().map { it.sku })
        assertEquals(listOf("premium"), await(manager.getHistory().test())!!.map { it.sku })
        assertEquals(listOf("premium"), await(manager.getHistory(BillingClient.SkuType.SUBS).test())!!.map { it.sku })
    }

    @Test
    fun consumeByIdConsumesAnOwnedProductAndFailsForOneNotOwned() {
        StandInPayments.setPaid { sign(keys, it) }
        val manager = start()
        manager.launchFlow(activity, "coins").test()
        idleMainUntil { events.isNotEmpty() }

        manager.consumeProduct("coins").test().also { idleMainUntil { it.isTerminated } }.assertComplete()
        idleMainUntil { manager.getPurchasesObservable().blockingFirst().isEmpty() }
        assertTrue(events.last() is ConsumeEvent)
        // Consumed, it can be bought again; the history keeps it.
        assertEquals(listOf("coins"), await(manager.getHistory().test())!!.map { it.sku })

        manager.consumeProduct("gems").test().also { idleMainUntil { it.isTerminated } }
        val notOwned = events.last() as ConsumeErrorEvent
        assertEquals("gems" to BillingClient.BillingResponseCode.DEVELOPER_ERROR, notOwned.productId to notOwned.errorCode)
    }

    @Test
    fun consumeByPurchaseConsumesItOnceAndTheStoreRefusesItAgain() {
        StandInPayments.setPaid { sign(keys, it) }
        val manager = start()
        manager.launchFlow(activity, "coins").test()
        idleMainUntil { events.isNotEmpty() }
        val bought = (events.single() as PurchaseEvent).purchase

        manager.consumeProduct(bought).test().also { idleMainUntil { it.isTerminated } }.assertComplete()
        idleMainUntil { manager.getPurchasesObservable().blockingFirst().isEmpty() }
        assertSame(bought, (events.last() as ConsumeEvent).purchase)

        manager.consumeProduct(bought).test().also { idleMainUntil { it.isTerminated } }.assertError(BillingException::class.java)
        val refused = events.last() as ConsumeErrorEvent
        assertEquals("coins" to BillingClient.BillingResponseCode.ITEM_NOT_OWNED, refused.productId to refused.errorCode)
    }

    @Test
    fun aVerifiedPurchaseIsReportedToTheServerOnceTheIdsAreThere() {
        // Managers of the earlier tests in this JVM report their purchases too, once the ids are
        // there: the server answers each request, and the test looks for this purchase's.
        val server = MockWebServer().apply {
            dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest) = MockResponse()
            }
        }
        hostUrlOverride = server.url("/api").toString()
        installPlayServices(app)
        FirebaseApp.initializeApp(app)
        Adjust.onCreate(AdjustConfig(app, "apptoken1234", AdjustConfig.ENVIRONMENT_SANDBOX))
        Adjust.onResume()
        StandInPayments.setPaid { sign(keys, it) }
        val manager = start()

        manager.launchFlow(activity, "coins").test()
        idleMainUntil { events.isNotEmpty() }

        val token = (events.single() as PurchaseEvent).purchase.purchaseToken
        val sent = generateSequence { server.takeRequest(10, TimeUnit.SECONDS)?.body?.readUtf8() }.first { it.contains(token) }
        assertTrue(sent.contains("\r\n\r\npurchases\r\n"))
        idleMainUntil { manager.getHistoryObservable().blockingFirst().all { it.isSaved } }
        assertTrue(manager.getHistoryObservable().blockingFirst().single().isSaved)
        server.shutdown()
    }

    private val activity: Activity by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    /** Starts the manager as the game does, then a session (an activity in the foreground). */
    private fun start(): BillingManager {
        Lifecycle.init(app)
        Identification.init(app)
        val manager = BillingManager.init(app, publicKey, hashMapOf("coins" to "inapp", "premium" to "subs"))
        manager.getEventObservable().subscribe { events.add(it) }
        activity
        idle()
        return manager
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun <T> await(observer: TestObserver<T>): T? {
        idleMainUntil { observer.valueCount() > 0 || observer.errorCount() > 0 }
        observer.assertNoErrors()
        return observer.values().firstOrNull()
    }

    private fun generateKeys(): KeyPair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()

    private fun sign(keys: KeyPair, data: String): String =
        Signature.getInstance("SHA1withRSA").run {
            initSign(keys.private)
            update(data.toByteArray())
            Base64.encodeToString(sign(), Base64.NO_WRAP)
        }
}
