/*
 * Builds an ad from a string map and hands it to an EasyAdActivity once that activity appears.
 * load() turns the map into an EasyAdConfig and attaches the shared lifecycle activity tracker.
 * show() stores the caller's listener and cancels any earlier pending hand-off. It then subscribes
 * to the tracker so the next matching EasyAdActivity receives this object through setAd, and
 * starts that activity. The activity reports back through the EasyAdListener callbacks, which are
 * relayed to the stored listener; destroy() cancels the subscription and drops the listener.
 */
package com.lorrafen.ads.safety.easyad

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.lorrafen.SampleApi
import com.lorrafen.ads.safety.easyad.config.EasyAdConfig
import com.lorrafen.ads.safety.easyad.config.EasyAdConfigDeserializer
import com.lorrafen.lifecycle.Lifecycle
import com.lorrafen.lifecycle.activity.ActivityTracker

@SampleApi
class EasyAd private constructor(
    val config: EasyAdConfig,
    private val activityTracker: ActivityTracker,
) : EasyAdListener {

    companion object {
        /**
         * One deserializer instance is shared by every load() call.
         */
        private val configDeserializer = EasyAdConfigDeserializer()

        @JvmStatic
        fun load(data: Map<String, String>): EasyAd =
            EasyAd(
                configDeserializer.deserialize(data),
                activityTracker = Lifecycle.asActivityTracker()
            )
    }

    private var listener: EasyAdListener? = null

    /**
     * Disposes the current tracker subscription; it is set by show() and invoked by the next
     * show() or by destroy().
     */
    private var pendingHandOff: (() -> Unit)? = null

    fun show(context: Context, listener: EasyAdListener) {
        this.listener = listener
        // Cancels a subscription left by an earlier show() that has not yet matched, so only the
        // newest show() can deliver this ad.
        pendingHandOff?.invoke()

        // Hand this ad to the EasyAdActivity once the tracker reports event 100 for it
        val subscription = activityTracker.asObservable()
            .filter { (event, activity) -> event == 100 && activity is EasyAdActivity }
            .firstOrError()
            .doOnSuccess { (_, activity) ->
                (activity as EasyAdActivity).setAd(this)
            }
            .subscribe()
        pendingHandOff = { subscription.dispose() }

        val intent = Intent(context, EasyAdActivity::class.java)

        // From API 16 the overload that takes an options Bundle is used, here with null options.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            val options: Bundle? = null
            context.startActivity(intent, options)
        } else {
            context.startActivity(intent)
        }
    }

    /**
     * Each callback is dropped while listener is null, before show() or after destroy().
     */
    override fun onAdShown() {
        listener?.onAdShown()
    }

    override fun onAdClicked() {
        listener?.onAdClicked()
    }

    override fun onAdClosed() {
        listener?.onAdClosed()
    }

    /**
     * Stops a pending hand-off, so an EasyAdActivity that opens later no longer receives this ad.
     */
    fun destroy() {
        pendingHandOff?.invoke()
        pendingHandOff = null
        listener = null
    }
}
