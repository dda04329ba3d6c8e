/*
 * Routes one argument to one of nine handlers chosen by kind, casting target to the object that
 * handler acts on. The handlers cover mediator initialization for the rewarded and ad controllers,
 * link handling, expanding purposes flagged hasLegInt, saving an FCM token and exposing a
 * consent-change stream. They also toggle page progress and error views, report revenue with
 * impression data, pair consent state with the analytics list, and record a passed consent check.
 * Each kind must be paired with its matching target type, or the cast throws ClassCastException.
 */
package app.callbacks

import app.adcontroller.AdController
import app.ads.AdNetworkAdapter
import app.analyticslist.AnalyticsListPresenter
import app.config.AdsConfig
import app.consent.ConsentCheckResult
import app.consent.ConsentManagerImpl
import app.controllerlog.AdControllerLog
import fcm.FcmModule
import app.links.LinkHandler
import app.mediator.MediatorLog
import app.page.PageFragment
import app.page.PageState
import app.purposes.PurposeGroup
import app.purposes.PurposeItem
import app.purposes.PurposesFragment
import app.revenue.RevenueTracker
import impressionmapping.ImpressionConverter
import revenue.RevenueEvent
import consentlog.ConsentLog
import app.settings.SettingsProvider
import com.lorrafen.consent2.ui.base.navigation.LinkAction
import com.lorrafen.fcm.FcmTokenManager
import java.util.logging.Level

class EventHandler(val target: Any, val kind: Int) : Function1<Any?, Any> {

    override fun invoke(p1: Any?): Any {
        when (this.kind) {
            // Kind 0 logs and then initializes the rewarded controller, and the argument must be
            // Unit.
            0 -> {
                p1 as Unit
                val log = MediatorLog
                if (log.enabled) {
                    log.logger.log(Level.FINE, "Mediator init detected")
                }
                (target as RewardedController).initialize()
                return Unit
            }
            1 -> {
                (target as LinkHandler).onLink(p1 as String)
                return Unit
            }
            2 -> {
                val link = p1 as String
                val viewModel = (target as PurposesFragment).viewModel
                // Only the open_leg_int action changes anything, and any other link returns Unit
                // with the list untouched.
                if (LinkAction.parse(link) == LinkAction.ScreenAction.open_leg_int) {
                    for (item in viewModel.items) {
                        if (item is PurposeItem) {
                            if (item.hasLegInt) {
                                item.isExpanded = true
                            }
                            continue
                        }
                        // A group is expanded only if at least one child has hasLegInt, and every
                        // such child is expanded first; for example, a group with three children,
                        // one of them flagged, ends with that child and the group expanded. Every
                        // child must be a PurposeItem or the cast throws.
                        if (item is PurposeGroup) {
                            val selected = ArrayList<PurposeItem>()
                            for (child in item.purposes) {
                                val purpose = child as PurposeItem
                                if (purpose.hasLegInt) {
                                    selected.add(purpose)
                                }
                            }
                            var changed = false
                            for (purpose in selected) {
                                purpose.isExpanded = true
                                changed = true
                            }
                            if (changed) {
                                item.isExpanded = true
                            }
                        }
                    }
                    // refresh runs once after the whole list has been updated, not once per item.
                    viewModel.refresh()
                }
                return Unit
            }
            // StartupRunnable uses this kind as the FCM token success listener, so the token is
            // logged first and then written to the manager's token setting.
            3 -> {
                val token: String? = p1 as String?
                val log = FcmModule.instance
                if (log.enabled) {
                    log.logger.log(Level.INFO, "Fetching token successful: $token")
                }
                val preference = (target as FcmTokenManager).settings.token
                preference.set(token!!)
                return Unit
            }
            4 -> {
                p1 as Unit
                // Returns the consent state's changes object instead of Unit, so callers use this
                // kind as a mapper.
                return (target as SettingsProvider).components.consentState.changes
            }
            5 -> {
                p1 as Unit
                val log = AdControllerLog
                if (log.enabled) {
                    log.logger.log(Level.FINE, "Mediator init detected")
                }
                // Kind 5 shows the pending ad only when one exists, the activity reference is
                // still alive and the presenter is not already active, and update runs in every
                // case.
                val controller = target as AdController
                val pending = controller.pendingAd
                if (pending != null) {
                    val activity = controller.activityRef.get()
                    if (activity != null) {
                        val presenter = controller.presenter
                        if (!presenter.state.isActive()) {
                            presenter.show(activity, pending)
                        }
                    }
                }
                controller.update()
                return Unit
            }
            6 -> {
                val state = p1 as PageState
                val fragment = target as PageFragment
                val progress = fragment.progress
                if (state.showProgress) {
                    progress.show(fragment.binding().content)
                } else {
                    progress.hide(fragment.binding().content, null)
                }
                // 0 and 8 are the Android View visibility codes VISIBLE and GONE.
                fragment.binding().errorView.visibility = if (state.showError) 0 else 8
                return Unit
            }
            7 -> {
                val event = p1 as RevenueEvent
                val tracker = target as RevenueTracker
                // Takes the impression info from the first adapter, in adapter order, that returns
                // a non-null one. If none does, data stays null and the report still goes out.
                val info = (tracker.adapters as Iterable<AdNetworkAdapter>)
                    .mapNotNull { it.impressionInfo() }
                    .firstOrNull()
                val data = if (info != null) ImpressionConverter.convert(info) else null
                val enabled = (tracker.config.settings as AdsConfig).flags.enabled
                tracker.reporter.report(event, data, enabled)
                // The last report time is written only after report returns, so it is not updated
                // if report throws.
                tracker.storage.setLastReportTime(System.currentTimeMillis())
                return Unit
            }
            8 -> {
                p1 as Unit
                val presenter = target as AnalyticsListPresenter
                // Kind 8 reads the consent state and then the analytics list, and returns them as
                // a pair for the caller to combine.
                val consentState = presenter.module.repository.consentState()
                val analyticsList = presenter.module.repository.analyticsList()
                return Pair(consentState, analyticsList)
            }
            else -> {
                // Any other kind expects a ConsentCheckResult, logs it, and marks the initial
                // check as passed in settings.
                p1 as ConsentCheckResult
                val log = ConsentLog
                if (log.isEnabled) {
                    log.logger.log(Level.CONFIG, "[ConsentManager] initial check passed")
                }
                (target as ConsentManagerImpl).settings.initialCheckPassed().set(true)
                return Unit
            }
        }
    }
}
