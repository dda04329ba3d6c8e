package router

/** Moves between the consent screens: [goBack] closes the screen on top. */
interface Router {
    fun goBack()
}
