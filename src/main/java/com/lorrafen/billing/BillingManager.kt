/*
 * Wraps the Play billing client in a single shared manager that runs purchase, consume,
 * acknowledge, product-detail and history requests as RxJava streams. Each request is wrapped in
 * an action and run on the client emitted by clientFlowable. Purchases from a purchase update or a
 * restore query are signature-checked, acknowledged and then stored in BillingSettings, which
 * exposes them as observables, while outcomes are also pushed as events on a subject. Application
 * lifecycle codes open a session that connects the client, refreshes purchases and reports, and
 * close it by disposing that work; init must run before getInstance.
 */
package com.lorrafen.billing

import android.app.Activity
import android.app.Application
import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.SkuDetailsParams
import com.lorrafen.PublicApi
import com.lorrafen.billing.action.AcknowledgeAction
import com.lorrafen.billing.action.ConsumeAction
import com.lorrafen.billing.action.HistoryAction
import com.lorrafen.billing.action.SkuDetailsAction
import com.lorrafen.billing.connection.BillingClientFactory
import com.lorrafen.billing.entity.ProductInfo
import com.lorrafen.billing.entity.PurchaseInfo
import com.lorrafen.billing.event.BillingEvent
import com.lorrafen.billing.event.ConsumeErrorEvent
import com.lorrafen.billing.event.ConsumeEvent
import com.lorrafen.billing.event.PurchaseErrorEvent
import com.lorrafen.billing.event.PurchaseEvent
import com.lorrafen.billing.exception.BillingException
import com.lorrafen.billing.log.BillingLog
import com.lorrafen.billing.settings.BillingSettings
import com.lorrafen.extensions.debug
import com.lorrafen.lifecycle.Lifecycle
import com.lorrafen.web.ConnectionManager
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.io.IOException
import kotlin.jvm.JvmStatic

/**
 * The constructor is private, so instances come only from init in the companion.
 */
