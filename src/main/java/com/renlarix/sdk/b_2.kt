/*
 * A function object dispatches on the integer a chosen at construction. Each case casts b to the
 * object it acts on and the argument to the value it expects, so a mismatched pairing throws
 * ClassCastException at invoke time. Several cases read and write fields of b, such as the session
 * tracker's storage and relay and the retry mapper's counter. Repeated calls on the same instance
 * therefore build on earlier ones. Cases with a result return it, and the rest return Unit.
 */
package com.renlarix.sdk

import adid.AdIdLog
import analytics.AnalyticsSender
import analytics.AnalyticsService
import androidx.recyclerview.widget.AsyncListDiffer
import com.lorrafen.ads.fragmentation.TikTokFragment
import com.lorrafen.analytics.event.AnalyticsEvent
import com.renlarix.sdk.internal.repository.ParsedAdMarkupResponse
import consent.agap.CallbackFunction
import app.consent2.ConsentManager as ConsentMigrator
import gdpr.GdprConsentState
import consentcore.ConsentManager
import consent.ConsentAds
import consent.sync.ConsentSyncController
import io.reactivex.Flowable
import consentlog.ConsentLog
import consent.adsbool.AdsPartner
import consent.adsbool.AdsPartnerFilter
import purposes.MelraNoFragment
import prefsui.ListCommitRunnable
import app.ads.AttemptRetryMapper
import services.ServiceLog
import session.SessionTracker
import java.util.concurrent.TimeUnit
import java.util.logging.Level

