package app.ads.utils

/**
 * Emits a value of a source into the shared flow of [proxy].
 */
internal class SourceForwardJob<T>(
    private val proxy: FlowProxy<T>,
    private val value: T
) {

    /**
     * Never suspends, because the proxy buffer drops its oldest value when full.
     */
    suspend fun forward() {
        proxy.sharedFlow.emit(value)
    }

}
