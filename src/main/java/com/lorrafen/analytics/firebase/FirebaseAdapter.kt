/*
 * Sends events and revenue events to Firebase Analytics, passing each parameter bundle through
 * trimData so that at most 25 parameters reach Firebase. The adapter completes initCompletable in
 * its constructor, so it needs no waiting step.
 */
package com.lorrafen.analytics.firebase

import android.content.Context
import android.os.Bundle

import com.lorrafen.analytics.AnalyticsAdapter
import com.lorrafen.analytics.event.Event
import com.lorrafen.analytics.event.EventInfo
import com.lorrafen.analytics.event.RevenueEvent
import com.lorrafen.analytics.log.AnalyticsLog
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * [Analytics] adapter for Firebase module.
 *
 * @param context - application context.
 */
internal class FirebaseAdapter(context: Context) : AnalyticsAdapter("firebase") {

    private val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

    init {
        initCompletable.onComplete()
    }

    override fun sendEvent(event: Event, eventInfo: EventInfo) {
        val data = event.data
        firebaseAnalytics.logEvent(event.name, trimData(event.name, data))
    }

    override fun sendRevenueEvent(event: RevenueEvent, eventInfo: EventInfo) {
        // A copy is built so that event.data is left unchanged, and currency and value replace any
        // same-named keys. These two keys count toward the limit: 24 event params plus them make
        // 26, so trimData drops one, possibly currency or value.
        val data = Bundle().apply {
            putAll(event.data)
            putString(FirebaseAnalytics.Param.CURRENCY, event.currency)
            putDouble(FirebaseAnalytics.Param.VALUE, event.revenue)
        }
        firebaseAnalytics.logEvent(event.name, trimData(event.name, data))
    }

    /**
     * Limits event's parameters to 25.
     * @param name - event name to combine with trimmed params in the logs;
     * @param data - original event's data.
     * @return original data if it's size <= 25. Otherwise - trimmed data to 25 params.
     */
    private fun trimData(name: String, data: Bundle): Bundle {
        if (data.size() > MAX_FIREBASE_PARAMS_COUNT) {
            val trimmedData = Bundle()
            // Keeps the first 25 keys in keySet iteration order and drops the rest, so 30 params
            // leave 25.
            data.keySet().forEachIndexed { index, key ->
                if (index < MAX_FIREBASE_PARAMS_COUNT) {
                    // Types without a branch, such as Int, are stored as their toString text, so
                    // Int 5 becomes "5", and a null value is stored as a null String.
                    when (val value = data.get(key)) {
                        is String -> trimmedData.putString(key, value)
                        is Double -> trimmedData.putDouble(key, value)
                        is Float -> trimmedData.putFloat(key, value)
                        is Short -> trimmedData.putShort(key, value)
                        is Boolean -> trimmedData.putBoolean(key, value)
                        is Long -> trimmedData.putLong(key, value)
                        else -> trimmedData.putString(key, value?.toString())
                    }
                }
            }
            AnalyticsLog.i("[Firebase] Event $name contains ${data.size()} params, " +
                    "trimming to $MAX_FIREBASE_PARAMS_COUNT: $trimmedData")
            return trimmedData
        }
        // Bundles of 25 or fewer params pass through unchanged and keep their original value
        // types.
        return data
    }

    companion object {
        /**
         * Maximum number of parameters sent with an event.
         */
        private const val MAX_FIREBASE_PARAMS_COUNT = 25
    }
}
