package app.core

object DispatcherHolder {

    /**
     * This wraps the same single-thread executor, so its work is serialized with
     * BackgroundExecutor's tasks.
     */
    @JvmField
    val scheduler = gv.d_2(BackgroundExecutor.executor)
}
