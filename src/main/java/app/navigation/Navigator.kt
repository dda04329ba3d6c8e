/*
 * Runs navigation commands against the attached host's activity, or queues them while no host is
 * set. Popping goes through the fragment back stack, activities start directly, and fragments are
 * added on top of the current one with an animation chosen by the target screen class.
 */
package app.navigation

import androidx.lifecycle.Lifecycle
import app.config.TransitionType
import app.logging.AppLogs
import purposes.MelraNoFragment
import browser.BrowserFragment
import com.lorrafen.consent2.ui.adpreferences.partners.PartnersFragment
import com.lorrafen.find.the.difference.R
import consent.ConsentFragment
import consent.purposelearnmore.PurposeLearnMoreFragment
import consentinfo.ConsentInfoFragment
import consentsettings.ConsentSettingsFragment
import java.util.LinkedList
import java.util.logging.Level

/**
 * Handles in-app navigation through fragments or activities.
 *
 * Commands are queued when no host is attached.
 */
internal class Navigator {
    /**
     * Commands sent while host is null collect here in arrival order.
     */
    val pendingCommands = LinkedList<NavigationCommand>()

    /**
     * When this is null, navigate only queues the command and returns.
     */
    var host: NavigationHost? = null

    fun navigate(command: NavigationCommand) {
        val host = this.host ?: run {
            pendingCommands.add(command)
            return
        }

        val activity = host.activity
        when (command) {
            NavigationCommand.PopBack -> {
                val fragmentManager = activity.supportFragmentManager
                // With an empty back stack there is nothing this command can pop, so it only logs
                // a warning when navigation logging is enabled.
                if (fragmentManager.backStackEntryCount > 0) {
                    // Close interim fragment
                    activity.supportFragmentManager.popBackStack()
                } else {
                    val navigationLog = AppLogs.navigation
                    if (navigationLog.isEnabled) {
                        navigationLog.logger.log(
                            Level.WARNING,
                            "[Navigator] can't close fragment, back stack is empty",
                        )
                    }
                }
            }

            is NavigationCommand.OpenActivity -> {
                activity.startActivity(command.intent)
            }

            is NavigationCommand.OpenFragment -> {
                val fragmentManager = activity.supportFragmentManager
                // The fragment now in the container; null means the first screen is being shown.
                val currentTopFragment = fragmentManager.findFragmentById(R.id.fragmentContainer)
                val currentScreen = currentTopFragment?.let { it::class }
                val nextScreen = command.screen

                // The first matching branch wins, so with no current fragment even a consent
                // screen opens with DEFAULT. Example: from any shown screen, BrowserFragment gives
                // SLIDE_FROM_RIGHT and ConsentSettingsFragment gives FADE.
                val transition: TransitionType = when {
                    currentScreen == null -> TransitionType.DEFAULT

                    nextScreen in listOf(
                        ConsentFragment::class,
                        PurposeLearnMoreFragment::class,
                        BrowserFragment::class,
                        PartnersFragment::class,
                    ) -> TransitionType.SLIDE_FROM_RIGHT

                    nextScreen == MelraNoFragment::class -> {
                        TransitionType.SLIDE_FROM_BOTTOM
                    }

                    nextScreen == ConsentInfoFragment::class || nextScreen == ConsentSettingsFragment::class -> {
                        TransitionType.FADE
                    }

                    else -> TransitionType.DEFAULT
                }

                // The new fragment is added rather than replacing the old one, and addToBackStack
                // lets a later PopBack reverse the whole transaction.
                fragmentManager
                    .beginTransaction()
                    .apply {
                        when (transition) {
                            // The four arguments are the enter, exit, pop-enter and pop-exit
                            // animations, in that order.
                            TransitionType.SLIDE_FROM_RIGHT -> setCustomAnimations(
                                R.anim.eb_consent_slide_in_left,
                                R.anim.eb_consent_slide_out_right,
                                R.anim.eb_consent_slide_in_right,
                                R.anim.eb_consent_slide_out_left,
                            )

                            TransitionType.FADE -> setCustomAnimations(
                                R.anim.eb_consent_delayed_fade_in,
                                R.anim.eb_consent_fade_out,
                                R.anim.eb_consent_delayed_fade_in,
                                R.anim.eb_consent_fade_out,
                            )

                            TransitionType.SLIDE_FROM_BOTTOM -> {
                                // The new screen slides up while the old one stays put, and on pop
                                // the old one stays while the new one slides back down.
                                setCustomAnimations(
                                    R.anim.eb_consent_slide_in_bottom,
                                    R.anim.eb_consent_stay,
                                    R.anim.eb_consent_stay,
                                    R.anim.eb_consent_slide_out_bottom,
                                )
                            }

                            // No setCustomAnimations call is made, so the transaction keeps its
                            // default of no custom animations.
                            TransitionType.DEFAULT -> { /* no default animations */ }
                        }
                    }
                    .setReorderingAllowed(true)
                    .add(
                        R.id.fragmentContainer,
                        nextScreen.java,
                        command.args,
                    )
                    .addToBackStack(null)
                    .also { fragmentTransaction ->
                        if (currentTopFragment != null) {
                            // The previous screen stays in the container but is hidden and capped
                            // at STARTED, so it is not resumed behind the new one. Popping the
                            // entry reverses these steps and shows it again.
                            fragmentTransaction
                                .hide(currentTopFragment)
                                .setMaxLifecycle(currentTopFragment, Lifecycle.State.STARTED)
                        }
                    }
                    .commit()
            }
        }
    }
}
