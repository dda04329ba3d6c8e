/*
 * Holds the current purchases and the purchase history in BehaviorSubjects that are seeded from
 * JSON in SharedPreferences through a Gson with Purchase and PurchaseInfo serializers. The init
 * block ties history syncing to purchase updates, so purchases are wrapped into PurchaseInfo
 * entries and merged into the history. setHistory publishes first and then hands the write to
 * SaveHistoryTask. SaveHistoryTask and SavePurchasesTask write under the same preference keys that
 * are read here.
 */
package app.billing2

import android.app.Application
import android.content.SharedPreferences
import app.billing.BillingLog
import app.prefs.PreferencesFactory
import com.android.billingclient.api.Purchase
import com.lorrafen.billing.entity.PurchaseInfo
import com.lorrafen.billing.entity.PurchaseInfoSerializer
import com.lorrafen.billing.entity.PurchaseSerializer
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import io.reactivex.Completable
import io.reactivex.subjects.BehaviorSubject
import java.util.LinkedHashSet
import java.util.logging.Level

/**
 * Settings that operates with [SharedPreferences].
 */
internal class BillingSettings(
    application: Application
) {
    val cache = LinkedHashMap<Any, Any>()

    /**
     * This must be declared before the subjects, because property initializers run in declaration
     * order and both subjects deserialize with it.
     */
    val gson: Gson = GsonBuilder()
        .registerTypeAdapter(Purchase::class.java, PurchaseSerializer())
        .registerTypeAdapter(PurchaseInfo::class.java, PurchaseInfoSerializer())
        .create()

    val preferences: SharedPreferences = PreferencesFactory.create(application, "jK72NxXfzQJD3NNR")

    /**
     * When the key is absent, getString yields null, Gson returns null for it, and the subject
     * starts with an empty list.
     */
    val purchasesSubject: BehaviorSubject<List<Purchase>> = BehaviorSubject.createDefault(
        gson.fromJson<List<Purchase>>(
            preferences.getString("HwS19UnvPMNUvqtF", null),
            object : TypeToken<List<Purchase>>() {}.type
        ) ?: emptyList()
    )

    /**
     * The stored history is read as a HashSet; an absent key falls back to an empty LinkedHashSet.
     */
    val historySubject: BehaviorSubject<Set<PurchaseInfo>> = BehaviorSubject.createDefault(
        gson.fromJson<HashSet<PurchaseInfo>>(
            preferences.getString("CwdA49LYqH8sR8kS", null),
            object : TypeToken<HashSet<PurchaseInfo>>() {}.type
        ) ?: LinkedHashSet()
    )

    /**
     * This runs after both subjects are initialized, so purchasesSubject already exists when it is
     * referenced here.
     */
    init {

        // Syncs purchase history with every update of the purchases
        dv.l_2(dv.f0(purchasesSubject.j()).o(pv.a_2.b)) { purchases: List<Purchase> ->
            syncHistory(purchases)
        }.h()
    }

    /**
     * Adds the purchases of an update to the purchase history.
     */
    fun syncHistory(purchases: List<Purchase>): Completable {
        val log = BillingLog.log
        val level = Level.FINE
        if (log.isEnabled) {
            log.logger.log(level, "Settings. Syncing history with update $purchases")
        }
        // wrap returns null when a purchase's JSON cannot be parsed; those nulls are dropped by
        // filterNotNull before the merge.
        val purchaseInfos = dv.u_2(pu.n_2.m(purchases)) { purchase: Purchase -> PurchaseMapper.wrap(purchase) }
        wu.b_2.b(16, "capacityHint")
        val purchaseInfoList = dv.l0_2(purchaseInfos)
        val nonEmptyList = bv.d_2(purchaseInfoList) { list -> list.isNotEmpty() }
        // Set plus keeps existing history and adds only entries not already equal to one in it.
        val updatedHistory = bv.g(nonEmptyList) { list ->
            historySubject.value.orEmpty() + list.filterNotNull()
        }
        val saving = bv.e(updatedHistory) { history: Set<PurchaseInfo> -> setHistory(history) }
        return zu.i(saving)
    }

    /**
     * Saves purchase history.
     * 1) Notifies observers by passing it to [historySubject].
     * 2) Saves it to [preferences].
     */
    fun setHistory(history: Set<PurchaseInfo>): Completable {
        // The subject is updated before the preferences write, so observers see the new history
        // even if that write fails.
        historySubject.onNext(history)
        return zu.e(SaveHistoryTask(this, history))
    }
}
