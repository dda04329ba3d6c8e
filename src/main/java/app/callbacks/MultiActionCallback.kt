/*
 * Provides a function object bound to one target, where the integer kind chooses which target type
 * is used and what happens to the argument. The kinds include starting a privacy settings web page
 * load, recomputing the per-company analytics consent maps, reporting an ANR with the current ad's
 * info, completing ads initialisation, and restarting a rewarded load cycle. Both the target and
 * the argument are cast per branch, so a mismatched pair throws ClassCastException. Any unlisted
 * kind reports whether the sync controller's app status is still unset.
 */
package app.callbacks

import adinfo.AdInfoMapper
import adslog.AppLoggers
import androidx.lifecycle.viewModelScope
import anr.AnrInfo
import anrreporting.AnrController
import app.consent2.ConsentManager
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsListStateInfo
import com.ogury.ad.internal.d9_2
import com.ogury.ad.internal.x_2
import consent.analytics.filterWithLegIntPurposes
import consent.analytics.filterWithPurposes
import consent.sync.ConsentSyncController
import consentlog.SyncLoggers
import consentstate.ConsentState.CONSENT_ACTUAL
import consentstate.ConsentState.LEGITIMATE_INTEREST_ACTUAL
import consentstate.ConsentState.NONE
import consentstate.ConsentState.UNKNOWN
import kotlinx.coroutines.launch
import privacy.settings.LoadStartedCoroutine
import privacy.settings.PrivacySettingsFragment
import java.util.logging.Level

/**
 * Function callback bound to a [target]; [kind] selects the behaviour.
 **/
class MultiActionCallback(val target: Any, val kind: Int) : (Any) -> Any {

