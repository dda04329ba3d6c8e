/*
 * Wraps each observer so a value set through setValue reaches it at most once, and keeps a value
 * set while nobody observes for a later observer. Every setValue arms a pending flag on all
 * wrappers, and each wrapper clears its own flag on delivery, so redeliveries of the same value,
 * as on lifecycle restarts, are skipped.
 */
package com.lorrafen.consent2.ui.base

import androidx.annotation.MainThread
import androidx.collection.ArraySet
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 'LiveData' type that sends notifications only to registered observer(s) once.
 * 'MediatorLiveData' allows to trigger 'setValue()' call externally.
 */
internal class SingleEventLiveData<Event> : MediatorLiveData<Event>() {

    private val observers = ArraySet<PendingObserver<in Event>>()
    private var bufferedEventValue: Event? = null

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in Event>) {
        val wrapper = PendingObserver(delegate = observer)

        observers.add(wrapper)
        super.observe(owner, wrapper)

        // Arms every registered wrapper, not only the new one, and clears the buffer so it is
        // offered only once.
        bufferedEventValue?.let {
            observers.forEach {
                it.pending.set(true)
            }
            bufferedEventValue = null
        }
    }

    @MainThread
    override fun removeObserver(observer: Observer<in Event>) {
        // Accepts either a wrapper created in observe or the original observer it wraps.
        val wrapper: PendingObserver<in Event>? = observer as? PendingObserver<in Event>
            ?: observers.firstOrNull { it.delegate === observer }
        if (wrapper != null && observers.remove(wrapper)) {
            super.removeObserver(wrapper)
        }
    }

    @MainThread
    override fun setValue(event: Event) {
        observers.forEach {
            it.pending.set(true)
        }
        // Buffered only when no observer exists; with one or more, each of them is armed instead.
        if (observers.isEmpty()) {
            bufferedEventValue = event
        }
        super.setValue(event)
    }

    class PendingObserver<Event>(val delegate: Observer<Event>) :
        Observer<Event> {

        var pending = AtomicBoolean(false)

        override fun onChanged(t: Event) {
            // Example: after one setValue the first onChanged flips true to false and forwards,
            // while a replay on restart sees false and is dropped.
            if (pending.compareAndSet(true, false)) {
                delegate.onChanged(t)
            }
        }
    }
}
