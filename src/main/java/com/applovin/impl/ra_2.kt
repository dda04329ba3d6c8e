package com.applovin.impl

import android.content.DialogInterface
import purposes.MelraNoFragment

/**
 * A dialog button; [kind] picks the action on [target]. Kind 1: the ad preferences screen has
 * nothing to show, and the button leaves it.
 */
class ra_2(private val target: Any, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        (target as MelraNoFragment).viewModel().navigator.execute()
    }
}
