/*
 * Holds an integer ad state in a BehaviorSubject that starts at 0 and is subscribed at
 * construction by a ConsumerAdapter wrapping CallbackLogger kind 0. updateState maps incoming
 * codes onto those states, and setVisible stores a visibility code that it forwards only while
 * available is 0 or 8.
 */
package app.callbacks

import io.reactivex.rxjava3.subjects.BehaviorSubject

class AdStateController {

    @JvmField
    val state: BehaviorSubject<Int> = BehaviorSubject.createDefault(0)

    @JvmField
    var visible = 8

    @JvmField
    var available = 8

    init {
        state.subscribe(ConsumerAdapter(CallbackLogger(0), 0))
    }

    fun updateState(state: Int) {
        val subject = this.state
        when (state) {
            // Code 0 moves the state to 1 unless it already is 1, so repeated 0s do not re-emit.
            0 -> if (subject.value != 1) subject.onNext(1)
            3 -> subject.onNext(2)
            4, 7 -> subject.onNext(5)
            5 -> subject.onNext(3)
            6 -> subject.onNext(4)
            // Code 8 emits 0 only when neither visible nor available is 0; for example, visible 8
            // and available 8 give 0, while visible 0 gives 1.
            8 -> if (visible != 0 && available != 0) {
                subject.onNext(0)
            } else {
                subject.onNext(1)
            }
            else -> Unit
        }
    }

    fun setVisible(visible: Int) {
        this.visible = visible
        if (available == 0 || available == 8) {
            updateState(visible)
        }
    }
}
