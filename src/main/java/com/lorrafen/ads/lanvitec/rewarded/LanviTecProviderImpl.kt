/*
 * Gives the manager the LanviTec rewarded ready state and builds one LanviTecRewarded per
 * impression. Each instance gets impression data stamped at creation time, the shared SDK object
 * and session tracker, and a logger of its own.
 */
package com.lorrafen.ads.lanvitec.rewarded

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType
import com.lorrafen.ads.analytics.ImpressionDataImpl
import ads.impression.ImpressionId
import com.lorrafen.ads.lanvitec.rewarded.di.LanviTecRewardedProviderDi
import com.lorrafen.lanvitec.LanviTecApi
import com.lorrafen.lifecycle.session.SessionTracker
import com.lorrafen.utils.CalendarProvider

internal class LanviTecProviderImpl(
    di: LanviTecRewardedProviderDi
) : LanviTecProvider {

    /**
     * These values are copied from the DI once, at construction, and the provider keeps no
     * reference to the DI itself.
     */
    private val calendar: CalendarProvider = di.calendar
    private val lanviTec: LanviTecApi = di.lanviTec
    private val sessionTracker: SessionTracker = di.sessionTracker

    /**
     * Readiness comes straight from the SDK on every call, with nothing cached here.
     */
    override fun isLoaded(): Boolean {
        return lanviTec.isRewardedReadyToShow
    }

    /**
     * Nothing is requested or loaded here. The instance only wraps the SDK and does not itself
     * check isLoaded.
     */
    override fun createInstance(impressionId: ImpressionId): LanviTecRewarded {
        // Cross promo earns no revenue, so revenue is zero. Request and load time both come from
        // the current time, read by two separate calls.
        return LanviTecRewarded(
            impressionData = ImpressionDataImpl(
                adType = AdType.REWARDED,
                id = impressionId,
                revenue = 0.0,
                requestedTimestamp = calendar.nowTimestamp(),
                loadedTimestamp = calendar.nowTimestamp(),
                network = AdNetwork.LANVITEC,
                adUnit = ""
            ),
            lanviTec = lanviTec,
            logger = LanviTecRewardedLogger(),
            sessionTracker = sessionTracker
        )
    }
}
