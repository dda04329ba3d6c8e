package ads.storage

internal interface ValueStorage<out T: Double?> {

    val value: T

    fun set(value: @UnsafeVariance T)
}
