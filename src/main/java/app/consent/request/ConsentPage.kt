package app.consent.request

/** A page of the consent screens; [screenName] names it in the link log. */
class ConsentPage(val screenName: String) {

    /** The pages that the request screen's links open. */
    enum class Pages { OPTIONS }
}
