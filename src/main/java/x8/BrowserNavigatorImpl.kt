package x8

import app.navigation.DismissalImpl
import browsernavigation.BrowserNavigator
import router.Router

/** Closes the consent browser screen by going back on the consent router. */
class BrowserNavigatorImpl(router: Router) : DismissalImpl(router), BrowserNavigator {

    override fun close() = execute()
}
