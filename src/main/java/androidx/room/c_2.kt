/*
 * Dispatches one argument to one of nine unrelated handlers, chosen by the case number fixed at
 * construction, with target as the object each handler works on. Each case casts target and the
 * argument to the types it expects, so a wrong pairing fails with ClassCastException inside
 * invoke. Five cases return Unit, case 3 returns a Boolean, and case 7 returns the count of rows
 * its SQL update changed.
 */
package androidx.room

import adspent.AdSpentLogger
import adspent.AdSpentTracker
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.room.util.SQLiteConnectionUtil
import androidx.sqlite.SQLiteConnection
import com.lorrafen.ads.AdsManager
import com.lorrafen.analytics.event.CustomEvent
import com.lorrafen.extensions.`ViewBindingPropertyDelegate$1$onCreate$1$1`
import com.ogury.ad.internal.d9_2
import com.ogury.ad.internal.x_2
import deeplink.DeepLinkHandler
import app.device.IdentifiedDeviceInfo
import kotlin.jvm.internal.m0_2
import signals.Signal
import splash.SplashLoader
import tracking.EventTracker
import utils.ViewBindingDelegate

/**
 * Runs one of several single-argument callbacks, chosen by [caseIndex], against [target].
 */
class c_2(
    @JvmField val target: Any?,
    @JvmField val caseIndex: Int,
) : (Any?) -> Any? {

    override fun invoke(o: Any?): Any? {
        return when (caseIndex) {
            0 ->
                AmbiguousColumnResolver.c(target as m0_2, o as List<*>)
            1 -> {
                (target as SplashLoader).splashLoadingEvent.post(Signal.INSTANCE)
                Unit
            }
            2 -> {
                val name = o as String
                (target as DeepLinkHandler).handleDeepLink(name)
                Unit
            }
            3 ->
                (target as AdsManager).currentState() != 2
            4 -> {
                val owner = o as LifecycleOwner
                owner.lifecycle.addObserver(`ViewBindingPropertyDelegate$1$onCreate$1$1`(owner, target as ViewBindingDelegate))
                Unit
            }
            5 ->
                x_2.a(target as x_2, o as d9_2)
            6 -> {
                val appSetId = o as String
                (target as IdentifiedDeviceInfo).appSetId = appSetId
                Unit
            }
            7 -> {
                val connection = o as SQLiteConnection
                val _stmt = connection.prepare("UPDATE events_count SET event_count = event_count + 1 WHERE name = ?")
                try {
                    val _argIndex = 1
                    val _tmpName = target as String?
                    if (_tmpName == null) {
                        _stmt.bindNull(_argIndex)
                    } else {
                        _stmt.bindText(_argIndex, _tmpName)
                    }
                    _stmt.step()
                    // Reports how many rows the connection's last statement changed, which is 0
                    // when no row has that name.
                    return SQLiteConnectionUtil.getTotalChangedRows(connection)
                } finally {
                    // Runs on success and on failure, so the statement is released even when step
                    // throws.
                    _stmt.close()
                }
            }
            else -> {
                val index = o as Long
                val tracker = target as AdSpentTracker
                // Each threshold is checked on its own, so one index can fire several events: 3600
                // sends the 30 and 60 events, 7200 and 0 send all three, and 5400 sends only the
                // 30 one.
                if (index % 1800 == 0L) {
                    val analytics: AdSpentLogger = tracker.logger
                    EventTracker.INSTANCE.send(CustomEvent("ad_spent30mins", Bundle()))
                }
                if (index % 3600 == 0L) {
                    val analytics: AdSpentLogger = tracker.logger
                    EventTracker.INSTANCE.send(CustomEvent("ad_spent60mins", Bundle()))
                }
                if (index % 7200 == 0L) {
                    val analytics: AdSpentLogger = tracker.logger
                    EventTracker.INSTANCE.send(CustomEvent("ad_spent120mins", Bundle()))
                }
                Unit
            }
        }
    }
}
