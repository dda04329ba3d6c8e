/*
 * Adapts one stored target object to many single-method callback interfaces, so one class can be
 * handed to unrelated APIs. Each override casts target, and usually its argument, to the types
 * that one interface needs and forwards them to a static call or to the target's invoke. Only
 * apply and invoke read kind; the other overrides ignore it, so each instance must be built with
 * the target type of the interface it will be called through. A mismatched target fails with
 * ClassCastException only when the callback fires, not at construction.
 */
package app.background

import analytics.events2.SyncRequestFunction
import android.os.Bundle
import androidx.arch.core.util.Function
import androidx.room.support.c_2
import app.billing3.ProductLaunchMapper
import com.applovin.impl.sdk.ad.b_2
import com.applovin.impl.y4_2
import com.lorrafen.ads.CallbackDispatcher
import com.lorrafen.rate.unity.RateDialogPlugin
import com.facebook.appevents.internal.FileDownloadTask
import com.facebook.appevents.ml.ModelManager
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.util.ListenerSet
import com.google.firebase.messaging.FirebaseMessagingRegistrar
import components.ComponentContainer
import components.ComponentFactory
import components.RegistrarDependency
import functions.Condition
import functions.Mapper
import holders.BundleListenerHolder
import io.bidmachine.NetworkAdapter
import io.bidmachine.NetworkRegistry
import io.bidmachine.utils.lazy.LazyValue
import java.io.File
import listeners.BundleListener
import reactive.CompletionSource
import reactive.StreamSource
import reactive.ValueSource

// Forwards to one of several callbacks; [kind] selects the branch where an interface has more than one.
class DelegatingCallback(
    val target: Any?,
    val kind: Int,
) : FileDownloadTask.Callback,
    Function<Any?, Any?>,
    Condition,
    SynchronizationGuard.CriticalSection<Any?>,
    ListenerSet.Event<Any?>,
    BundleListener,
    LazyValue<Any?>,
    io.bidmachine.media3.common.util.ListenerSet.Event<Any?>,
    ComponentFactory,
    Mapper {

    /**
     * As a component factory, target must be a RegistrarDependency, and the container is passed
     * through unchanged.
     */
    override fun create(p0: ComponentContainer): Any? {
        return FirebaseMessagingRegistrar.a(target as RegistrarDependency, p0)
    }

    override fun apply(p0: Any?): Any? {
        // kind 1, 11, 12 and 13 pick their own branches; every other value falls to the c_2
        // branch, so an unlisted kind with a different target throws ClassCastException.
        @Suppress("UNCHECKED_CAST") val r = when (kind) {
            1 -> b_2.F(target as b_2, p0 as y4_2)
            11 -> {
                // Makes sure the plugin object is initialized.
                RateDialogPlugin
                (target as CallbackDispatcher).invoke(p0) as String?
            }
            // Results are cast to nullable types, so a null from invoke comes back as null, while
            // a non-null value of another type throws.
            12 -> (target as SyncRequestFunction).invoke(p0) as ValueSource?
            13 -> (target as ProductLaunchMapper).invoke(p0) as CompletionSource?
            else -> (target as c_2).invoke(p0) as StreamSource?
        }
        return r
    }

    /**
     * The holder's listener is read on each call, so replacing it in the holder redirects later
     * bundles.
     */
    override fun onEventBundle(p0: Bundle) {
        (target as BundleListenerHolder).listener.onEventBundle(p0)
    }

    override fun execute(): Any? {
        @Suppress("UNCHECKED_CAST") val res = WorkInitializer.a(target as WorkInitializer)
        return res
    }

    override fun get(): Any? {
        val res = NetworkRegistry.c_2.a(target as NetworkAdapter)
        return res
    }

    /**
     * Only kind 4 goes to the first collector; every other kind needs targets of the second
     * package's EventTime and AnalyticsListener types.
     */
    override fun invoke(p0: Any?) {
        when (kind) {
            4 -> DefaultAnalyticsCollector.I(target as AnalyticsListener.EventTime, p0 as AnalyticsListener)
            else -> io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector.a0(
                target as io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime,
                p0 as io.bidmachine.media3.exoplayer.analytics.AnalyticsListener
            )
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onComplete(p0: File) {
        // The cast to List<Nothing> is unchecked, so element types are not verified here.
        ModelManager.TaskHandler.b(target as List<Nothing>, p0)
    }

    override fun test(p0: Any?): kotlin.Boolean {
        @Suppress("UNCHECKED_CAST") val res = when (kind) {
            2 -> (target as CallbackDispatcher).invoke(p0) as kotlin.Boolean
            8 -> (target as CallbackDispatcher).invoke(p0) as kotlin.Boolean
            else -> (target as CallbackDispatcher).invoke(p0) as kotlin.Boolean
        }
        return res
    }
}
