package consentnavigation

import androidx.core.os.bundleOf
import app.consent.navigation.ConsentScreen
import app.consent.request.ConsentPage
import app.navigation.NavigationCommand
import app.navigation.Navigator
import com.lorrafen.consent2.ui.browser.BrowserFragment
import com.lorrafen.consent2.ui.consentrequest.ConsentRequestFragment
import java.util.LinkedList
import java.util.Queue
import openmode.AdPrefsOpenMode
import purposes.MelraNoFragment
import router.Router
import screens.ConsentRequest

/**
 * The consent flow's navigation: a proxy that hands each command to the consent activity's
 * [navigator] while its screens are resumed, and keeps the commands in [commands] while none is
 * attached; the activity replays them once it attaches its navigator again.
 */
class ConsentNavigator : Router {

    internal var navigator: Navigator? = null

    val commands: Queue<NavigationCommand> = LinkedList()

    /** The requests opened through the flow, the newest last. */
    val backStack: MutableList<ConsentRequest> = mutableListOf()

    fun navigate(request: ConsentRequest) {
        backStack.add(request)
        val args = (request as? ConsentRequest.EasyConsent)?.let { bundleOf("page" to it.page) }
        execute(NavigationCommand.OpenFragment(ConsentRequestFragment::class, args))
    }

    override fun goBack() {
        backStack.removeLastOrNull()
        execute(NavigationCommand.PopBack)
    }

    override fun openBrowser(title: String, url: String) =
        execute(NavigationCommand.OpenFragment(BrowserFragment::class, bundleOf("KEY_URL" to url, "KEY_TITLE" to title)))

    /** Opens [page]: the options are the ad preferences (purposes) screen, opened from the consent flow. */
    fun openPage(page: ConsentPage.Pages) = when (page) {
        ConsentPage.Pages.OPTIONS -> openAdPreferences()
    }

    /** Opens [screen]: the legitimate interests are the ad preferences screen's (no file gives it a mode of its own for them). */
    fun openScreen(screen: ConsentScreen) = when (screen) {
        ConsentScreen.SHOW_LEGITIMATE_INTEREST -> openAdPreferences()
    }

    private fun openAdPreferences() = execute(
        NavigationCommand.OpenFragment(MelraNoFragment::class, bundleOf("KEY_OPEN_MODE" to AdPrefsOpenMode.DEFAULT.key))
    )

    fun execute(command: NavigationCommand) {
        navigator?.navigate(command) ?: commands.add(command)
    }
}
