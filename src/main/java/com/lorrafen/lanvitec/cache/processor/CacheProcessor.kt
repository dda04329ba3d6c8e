package com.lorrafen.lanvitec.cache.processor

import com.lorrafen.lanvitec.model.CacheableCampaign
import io.reactivex.Completable

/**
 * One cache step over a list of campaigns, set up by [init] and torn down by [dispose].
 */
interface CacheProcessor {
    fun init()
    fun process(campaigns: List<CacheableCampaign>): Completable
    fun dispose()
}
