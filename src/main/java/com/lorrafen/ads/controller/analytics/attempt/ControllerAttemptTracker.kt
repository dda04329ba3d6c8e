/*
 * Records, for each load cycle, when each ad provider starts and finishes and how it ended, and
 * produces a ControllerAttemptData when the cycle closes. The expected call order is
 * onLoadCycleStart, then a start and finish pair per provider, then onLoadCycleFinish. Providers
 * still in flight are held as builders keyed by provider, and finished ones are moved into the
 * cycle builder.
 */
package com.lorrafen.ads.controller.analytics.attempt

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.AdType
import ads.impression.ImpressionId
import com.lorrafen.ads.controller.analytics.attempt.data.AdProviderData
import com.lorrafen.ads.controller.analytics.attempt.data.ControllerAttemptData
import com.lorrafen.log.BaseLog
import com.lorrafen.utils.CalendarProvider

internal class ControllerAttemptTracker(
    private val adType: AdType,
    private val calendar: CalendarProvider,
    private val log: BaseLog
) {

    private val providerDataBuilders: MutableMap<AdProvider, AdProviderData.Builder> = mutableMapOf()
    /**
     * Null outside a cycle, so providers that finish then are dropped rather than recorded.
     */
    private var attemptBuilder: ControllerAttemptData.Builder? = null

    fun onLoadCycleStart(impressionId: ImpressionId) {
        attemptBuilder = ControllerAttemptData.Builder(
            adType = adType,
            impressionId = impressionId
        )
    }

    fun onAdProviderStart(adProvider: AdProvider) {
        // A repeated start only logs a warning, and the new builder below replaces the old one
        // along with its start time.
        if (providerDataBuilders.containsKey(adProvider)) {
            log.w("[ControllerAttemptTracker] ad provider already started")
        }

        providerDataBuilders[adProvider] = AdProviderData.Builder(adProvider)
            .setStartTimestamp(calendar.nowTimestamp())
    }

    fun onAdProviderFinish(
        provider: AdProvider,
        network: AdNetwork? = null,
        cpm: Double? = null,
        issue: String? = null,
        exception: Throwable? = null
    ) {
        val providerDataBuilder = providerDataBuilders[provider]
            ?: let {
                log.w("[ControllerAttemptTracker] ad provider was finished before starting")
                return
            }

        providerDataBuilder.setEndTimestamp(calendar.nowTimestamp())

        // A non-null cpm means success even if an exception is also passed; otherwise the
        // exception's message, or else issue, becomes the issue.
        val providerData = when {
            cpm != null -> {
                providerDataBuilder
                    .setSuccess(true)
                    .setAdNetwork(network)
                    .setCpm(cpm)
            }
            exception != null -> {
                providerDataBuilder.setIssue(exception.message)
            }
            else -> {
                providerDataBuilder.setIssue(issue)
            }
        }

        attemptBuilder?.addAdProviderData(providerData.build())
        providerDataBuilders.remove(provider)
    }

    fun onLoadCycleFinish(): ControllerAttemptData? {
        val attemptData = attemptBuilder?.build()

        attemptBuilder = null
        // Providers that started but never finished are discarded and do not appear in the result.
        providerDataBuilders.clear()

        return attemptData
    }

}
