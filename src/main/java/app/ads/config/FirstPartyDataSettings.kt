/*
 * Exposes a single flag for whether first-party data is enabled.
 */
package app.ads.config

interface FirstPartyDataSettings {

    val isFirstPartyDataEnabled: Boolean
}
