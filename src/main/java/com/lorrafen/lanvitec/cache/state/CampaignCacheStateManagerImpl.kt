/*
 * Reads, checks and writes a campaign's cache state, kept as JSON in state.json inside that
 * campaign's cache directory. getCampaignCacheStateIfValid reads the file, parses it with Gson
 * into a DTO, maps it to the model and returns it only if isValid accepts it, and isCacheValid
 * turns that result into a Boolean. updateCacheState writes a valid state back through the same
 * mapper and DTO. For an invalid state it instead returns the delete Completable for the whole
 * cache directory.
 */
package com.lorrafen.lanvitec.cache.state

import android.content.Context
import com.lorrafen.lanvitec.cache.LanviTecCacheFileProvider
import com.lorrafen.lanvitec.cache.state.dto.CampaignCacheStateDto
import com.lorrafen.lanvitec.cache.state.model.CampaignCacheState
import com.lorrafen.lanvitec.log.LanviTecLog
import com.lorrafen.lanvitec.model.CacheableCampaign
import com.lorrafen.lanvitec.utils.safeDeleteCompletable
import com.google.gson.Gson
import com.google.gson.JsonParseException
import io.reactivex.Completable
import java.io.File

internal class CampaignCacheStateManagerImpl(
    private val context: Context,
    private val gson: Gson = Gson(),
    private val cacheFileProvider: LanviTecCacheFileProvider = LanviTecCacheFileProvider(),
    private val mapper: CampaignCacheStateMapper = CampaignCacheStateMapper()
) : CampaignCacheStateManager {

    override fun isCacheValid(campaign: CacheableCampaign): Boolean {
        return getCampaignCacheStateIfValid(campaign) != null
    }

    /**
     * A missing file and malformed JSON both give null. Only JsonParseException is caught here.
     */
    override fun getCampaignCacheStateIfValid(campaign: CacheableCampaign): CampaignCacheState? {
        val file = getCachedStateFile(context, campaign)
        if (!file.exists()) {
            LanviTecLog.v("Can't get campaign cache state: file doesn't exist, campaign: $campaign")
            return null
        }
        val fileText = file.readText()
        val cacheStateDto = try {
            gson.fromJson(fileText, CampaignCacheStateDto::class.java)
        } catch (e: JsonParseException) {
            LanviTecLog.v("Can't get campaign cache state: file can't be parsed, campaign: $campaign")
            return null
        }
        // isValid takes a nullable state, so a null from the mapper is rejected there rather than
        // here.
        val cacheState = mapper.map(cacheStateDto)
        return if (isValid(cacheState, campaign)) cacheState else null
    }

    override fun updateCacheState(
        campaign: CacheableCampaign,
        campaignCacheState: CampaignCacheState
    ): Completable {
        LanviTecLog.v("CacheStateManager#updateCacheState, data: $campaignCacheState")
        // Validation runs right away when this is called, but the file write runs only when the
        // returned Completable is subscribed.
        return if (isValid(campaignCacheState, campaign)) {
            Completable.fromAction {
                val file = getCachedStateFile(context, campaign)

                val fileText =
                    gson.toJson(mapper.map(campaignCacheState), CampaignCacheStateDto::class.java)
                file.writeText(fileText)
            }
        } else {
            // The state file lives in this directory, so deleting it also removes any previously
            // stored state.
            val cachedDirectory = cacheFileProvider.getCachedDirectory(context, campaign)
            // invalid state - delete all files from cached directory
            cachedDirectory.safeDeleteCompletable()
        }
    }

    /**
     * Checks run in order, and the first failure returns false. Only the final loop touches the
     * disk, once per URL. For example, with two URLs where the second one's file is missing, the
     * loop returns false on that URL.
     */
    private fun isValid(state: CampaignCacheState?, campaign: CacheableCampaign): Boolean {
        if (state == null) {
            LanviTecLog.v("Cache state is not valid: cache state is missing/null, campaign: $campaign")
            return false
        }

        if (state.hasLoadErrors) {
            LanviTecLog.v("Cache state is not valid: hasLoadErrors is true, campaign: $campaign")
            return false
        }

        if (state.campaignId != campaign.id) {
            LanviTecLog.v("Cache state is not valid: requested campaign id doesn't match stored in cache state, campaign: $campaign")
            return false
        }

        if (state.orientation == CampaignCacheState.Orientation.UNKNOWN) {
            LanviTecLog.v("Cache state is not valid: orientation is unknown, campaign: $campaign")
            return false
        }

        if (state.urlsToFileNamesMap.isEmpty()) {
            LanviTecLog.v("Cache state is not valid: no urls")
            return false
        }

        // The campaign's own urlToCache must be one of the stored keys. Other cached URLs alone
        // are not enough.
        if (!state.urlsToFileNamesMap.containsKey(campaign.urlToCache)) {
            LanviTecLog.v("Cache state is not valid: url to cache is not in urls map")
            return false
        }

        for (url in state.urlsToFileNamesMap.keys) {
            val file = cacheFileProvider.getCachedFile(context, state, url)

            // A null from getCachedFile and a file that does not exist both count as missing.
            if (file?.exists() != true) {
                LanviTecLog.v("Cache state is not valid: not all urls are cached. Missing url: $url")
                return false
            }
        }

        LanviTecLog.v("Cache state is valid, campaign: $campaign")
        return true
    }

    private fun getCachedStateFile(
        context: Context,
        campaign: CacheableCampaign
    ): File {
        val cachedDirectory = cacheFileProvider.getCachedDirectory(context, campaign)
        return File(cachedDirectory, "state.json")
    }
}
