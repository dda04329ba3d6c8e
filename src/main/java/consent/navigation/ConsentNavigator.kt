package consent.navigation

import app.navigation.Dismissal

/** Navigation of a consent screen: [close] leaves the consent flow's current screen. */
interface ConsentNavigator : Dismissal {
    fun close()
}
