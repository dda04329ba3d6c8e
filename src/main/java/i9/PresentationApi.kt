package i9

import com.lorrafen.lanvitec.cache.state.model.CampaignCacheState
import com.lorrafen.lanvitec.model.CacheableCampaign
import com.lorrafen.lanvitec.model.Campaign
import io.reactivex.Completable

/**
 * What a campaign's dialog reports to the cross promo module, and the cache state it is shown from.
 */
interface PresentationApi {

    fun impression(campaign: Campaign)

    /**
     * Completes once the click is tracked and its link opened.
     */
    fun click(campaign: Campaign): Completable

    fun close(campaign: Campaign)

    fun reward(campaign: Campaign)

    fun getCacheState(campaign: CacheableCampaign): CampaignCacheState?
}
