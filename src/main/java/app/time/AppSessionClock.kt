package app.time

/**
 * The ads' clock: milliseconds on the device's monotonic clock, for the duration of load cycles.
 */
interface AppSessionClock {
    val elapsedMillis: Long
}
