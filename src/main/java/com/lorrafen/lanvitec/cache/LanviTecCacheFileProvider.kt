package com.lorrafen.lanvitec.cache

import android.content.Context
import com.lorrafen.lanvitec.cache.state.model.CampaignCacheState
import com.lorrafen.lanvitec.model.CacheableCampaign
import java.io.File
import java.util.UUID

/**
 * Provider for managing cached files directories and names.
 */
internal class LanviTecCacheFileProvider {

    /**
     * Returns directory from where cached [campaign] assets should be served.
     *
     * @param context to get cached directory.
     * @param campaign cached campaign
     * @return cache directory.
     */
    fun getCachedDirectory(context: Context, campaign: CacheableCampaign): File =
            getCampaignCachedDirectory(context, campaign.id)

    /**
     * Returns, if exists, cached file for requested [url]
     * which belongs to [campaignCacheState] campaign.
     *
     * @param context to get cached directory.
     * @param campaignCacheState of requested campaign with cached files.
     * @param url which mapped cached file is required.
     * @return mapped cached file if exists or null.
     */
    fun getCachedFile(context: Context, campaignCacheState: CampaignCacheState, url: String): File? {
        // A url with no mapping was not cached for this campaign, so there is no file to return.
        val fileName = campaignCacheState.urlsToFileNamesMap[url] ?: return null
        // Uses the same directory scheme as generateCachedFile, so stored names resolve to the
        // files written there. Campaign id "abc" and name "f1" give
        // <cacheDir>/modules-lanvitec/abc/f1.
        return File(getCampaignCachedDirectory(context, campaignCacheState.campaignId), fileName)
    }

    /**
     * Generate new unique random file name for cache.
     *
     * @param context to get cached directory.
     * @param campaign for who file is generated.
     * @return file.
     */
    fun generateCachedFile(context: Context, campaign: CacheableCampaign): File =
            File(getCachedDirectory(context, campaign), UUID.randomUUID().toString())

    /**
     * Get campaign directory
     */
    private fun getCampaignCachedDirectory(context: Context, campaignId: String): File =
            File("${context.cacheDir}/modules-lanvitec/${campaignId}/")

}
