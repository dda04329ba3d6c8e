package app.metrics

import kotlinx.coroutines.flow.MutableStateFlow

interface Metric<R> {

    val id: EntryId

    /**
     * The current state, read from where the metric keeps it.
     */
    fun getState(): ConsentMap<R>

    /**
     * The last published state.
     */
    fun getStateFlow(): MutableStateFlow<ConsentMap<R>>
}
