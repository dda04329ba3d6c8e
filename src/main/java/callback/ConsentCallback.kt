package callback

/**
 * Called back by the consent manager.
 */
fun interface ConsentCallback {
    fun onConsent()
}
