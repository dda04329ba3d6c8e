package prefs

import android.content.DialogInterface
import purposes.MelraNoFragment

/** The failed save's button: saving is tried again. */
class AdPrefsRetryListener(private val fragment: MelraNoFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.viewModel().exit()
    }
}
