package router

/** Moves between the consent screens: [goBack] closes the screen on top. */
interface Router {
    fun goBack()

    /** Opens [url] in the consent browser screen, titled [title]. */
    fun openBrowser(title: String, url: String)
}
