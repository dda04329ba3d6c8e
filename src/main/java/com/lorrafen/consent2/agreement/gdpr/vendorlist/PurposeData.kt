package com.lorrafen.consent2.agreement.gdpr.vendorlist

import android.os.Parcel
import android.os.Parcelable

/**
 * One purpose (or special purpose, feature, data category) of the vendor list: its id, title and
 * description. Parcelable, so a screen can take it as an argument.
 */
data class PurposeData(
    val id: Int,
    val title: String,
    val description: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        parcel.writeString(description)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PurposeData> {
        override fun createFromParcel(parcel: Parcel): PurposeData =
            PurposeData(parcel.readInt(), parcel.readString().orEmpty(), parcel.readString().orEmpty())

        override fun newArray(size: Int): Array<PurposeData?> = arrayOfNulls(size)
    }
}
