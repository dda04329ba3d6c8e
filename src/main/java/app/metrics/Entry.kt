package app.metrics

/**
 * A product metric entry, kept according to its [Lifetime].
 */
interface Entry<R> : PersistableMetric<R, R> {

    /**
     * Removes the stored value without publishing.
     */
    fun delete()

    /**
     * Returns the value to its default and publishes it.
     */
    fun reset()

    enum class Lifetime {
        /** Kept in storage until reset. */
        Infinite,
        /** Kept in memory for the current session relay. */
        SessionNs,
        /** Kept in the session relay storage. */
        Lifetime,
        /** Kept in storage and reset to the default on each session refresh. */
        Session,
    }
}