    override fun invoke(p1: Any): Any {
        when (kind) {
            5 -> {
                // The pair's first value is the URL, and its second is the extra header map that
                // is passed to WebView.loadUrl.
                p1 as kotlin.Pair<String, Map<String, String>>
                (target as PrivacySettingsFragment).also { fragment ->
                    val viewModel = fragment.viewModel
                    // The load job is launched in the view model's scope and stored before the URL
                    // load begins.
                    viewModel.loadJob = viewModel.viewModelScope.launch(block = LoadStartedCoroutine(viewModel))
                    fragment.binding.webView.loadUrl(p1.first, p1.second)
                }
                return Unit
            }
            2 -> {
                p1 as d9_2
                return x_2.c(target as x_2, p1)
            }
            3 -> {
                p1 as kotlin.collections.List<AnalyticsData>
                (target as ConsentManager).also { consentManager ->
                    val consentStore = consentManager.consentStore
                    // State, the earlier analytics list info and the TCF purposes are each read
                    // once, and every decision below uses these snapshots.
                    val state = consentStore.state
                    val analyticsListStateInfo = consentStore.analyticsListState
                    // Purposes is null when tcfConsentInfo returns null, and that selects the
                    // first branch below.
                    val purposes = consentManager.config.tcfConsentInfo()?.purposes

                    val logger = SyncLoggers.main
                    val level = Level.CONFIG
                    if (logger.isEnabled) {
                        logger.delegate.log(
                            level,
                            "[ConsentMigrate] AnalyticsList change detected, " +
                                    "state=$state, " +
                                    "analyticsListStateInfo=$analyticsListStateInfo, " +
                                    "purposes=$purposes, " +
                                    "analyticsListStateInfo=$analyticsListStateInfo"
                        )
                    }

                    // Without purposes, only the consent state decides. NONE and UNKNOWN give
                    // null, so nothing is stored. CONSENT_ACTUAL builds info from the whole list,
                    // and LEGITIMATE_INTEREST_ACTUAL passes the two filtered sets with
                    // admobPurpose false.
                    val newAnalyticsListStateInfo = if (purposes == null) {
                        when (state) {
                            NONE -> null
                            CONSENT_ACTUAL -> consentManager.clock.createStateInfo(p1)
                            LEGITIMATE_INTEREST_ACTUAL -> consentManager.clock.buildStateInfo(
                                p1.filterWithPurposes(),
                                p1.filterWithLegIntPurposes(),
                                admobPurpose = false
                            )
                            UNKNOWN -> null
                        }
                    } else {
                        // These sets decide which companies can be granted at all; any company
                        // outside them maps to false in both maps.
                        val companies: Set<AnalyticsData> = p1.filterWithPurposes()
                        val legIntCompanies: Set<AnalyticsData> = p1.filterWithLegIntPurposes()

                        // Both maps have a key for every entry of the list: the first holds
                        // purpose consent, and the second holds legitimate-interest consent.
                        AnalyticsListStateInfo(
                            p1.associateWith { analyticsData ->
                                if (companies.contains(analyticsData)) {
                                    // For example, under UNKNOWN a company with purposes 1 and 2
                                    // and no earlier entry gives null != false, which is true. If
                                    // purposes.get(2) is false, the company maps to false. A
                                    // company with an empty purpose list maps to true, because all
                                    // is true for an empty list.
                                    when (state) {
                                        NONE -> {
                                            false
                                        }
                                        CONSENT_ACTUAL -> true
                                        // Legitimate interest alone never grants purpose consent
                                        // here.
                                        LEGITIMATE_INTEREST_ACTUAL -> {
                                            false
                                        }
                                        // An earlier refusal stays; otherwise every purpose must be granted
                                        UNKNOWN -> analyticsListStateInfo.purposesConsent[analyticsData] != false &&
                                                analyticsData.purposes.all { purposes.get(it) }
                                    }
                                } else {
                                    false
                                }
                            },
                            p1.associateWith { analyticsData ->
                                if (legIntCompanies.contains(analyticsData)) {
                                    // This applies the same rules as the purposes map, but reads
                                    // legIntConsent and legIntPurposes, and LEGITIMATE_INTEREST_ACTUAL
                                    // grants every filtered company.
                                    when (state) {
                                        NONE -> {
                                            false
                                        }
                                        CONSENT_ACTUAL -> true
                                        LEGITIMATE_INTEREST_ACTUAL -> {
                                            true
                                        }
                                        // An earlier refusal stays; otherwise every purpose must be granted
                                        UNKNOWN -> analyticsListStateInfo.legIntConsent[analyticsData] != false &&
                                                analyticsData.legIntPurposes.all { purposes.get(it) }
                                    }
                                } else {
                                    false
                                }
                            }
                        )
                    }

                    // The new info is stored only when it is not null, and the consent state is
                    // written back unchanged with it.
                    newAnalyticsListStateInfo?.let {
                        consentStore.setConsentState(state, it)
                    }
                }
                return Unit
            }
            4 -> {
                p1 as AnrInfo
                (target as AnrController).also { manager ->
                    val adId = manager.sources.firstNotNullOfOrNull { source -> source.currentImpression() }
                        ?.let { AdInfoMapper.map(it) }
                    // The enabled setting is passed along with the report instead of being checked
                    // here.
                    manager.reporter.report(p1,
                        adId,
                        manager.settings.enabled
                    )

                }
                return Unit
            }
            1 -> {
                p1 as Boolean
                (target as com.lorrafen.ads.AdsInitializer).also { adsInitializer ->
                    adsInitializer.initCompletable.onComplete()
                }
                return Unit
            }
            0 -> {
                p1 as Unit
                (target as RewardedController).also { rewardedController ->
                    val logger = AppLoggers.main
                    val level = Level.FINE
                    if (logger.isEnabled) {
                        logger.delegate.log(level, "Mediator ad ready: restarting load cycle")
                    }
                    // A failure in finishLoadCycle is swallowed, so the callback handoff and the
                    // restart below still run.
                    runCatching {
                        rewardedController.finishLoadCycle(true)
                    }
                    rewardedController.callback?.let { vu.c_2.a(it) }
                    // The callback is cleared only after it has been handed to vu.c_2.a, and
                    // before the new cycle starts.
                    rewardedController.callback = null
                    rewardedController.startLoadCycle()
                }
                return Unit
            }
        }
        p1 as Boolean
        // This returns true while the app info status is not set.
        return !(target as ConsentSyncController).appInfo.status.isSet()
    }
}
