package app.callbacks

interface AdLoader {

    fun observeState(): pu.n_2<Int>

    fun load()

    fun release()

    /**
     * Queried per placement, so the answer can differ between placements.
     */
    fun isLoaded(placement: String): Boolean

    fun canShow(placement: String): Boolean
}
