package report

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.lorrafen.billing.entity.PurchaseInfo
import com.lorrafen.billing.entity.PurchaseInfoSerializer
import com.lorrafen.web.utils.DeviceInfoSerializer
import com.lorrafen.web.utils.HeaderUtils
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Headers.Companion.toHeaders

/**
 * One purchase report post (`com.google.android.exoplayer2.analytics.h` writes its body): the device
 * info through [deviceInfoSerializer], the purchases through [gson].
 */
class ReportRequest(
    val client: OkHttpClient,
    val url: String,
    val deviceInfoSerializer: DeviceInfoSerializer,
    val headers: Map<String, String>,
) {
    val gson: Gson = GsonBuilder()
        .registerTypeAdapter(PurchaseInfo::class.java, PurchaseInfoSerializer())
        .create()

    fun createPostRequest(body: RequestBody): Request =
        Request.Builder()
            .url(url)
            .headers(headers.toHeaders())
            .header("Accept-Language", HeaderUtils.getLanguageHeader())
            .post(body)
            .build()
}
