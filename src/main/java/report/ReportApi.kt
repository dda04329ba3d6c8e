package report

import com.lorrafen.billing.settings.BillingSettings
import com.lorrafen.web.utils.DeviceInfoSerializer
import okhttp3.OkHttpClient

/**
 * The newer purchase report (its older copy is
 * `com.lorrafen.billing.BillingRequestManager.reportApi`): `consent.agap.CallbackFunction` case 4
 * builds a [ReportRequest] from [client], [url], [serializer] and [headers] for every list it sends,
 * and [settings] marks the list saved once the server took it.
 */
class ReportApi(
    val client: OkHttpClient,
    val url: String,
    val serializer: DeviceInfoSerializer,
    val headers: Map<String, String>,
    val settings: BillingSettings,
)
