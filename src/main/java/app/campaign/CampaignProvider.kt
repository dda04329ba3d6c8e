/*
 * Filters a campaign list down to active, unique entries and, once any entry has a weight, to
 * positively weighted ones only; the companion then chooses a selection strategy from the same
 * weight check.
 */
package app.campaign

import app.data.CampaignRepository
import app.splash.SplashFlowObservable
import selection.CampaignSelector.SelectionStrategy

/**
 * Provides access to campaigns with advanced filtering.
 *
 * @param CampaignType Campaign type.
 */
internal abstract class CampaignProvider<CampaignType : SplashFlowObservable> constructor(
    val source: CampaignRepository<CampaignType>,
) {
    fun getActiveCampaigns(campaigns: List<CampaignType>?): List<CampaignType> {
        // Set by the sequence while it runs; it is read only after toList has consumed the whole
        // sequence, so the final filter sees its settled value. A null list returns empty.
        var hasWeights = false
        // Example: active weights null, 3, 0 set the flag, so only the entry weighted 3 remains.
        return (
            campaigns?.asSequence()
                ?.filter { source.isActive(it) }
                ?.onEach { if (it.weight != null) hasWeights = true }
                ?.distinctBy { campaign -> campaign.id }
                ?.toList()
                ?: emptyList()
            )
            // Once any campaign has a weight, only positively weighted ones are kept
            .filter { !hasWeights || it.weight?.let { weight -> weight > 0 } == true }
    }

    internal companion object {
        /**
         * Any non-null weight gives RANDOM, otherwise CONSECUTIVE, including for an empty list.
         */
        fun <CampaignType : SplashFlowObservable> List<CampaignType>.selectStrategy(): SelectionStrategy =
            if (firstOrNull { it.weight != null } != null) {
                SelectionStrategy.RANDOM
            } else {
                SelectionStrategy.CONSECUTIVE
            }
    }
}
