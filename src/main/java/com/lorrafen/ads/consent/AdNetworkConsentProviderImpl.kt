/*
 * Forwards the user's ad consent from ConsentApi to each mediated ad SDK. Construction handles
 * Facebook, ironSource and AdMob right away, and only the Facebook step is done synchronously. The
 * other networks wait for provideConsent's MoPub init Completable. After it completes, MoPub, the
 * boolean-consent networks, Vungle and the IAB-string networks each subscribe to a consent stream.
 * Every subscription except Facebook's re-sends consent on each emission. The returned Disposables
 * are dropped, so nothing here cancels them.
 */
package com.lorrafen.ads.consent

import android.content.Context

import com.applovin.sdk.AppLovinPrivacySettings
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.consent.log.AdsConsentLog
import com.lorrafen.ads.consent.router.AmazonConsent
import com.lorrafen.ads.networks.mopub.asMoPubConsentStatusObservable
import com.lorrafen.consent.ConsentApi
import com.facebook.ads.AdSettings
import com.fyber.inneractive.sdk.external.InneractiveAdManager
import com.hyprmx.android.sdk.consent.ConsentStatus
import com.hyprmx.android.sdk.core.HyprMX
import com.ironsource.mediationsdk.IronSource
import com.mopub.common.MoPub
import com.mopub.common.privacy.ConsentStatus as MoPubConsentStatus
import com.mopub.common.privacy.MoPubConsentRouter
import com.mopub.common.privacy.PersonalInfoManager
import com.mopub.mobileads.GooglePlayServicesAdapterConfiguration
import com.mopub.mobileads.InMobiRouter
import com.mopub.mobileads.VungleRouter
import com.my.target.common.MyTargetPrivacy
import com.unity3d.ads.metadata.MetaData
import com.verizon.ads.VASAds
import com.vungle.warren.Vungle
import com.yandex.mobile.ads.MobileAds

import io.bidmachine.BidMachine
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import net.pubnative.lite.sdk.PNLite

