/*
 * Builds a rating prompt that cannot be cancelled, with its title, message and button labels taken
 * from RateDataConfig. Confirming notifies the listener, opens this app's store page and finishes
 * the activity. Declining notifies the listener and finishes the activity. Every dismissal also
 * reaches the listener's onDismiss.
 */
package com.lorrafen.rate.ui

import android.app.Activity
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.lorrafen.extensions.openAppInPlayStore
import com.lorrafen.rate.config.RateDataConfig

object RateDialog {

    fun create(activity: Activity, rateDataConfig: RateDataConfig, callback: RateDialogListener?): AlertDialog = AlertDialog.Builder(activity)
            .setTitle(rateDataConfig.title)
            .setMessage(rateDataConfig.message)
            .setCancelable(false)
            .setPositiveButton(rateDataConfig.ok, object: DialogInterface.OnClickListener{
                override fun onClick(dialogInterface: DialogInterface, which: Int) {
                    callback?.onPositiveClick()
                    val packageName = activity.packageName
                    activity.openAppInPlayStore(packageName)
                    // The hosting activity is closed after the store is launched, so the user does
                    // not return to the screen that showed the prompt.
                    activity.finish()
                }
            })
            .setNegativeButton(rateDataConfig.cancel, object: DialogInterface.OnClickListener{
                override fun onClick(dialogInterface: DialogInterface, which: Int) {
                    callback?.onNegativeClick()
                    activity.finish()
                }
            })
            .setOnDismissListener(object: DialogInterface.OnDismissListener{
                override fun onDismiss(dialogInterface: DialogInterface) {
                    // Button presses dismiss the dialog too, so a listener gets onDismiss after
                    // onPositiveClick or onNegativeClick.
                    callback?.onDismiss()
                }
            })
            .create()

}
