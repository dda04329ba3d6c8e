/*
 * Collects a flow into a suspend callback only while the owner's lifecycle is at least the given
 * state; start() launches that collection in the owner's lifecycle scope, so each call begins
 * another collection.
 */
package compose.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class ObserveLifecycleCoroutine(
    private val lifecycleOwner: LifecycleOwner,
    private val flow: Flow<Any?>,
    private val state: Lifecycle.State,
    private val collector: suspend (Any?) -> Unit,
) {
    fun start() {
        lifecycleOwner.lifecycleScope.launch {
            flow.flowWithLifecycle(lifecycleOwner.lifecycle, state)
                .collect(collector)
        }
    }
}
