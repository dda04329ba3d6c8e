package requests

import io.reactivex.rxjava3.core.CompletableEmitter
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * The OkHttp callback of an enqueued report post; case 0 ends [emitter]: complete on a 2xx reply,
 * an error on any other reply or a failed call.
 */
class RequestCallback(private val id: Int) : Callback {
    var emitter: CompletableEmitter? = null

    override fun onFailure(call: Call, e: IOException) {
        emitter?.onError(e)
    }

    override fun onResponse(call: Call, response: Response) {
        response.use {
            if (it.isSuccessful) emitter?.onComplete() else emitter?.onError(Throwable(call.toString()))
        }
    }
}
