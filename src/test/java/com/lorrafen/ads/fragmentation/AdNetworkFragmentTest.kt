package com.lorrafen.ads.fragmentation

import android.app.Application
import com.applovin.sdk.AppLovinPrivacySettings
import com.ironsource.mediationsdk.IronSource
import com.lorrafen.ads.Mediator
import consent.ConsentAds
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdNetworkFragmentTest {

    private val context: Application = RuntimeEnvironment.getApplication()

    /** What a stand-in keeps of the consent it was handed. */
    private fun kept(sdk: Class<*>, field: String): Any? =
        sdk.getDeclaredField(field).apply { isAccessible = true }.get(null)

    @Test
    fun eachNetworkGetsItsOwnConsent() {
        // CCPA applies; the user consented to AppLovin but not to ironSource.
        val consent = ConsentAds(false, true, "", "1YYN", mapOf("applovin" to true, "ironsource" to false))

        IronSourceFragment(context).iabConsentConsumer.invoke(consent)
        assertEquals(false, kept(IronSource::class.java, "consent"))
        assertEquals("true", (kept(IronSource::class.java, "metaData") as Map<*, *>)["do_not_sell"])

        val applovin = ApplovinFragment(context)
        applovin.boolConsentConsumer.invoke(applovin.isPersonalized(consent))
        assertEquals(true, kept(AppLovinPrivacySettings::class.java, "hasUserConsent"))
        assertEquals(false, kept(AppLovinPrivacySettings::class.java, "doNotSell"))
    }

    @Test
    fun aNetworksConsentPriorityDependsOnTheMediator() {
        val applovin = ApplovinFragment(context)
        val ironSource = IronSourceFragment(context)
        assertEquals(1, applovin.determineConsentPriority(Mediator.Applovin))
        assertEquals(128, applovin.determineConsentPriority(Mediator.IronSource))
        assertEquals(128, ironSource.determineConsentPriority(Mediator.Applovin))
        assertEquals(1, ironSource.determineConsentPriority(Mediator.IronSource))
        assertEquals(128, UnityFragment(context).determineConsentPriority(Mediator.Applovin))
    }
}
