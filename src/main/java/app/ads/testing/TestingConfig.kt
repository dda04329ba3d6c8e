/*
 * Exposes a nullable testing flag, so an implementation may report no value at all.
 */
package app.ads.testing

interface TestingConfig {
    val isEnabled: Boolean?
}
