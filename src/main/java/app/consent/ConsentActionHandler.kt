package app.consent

import android.content.SharedPreferences
import app.config.log.ConfigLog
import app.consent.log.ConsentLog
import app.consent.navigation.ConsentScreen
import app.consent.request.ConsentPage
import consent.request.ConsentRequestFragment
import app.consent.router.ConsentRouter
import app.metrics.triggers.ConfigTriggerManager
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

    /**
     * type picks the branch and fixes how owner, argument and p1 are cast. A mismatch throws
     * ClassCastException.
     */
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
                (owner as ConfigTriggerManager).watchers.values.forEach {
                    // The reset runs before the OR below, so every watcher is reset, not just
                    // those up to the first change.
                    val containsNewNum = it.resetLifetimeValue(prefs)
                    if (containsNewNum) {
                        val log = ConfigLog.log
                        if (log.isEnabled) {
                            log.delegate.log(Level.FINE, "[ConfigTrigger] Reset lifetime value for ${it.key.name}")
                        }
                    }

                    // argument is a shared flag. It ends true if any watcher reported a change and
                    // is never set back to false here.
                    val changed = argument as Ref.BooleanRef
                    changed.element = changed.element || containsNewNum
                }

                return Unit
            }
            else -> {
                // p1 is the raw action string. Values LinkAction does not recognise only produce a
                // warning.
                val action = p1 as String
                val viewModel = (owner as ConsentRequestFragment).viewModel
                val screenName = (argument as ConsentPage).screenName
                when (val linkAction = LinkAction.fromValue(action)) {
                    null -> {
                        val log = ConsentLog.log
                        if (log.isEnabled) {
                            log.delegate.log(
                                Level.WARNING,
                                "[ConsentRequestViewModel] action=$action should be implemented",
                            )
                        }
                    }
                    is LinkAction.UrlAction -> {
                        // canExecute is cleared before the url opens. Later url and
                        // legitimate-interest actions are ignored while it stays false.
                        if (viewModel.canExecute) {
                            viewModel.canExecute = false
                            val router = viewModel.navigator as ConsentRouter

                            viewModel.consentLogger.trackLinkOpened(linkAction.url, screenName)

                            router.openUrl(
                                viewModel.resourceProvider.getString(linkAction.titleResId),
                                linkAction.url,
                            )
                        }
                    }
                    is LinkAction.ScreenAction -> {
                        when (linkAction) {
                            // Unlike the other actions, opening options leaves canExecute set, so
                            // it does not block later actions.
                            LinkAction.ScreenAction.open_option_screen -> {
                                if (viewModel.canExecute) {
                                    (viewModel.navigator as ConsentRouter).openPage(ConsentPage.Pages.OPTIONS)
                                }
                            }

                            LinkAction.ScreenAction.open_leg_int -> {
                                if (viewModel.canExecute) {
                                    viewModel.canExecute = false
                                    (viewModel.navigator as ConsentRouter)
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
