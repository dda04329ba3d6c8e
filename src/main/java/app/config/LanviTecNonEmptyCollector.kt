package app.config

import vw.j

class LanviTecNonEmptyCollector(
    private val downstream: j<String>,
) : j<String> {
    override suspend fun emit(value: String) {
        // Empty strings are dropped with no log entry and no downstream emission.
        if (value.length > 0) {
            downstream.emit(value)
        }
    }
}
