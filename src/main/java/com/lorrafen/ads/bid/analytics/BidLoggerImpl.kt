/*
 * Turns bid attempt data into analytics events and sends them to the injected consumer. The list
 * overload sends one auction event with the impression id, ad type, timeout and all attempts
 * serialized as a single JSON string. The single-attempt overload sends a different event name
 * with each attempt field set as its own key.
 */
package com.lorrafen.ads.bid.analytics

import com.lorrafen.ads.AdType
import ads.impression.ImpressionId
import com.lorrafen.analytics.AnalyticsEventConsumer
import com.lorrafen.analytics.event.Event
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

internal class BidLoggerImpl(
    private val analytics: AnalyticsEventConsumer
) : BidLogger {

    /**
     * The adapter is registered for the interface type, so list elements declared as
     * BidAttemptData are written by BidAttemptSerializer.
     */
    private val gson = GsonBuilder()
        .registerTypeAdapter(
            BidAttemptData::class.java,
            BidAttemptSerializer()
        )
        .create()
    /**
     * Keeps the generic element type that toJson needs, since erasure leaves only List at runtime.
     */
    private val attemptsType = object : TypeToken<List<BidAttemptData>>() {}.type

    override fun logAttemptPreBid(
        adType: AdType,
        impressionId: ImpressionId,
        auctionTimeoutMillis: Long,
        attemptsData: List<BidAttemptData>
    ) {
        Event.Builder(EVENT_NAME_AD_ATTEMPT_PREBID).apply {
            impressionId.attachToEvent(this)
            set(
                AD_TYPE,
                adType
            )
            set(
                TMAX,
                auctionTimeoutMillis
            )
            set(
                AUCTION,
                format(attemptsData)
            )
        }.build().send(analytics)
    }

    override fun logAttemptPreBid(
        adType: AdType,
        attemptData: BidAttemptData
    ) {
        Event.Builder(EVENT_NAME_AD_ATTEMPT_PREBID_V1).apply {
            set(
                AD_TYPE,
                adType
            )
            set(
                START,
                attemptData.startTimestamp
            )
            set(
                ADGROUP_NAME,
                attemptData.adGroupName
            )
            set(
                ADUNIT_NAME,
                attemptData.adUnitName
            )
            set(
                DELTA,
                attemptData.attemptDurationMillis
            )

            // A CPM of zero, the builder default, or below is left out of the event.
            if (attemptData.cpm > 0) {
                set(CPM, attemptData.cpm)
            }

            // A null issue leaves the key out, while an empty string is sent as an issue.
            if (attemptData.hasIssue()) {
                set(
                    ISSUE,
                    attemptData.issue
                )
            }
        }.build().send(analytics)

    }

    private fun format(attempts: List<BidAttemptData>): String =
        gson.toJson(attempts, attemptsType)

}
