/*
 * Forwards only null and the preference's own key from the upstream key flow, so a change to key
 * "b" never reaches a preference keyed "a".
 */
package app.sharedprefs

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class KeyFilteredFlow(
    private val underlying: Flow<String?>,
    private val preference: BasePreference<*>
): Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        underlying.collect {
            if (it == null || it == preference.key) {
                collector.emit(it)
            }
        }
    }
}
