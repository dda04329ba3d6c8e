package browsernavigation

/** Navigation out of the consent browser screen. */
interface BrowserNavigator {
    fun close()
}
