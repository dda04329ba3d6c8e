package purchase

import com.android.billingclient.api.Purchase
import org.json.JSONObject

/**
 * A purchase as the game gets it: Play's original JSON under "data" and its signature, the form
 * of the purchase reports (`com.lorrafen.billing.web.PurchaseInfoSerializer`).
 */
class PurchaseWrapper(val purchase: Purchase) {

    fun toJson(): JSONObject = JSONObject()
        .put("data", purchase.originalJson)
        .put("signature", purchase.signature)
}
