package com.lorrafen.billing

import android.app.Activity
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchasesUpdatedListener
import com.lorrafen.billing.entity.ProductInfo
import com.lorrafen.billing.entity.PurchaseInfo
import com.lorrafen.billing.event.BillingEvent
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * The billing module as the game uses it; the billing client's purchase updates come in through
 * [onPurchasesUpdated].
 */
interface BillingApi : PurchasesUpdatedListener {

    fun getEventObservable(): Observable<BillingEvent>

    fun getPurchasesObservable(): Observable<List<Purchase>>

    fun getHistoryObservable(): Observable<Set<PurchaseInfo>>

    fun addProducts(products: HashMap<String, String>)

    fun refreshPurchases()

    fun launchFlow(activity: Activity, productId: String): Completable

    fun launchFlow(activity: Activity, params: BillingFlowParams): Completable

    fun consumeProduct(productId: String): Completable

    fun consumeProduct(purchase: Purchase): Completable

    fun getProductInfo(productId: String): Single<ProductInfo>

    fun getProductInfo(productId: String, type: String): Single<ProductInfo>

    fun getProductInfo(productIds: List<String>): Single<List<ProductInfo>>

    fun getProductInfo(productIds: List<String>, type: String): Single<List<ProductInfo>>

    fun getHistory(): Single<List<PurchaseHistoryRecord>>

    fun getHistory(type: String): Single<List<PurchaseHistoryRecord>>
}
