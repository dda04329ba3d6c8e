package app.adapter

/**
 * Told once a network's SDK has finished its initialization.
 */
interface InitCallback {
    fun invoke()
}
