package com.lorrafen.lanvitec.provider

import android.app.Application
import com.lorrafen.lanvitec.analytics.LanviTecLogger
import com.lorrafen.lanvitec.cache.LanviTecCacheManager
import com.lorrafen.lanvitec.cache.error.CacheErrorManagerImpl
import com.lorrafen.lanvitec.cache.error.CacheException
import com.lorrafen.lanvitec.cache.state.model.CampaignCacheState
import com.lorrafen.lanvitec.config.LanviTecConfigManager
import com.lorrafen.lanvitec.model.CacheableCampaign
import com.lorrafen.lanvitec.model.Campaign
import com.lorrafen.lanvitec.model.LanviTecConfig
import com.lorrafen.lanvitec.model.WebCampaign
import com.lorrafen.lanvitec.settings.LanviTecSettingsImpl
import com.lorrafen.utils.TestSessions
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CampaignProviderManagerImplTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val settings = LanviTecSettingsImpl(app)
    private val sessions = TestSessions(101)
    private val configs = BehaviorSubject.createDefault(LanviTecConfig.empty())
    private val cached = mutableSetOf<String>()
    private val cacheRequests = mutableListOf<List<String>>()
    private val clearRequests = mutableListOf<List<String>>()
    /** The error counts that reached the analytics threshold, as the logger is told. */
    private val thresholdCounts = mutableListOf<Int>()
    private val logger = object : LanviTecLogger {
        override fun logLanviTecRequested(rewarded: Boolean) {}
        override fun logLanviTecShow(campaign: Campaign) {}
        override fun logLanviTecClick(campaign: Campaign) {}
        override fun logLanviTecClose(campaign: Campaign) {}
        override fun logLanviTecMissClickIfAble(campaign: Campaign) {}
        override fun logLanviTecTrackStatus(campaign: Campaign, statusCode: Int, errorCode: Int) {}
        override fun logLanviTecCacheErrorThreshold(campaign: CacheableCampaign, error: Throwable) {
            thresholdCounts.add(settings.getErrorCount(campaign.id))
        }
    }
    private lateinit var errors: CacheErrorManagerImpl
    private lateinit var provider: CampaignProviderManagerImpl

    @Before
    fun setUp() {
        errors = CacheErrorManagerImpl(settings, logger)
        val configManager = object : LanviTecConfigManager {
            override fun getConfig() = configs.value!!
            override fun asConfigUpdateObservable(): Observable<LanviTecConfig> = configs
        }
        val cacheManager = object : LanviTecCacheManager {
            override fun cache(campaigns: List<CacheableCampaign>) {
                cacheRequests.add(campaigns.map { it.id })
            }
            override fun clearCache(campaigns: List<CacheableCampaign>) {
                clearRequests.add(campaigns.map { it.id })
            }
            override fun isCached(campaign: CacheableCampaign) = campaign.id in cached
            override fun getCampaignCacheStateIfValid(campaign: CacheableCampaign): CampaignCacheState? = null
        }
        provider = CampaignProviderManagerImpl(app, configManager, cacheManager, settings, sessions, errors)
    }

    @Test
    fun aConfigCachesItsCampaignsClearsOutdatedOnesAndSkipsThoseThatFailTooOften() {
        configs.onNext(LanviTecConfig(listOf(campaign("a"), campaign("b")), 1, 2))
        assertEquals(listOf("a", "b"), cacheRequests.last())

        errors.onCacheError(campaign("b"), CacheException(500))
        errors.onCacheError(campaign("b"), CacheException(500))
        assertEquals(listOf(1, 2), thresholdCounts)
        // A new session caches again what is missing, but b reached the skip threshold.
        sessions.state.onNext(101)
        assertEquals(listOf("a"), cacheRequests.last())

        configs.onNext(LanviTecConfig(listOf(campaign("a")), 1, 2))
        assertEquals(listOf("b"), clearRequests.last())
        // Clearing resets b's error count.
        assertFalse(errors.isCacheErrorSkipLimitReached(campaign("b")))
    }

    @Test
    fun onlyACachedCampaignOfTheAskedKindWithinItsStartCountAndIntervalIsShown() {
        val late = campaign("late", start = 2)
        val capped = campaign("capped", count = 1, interval = 2)
        val rewarded = campaign("rewarded", rewarded = true)
        configs.onNext(LanviTecConfig(listOf(late, capped, rewarded), 0, 0))
        assertNull(provider.getCampaignToShow(false))
        assertFalse(provider.isRewardedReadyToShow())

        cached.addAll(listOf("late", "capped", "rewarded"))
        assertTrue(provider.isRewardedReadyToShow())
        // Session 1: "late" starts in session 2.
        assertEquals("capped", provider.getCampaignToShow(false)?.id)
        provider.markCampaignShown(capped)
        provider.markCampaignImpression(capped)
        assertNull(provider.getCampaignToShow(false))
    }

    private fun campaign(id: String, start: Int = 0, count: Int = 0, interval: Int = 0, rewarded: Boolean = false) =
        WebCampaign(start, id, interval, count, "app", "", "", rewarded, "http://localhost/$id", 0)
}
