/*
 * Re-reads the preference on every upstream emission and emits that fresh value whichever key
 * arrived, so a null key and a matching key both trigger a read.
 */
package app.sharedprefs

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PreferenceValueFlow<T>(
    private val underlying: Flow<String?>,
    private val preference: BasePreference<T>
) : Flow<T?> {

    override suspend fun collect(collector: FlowCollector<T?>) {
        underlying.collect {
            val value = preference.readValue()
            collector.emit(value)
        }
    }

}
