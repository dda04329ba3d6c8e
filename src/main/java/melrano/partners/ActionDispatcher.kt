/*
 * Adapts one function object to several unrelated callbacks: invoke casts the stored target and
 * the argument to the types its callSite number demands, then runs that branch's action. A target
 * or argument of the wrong type for its callSite fails with ClassCastException at the cast.
 * Branches 0, 1, 3, 6 and 8 return whatever their call returns, and the rest return Unit.
 */
package melrano.partners

import analytics.Analytics
import com.lorrafen.ads.fragmentation.InneractiveFragment
import com.lorrafen.analytics.event.CustomEvent
import com.ogury.ad.OguryBidTokenListener
import com.ogury.ad.OguryBidTokenProvider
import com.ogury.ad.internal.d9_2
import consent.flow.ConsentInfo
import consent.flow.GdprScreensController
import events.EventsCleaner
import handlers.ListHandler
import state.StringState
import tasks.BackgroundTask
import tasks.BackgroundTaskLauncher
import web.WebDialog
import java.util.logging.Level

// One callback class shared by several call sites; callSite selects the behaviour.
class ActionDispatcher(
    private val target: Any,
    private val callSite: Int
) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        // Any callSite outside 0 to 8, negative ones included, falls into the else branch and
        // sends the GDPR screens closed event.
        return when (callSite) {
            0 -> (target as PartnersViewModel).handleLinkAction(arg as String)
            1 -> OguryBidTokenProvider.a(target as OguryBidTokenListener, arg as d9_2)
            2 -> (target as ListHandler).handle(arg as List<*>)
            3 -> com.ogury.ad.internal.x_2.b(target as com.ogury.ad.internal.x_2, arg as com.ogury.ad.internal.l_2?)
            4 -> {
                (target as StringState).value = arg as String?
                Unit
            }
            5 -> {
                // The deleted count may be null, and the message then prints it as null.
                val deleted = arg as Int?
                val log = (target as EventsCleaner).log
                // The message string is built only when the log is enabled.
                if (log.isEnabled) {
                    log.logger.log(Level.INFO, "[CLEAN] Outdated events clean up finished, deleted: $deleted")
                }
                Unit
            }
            6 -> InneractiveFragment.applyConsent(target as InneractiveFragment, arg as ConsentInfo)
            7 -> {
                val dialog = target as WebDialog
                // Back press walks the web history first and closes only when there is none.
                if (dialog.binding.webView.canGoBack()) {
                    dialog.binding.webView.goBack()
                } else {
                    dialog.viewModel.close()
                }
                Unit
            }
            8 -> {
                val launcher = target as BackgroundTaskLauncher
                val task = BackgroundTask(launcher.provider.provide(), launcher.config)
                ev.c_2(androidx.compose.ui.graphics.colorspace.j(task, 9)).h(pv.a_2.c)
            }
            else -> {
                // Only the cast runs on the argument and its value is never read; a non-Boolean
                // argument still throws here.
                arg as Boolean?
                val consentAnalytics = (target as GdprScreensController).analytics
                val builder = CustomEvent.Builder("gdpr_screens_closed")
                // The analytics params are copied onto the builder before build, so the sent event
                // carries them.
                consentAnalytics.params.applyTo(builder)
                val event = builder.build()
                Analytics.send(event)
                Unit
            }
        }
    }
}
