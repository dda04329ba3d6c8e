package com.lorrafen.lanvitec.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.lorrafen.lanvitec.LanviTec
import com.lorrafen.lanvitec.cache.state.model.CampaignCacheState
import com.lorrafen.lanvitec.model.CacheableCampaign
import com.lorrafen.lanvitec.model.Campaign
import i9.PresentationApi
import io.reactivex.Completable

/**
 * The screen that holds a campaign's dialog and hands its callbacks to the cross promo module.
 */
abstract class LanviTecActivity : FragmentActivity(), PresentationApi {

    private val manager get() = LanviTec.getInstance().lanviTecManager

    /**
     * The dialog that shows [campaign].
     */
    protected abstract fun createDialog(campaign: Campaign): BaseDialog<*>

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, so a dialog restored there gets it too.
        supportFragmentManager.addFragmentOnAttachListener { _, fragment ->
            (fragment as? BaseDialog<*>)?.presentationApi = this
        }
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            @Suppress("DEPRECATION")
            val campaign = intent.getParcelableExtra<Campaign>(BaseDialog.EXTRA_CAMPAIGN)
            if (campaign == null) {
                finish()
                return
            }
            createDialog(campaign)
                .apply { arguments = Bundle().apply { putParcelable(BaseDialog.EXTRA_CAMPAIGN, campaign) } }
                .show(supportFragmentManager, DIALOG_TAG)
        }
    }

    override fun impression(campaign: Campaign) = manager.onImpression(campaign)

    override fun click(campaign: Campaign): Completable = manager.onClick(campaign)

    override fun close(campaign: Campaign) = manager.onClose(campaign)

    override fun reward(campaign: Campaign) = manager.onReward(campaign)

    override fun getCacheState(campaign: CacheableCampaign): CampaignCacheState? =
        manager.getCampaignCacheStateIfValid(campaign)

    companion object {
        private const val DIALOG_TAG = "lanvitec_dialog"

        /**
         * Opens the screen of [campaign] from [activity].
         */
        fun launch(activity: Activity, campaign: Campaign) {
            activity.startActivity(
                Intent(activity, HtmlLanviTecActivity::class.java).putExtra(BaseDialog.EXTRA_CAMPAIGN, campaign)
            )
        }
    }
}
