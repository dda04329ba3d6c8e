package app.ads.timing

/**
 * How a provider's attempt went by its own clock: how long it took (when it reports that), the
 * delay before it started and its attempt code.
 */
data class AttemptTiming(
    val duration: Long?,
    val delay: Long?,
    val attemptCode: Int?
)
