/*
 * Resets the given ConsentViewModel each time the collected flow emits a value.
 */
package com.lorrafen.consent2.ui.consent

import kotlinx.coroutines.flow.FlowCollector

internal class FinishCollector(
    private val model: ConsentViewModel
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        model.reset()
    }
}
