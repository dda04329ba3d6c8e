/*
 * Shows a campaign in a dialog fragment that reads the campaign from its arguments and reports
 * impression, click and close through presentationApi. Closing also finishes the host activity.
 * onSaveInstanceState records whether the activity is being recreated. While that is so, the close
 * report is skipped and the impression is not sent again. presentationApi is lateinit and must be
 * set before the view is created. Nothing may read campaign if onCreate dismissed for lack of one.
 */
package com.lorrafen.lanvitec.ui

import android.os.Bundle
import android.content.DialogInterface
import android.view.View
import androidx.fragment.app.DialogFragment
import com.lorrafen.lanvitec.model.Campaign
import com.unity3d.player.R
import i9.PresentationApi
import io.reactivex.android.schedulers.AndroidSchedulers
import com.lorrafen.lanvitec.log.LanviTecLog
import java.util.Objects

/**
 * Base dialog showing a cross-promo campaign.
 * Has common behavior.
 */
abstract class BaseDialog<CampaignT : Campaign> : DialogFragment() {

    /**
     * Makes onClick one-shot, so repeated taps send a single click report.
     */
    private var wasClicked = false
    /**
     * Set only in onSaveInstanceState; true means the coming dismiss comes from a configuration
     * change and not from the user.
     */
    private var isChangingConfigurations = false
    lateinit var presentationApi: PresentationApi
    lateinit var campaign: CampaignT
        private set

    fun onClick() {
        if (wasClicked) return
        wasClicked = true
        // Errors are swallowed so the dialog still dismisses; the dismiss runs on the main thread
        // once the click call completes.
        presentationApi.click(campaign)
            .onErrorComplete()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete { dismiss() }
            .subscribe()
    }

    fun onClose() {
        presentationApi.close(campaign)
        activity?.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.eb_cross_promo_BasicDialogTheme)
        // With no arguments, or no parcelled campaign, the dialog dismisses itself and campaign
        // stays uninitialized.
        if (arguments == null) {
            Objects.requireNonNull(LanviTecLog)
            dismiss()
        } else {
            @Suppress("DEPRECATION")
            val campaign = requireArguments().getParcelable<Campaign>(EXTRA_CAMPAIGN)
            if (campaign == null) {
                Objects.requireNonNull(LanviTecLog)
                dismiss()
            } else {
                // Unchecked cast: a campaign of the wrong subtype fails only where a subclass uses
                // a subtype member.
                @Suppress("UNCHECKED_CAST")
                this.campaign = campaign as CampaignT
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Skipped during recreation so close is not reported while the dialog is being rebuilt.
        if (!isChangingConfigurations) {
            onClose()
        }
    }

    fun onImpression(savedInstanceState: Bundle?) {
        // A restored bundle flagged as a configuration change means the impression went out before
        // recreation; a null bundle counts as a first showing.
        if (savedInstanceState.isChangingConfigurations()) return
        presentationApi.impression(campaign)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val activity = this.activity ?: return
        val isChangingConfigurations = activity.isChangingConfigurations
        this.isChangingConfigurations = isChangingConfigurations
        outState.putBoolean(EXTRA_IS_CHANGING_CONFIGURATIONS, isChangingConfigurations)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onImpression(savedInstanceState)
    }

    /**
     * A null bundle or a missing key yields false.
     */
    private fun Bundle?.isChangingConfigurations(): Boolean {
        return this?.getBoolean(
            EXTRA_IS_CHANGING_CONFIGURATIONS,
            false
        ) == true
    }

    companion object {
        const val EXTRA_CAMPAIGN = "cross_promo_campaign"
        const val EXTRA_IS_CHANGING_CONFIGURATIONS = "isChangingConfigurations"
    }
}
