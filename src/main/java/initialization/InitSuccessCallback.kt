package initialization

/**
 * Told that a partner SDK's initialization succeeded.
 */
interface InitSuccessCallback {
    fun invoke()
}
