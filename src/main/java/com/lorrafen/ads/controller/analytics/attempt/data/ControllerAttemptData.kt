/*
 * Collects everything recorded for one ad load cycle: the ad type, its impression id and one
 * AdProviderData for each provider that finished.
 */
package com.lorrafen.ads.controller.analytics.attempt.data

import com.lorrafen.ads.AdType
import ads.impression.ImpressionId

internal data class ControllerAttemptData(
    val adType: AdType,
    val impressionId: ImpressionId,
    val adProvidersData: List<AdProviderData>
) {

    class Builder(
        private val adType: AdType,
        private val impressionId: ImpressionId
    ) {

        private val adProvidersData: MutableList<AdProviderData> = mutableListOf()

        /**
         * Keeps insertion order, so providers appear in the order they finished, and duplicates
         * are not merged.
         */
        fun addAdProviderData(providerData: AdProviderData) = apply {
            adProvidersData.add(providerData)
        }

        fun build(): ControllerAttemptData =
            ControllerAttemptData(
                adType = adType,
                impressionId = impressionId,
                adProvidersData = adProvidersData
            )

    }
}
