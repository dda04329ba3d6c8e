package prefs

import android.content.DialogInterface
import purposes.MelraNoFragment

/** The analytics warning's cancel: the dialog closes and the ad preferences screen stays. */
class AdPrefsCancelListener(private val fragment: MelraNoFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
