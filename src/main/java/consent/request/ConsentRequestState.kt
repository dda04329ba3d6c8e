package consent.request

/** What a consent request screen shows; each screen's view model posts its own states. */
open class ConsentRequestState