internal class AdNetworkConsentProviderImpl(
    private val context: Context,
    private val consentApi: ConsentApi
) : AdNetworkConsentProvider {

    /**
     * This runs inside the constructor, so creating the object blocks the calling thread for up to
     * one second while it waits for the first consent value.
     */
    init {
        consentApi
            .asConsentAdsObservable()
            .observeOn(Schedulers.computation())
            .take(1)
            .singleOrError()
            .doOnSuccess {
                // Limited Data Use is requested only when CCPA applies and the user is not
                // personalized. In every other case, including when CCPA does not apply, the
                // options are cleared with an empty array.
                if (it.isAppliesCCPA && !it.isPersonalized) {
                    AdsConsentLog.i("Sending consent to FB: consented=false")
                    AdSettings.setDataProcessingOptions(arrayOf("LDU"), 1, 1000)
                } else {
                    AdsConsentLog.i("Sending consent to FB: consented=true")
                    AdSettings.setDataProcessingOptions(emptyArray())
                }
            }
            .ignoreElement()
            .onErrorComplete()
            .blockingAwait(1, TimeUnit.SECONDS)
            .also {
                // The errors were already converted into completion above, so blockingAwait
                // returns false only when the one-second timeout runs out.
                if (!it) {
                    AdsConsentLog.w("Unable to provide FB Consent")
                }
            }

        // Neither call uses subscribeOn, so each one subscribes on the constructing thread right
        // after the Facebook step.
        initIronSourceConsent()
        initAdMobConsent()
    }

    /**
     * Nothing below runs if the Completable errors or never completes. Each call adds another full
     * set of subscriptions.
     */
    override fun provideConsent(moPubInitCompletable: Completable) {
        moPubInitCompletable
            .doOnComplete {
                // The !! throws if MoPub returns no PersonalInfoManager after initialization.
                val mopubConsentManager = MoPub.getPersonalInformationManager()!!
                initMoPubConsent(mopubConsentManager)
                initBoolConsent(context)
                initVungleConsent()
                initIABConsent()
            }
            .subscribe()
    }

    private fun initMoPubConsent(personalInfoManager: PersonalInfoManager) {
        // MoPub's own status is only a trigger here, because the combiner discards it. Emission
        // starts once both streams have emitted, and the app consent is re-applied each time
        // either one changes.
        Observable.combineLatest(
            consentApi.asConsentAdsObservable(),
            personalInfoManager.asMoPubConsentStatusObservable(),
            { consentAds, _ -> consentAds }
        )
            .doOnNext {
                AdsConsentLog.i("Sending consent to MoPub: applies=${it.isApplies}, consented=${it.isPersonalized}")
                MoPubConsentRouter.setGdprApplies(personalInfoManager, it.isApplies)
                val personalInfoConsentStatus = personalInfoManager.personalInfoConsentStatus
                // The status checks stop a redundant grant or revoke when MoPub already reports
                // the matching explicit status. For example, if the stream is applies=true and
                // personalized=true and MoPub reports EXPLICIT_NO, grantConsent is called. A later
                // emission that sees EXPLICIT_YES does nothing.
                if (it.isApplies) {
                    if (it.isPersonalized && personalInfoConsentStatus != MoPubConsentStatus.EXPLICIT_YES) {
                        personalInfoManager.grantConsent()
                    } else if (!it.isPersonalized && personalInfoConsentStatus != MoPubConsentStatus.EXPLICIT_NO) {
                        personalInfoManager.revokeConsent()
                    }
                } else {
                    // When GDPR does not apply, no grant or revoke is made and
                    // requestSyncOverForce is called instead.
                    personalInfoManager.requestSyncOverForce()
                }
            }
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    /**
     * Fans the same isPersonalized flag out to several SDKs, each in its own format, and repeats
     * this on every consent emission.
     */
    private fun initBoolConsent(context: Context) {
        consentApi
            .asConsentAdsObservable()
            .doOnNext {
                logBoolConsent(AdNetwork.UNITY, it.isPersonalized)
                MetaData(context).also { metaData ->
                    metaData["gdpr.consent"] = it.isPersonalized
                    // Both Unity keys carry the same boolean, and neither takes effect until
                    // commit.
                    metaData["privacy.consent"] = it.isPersonalized
                    metaData.commit()
                }

                logBoolConsent(AdNetwork.MYTARGET, it.isPersonalized)
                MyTargetPrivacy.setUserConsent(it.isPersonalized)

                logBoolConsent(AdNetwork.YANDEX, it.isPersonalized)
                MobileAds.setUserConsent(it.isPersonalized)

                logBoolConsent(AdNetwork.PUBNATIVE, it.isPersonalized)
                if (it.isPersonalized) {
                    PNLite.getUserDataManager().grantConsent()
                } else {
                    PNLite.getUserDataManager().revokeConsent()
                }

                logBoolConsent(AdNetwork.APPLOVIN, it.isPersonalized)
                AppLovinPrivacySettings.setHasUserConsent(it.isPersonalized, context)

                logBoolConsent(AdNetwork.TIKTOK, it.isPersonalized)
                // This flag is inverted: personalized=true sends 0 and personalized=false sends 1.
                TTAdSdk.getAdManager().setGdpr(if (it.isPersonalized) 0 else 1)

                logBoolConsent(AdNetwork.HYPRMX, it.isPersonalized)
                HyprMX.setConsentStatus(
                    if (it.isPersonalized) {
                        ConsentStatus.CONSENT_GIVEN
                    } else {
                        ConsentStatus.CONSENT_DECLINED
                    }
                )
            }
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    /**
     * Unlike the other boolean networks, this handler logs nothing.
     */
    private fun initIronSourceConsent() {
        consentApi
            .asConsentAdsObservable()
            .doOnNext {
                val consentValue = it.isPersonalized
                IronSource.setConsent(consentValue)
                // Also notify ironSource about CCPA flag
                IronSource.setMetaData("do_not_sell", if (consentValue) "false" else "true")
            }
            .subscribe()
    }

    /**
     * Consent is forwarded only after VungleRouter's init Completable completes. After that, every
     * consent emission is sent.
     */
    private fun initVungleConsent() {
        VungleRouter
            .getInitCompletable()
            .doOnComplete {
                AdsConsentLog.i("Vungle is initialized, start consent forwarding")
            }
            .andThen(consentApi.asConsentAdsObservable())
            .doOnNext {
                logBoolConsent(AdNetwork.VUNGLE, it.isPersonalized)
                val consent = if (it.isPersonalized) {
                    Vungle.Consent.OPTED_IN
                } else {
                    Vungle.Consent.OPTED_OUT
                }
                // One OPTED_IN or OPTED_OUT value drives both the GDPR and CCPA updates, and the
                // GDPR call gets an empty second argument.
                Vungle.updateConsentStatus(consent, "")
                Vungle.updateCCPAStatus(consent)
            }
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    /**
     * Subscribed from the constructor, so AdMob receives consent before MoPub initializes.
     */
    private fun initAdMobConsent() {
        consentApi
            .asConsentAdsIABObservable()
            .doOnNext {
                val admobConsent =
                    if (it.isPersonalized) 0 else 1 // AdMob: 0 - personal, 1 - non-pers
                AdsConsentLog.i("Sending consent to admob: npa=$admobConsent")
                GooglePlayServicesAdapterConfiguration.setNpaBundle(admobConsent.toString())

                AdsConsentLog.i("Sending us_privacy to admob = ${it.uSPrivacyString}")
                // The us_privacy string is written after setNpaBundle, into whatever bundle
                // getNpaBundle returns at that point.
                GooglePlayServicesAdapterConfiguration.getNpaBundle()
                    .putString("IABUSPrivacy_String", it.uSPrivacyString)
            }
            .subscribe()
    }

    /**
     * Sends each IAB emission to the networks that take raw consent strings: the GDPR consent
     * string, the us_privacy string and the boolean flags.
     */
    private fun initIABConsent() {
        consentApi
            .asConsentAdsIABObservable()
            .doOnNext {
                // Verizon
                AdsConsentLog.i("Sending IAB consent to ${AdNetwork.VERIZON}: ${if (it.isApplies) "applies" else "not applies"} [${it.consentString}], Personalized = ${it.isPersonalized}, us_privacy [${it.uSPrivacyString}]")
                // A new map is built for each emission, with the GDPR string nested under
                // gdpr.consentMap.iab and us_privacy nested under ccpa.
                VASAds.setPrivacyData(
                    mutableMapOf<String, Any>(
                        Pair("gdpr", mapOf(Pair("consentMap", mapOf(Pair("iab", it.consentString))))),
                        Pair("ccpa", mapOf(Pair("us_privacy", it.uSPrivacyString)))
                    ).also { map ->
                        if (it.isApplies && !it.isPersonalized) {
                            // DoNotCollect is added only when GDPR applies and the user is not
                            // personalized. Otherwise the key is left out.
                            map["collectionMode"] = "DoNotCollect"
                        }
                    }
                )

                // Inneractive
                AdsConsentLog.i("Sending IAB consent to ${AdNetwork.INNERACTIVE}: [${it.consentString}], Personalized = ${it.isPersonalized}, us_privacy [${it.uSPrivacyString}]")
                // Inneractive receives the boolean and both strings in three separate calls.
                InneractiveAdManager.setGdprConsent(it.isPersonalized)
                InneractiveAdManager.setGdprConsentString(it.consentString)
                InneractiveAdManager.setUSPrivacyString(it.uSPrivacyString)

                // Bidmachine
                AdsConsentLog.i("Sending IAB consent to ${AdNetwork.BIDMACHINE}: [${it.consentString}], Personalized = ${it.isPersonalized}, subjectToGDPR = ${it.isSubjectToGDPR}, usPrivacyString = ${it.uSPrivacyString}")
                // BidMachine and InMobi take isSubjectToGDPR, whereas the Verizon step checks
                // isApplies.
                BidMachine.setSubjectToGDPR(it.isSubjectToGDPR)
                BidMachine.setConsentConfig(it.isPersonalized, it.consentString)
                BidMachine.setUSPrivacyString(it.uSPrivacyString)

                // InMobi
                AdsConsentLog.i("Sending IAB consent to ${AdNetwork.INMOBI}: [${it.consentString}], Personalized = ${it.isPersonalized}, subjectToGDPR = ${it.isSubjectToGDPR}")
                InMobiRouter.updateConsent(
                    it.isPersonalized,
                    it.isSubjectToGDPR,
                    it.consentString
                )

                // Amazon
                AdsConsentLog.i("Sending us_privacy consent to ${AdNetwork.AMAZON}: [${it.uSPrivacyString}]")
                // Amazon receives only the us_privacy string and no GDPR data.
                AmazonConsent.setUSPrivacyString(it.uSPrivacyString)
            }
            .subscribe()
    }

    private fun logBoolConsent(adNetwork: AdNetwork, consent: Boolean) {
        // The log uses AdNetwork.value and renders true as "grant" and false as "revoke".
        AdsConsentLog.i("Sending bool consent to ${adNetwork.value}: ${if (consent) "grant" else "revoke"}")
    }
}
