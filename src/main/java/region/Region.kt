package region

/**
 * Where the user is, as far as consent rules go: the EU (GDPR), elsewhere, California (CCPA), or
 * not known.
 */
enum class Region {
    UNKNOWN,
    EU,
    OTHER,
    US_CA
}
