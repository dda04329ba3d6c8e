/*
 * Posts a multipart form to the API host from HostUtils and turns the reply into a ConfigResponse.
 * exec wraps one blocking OkHttp call in a Single, and prepareRequestBody builds its form with the
 * device info parts first and then each param. Two response headers become the policy and terms
 * versions, and the body text becomes config.
 */
package com.lorrafen.config.web

import android.content.Context
import com.lorrafen.config.log.ConfigLog
import com.lorrafen.web.request.BaseRequest
import com.lorrafen.web.utils.DeviceInfoSerializer
import com.lorrafen.web.utils.HostUtils
import io.reactivex.Single
import okhttp3.MultipartBody
import okhttp3.OkHttpClient

class ConfigRequest(
    context: Context,
    client: OkHttpClient,
    private val deviceInfoSerializer: DeviceInfoSerializer
) :
    BaseRequest(client, HostUtils.getUrlApi(context)) {

    /**
     * Nothing is sent until subscription, and the call blocks the subscribing thread, so the
     * caller picks the scheduler; any thrown error, I/O failures included, goes to onError.
     */
    fun exec(params: Map<String, String>): Single<ConfigResponse> =
        Single.create {
            ConfigLog.d("Sending request ${params["action"]}")
            val body = prepareRequestBody(params)
            val request = createPostRequest(body)
            val call = client.newCall(request)
            try {
                // the response is closed once it has been handled
                call.execute().use { response ->
                    if (response.isSuccessful && response.body != null) {
                        // A missing header becomes an empty string, which makes hasGdprVersion
                        // false.
                        val privacyPolicyVersion = response.header("pp-rev") ?: ""
                        val termsVersion = response.header("t-rev") ?: ""
                        val responseBody = response.body!!.string() ?: ""

                        it.onSuccess(ConfigResponse(privacyPolicyVersion, termsVersion, responseBody))
                    } else {
                        // A non-2xx status or a missing body fails with the HTTP code and message,
                        // e.g. a 503 reply ends as ConfigRequestException(503, ...).
                        it.onError(ConfigRequestException(response.code, response.message))
                    }
                }
            } catch (throwable: Throwable) {
                it.onError(throwable)
            }
        }

    private fun prepareRequestBody(params: Map<String, String>): MultipartBody {
        val builder = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
        deviceInfoSerializer.serialize(builder)
        for ((key, value) in params) {
            builder.addFormDataPart(key, value)
        }
        return builder.build()
    }
}
