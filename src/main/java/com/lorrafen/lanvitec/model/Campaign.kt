package com.lorrafen.lanvitec.model

import android.os.Parcelable

/**
 * A cross promo campaign, handed to its screen as a Parcelable.
 */
interface Campaign : Parcelable {
    val id: String
    val appPackageName: String
    val clickUrl: String
    val impressionUrl: String
    val isRewarded: Boolean

    /**
     * Seconds until a rewarded campaign gives its reward and can be closed.
     */
    val closeTimerSeconds: Long
}
