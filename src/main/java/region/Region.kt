package region

/**
 * Where the user is, as far as consent rules go: the EU (GDPR), elsewhere, California (CCPA), or
 * not known. [code] is its applies code (as the analytics property `applies` sends it).
 */
enum class Region(val code: Int) {
    UNKNOWN(-1),
    EU(1),
    OTHER(0),
    US_CA(2)
}
