package safety

/**
 * The ads safety switches: whether an ANR report carries its stack trace, and whether ANRs are
 * tracked while the app is in the background.
 */
data class SafetyConfig(
    val isAnrStacktraceEnabled: Boolean,
    val isTrackAnrInBackground: Boolean
)
