/*
 * Forwards each string downstream unless it is empty. A string made only of whitespace still
 * passes.
 */
package app.config

import kotlinx.coroutines.flow.FlowCollector

class LanviTecNonEmptyCollector(
    private val downstream: FlowCollector<String>,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        if (value.length > 0) {
            downstream.emit(value)
        }
    }
}
