/*
 * Sends a multipart form POST to the API host and returns the response body as a string through a
 * Single. On each subscription the body is built from serialized device info followed by the
 * caller's params, and the call runs synchronously. A failed status or a missing body becomes an
 * error carrying the call's description.
 */
package com.lorrafen.web.request

import android.content.Context
import com.lorrafen.web.log.WebLog
import com.lorrafen.web.utils.DeviceInfoSerializer
import com.lorrafen.web.utils.HostUtils
import io.reactivex.Single
import okhttp3.MultipartBody
import okhttp3.OkHttpClient

class StringRequest(
        context: Context,
        client: OkHttpClient,
        private val deviceInfoSerializer: DeviceInfoSerializer
) : BaseRequest(client, HostUtils.getUrlApi(context)) {

    /**
     * Returns single with server response.
     */
    fun exec(params: Map<String, String>): Single<String> {
        return Single.create { emitter ->
            WebLog.d("Sending request ${params["action"]}")
            val body = prepareRequestBody(params)
            val call = client.newCall(createPostRequest(body))

            runCatching {
                call.execute().use {
                    val data = it.body
                    // isSuccessful covers only codes 200 to 299, so a 404 goes to the else branch
                    // even when it has a body.
                    if (it.isSuccessful && data != null) {
                        emitter.onSuccess(data.string())
                    } else {
                        emitter.onError(Throwable(call.toString()))
                    }
                }
            }.onFailure { error -> emitter.onError(error) }
        }
    }

    private fun prepareRequestBody(params: Map<String, String>): MultipartBody {
        return MultipartBody.Builder()
                .apply {
                    setType(MultipartBody.FORM)
                    // Device fields are added first and params are appended after them, so a param
                    // with the same name as a device field becomes an extra part and does not
                    // replace that field.
                    deviceInfoSerializer.serialize(this)
                    params.entries.forEach {
                        addFormDataPart(it.key, it.value)
                    }
                }
                .build()
    }
}
