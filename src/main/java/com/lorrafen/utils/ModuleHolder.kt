/*
 * Caches one instance built from an argument on the first init call, using double-checked locking,
 * and hands it to later parameterless getInstance callers.
 */
package com.lorrafen.utils

/**
 * Module holder.
 * After init, always returns same instance without parameters.
 */
open class ModuleHolder<T, A>(creator: (A) -> T) {

    @Volatile
    private var cachedInstance: T? = null

    private var creator: ((A) -> T)? = creator

    /**
     * Throws until init has stored an instance.
     */
    open fun getInstance(): T = cachedInstance ?: throw IllegalArgumentException("Required value was null.")

    open fun init(arg: A): T = cachedInstance ?: synchronized(this) {
        cachedInstance ?: this.creator!!(arg).also {
            cachedInstance = it
            creator = null
        }
    }

}
