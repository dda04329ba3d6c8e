package screens

/** The screen that the consent flow opens first. */
sealed class ConsentRequest {
    /** The full consent request. */
    object Consent : ConsentRequest()

    /** The easy consent request, opened at [page]. */
    data class EasyConsent(val page: Int) : ConsentRequest()
}
