package rxcoroutines

import io.reactivex.functions.Cancellable
import kotlinx.coroutines.Job

/**
 * Cancels the job when the Rx subscriber is disposed.
 */
class CoroutineCancellable(private val job: Job) : Cancellable {
    override fun cancel() {
        job.cancel()
    }
}
