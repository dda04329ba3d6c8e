package result

/**
 * The outcome of a load: a [Success] carries its value; any other result is a failure.
 */
sealed class Result<out T>

class Success<out T>(val value: T) : Result<T>()
