/*
 * Sends analytics events to the Adjust SDK and ties Adjust's resume and pause calls to activity
 * lifecycle items. Construction reads the app token from manifest metadata. It then starts Adjust
 * in sandbox or production mode, depending on the debug flag, and completes or fails
 * initCompletable. sendEvent turns each event into an AdjustEvent, while sendRevenueEvent reports
 * ad revenue as JSON.
 */
package com.lorrafen.analytics.adjust

import android.app.Activity
import android.content.Context
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustEvent
import com.lorrafen.analytics.AnalyticsAdapter
import com.lorrafen.analytics.event.CustomEvent
import com.lorrafen.analytics.event.Event
import com.lorrafen.analytics.event.EventInfo
import com.lorrafen.analytics.event.RevenueEvent
import com.lorrafen.analytics.log.AnalyticsLog
import com.lorrafen.extensions.debug
import com.lorrafen.extensions.getMetaData
import com.lorrafen.lifecycle.Lifecycle
import io.reactivex.functions.Consumer
import org.json.JSONObject

class AdjustAdapter(context: Context) : AnalyticsAdapter("adjust") {

    /**
     * For each activity item with code 102, this resumes Adjust and opens a one-shot subscription.
     * That subscription pauses Adjust on the next item with code 200, but only when its activity
     * is non-null.
     */
    private object InitAdjustConsumer : Consumer<Activity> {

        override fun accept(t: Activity?) {
            Adjust.onResume()
            Lifecycle.asActivityObservable()
                .filter { it.first == 200 }
                .map { it.second }
                .take(1)
                .doOnNext(object : Consumer<Activity> {
                    override fun accept(t: Activity?) {
                        t?.let {
                            Adjust.onPause()
                        }
                    }
                })
                .subscribe()
        }
    }

    init {
        initAdjust(context)
    }

    private fun initAdjust(context: Context) {
        val appToken = context.getMetaData("com.lorrafen.AdjustAppToken")
        // With a null or empty token, Adjust is never created and no lifecycle hooks are
        // registered; only the error reaches initCompletable.
        if (appToken.isNullOrEmpty()) {
            initCompletable.onError(AdjustInitializationException())
            return
        }
        val adjustConfig = AdjustConfig(
            context, appToken, if (context.debug) AdjustConfig.ENVIRONMENT_SANDBOX
            else
                AdjustConfig.ENVIRONMENT_PRODUCTION
        )
        adjustConfig.setSendInBackground(true)
        Adjust.onCreate(adjustConfig)
        // The hook is registered before initCompletable completes, so every later lifecycle item
        // with code 102 reaches InitAdjustConsumer.
        Lifecycle.asActivityObservable().filter { it.first == 102 }.map { it.second }.doOnNext(InitAdjustConsumer).subscribe()
        initCompletable.onComplete()
    }

    private fun createAdjustEvent(event: Event, eventInfo: EventInfo): AdjustEvent {
        val adjustToken: String
        // When hasAdjustToken is true, adjustToken must be non-null, or the !! throws.
        if (eventInfo.hasAdjustToken) {
            adjustToken = eventInfo.adjustToken!!
        } else {
            AnalyticsLog.w("[Adjust] Event ${event.name} has no adjust token, trying to send with event name: $event")
            // Without a token, the event name itself is passed to Adjust as the token.
            adjustToken = event.name
        }
        val adjustEvent = AdjustEvent(adjustToken)
        if (event.hasData) {
            // Each data value is sent as its toString, or null when the value is missing; for
            // example, an Int 5 becomes "5".
            event.data.keySet().forEach {
                val value = event.data[it]
                adjustEvent.addCallbackParameter(it, value?.toString())
            }
        }
        return adjustEvent
    }

    override fun sendEvent(event: Event, eventInfo: EventInfo) {
        val adjustEvent = createAdjustEvent(event, eventInfo)
        Adjust.trackEvent(adjustEvent)
    }

    override fun sendRevenueEvent(event: RevenueEvent, eventInfo: EventInfo) {
        val json = JSONObject()
        json.put("currency", event.currency)
        json.put("publisher_revenue", event.revenue)
        // Revenue goes out under the "mopub" source, with currency and publisher_revenue keys.
        Adjust.trackAdRevenue("mopub", json)
    }

    override fun isEventValid(event: CustomEvent): Boolean {
        if (event.hasAdjustToken) return true
        // An event without a token passes only if Adjust accepts its name as a token.
        if (AdjustEvent(event.name).isValid) return true
        AnalyticsLog.e("[Adjust] Invalid event has no info: $event")
        return false
    }

    private class AdjustInitializationException : Throwable("Adjust App token not found. Please add this line to AndroidManifest: <meta-data android:name=\"com.lorrafen.AdjustAppToken\" android:value=\"adjust_token_here\" />")
}
