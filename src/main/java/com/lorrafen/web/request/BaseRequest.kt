package com.lorrafen.web.request

import com.lorrafen.web.utils.HeaderUtils
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

/**
 * Builds the requests that subclasses send to [url] through [client]; each carries the system
 * languages as Accept-Language.
 */
open class BaseRequest(val client: OkHttpClient, val url: String) {

    protected fun createGetRequest(): Request =
        Request.Builder()
            .url(url)
            .header("Accept-Language", HeaderUtils.getLanguageHeader())
            .get()
            .build()

    protected fun createPostRequest(body: RequestBody): Request =
        Request.Builder()
            .url(url)
            .header("Accept-Language", HeaderUtils.getLanguageHeader())
            .post(body)
            .build()
}
