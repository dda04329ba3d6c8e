package app.billing2

import com.android.billingclient.api.Purchase
import com.lorrafen.billing.entity.PurchaseInfo
import org.json.JSONException

internal object PurchaseMapper {

    /**
     * Maps a received [Purchase] to a [PurchaseInfo].
     * Takes out the original json and signature and returns a [PurchaseInfo],
     * or null when the json can't be parsed.
     */
    fun wrap(purchase: Purchase): PurchaseInfo? {
        // Only JSONException is caught; other exceptions still propagate. syncHistory drops the
        // resulting nulls.
        val paymentState = try {
            PurchaseInfo(
                purchase.originalJson,
                purchase.signature,
                false
            )
        } catch (e: JSONException) {
            null
        }

        return paymentState
    }
}
