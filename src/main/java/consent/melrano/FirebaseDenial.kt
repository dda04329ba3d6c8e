package consent.melrano

/**
 * Whether the user has denied Firebase once in this process.
 */
object FirebaseDenial {
    var denied: Boolean = false
}