class BillingManager private constructor(
    private val application: Application,
    private val applicationPublicKey: String,
    products: HashMap<String, String>
) : BillingApi {

    /**
     * A PublishSubject does not replay, so subscribers only see events emitted after they
     * subscribe.
     */
    private val eventSubject = PublishSubject.create<BillingEvent>()

    private val settings = BillingSettings(application)

    /**
     * Holds only the current session's subscriptions; refreshes and acknowledgements started
     * elsewhere are not added here and outlive a session end.
     */
    private val sessionDisposable = CompositeDisposable()

    private val requestManager = BillingRequestManager(
        application,
        ConnectionManager.getInstance(application),
        settings
    )

    /**
     * observeOn placed before andThen makes the factory's stream get subscribed on the main
     * thread; this manager is handed to the factory along with the application.
     */
    internal val clientFlowable = Completable.complete()
        .observeOn(AndroidSchedulers.mainThread())
        .andThen(BillingClientFactory.get(application, this))

    init {
        // Product types are registered before the lifecycle subscription, so a session's first
        // refresh and any getProductInfo lookup can already resolve each id's type.
        settings.addProducts(products)

        Lifecycle.asApplicationTracker().asObservable(true)
            .doOnNext {
                when (it) {
                    // session started
                    101 -> {
                        // refreshPurchases runs on every client emission, so each new client from
                        // the factory re-syncs stored purchases.
                        val disposable = clientFlowable
                            .doOnNext { refreshPurchases() }
                            .subscribe(
                                { BillingLog.v("clientFlowable onComplete") },
                                { BillingLog.w("clientFlowable init error") }
                            )
                        sessionDisposable.add(disposable)

                        val reportDisposable = requestManager.reportApi()
                            .subscribe()

                        sessionDisposable.add(reportDisposable)
                    }
                    // session ended
                    100 -> {
                        // clear disposes the session's subscriptions but leaves the container
                        // usable, so the next 101 can add to it again.
                        sessionDisposable.clear()
                    }
                }
            }
            .subscribe()
    }

    override fun getEventObservable(): Observable<BillingEvent> = eventSubject

    override fun getPurchasesObservable(): Observable<List<Purchase>> =
        settings.purchasesObservable

    override fun getHistoryObservable(): Observable<Set<PurchaseInfo>> =
        settings.historyObservable

    override fun addProducts(products: HashMap<String, String>) =
        settings.addProducts(products)

    /**
     * A non-OK code emits one PurchaseErrorEvent and ignores the list; on success a null list
     * counts as empty, and settings still receive the (possibly empty) verified list.
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: List<Purchase>?
    ) {
        BillingLog.i("Purchases Updated: status[${billingResult.responseCode}], purchases[$purchases]")

        if (!isSuccess(billingResult.responseCode)) {
            eventSubject.onNext(PurchaseErrorEvent(billingResult.responseCode))
        } else {
            // Only verified purchases are acknowledged and stored; a purchase failing verification
            // is logged and gets no event.
            val verified = mutableListOf<Purchase>()

            purchases?.forEach {
                if (verifySignature(it)) {
                    BillingLog.i("Got a verified purchase: $it")

                    verified.add(it)

                    eventSubject.onNext(PurchaseEvent(it))
                } else {
                    BillingLog.w("Got an invalid purchase: $it")
                }
            }

            acknowledgePurchases(verified)

            settings.onNewPurchases(verified)
        }
    }

    /**
     * Unlike onPurchasesUpdated this emits no events and replaces the stored purchases outright,
     * so a purchase that no longer verifies or is no longer returned drops out; a null list stores
     * an empty one.
     */
    private fun onPurchasesRestored(purchases: List<Purchase>?) {
        BillingLog.i("Purchases Restored: purchases[$purchases]")

        val verified = mutableListOf<Purchase>()

        purchases?.forEach {
            if (verifySignature(it)) {
                BillingLog.i("Got a verified purchase: $it")

                verified.add(it)
            } else {
                BillingLog.w("Got an invalid purchase: $it")
            }
        }

        acknowledgePurchases(verified)

        settings.purchases = verified
    }

    private fun verifySignature(purchase: Purchase): Boolean {
        // The test SKU bypasses signature checking only when the application reports debug.
        if (TEST_PURCHASE == purchase.sku && application.debug) return true

        return try {
            BillingSecurity.verifyPurchase(applicationPublicKey, purchase.originalJson, purchase.signature)
        } catch (ioe: IOException) {
            // An IOException counts as an invalid purchase rather than failing the caller; other
            // exceptions are not caught here.
            BillingLog.e("Got an exception trying to validate a purchase", ioe)
            false
        }
    }

    /**
     * Queries in-app and subscription purchases together and hops to the main thread before
     * storing them; the subscription is not kept anywhere.
     */
    override fun refreshPurchases() {
        getBoughtItems()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { onPurchasesRestored(it) }
            .ignoreElement()
            .subscribe()
    }

    /**
     * The product's type comes from settings; a lookup failure emits a PurchaseErrorEvent tagged
     * with productId, and failures inside the second launchFlow emit their own event.
     */
    override fun launchFlow(activity: Activity, productId: String): Completable =
        getProductInfo(productId)
            .map { productInfo ->
                BillingFlowParams.newBuilder()
                    .setSkuDetails(productInfo)
                    .build()
            }
            .doOnError { eventSubject.onNext(PurchaseErrorEvent(productId, BillingException.fromThrowable(it))) }
            .flatMapCompletable { params -> launchFlow(activity, params) }

    /**
     * launchBillingFlow is called on the first emitted client; an OK code only means the flow
     * opened, and the purchase outcome arrives later through onPurchasesUpdated.
     */
    override fun launchFlow(activity: Activity, params: BillingFlowParams): Completable =
        clientFlowable
            .flatMap { client ->
                val result = client.launchBillingFlow(activity, params)
                Flowable.just(result.responseCode)
            }
            .firstOrError()
            .flatMapCompletable { code ->
                if (isSuccess(code)) {
                    Completable.complete()
                } else {
                    Completable.error(BillingException.fromCode(code))
                }
            }
            .doOnError { eventSubject.onNext(PurchaseErrorEvent(params.sku, BillingException.fromThrowable(it))) }

    /**
     * For example, three purchases where one is already acknowledged and one is still pending
     * yield one AcknowledgeAction; errors are only logged.
     */
    private fun acknowledgePurchases(
        purchases: List<Purchase>
    ) {
        BillingLog.i("Acknowledge Purchases: $purchases")

        // Returns before building a stream when nothing was verified.
        if (purchases.isEmpty()) return

        Flowable.fromIterable(purchases)
            .filter { !it.isAcknowledged } //already acknowledged
            .filter { it.purchaseState == Purchase.PurchaseState.PURCHASED } //pending
            .map {
                val params = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(it.purchaseToken)
                    .build()

                AcknowledgeAction(params)
            }
            .flatMap { action ->
                clientFlowable.flatMap { client -> action.executeOn(client) }
            }
            .subscribe(
                { BillingLog.v("Acknowledged: $it") },
                { BillingLog.w("Error on purchase acknowledge: ${it.message}") }
            )

    }

    /**
     * blockingFirst blocks the calling thread until the purchases observable emits; when no stored
     * purchase has this SKU, firstOrError fails and a ConsumeErrorEvent with DEVELOPER_ERROR is
     * emitted.
     */
    override fun consumeProduct(productId: String): Completable =
        Flowable.fromIterable(settings.purchasesObservable.blockingFirst())
            .filter { productId == it.sku }
            .firstOrError()
            .doOnError { eventSubject.onNext(ConsumeErrorEvent(productId, BillingClient.BillingResponseCode.DEVELOPER_ERROR)) }
            .flatMapCompletable { purchase -> consumeProduct(purchase) }

    /**
     * Uses only the first result of the consume action; on success purchases are refreshed, so the
     * consumed item leaves the stored list, then a ConsumeEvent is emitted.
     */
    override fun consumeProduct(purchase: Purchase): Completable =
        Flowable.just(purchase)
            .map { ConsumeAction(it.purchaseToken) }
            .flatMap { action ->
                clientFlowable.flatMap { client -> action.executeOn(client) }
            }
            .firstOrError()
            .doOnError { eventSubject.onNext(ConsumeErrorEvent(purchase.sku, BillingException.fromThrowable(it))) }
            .doOnSuccess {
                refreshPurchases()
                BillingLog.v("Consumed $purchase")
                eventSubject.onNext(ConsumeEvent(purchase))
            }
            .ignoreElement()

    /**
     * Both queries must succeed; one failure fails the whole Single, and in-app purchases come
     * before subscriptions in the result.
     */
    private fun getBoughtItems(): Single<List<Purchase>> =
        Single.zip(
            getBoughtItems(BillingClient.SkuType.INAPP),
            getBoughtItems(BillingClient.SkuType.SUBS)
        ) { inAppPurchases, subs -> inAppPurchases + subs }

    /**
     * queryPurchases runs on the computation scheduler; an OK result with a null list becomes an
     * empty list, any other code becomes a BillingException.
     */
    private fun getBoughtItems(skuType: String): Single<List<Purchase>> =
        clientFlowable
            .observeOn(Schedulers.computation())
            .flatMap<List<Purchase>> { client ->
                val res = client.queryPurchases(skuType)

                if (isSuccess(res.responseCode)) {
                    if (res.purchasesList == null) {
                        Flowable.just(listOf())
                    } else {
                        Flowable.just(res.purchasesList)
                    }
                } else {
                    Flowable.error(BillingException.fromCode(res.responseCode))
                }
            }
            .firstOrError()

    override fun getProductInfo(productId: String): Single<ProductInfo> =
        getProductInfo(productId, settings.getProductType(productId))

    /**
     * The list query returns an empty list when nothing matches, so first() then fails the Single
     * with NoSuchElementException.
     */
    override fun getProductInfo(productId: String, type: String): Single<ProductInfo> =
        getProductInfo(listOf(productId), type).map { it.first() }

    /**
     * Any id whose registered type is not SUBS, including an unregistered id, is queried as
     * in-app; ids ["a","s"] with "s" as SUBS give two queries zipped with in-app details first,
     * and an empty list runs one in-app query with no ids.
     */
    override fun getProductInfo(productIds: List<String>): Single<List<ProductInfo>> {
        val subsProductIds = mutableListOf<String>()
        val inAppProductIds = mutableListOf<String>()

        productIds.forEach {
            if (BillingClient.SkuType.SUBS == settings.getProductType(it)) {
                subsProductIds.add(it)
            } else {
                inAppProductIds.add(it)
            }
        }

        return when {
            !subsProductIds.isEmpty() && !inAppProductIds.isEmpty() ->
                Single.zip(
                    getProductInfo(inAppProductIds, BillingClient.SkuType.INAPP),
                    getProductInfo(subsProductIds, BillingClient.SkuType.SUBS)
                ) { inApp, subs -> inApp + subs }

            !subsProductIds.isEmpty() -> getProductInfo(subsProductIds, BillingClient.SkuType.SUBS)
            else -> getProductInfo(inAppProductIds, BillingClient.SkuType.INAPP)
        }
    }

    /**
     * An empty details list is filtered out, so toList emits an empty list instead of failing;
     * otherwise each detail's JSON is rebuilt as a ProductInfo.
     */
    override fun getProductInfo(productIds: List<String>, type: String): Single<List<ProductInfo>> {
        val params = SkuDetailsParams.newBuilder()
            .setSkusList(productIds)
            .setType(type)
            .build()

        return Flowable.just(SkuDetailsAction(params))
            .flatMap { action ->
                clientFlowable.flatMap { client -> action.executeOn(client) }
            }
            .firstOrError()
            .toObservable()
            .filter { it.isNotEmpty() }
            .flatMapIterable { it }
            .map { ProductInfo(it.originalJson) }
            .toList()
    }

    /**
     * Like getBoughtItems, either type failing fails the combined result, with in-app records
     * first.
     */
    override fun getHistory(): Single<List<PurchaseHistoryRecord>> =
        Single.zip(
            getHistory(BillingClient.SkuType.INAPP),
            getHistory(BillingClient.SkuType.SUBS)
        ) { inApp, subs -> inApp + subs }

    override fun getHistory(type: String): Single<List<PurchaseHistoryRecord>> =
        Flowable.just(HistoryAction(type))
            .flatMap { action ->
                clientFlowable.flatMap { client -> action.executeOn(client) }
            }
            .firstOrError()

    /**
     * Only OK counts as success; every other code is treated as a failure.
     */
    private fun isSuccess(responseCode: Int): Boolean =
        responseCode == BillingClient.BillingResponseCode.OK

    companion object {
        const val TEST_PURCHASE = "android.test.purchased"

        /**
         * Volatile lets the unlocked null check in init see an instance published by another
         * thread.
         */
        @Volatile
        private var instance: BillingManager? = null

        /**
         * requireNotNull throws IllegalArgumentException if init has not been called yet.
         */
        @JvmStatic
        @PublicApi
        fun getInstance(): BillingManager = requireNotNull(instance)

        /**
         * Only the first call builds the manager; later calls return it and ignore their key and
         * products, so extra products must go through addProducts.
         */
        @JvmStatic
        @PublicApi
        fun init(context: Context, appPublicKey: String, products: HashMap<String, String>): BillingManager {
            if (instance == null) {
                synchronized(BillingManager::class.java) {
                    if (instance == null) {
                        BillingLog.i("[Initialize] called")
                        // Uses the application context, which must be an Application for the cast
                        // to succeed.
                        instance = BillingManager(context.applicationContext as Application, appPublicKey, products)
                        BillingLog.i("[Initialize] completed")
                    }
                }
            }
            return requireNotNull(instance)
        }
    }
}
