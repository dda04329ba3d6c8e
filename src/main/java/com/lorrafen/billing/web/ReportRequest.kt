package com.lorrafen.billing.web

import android.content.Context
import com.lorrafen.billing.entity.PurchaseInfo
import com.lorrafen.billing.log.BillingLog
import com.lorrafen.web.request.BaseRequest
import com.lorrafen.web.utils.DeviceInfoSerializer
import com.lorrafen.web.utils.HostUtils
import io.reactivex.Completable
import okhttp3.MultipartBody
import okhttp3.OkHttpClient

/**
 * Reports purchases to the api host as the form action "purchases".
 */
class ReportRequest(
    context: Context,
    client: OkHttpClient,
    private val purchaseInfoSerializer: PurchaseInfoSerializer,
    private val deviceInfoSerializer: DeviceInfoSerializer
) : BaseRequest(client, HostUtils.getUrlApi(context)) {

    /**
     * Runs the blocking call on the subscribing thread; a non-2xx reply fails the Completable.
     */
    fun exec(purchases: List<PurchaseInfo>): Completable =
        Completable.create { emitter ->
            BillingLog.d("Sending request $ACTION")
            val body = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .apply {
                    deviceInfoSerializer.serialize(this)
                    addFormDataPart("action", ACTION)
                    purchaseInfoSerializer.serialize(this, purchases)
                }
                .build()
            val call = client.newCall(createPostRequest(body))
            runCatching {
                call.execute().use {
                    if (it.isSuccessful) emitter.onComplete() else emitter.onError(Throwable(call.toString()))
                }
            }.onFailure { error -> emitter.onError(error) }
        }

    private companion object {
        const val ACTION = "purchases"
    }
}
