package livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

/**
 * Passes each value of [source] on to [mediator] unless it equals the last one passed, which
 * [last] holds; values pass while [scope] is active.
 */
class SourceMerger<T>(
    private val last: Ref.ObjectRef<Any?>,
    private val mediator: MediatorLiveData<T>,
    private val source: LiveData<T>,
    private val scope: CoroutineScope
) : (T) -> Unit {

    override fun invoke(value: T) {
        if (scope.coroutineContext[kotlinx.coroutines.Job]?.isActive == false || value == last.element) {
            return
        }
        last.element = value
        mediator.value = value
    }
}
