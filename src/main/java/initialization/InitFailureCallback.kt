package initialization

/**
 * Told that a partner SDK's initialization failed, with the cause.
 */
interface InitFailureCallback {
    fun invoke(error: Exception)
}
