/*
 * Serves as a single-argument callback whose branch is chosen by type, with owner and argument
 * cast to whatever that branch needs. Type 1 walks the config trigger watchers with a
 * SharedPreferences editor and records in a shared BooleanRef whether any watcher wrote a new
 * lifetime value. Types above 1 treat the input as a link-action string from the consent request
 * screen. They route it through the fragment's view model navigator, using the pendingNavigation
 * flag as a one-shot guard against repeated navigation.
 */
package app.consent

import android.content.SharedPreferences
import log.ConfigLog
import consentlog.ConsentLog
import app.consent.navigation.ConsentScreen
import app.consent.request.ConsentPage
import app.navigation.DismissalImpl
import consent.request.ConsentRequestFragment
import consentnavigation.ConsentNavigator as ConsentRouter
import app.metrics.triggers.ConfigTriggerManager
import app.metrics.triggers.name
import com.lorrafen.consent2.ui.base.navigation.LinkAction
import com.ogury.ad.internal.d4_2
import java.util.logging.Level
import kotlin.jvm.internal.Ref

// Runs one of several callbacks, selected by [type].
class ConsentActionHandler(
    private val type: Int,
    private val owner: Any,
    private val argument: Any,
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (type) {
            0 -> return d4_2.a(
                owner as d4_2,
                argument as List<Nothing>,
                p1 as Throwable,
            )
            1 -> {
                // Reset ConfigTriggers lifetime values.
                val prefs = p1 as SharedPreferences.Editor
                (owner as ConfigTriggerManager).watchers().values.forEach {
                    // The boolean from writeLifetime decides both whether the reset is logged and
                    // what is added to the caller's flag.
                    val containsNewNum = it.writeLifetime(prefs)
                    if (containsNewNum) {
                        val log = ConfigLog
                        if (log.isEnabled) {
                            log.logger.log(Level.FINE, "[ConfigTrigger] Reset lifetime value for ${it.key.name}")
                        }
                    }

                    val changed = argument as Ref.BooleanRef
                    // The OR keeps the flag true once it is set. With three watchers returning
                    // false, true and false, the flag ends true, and this code never sets it back
                    // to false.
                    changed.element = changed.element || containsNewNum
                }

                return Unit
            }
            else -> {
                val action = p1 as String
                val viewModel = (owner as ConsentRequestFragment).viewModel
                val screenName = (argument as ConsentPage).screenName
                // parse returns null for strings it does not recognize. Those are only logged at
                // WARNING and otherwise ignored.
                when (val linkAction = LinkAction.parse(action)) {
                    null -> {
                        val log = ConsentLog.log
                        if (log.isEnabled) {
                            log.logger.log(
                                Level.WARNING,
                                "[ConsentRequestViewModel] action=$action should be implemented",
                            )
                        }
                    }
                    is LinkAction.UrlAction -> {
                        // pendingNavigation is cleared before the url opens. Later url and
                        // legitimate-interest actions are ignored until the screen resumes again.
                        if (viewModel.pendingNavigation) {
                            viewModel.pendingNavigation = false
                            // The view model's navigator must be a DismissalImpl that wraps a
                            // ConsentRouter, or these casts throw ClassCastException.
                            val router = (viewModel.navigator as DismissalImpl).navigator as ConsentRouter

                            // The click is logged before openBrowser runs, so it is recorded even
                            // if opening the browser fails.
                            viewModel.consentLogger.logLinkClick(linkAction.url, screenName)

                            router.openBrowser(
                                viewModel.resourceProvider.getString(linkAction.titleResId),
                                linkAction.url,
                            )
                        }
                    }
                    is LinkAction.ScreenAction -> {
                        // Only these two screen actions are matched. Any other ScreenAction value
                        // passes through with no effect.
                        when (linkAction) {
                            // Unlike the other actions, opening options leaves pendingNavigation
                            // set, so it does not block later actions.
                            LinkAction.ScreenAction.open_option_screen -> {
                                if (viewModel.pendingNavigation) {
                                    ((viewModel.navigator as DismissalImpl).navigator as ConsentRouter).openPage(ConsentPage.Pages.OPTIONS)
                                }
                            }

                            LinkAction.ScreenAction.open_leg_int -> {
                                if (viewModel.pendingNavigation) {
                                    viewModel.pendingNavigation = false
                                    ((viewModel.navigator as DismissalImpl).navigator as ConsentRouter)
                                        .openScreen(ConsentScreen.SHOW_LEGITIMATE_INTEREST)
                                }
                            }
                        }
                    }
                }
                return Unit
            }
        }
    }
}
