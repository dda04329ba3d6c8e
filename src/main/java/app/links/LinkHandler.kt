package app.links

/**
 * Takes a link that a consent screen's text opened.
 */
interface LinkHandler {
    fun onLink(link: String)
}
