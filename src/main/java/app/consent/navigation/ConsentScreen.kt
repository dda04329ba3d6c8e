package app.consent.navigation

/** The consent screens that the request screen's links open by name. */
enum class ConsentScreen { SHOW_LEGITIMATE_INTEREST }
