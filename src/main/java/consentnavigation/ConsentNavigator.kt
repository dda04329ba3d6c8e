package consentnavigation

import androidx.core.os.bundleOf
import app.navigation.NavigationCommand
import app.navigation.Navigator
import com.lorrafen.consent2.ui.browser.BrowserFragment
import com.lorrafen.consent2.ui.consentrequest.ConsentRequestFragment
import java.util.LinkedList
import java.util.Queue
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

    fun execute(command: NavigationCommand) {
        navigator?.navigate(command) ?: commands.add(command)
    }
}
