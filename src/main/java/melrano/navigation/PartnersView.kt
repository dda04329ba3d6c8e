package melrano.navigation

import app.navigation.DismissalImpl
import router.Router

/** The partners screen's navigation on the consent router: back, and its links in the browser. */
class PartnersView(router: Router) : DismissalImpl(router) {

    val router: PartnersView get() = this

    fun open(title: String, url: String) = navigator.openBrowser(title, url)
}
