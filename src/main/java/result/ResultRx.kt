package result

import io.reactivex.rxjava3.core.Single

/** A load that failed with [error]. */
class Failure(val error: Throwable) : Result<Nothing>()

/**
 * Turns a load into its [Result]: its value as a [Success], its error as a [Failure].
 */
object ResultRx {
    fun <T : Any> wrap(source: Single<T>): Single<Result<T>> =
        source.map<Result<T>> { Success(it) }.onErrorReturn { Failure(it) }
}
