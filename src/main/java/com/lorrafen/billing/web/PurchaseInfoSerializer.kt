package com.lorrafen.billing.web

import com.lorrafen.billing.entity.PurchaseInfo
import okhttp3.MultipartBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * Writes the purchases of a report into a request form, as one JSON array of each purchase's
 * product type, original JSON and signature.
 */
class PurchaseInfoSerializer {

    fun serialize(builder: MultipartBody.Builder, purchases: List<PurchaseInfo>) {
        val array = JSONArray()
        purchases.forEach {
            array.put(
                JSONObject()
                    .put("type", it.productType)
                    .put("data", it.originalJson)
                    .put("signature", it.signature)
            )
        }
        builder.addFormDataPart("purchases", array.toString())
    }
}
