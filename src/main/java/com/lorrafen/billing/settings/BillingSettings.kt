/*
 * Stores the purchase list and a purchase history as Gson JSON in shared preferences and mirrors
 * each in a BehaviorSubject for observers. When the purchase list is updated, the subscription set
 * up in init merges the new purchases into the history through syncHistory, and setHistory stores
 * the result. The subjects change at once, while the disk writes run later on the computation
 * scheduler.
 */
package com.lorrafen.billing.settings

import android.content.Context
import android.content.SharedPreferences

import com.android.billingclient.api.Purchase
import com.lorrafen.billing.entity.PurchaseInfo
import com.lorrafen.billing.entity.PurchaseInfoSerializer
import com.lorrafen.billing.entity.PurchaseSerializer
import com.lorrafen.billing.log.BillingLog
import com.lorrafen.extensions.prefs
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

/**
 * Billing settings manager. Saves settings to shared preferences.
 */
class BillingSettings(context: Context) {

    private companion object {
        private const val PREF_HISTORY = "CwdA49LYqH8sR8kS"
        private const val PREF_PURCHASES = "HwS19UnvPMNUvqtF"
    }

    /**
     * Maps product id to product type; it is filled by addProducts, where a repeated id keeps the
     * last value put.
     */
    private val products: MutableMap<String, String> = mutableMapOf()

    private val gson = GsonBuilder()
            .registerTypeAdapter(Purchase::class.java, PurchaseSerializer())
            .registerTypeAdapter(PurchaseInfo::class.java, PurchaseInfoSerializer())
            .create()
    private val prefs: SharedPreferences = context.prefs("jK72NxXfzQJD3NNR")

    /**
     * Parses the stored JSON on each read; when nothing is stored, fromJson gets null and an empty
     * list results.
     */
    var purchases: List<Purchase>
        get() = gson.fromJson<List<Purchase>>(prefs.getString(PREF_PURCHASES, null), object : TypeToken<List<Purchase>>() {}.type)
                ?: listOf()
        set(value) {
            // The subject is updated before the write is scheduled, so observers see the new list
            // even before the asynchronous commit finishes.
            purchasesSubject.onNext(value)
            Completable.fromAction {
                prefs.edit()
                        .putString(PREF_PURCHASES, gson.toJson(value))
                        .commit()
                BillingLog.v("Settings. Saved purchases $value")
            }
                    .subscribeOn(Schedulers.computation())
                    .subscribe()
        }

    /**
     * Must be declared after gson and prefs, since its initial value reads the stored purchases
     * through them.
     */
    private val purchasesSubject = BehaviorSubject.createDefault(purchases)

    val purchasesObservable: Observable<List<Purchase>>
        get() = purchasesSubject.distinctUntilChanged()

    private val history: Set<PurchaseInfo>
        get() = gson.fromJson<HashSet<PurchaseInfo>>(prefs.getString(PREF_HISTORY, null), object : TypeToken<HashSet<PurchaseInfo>>() {}.type)
                ?: mutableSetOf()

    private val historySubject = BehaviorSubject.createDefault(history)

    val historyObservable: Observable<Set<PurchaseInfo>>
        get() = historySubject.distinctUntilChanged()

    /**
     * Emits only non-empty lists of history entries whose isSaved is false; with LATEST
     * backpressure, a slow consumer gets just the newest such list.
     */
    val unsentObservable: Flowable<List<PurchaseInfo>>
        get() = historySubject.distinctUntilChanged()
                .filter { it.isNotEmpty() }
                .map { it.filter { !it.isSaved } }
                .filter { it.isNotEmpty() }
                .toFlowable(BackpressureStrategy.LATEST)
                .subscribeOn(Schedulers.computation())

    init {
        // skip(1) drops the value the BehaviorSubject replays on subscribe, so history is synced
        // only for purchases set after construction.
        purchasesObservable
                .skip(1)
                .observeOn(Schedulers.computation())
                .flatMapCompletable { syncHistory(it) }
                .subscribe()
    }

    /**
     * Add needed markets products data
     */
    fun addProducts(products: HashMap<String, String>) {
        this.products.putAll(products)
    }

    /**
     * Get product type by id, "subs" by default
     */
    fun getProductType(productId: String) = products[productId] ?: "subs"

    /**
     * Handle new purchases
     */
    fun onNewPurchases(list: MutableList<Purchase>) {
        // Changes the caller's list in place and appends the current purchases after the new ones:
        // new [B] with stored [A] gives [B, A], and duplicates are kept.
        list.addAll(purchasesSubject.blockingFirst())
        purchases = list
    }

    /**
     * Update history with new purchases data
     */
    private fun syncHistory(list: List<Purchase>): Completable {
        BillingLog.v("Settings. Syncing history with update $list")
        return Observable.fromIterable(list)
                .map { PurchaseInfo.wrap(it) }
                .toList()
                .filter { it.isNotEmpty() }
                .map {
                    val result = mutableSetOf<PurchaseInfo>().apply {
                        addAll(historySubject.blockingFirst())
                    }

                    // A purchase already in history, found by PurchaseInfo equality, replaces the
                    // old entry but inherits its saved flag, so a resynced purchase is not
                    // reported as unsent again.
                    it.filterNotNull().forEach { purchaseInfo ->
                        val index = result.indexOf(purchaseInfo)
                        if (index >= 0) {
                            val originalElement = result.elementAt(index)
                            if (originalElement.isSaved) {
                                purchaseInfo.setSaved()
                            }
                            result.remove(originalElement)
                        }
                        result.add(purchaseInfo)
                    }
                    result
                }
                .flatMapCompletable { setHistory(it) }
                .onErrorComplete()
    }

    /**
     * Update history in persistent storage
     */
    private fun setHistory(history: Set<PurchaseInfo>): Completable {
        // The subject changes as soon as setHistory is called; the prefs write happens only when
        // the returned Completable is subscribed.
        historySubject.onNext(history)
        return Completable.fromAction {
            prefs.edit()
                    .putString(PREF_HISTORY, gson.toJson(history))
                    .commit()
            BillingLog.v("Settings. Saved history $history")
        }
    }

    /**
     * Handle purchases saved event
     */
    fun onSaved(list: List<PurchaseInfo>) {
        // Flags are set on the given objects in place; the current history set is then emitted
        // again and stored again.
        list.forEach { it.setSaved() }
        setHistory(historySubject.blockingFirst())
                .subscribeOn(Schedulers.computation())
                .subscribe()
    }
}
