/*
 * Three fixed outcomes: consent granted, denied, or not yet known.
 */
package consent.melrano

sealed class ConsentStatus {
    object Granted : ConsentStatus()
    object Denied : ConsentStatus()
    object Unknown : ConsentStatus()
}
