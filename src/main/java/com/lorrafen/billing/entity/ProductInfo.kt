/*
 * Makes billing product details parcelable by carrying only their JSON text and rebuilding the
 * object from it on the receiving side.
 */
package com.lorrafen.billing.entity

import android.os.Parcel
import android.os.Parcelable
import com.android.billingclient.api.SkuDetails
import org.json.JSONException

class ProductInfo(private val originalJson: String) : SkuDetails(originalJson), Parcelable {

    override fun describeContents(): Int = 0

    override fun getOriginalJson(): String {
        return originalJson
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the JSON is written, so createFromParcel has to parse it again to rebuild
        // everything derived from it.
        dest.writeString(originalJson)
    }

    companion object CREATOR : Parcelable.Creator<ProductInfo> {
        override fun createFromParcel(source: Parcel): ProductInfo? {
            return try {
                ProductInfo(requireNotNull(source.readString()))
            } catch (e: JSONException) {
                e.printStackTrace()
                // A JSON parse failure yields a null entry instead of an exception.
                null
            }
        }

        override fun newArray(size: Int): Array<ProductInfo?> = arrayOfNulls(size)
    }
}
