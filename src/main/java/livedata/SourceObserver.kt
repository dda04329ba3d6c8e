package livedata

import androidx.lifecycle.Observer

/** Hands each value of a source to [function]. */
class SourceObserver<T>(private val function: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) {
        function(value)
    }
}
