/*
 * Records the time of the last interstitial and rewarded close. Each stream is filtered for one
 * value, 4 and 5 respectively, and stamped with the provider's current time. Both times stay 0
 * until the first matching event.
 */
package com.lorrafen.ads

import com.lorrafen.utils.CalendarProvider
import io.reactivex.Observable

internal class AdStatsImpl(
    interstitialObservable: Observable<Int>,
    rewardedObservable: Observable<Int>,
    private val calendar: CalendarProvider
) : AdStats {

    override var lastInterstitialCloseTime: Long = 0
        private set

    override var lastRewardedCloseTime: Long = 0
        private set

    /**
     * Resets the interstitial timestamp to now without any stream event.
     */
    override fun updateInterDelay() {
        lastInterstitialCloseTime = calendar.nowTimestamp()
    }

    init {
        interstitialObservable
            .filter { it == 4 }
            .doOnNext { lastInterstitialCloseTime = calendar.nowTimestamp() }
            .subscribe()

        rewardedObservable
            .filter { it == 5 }
            .doOnNext { lastRewardedCloseTime = calendar.nowTimestamp() }
            .subscribe()
    }
}