/** Runs one of several callbacks, selected by [a], against [b]. */
class b_2(@JvmField val b: Any?, @JvmField val a: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (a) {
            0 -> return AdController.e(b as AdController, p1 as ParsedAdMarkupResponse)
            1 -> {
                val list = p1 as List<*>
                val listAdapter = (b as MelraNoFragment).listAdapter
                // AsyncListDiffer needs a list that is not mutated after submission, so a copy is
                // submitted while the original list goes to the commit runnable.
                val listCopy = list.toList()
                (listAdapter.differ.value as AsyncListDiffer<Any?>).submitList(listCopy, ListCommitRunnable(0, listAdapter, list))
            }
            2 -> {
                // This cast only checks that the argument is Unit.
                val unit = p1 as Unit
                val logger = ServiceLog.channel
                val service = b as AnalyticsService
                if (logger.isEnabled) {
                    logger.delegate.log(Level.FINE, service.serviceName + " service initialized.")
                }
                // Emissions from initSignal pass a filter built around a callback bound to the
                // service, and the survivors go to a second service-bound callback. INIT_SUCCESS
                // is set right after subscribing, not when a signal arrives.
                val callback = CallbackFunction(service, 3)
                val wrappedCallback = com.unity3d.services.core.webview.a_2(callback, 1)
                val initSignal = service.initSignal
                initSignal.filter(wrappedCallback).subscribe(com.adjust.sdk.b_2(service, 2)::invoke)
                service.initState.set(AnalyticsService.State.INIT_SUCCESS)
            }
            3 -> {
                val list = p1 as List<AdsPartner>
                val migrator = b as ConsentMigrator
                val config = migrator.config
                val state = config.currentState()
                val lastGoogleEeaResponse = config.getVendorListStateInfo()
                val lastApLegacyConsentResponse = config.getAdsPartnerListStateInfo()
                val vendorConsentsInfo = migrator.preferences.fetch()
                // Only vendor ids that have a stored consent are kept, in the order of
                // migrator.vendorIds. Looking up a vendor id without a stored consent in
                // vendorConsents later yields null.
                val listAll = ArrayList<Int>()
                val vendorConsentsMap = vendorConsentsInfo.agapPartnersConsent
                for (element in migrator.vendorIds) {
                    if (vendorConsentsMap.containsKey(element)) {
                        listAll.add(element)
                    }
                }
                val vendorConsents = listAll.associateWith { vendorConsentsMap[it]!! }
                val logger = ConsentLog.log
                if (logger.isEnabled) {
                    logger.logger.log(
                        Level.CONFIG,
                        "[ConsentMigrate] AdsPartnerList change detected, state=$state, has vendorListStateInfo=${lastGoogleEeaResponse != null}, has adsPartnerListStateInfo=${lastApLegacyConsentResponse != null}"
                    )
                }
                val available = migrator.lifecycle
                // With no stored partner list, the consent state alone decides. Accepted and rejected
                // build one from the given partners with true or false; partial and unknown leave
                // nothing to migrate.
                val newAdsPartnerList = if (lastApLegacyConsentResponse == null) {
                    when (state) {
                        GdprConsentState.PARTIAL -> null
                        GdprConsentState.UNKNOWN -> null
                        GdprConsentState.ACCEPTED -> available.create(list, true)
                        GdprConsentState.REJECTED -> available.create(list, false)
                    }
                } else lastGoogleEeaResponse?.let {
                    // Each partner's consent is resolved in turn from its own id in the stored
                    // list, then the first alias found among the stored keys, then the stored
                    // consent for its vendorId, and finally false. For example, a partner absent
                    // by id and by alias whose vendorId has stored true gets true. Without that
                    // stored vendor entry it gets false. If two partners share an id, the later
                    // one wins.
                    val consents = list.associate { partner ->
                        partner.id to (lastApLegacyConsentResponse.consents[partner.id]
                            ?: (lastApLegacyConsentResponse.consents[(partner.aliases intersect lastApLegacyConsentResponse.consents.keys).firstOrNull()]
                                ?: (vendorConsents[partner.vendorId] ?: false)))
                    }
                    AdsPartnerFilter(consents)
                }

                // Config is written only when a new partner map was built.
                if (newAdsPartnerList != null) {
                    // the vendor list and the third setting keep their default values
                    config.update(state, adsPartnerListStateInfo = newAdsPartnerList)
                    if (logger.isEnabled) {
                        logger.logger.log(Level.CONFIG, "[ConsentMigrate] AdsPartnerList migrated: $lastApLegacyConsentResponse -> $newAdsPartnerList")
                    }
                }
            }
            4 -> {
                val integer = p1 as Int?
                val tracker = b as SessionTracker
                // Event code 3 only increments the event count. Codes 1, 4 and 6 record the time,
                // pass null to updateActiveSession and request that state. Code 7 requests its
                // state only while there is no active session. Any other code requests its state
                // directly. A null argument reaches the last branch and throws
                // NullPointerException at integer!!.
                if (integer != null && integer == 3) {
                    val storage = tracker.appStateStorage
                    storage.eventCount = storage.eventCount + 1
                } else if (integer != null && integer == 1 || integer != null && integer == 4 || integer != null && integer == 6) {
                    val consentManagerReady = tracker.appStateStorage
                    consentManagerReady.lastEventTime = System.currentTimeMillis()
                    tracker.updateActiveSession(null)
                    val currentTime = integer!!
                    val relay = tracker.dataSource
                    relay.requestedState = currentTime
                    // The requested state is applied at once only when the current state is 0 or
                    // 7; otherwise it is just stored in requestedState.
                    if (relay.currentState == 0 || relay.currentState == 7) {
                        relay.applyState(currentTime)
                    }
                } else if (integer != null && integer == 7) {
                    if (tracker.activeSession == null) {
                        val relay = tracker.dataSource
                        relay.requestedState = integer
                        if (relay.currentState == 0 || relay.currentState == 7) {
                            relay.applyState(integer)
                        }
                    }
                } else {
                    val relay = tracker.dataSource
                    relay.requestedState = integer!!
                    if (relay.currentState == 0 || relay.currentState == 7) {
                        relay.applyState(integer)
                    }
                }
            }
            5 -> return TikTokFragment.applyConsentUpdate(b as TikTokFragment, p1 as ConsentAds)
            6 -> {
                val throwable = p1 as Throwable
                val retryMapper = b as AttemptRetryMapper
                val attempt = retryMapper.retryCount
                val delays = retryMapper.delays
                // retryCount indexes delays. With delays [1, 2, 4], the first error waits 1 s and
                // sets the count to 1. After three retries the count equals the size, so the
                // fourth error is re-emitted. The count is never reset here, so one mapper's
                // retries are shared by every error it sees.
                return if (attempt < delays.size) {
                    retryMapper.retryCount = attempt + 1
                    val delaySeconds = delays[attempt]
                    val logger = AdIdLog.channel
                    if (logger.isEnabled) {
                        logger.delegate.log(Level.CONFIG, "GoogleAdId will retry in $delaySeconds(s)")
                    }
                    Flowable.timer(delaySeconds.toLong(), TimeUnit.SECONDS)
                } else {
                    Flowable.error<Long>(throwable)
                }
            }
            7 -> return (b as ConsentSyncController).predicate.observeShouldSync().get()
            else -> {
                // The cast only checks the argument's type. The event is sent for any value, null
                // included, and carries the common params but not the new state.
                val latState = p1 as Boolean?
                val consentAnalytics = (b as ConsentManager).analytics
                val eventBuilder = AnalyticsEvent.Builder("gdpr_lat_state_changed")
                consentAnalytics.commonParams.addTo(eventBuilder)
                val event = eventBuilder.build()
                AnalyticsSender.instance.send(event)
            }
        }
        return Unit
    }
}
