package com.lorrafen.ads.lanvitec.rewarded

import com.lorrafen.ads.controller.rewarded.analytics.RewardedLogger
import com.lorrafen.lanvitec.log.LanviTecLog

/**
 * The cross promo's rewarded ads send their analytics through the cross promo module itself, so
 * the rewarded controller's events only go to the cross promo's log here.
 */
internal class LanviTecRewardedLogger : RewardedLogger {

    override fun logExpired() = LanviTecLog.d("[Rewarded] expired")

    override fun logPlaybackError(placement: String) = LanviTecLog.d("[Rewarded] playback error, placement=$placement")

    override fun logImpression(placement: String) = LanviTecLog.d("[Rewarded] impression, placement=$placement")

    override fun logClicked(placement: String) = LanviTecLog.d("[Rewarded] clicked, placement=$placement")

    override fun logCompleted(placement: String) = LanviTecLog.d("[Rewarded] completed, placement=$placement")

    override fun logClosed(placement: String) = LanviTecLog.d("[Rewarded] closed, placement=$placement")
}
