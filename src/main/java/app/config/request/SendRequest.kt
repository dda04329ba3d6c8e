package app.config.request

import api.ApiCall
import api.ApiResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

/**
 * Runs an api call with the manager's http client; any error becomes a failure response.
 */
class SendRequest<T>(
    private val apiCall: ApiCall<T>,
    private val manager: ConfigRequestManager
) {

    suspend fun run(scope: CoroutineScope): ApiResponse<T> {
        // Failures in client creation and in the call both become Failure; cancellation is rethrown.
        return kotlin.runCatching {
            val client = manager.clientProvider.provideClient()
            apiCall.execute(client)
        }.getOrElse { if (it is CancellationException) throw it; ApiResponse.Failure(it) }
    }

}
