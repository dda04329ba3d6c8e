/*
 * Describes how one ad provider fared in a load cycle, built step by step by the tracker as the
 * provider starts and finishes. The builder's fields begin at neutral defaults, and each setter
 * overwrites one of them and returns the builder for chaining.
 */
package com.lorrafen.ads.controller.analytics.attempt.data

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdProvider

/**
 * Holds status of AdProvider only.
 */
internal data class AdProviderData(
    val adProvider: AdProvider,
    val adNetwork: AdNetwork,
    val cpm: Double,
    val startTimestamp: Long,
    val endTimestamp: Long,
    val isSuccess: Boolean,
    val issue: String?
) {

    class Builder(private val adProvider: AdProvider) {

        /**
         * Defaults stay in the output when not set, so a failed provider reports network UNKNOWN,
         * cpm 0.0 and isSuccess false.
         */
        private var adNetwork: AdNetwork = AdNetwork.UNKNOWN
        private var cpm: Double = 0.0
        private var isSuccess: Boolean = false
        private var issue: String? = null
        private var startTimestamp: Long = 0L
        private var endTimestamp: Long = 0L

        /**
         * Set AdNetwork name
         */
        fun setAdNetwork(adNetworkName: AdNetwork?): Builder {
            // A null network is stored as UNKNOWN, so the built record never holds null here.
            adNetwork = adNetworkName ?: AdNetwork.UNKNOWN
            return this
        }

        /**
         * Set CPM estimation.
         */
        fun setCpm(cpm: Double): Builder = apply { this.cpm = cpm }

        /**
         * Set start timestamp.
         */
        fun setStartTimestamp(startTimestamp: Long): Builder = apply {
            this.startTimestamp = startTimestamp
        }

        /**
         * Set end timestamp.
         */
        fun setEndTimestamp(endTimestamp: Long): Builder = apply {
            this.endTimestamp = endTimestamp
        }

        /**
         * Set success status.
         */
        fun setSuccess(isSuccess: Boolean): Builder = apply {
            this.isSuccess = isSuccess
        }

        /**
         * Set issue.
         */
        fun setIssue(issue: String?): Builder = apply { this.issue = issue }

        /**
         * Each call copies the current field values, so the builder can be built again after
         * further setters.
         */
        fun build(): AdProviderData =
            AdProviderData(
                adProvider = adProvider,
                adNetwork = adNetwork,
                cpm = cpm,
                startTimestamp = startTimestamp,
                endTimestamp = endTimestamp,
                isSuccess = isSuccess,
                issue = issue
            )

    }
}
