package consent.manager

/**
 * The next step of the consent flow: the easy consent screen, the ads consent screen, or the end.
 */
enum class ConsentStep {
    SHOW_EASY_CONSENT,
    SHOW_ADS_CONSENT,
    FINISH
}
