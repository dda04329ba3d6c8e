package c9

import app.navigation.DismissalImpl
import consent.navigation.ConsentRequestNavigator
import router.Router

/** Navigation out of the consent request screen, on the consent router. */
class ConsentRequestNavigatorImpl(router: Router) : DismissalImpl(router), ConsentRequestNavigator {

    /** Leaves the request screen: the router closes the screen on top. */
    override fun close() = execute()
}
