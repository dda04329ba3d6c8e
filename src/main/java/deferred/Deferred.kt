package deferred

/**
 * A value that becomes available later; its handlers get the [Provider] once it is there.
 */
interface Deferred {
    fun interface DeferredHandler {
        fun handle(provider: Provider)
    }
}
