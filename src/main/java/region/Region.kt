package region

/**
 * Where the user is, as far as consent rules go: the EU (GDPR), California (CCPA), elsewhere, or
 * not known.
 */
enum class Region {
    UNKNOWN,
    EU,
    US_CA,
    OTHER
}
