package com.lorrafen.billing.unity

import com.lorrafen.billing.entity.ProductInfo
import com.unity3d.player.UnityPlayer
import org.json.JSONArray
import org.json.JSONObject
import purchase.PurchaseWrapper

/**
 * A billing message to the game: [send] calls the method [name] of the game's billing object
 * with the message's parameters as one JSON object.
 */
class BillingUnityMessage(private val name: String) {

    private val params = JSONObject()

    fun put(key: String, value: String): BillingUnityMessage = apply { params.put(key, value) }

    /**
     * Puts [purchases] under [key] as one JSON array.
     */
    fun putPurchases(key: String, purchases: List<PurchaseWrapper>): BillingUnityMessage = apply {
        params.put(key, JSONArray(purchases.map { it.toJson() }))
    }

    /**
     * Puts [products] under [key] as one JSON array of the products' original JSON.
     */
    fun putProducts(key: String, products: List<ProductInfo>): BillingUnityMessage = apply {
        params.put(key, JSONArray(products.map { it.originalJson }))
    }

    fun send() {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, name, params.toString())
    }

    private companion object {
        /** No file names the game object; this is the build's name. */
        const val GAME_OBJECT = "BillingPlugin"
    }
}
