/*
 * Adapts many single-method callback interfaces onto one class, and each override casts target and
 * forwards to one fixed call. Only apply(p1) and get() branch on kind; the other overrides ignore
 * kind and assume one target type. Building this with a target that doesn't match the interface it
 * is used through fails with a ClassCastException on the first call.
 */
package com.adjust.sdk

import androidx.activity.result.ActivityResultCallback
import io.bidmachine.NetworkAdUnit
import io.bidmachine.d_2
import io.bidmachine.ads.networks.gam.GAMLoader
import io.bidmachine.ads.networks.gam_dynamic.w_2
import io.bidmachine.media3.common.Player
import io.bidmachine.media3.common.SimpleBasePlayer
import io.bidmachine.media3.common.util.Consumer
import io.bidmachine.media3.common.util.ListenerSet
import io.bidmachine.media3.exoplayer.drm.DefaultDrmSession
import io.bidmachine.media3.exoplayer.drm.DrmSessionEventListener
import io.bidmachine.utils.lazy.LazyValue
import net.pubnative.lite.sdk.api.RequestManager
import net.pubnative.lite.sdk.models.AdRequest
import net.pubnative.lite.sdk.models.AdRequestFactory
import net.pubnative.lite.sdk.rewarded.activity.HyBidRewardedActivity
import net.pubnative.lite.sdk.views.CloseableContainer
import zendesk.commonui.PhotoPickerLifecycleObserver
import app.callbacks.EventCallback
import app.callbacks.ResultCallback
import app.consent2.ConsentCheck

/**
 * event to function router.
 */
internal class EventRouter(private val target: Any, private val kind: Int) : ResultCallback, EventCallback, LazyValue<Any?>, ListenerSet.Event<Any?>, Consumer<Any?>, AdRequestFactory.Callback, CloseableContainer.OnCloseListener, ActivityResultCallback<Any?> {

    override fun accept(p0: Any?) {
        DefaultDrmSession.a(target as Exception, p0 as DrmSessionEventListener.EventDispatcher)
    }

    override fun apply(p1: Any?): Any? {
        return when (kind) {
            // Kind 0 relies on ValueRouter kind 0 returning an ActivityStateProxy built from the
            // handler's state; any other kind expects the routed call to return Unit, and the cast
            // throws if it does not.
            0 -> (target as ValueRouter).invoke(p1) as ActivityStateProxy
            else -> (target as ValueRouter).invoke(p1) as Unit
        }
    }

    override fun get(): Any? {
        return when (kind) {
            2 -> d_2.e(target as d_2)
            3 -> GAMLoader.a(target as NetworkAdUnit)
            else -> w_2.b(target as w_2)
        }
    }

    override fun invoke(p1: Any?) {
        val listener: Player.Listener = p1 as Player.Listener
        SimpleBasePlayer.i(target as SimpleBasePlayer.State, listener)
    }

    override fun onActivityResult(p0: Any?) {
        PhotoPickerLifecycleObserver.b(target as PhotoPickerLifecycleObserver, p0 as Boolean)
    }

    override fun onClose() {
        (target as HyBidRewardedActivity).closeButtonClicked()
    }

    override fun onRequestCreated(p0: AdRequest?) {
        RequestManager.a(target as RequestManager, p0)
    }

    override fun apply(p1: Any?, p2: Any?): Any? {
        // The two-argument apply forwards both arguments to ConsentCheck and requires a Boolean
        // result.
        return (target as ConsentCheck).invoke(p1, p2) as Boolean
    }
}
