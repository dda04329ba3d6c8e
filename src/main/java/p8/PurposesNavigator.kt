package p8

import app.navigation.DismissalImpl
import router.Router

/** Navigation out of the ad preferences screens, on the consent router. */
class PurposesNavigator(router: Router) : DismissalImpl(router) {

    fun navigateBack() = execute()

    /** Opens the ad preferences' links. */
    val linkHandler: PurposesNavigator get() = this

    fun openLink(title: String, link: String) = navigator.openBrowser(title, link)
}
