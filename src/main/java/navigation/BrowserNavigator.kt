package navigation

import app.navigation.Dismissal

/** Navigation of the in-app browser: [onBack] leaves it. */
interface BrowserNavigator : Dismissal {
    fun onBack()
}
