/*
 * Adapts one target object to several listener and factory interfaces. Each method casts target to
 * the type its interface needs and forwards the call, so an instance works only for the interface
 * its target fits. Only get() and apply() read kind, which picks among several target types; the
 * other methods ignore it.
 */
package melrano.partners

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.lorrafen.consent2.ui.adpreferences.partners.PartnersFragment
import com.lorrafen.find.the.difference.R
import com.google.android.exoplayer2.analytics.PlayerId
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.google.android.exoplayer2.source.ProgressiveMediaExtractor
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.messaging.FirebaseMessaging
import com.renlarix.sdk.RenlaRixBannerAd
import com.renlarix.sdk.internal.AdRefresher
import functions.MapFunction
import io.bidmachine.AdRequest
import io.bidmachine.BidMachineFetcher
import io.bidmachine.NetworkAdUnit
import io.bidmachine.media3.common.AudioAttributes
import io.bidmachine.media3.common.Player
import io.bidmachine.media3.common.util.ListenerSet
import io.bidmachine.utils.lazy.LazyValue
import messaging.SyncWorker
import net.pubnative.lite.sdk.db.DBManager
import net.pubnative.lite.sdk.db.OnDatabaseResetListener

class DelegatingCallback(
    private val target: Any,
    private val kind: Int,
) : Toolbar.OnMenuItemClickListener,
    ProgressiveMediaExtractor.Factory,
    AdRefresher.Listener,
    LazyValue<Any?>,
    ListenerSet.Event<Any?>,
    MapFunction<Any, Any?>,
    OnSuccessListener<Any?>,
    OnDatabaseResetListener {
    /**
     * Scroll items jump to the first row of the matching type, or to row 0. Unknown items return
     * false, so the click is left for other handlers.
     */
    override fun onMenuItemClick(p0: MenuItem): Boolean {
        return target.run item@{
            val _this = target as PartnersFragment
            when (p0.itemId) {
                R.id.scrollToOtherPartners -> {
                    val binding = _this.binding
                    val index = _this.listAdapter.currentList.indexOfFirst { it is OtherPartnerData }

                    binding.partnersList.scrollToPosition(index)
                    return@item true
                }
                R.id.scrollToAnalytics -> {
                    val binding = _this.binding
                    val index = _this.listAdapter.currentList.indexOfFirst { it is AnalyticsPartnerData }

                    binding.partnersList.scrollToPosition(index)
                    return@item true
                }
                R.id.scrollToTop -> {
                    _this.binding.partnersList.scrollToPosition(0)
                    return@item true
                }
                else -> {
                    return@item false
                }
            }
        }
    }

    /**
     * The target must be an ExtractorsFactory; the player ID is passed straight to the static
     * factory helper.
     */
    override fun createProgressiveMediaExtractor(p0: PlayerId): ProgressiveMediaExtractor {
        return ProgressiveMediaSource.Factory.a(target as ExtractorsFactory, p0)
    }

    override fun onAdRefresh() {
        target.run l@{
            val _this = target as RenlaRixBannerAd
            RenlaRixBannerAd.b(_this)
        }
    }

    /**
     * Forwards the target audio attributes and the delivered listener to the static helper.
     */
    override fun invoke(p1: Any?) {
        io.bidmachine.media3.exoplayer.z.m(target as AudioAttributes, p1 as Player.Listener)
    }

    /**
     * Kinds 3, 4 and 5 and the default case each cast target to a different type and return what
     * the matching static helper yields. The value is computed on every get() call here, not
     * cached.
     */
    override fun get(): Any? {
        when(kind) {
            3 -> {
                val _this = target as io.bidmachine.d_2
                return io.bidmachine.d_2.d_3.m(_this)
            }
            4 -> {
                val _this = target as AdRequest
                return BidMachineFetcher.a(_this)
            }
            5 -> {
                val _this = target as String
                return io.bidmachine.v0_2.c(_this)
            }
            else -> {
                val _this = target as NetworkAdUnit
                return io.bidmachine.ads.networks.gam.f.a(_this)
            }
        }
    }

    /**
     * Each reset clears the table through nukeTable on the target manager.
     */
    override fun onDatabaseReset() {
        val dbManager = target as DBManager
        dbManager.nukeTable()
    }

    /**
     * Kinds 8 and 11 delegate to a SwitchFunction1 and cast its result. Any other kind treats the
     * argument as an error and returns the manager's current stored value, which does not depend
     * on that error.
     */
    override fun apply(p1: Any): Any? {
        when(kind) {
            8 -> {
                val _this = target as SwitchFunction1
                return _this.invoke(p1) as app.consent.vendors.VendorListData
            }
            11 -> {
                val _this = target as SwitchFunction1
                return _this.invoke(p1) as reactive.ReactiveSource
            }
            else -> {
                val error = p1 as Throwable
                val _this = target as consent.manager.ConsentManager
                return _this.store.currentValue()
            }
        }
    }

    /**
     * A zero-delay sync starts only when registrar.f.a() is true, response.pending has an item at
     * its head, and no sync is already scheduled. The scheduled flag is read while holding the
     * response's lock.
     */
    override fun onSuccess(p0: Any?) {
        val registrar = target as FirebaseMessaging
        val response = p0 as SyncWorker

        if (registrar.f.a() && response.pending.peek() != null) {
            val syncScheduled = synchronized(response) { response.syncScheduled }
            if (!syncScheduled) {
                response.syncWithDelay(0L)
            }
        }
    }
}
