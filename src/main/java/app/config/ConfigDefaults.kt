/*
 * Holds the config module's fallback timeout of three seconds.
 */
package app.config

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

internal object ConfigDefaults {

    val defaultTimeout: Duration = 3.seconds
}
