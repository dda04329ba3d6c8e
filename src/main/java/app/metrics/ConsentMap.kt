package app.metrics

/**
 * A metric's published state: its [value], the change since the value was last restored ([diff])
 * and the change against the session relay copy ([relayDiff]); a diff is null where the metric has
 * none.
 */
data class ConsentMap<R>(
    val value: R,
    val diff: R?,
    val relayDiff: R?,
)
