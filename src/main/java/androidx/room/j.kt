/*
 * Routes one argument to one of six handlers, chosen by the fixed case number, with target as the
 * object acted on. The handlers compare ad networks, store an advertising ID, forward a deep link
 * or a consent change, record accepted CCPA consent, or pass the argument to a database helper.
 */
package androidx.room

import androidx.sqlite.db.SupportSQLiteDatabase
import ccpa.CcpaConsent
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.fragmentation.RenlaRixFragment
import consent.ConsentAds
import consent.ConsentManager
import consentlog.ConsentLog
import deeplink.DeepLinkHandler
import app.device.IdentifiedDeviceInfo
import java.util.logging.Level

/**
 * Runs one of several single-argument callbacks, chosen by [caseIndex], against [target].
 */
class j(
    @JvmField val target: Any?,
    @JvmField val caseIndex: Int,
) : (Any?) -> Any? {

    override fun invoke(o: Any?): Any? {
        return when (caseIndex) {
            0 ->
                RoomDatabase.b(target as RoomDatabase, o as SupportSQLiteDatabase)
            1 -> {
                val link = o as String
                (target as DeepLinkHandler).handleDeepLink(link)
                Unit
            }
            2 -> {
                val adNetwork = o as AdNetwork
                // The comparison uses equals, so the result is true for any network equal to the
                // one this instance was built with.
                adNetwork == (target as AdNetwork)
            }
            3 -> {
                val advertisingId = o as String
                (target as IdentifiedDeviceInfo).advertisingId = advertisingId
                Unit
            }
            4 ->
                RenlaRixFragment.onConsentChanged(target as RenlaRixFragment, o as ConsentAds)
            else -> {
                val log = ConsentLog.INSTANCE
                if (log.enabled) {
                    log.delegate.log(Level.CONFIG, "[ConsentManager] CCPA consent accepted")
                }
                (target as ConsentManager).adIdSource.update(CcpaConsent.ACCEPTED)
                Unit
            }
        }
    }
}
