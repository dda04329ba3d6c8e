package com.lorrafen.lanvitec.ui

import android.view.ViewGroup
import com.lorrafen.lanvitec.model.Campaign

/**
 * A campaign's dialog that fills the screen.
 */
abstract class BaseFullScreenDialog<CampaignT : Campaign> : BaseDialog<CampaignT>() {

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
}
