/*
 * An ad that can be shown on an activity for a placement and can report whether it is on screen.
 */
package app.callbacks

import android.app.Activity
import app.ads.AdInstance

interface ShowableAd : AdInstance {

    fun show(activity: Activity, placement: String): Boolean

    fun isShowing(): Boolean
}
