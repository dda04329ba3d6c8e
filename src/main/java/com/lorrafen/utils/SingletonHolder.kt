package com.lorrafen.utils

open class SingletonHolder<T, A>(creator: (A) -> T) {

    @Volatile
    private var cachedInstance: T? = null

    private var creator: ((A) -> T)? = creator

    open fun getInstance(arg: A): T = cachedInstance ?: synchronized(this) {
        cachedInstance ?: this.creator!!(arg).also {
            cachedInstance = it
            // Dropping creator frees whatever its lambda captured once the instance exists.
            creator = null
        }
    }

    /** The instance that getInstance made; throws if none was made yet. */
    fun requireInstance(): T = checkNotNull(cachedInstance) { "getInstance was not called yet" }

}
