/*
 * Routes a row tap by kind. Kind 0 opens an ads partner's policy URL through the partners view
 * model. Any other kind flips a purpose row's expansion and asks the purposes view model to
 * refresh.
 */
package melrano.partners

import android.view.View
import com.lorrafen.find.the.difference.R
import consent.melrano.ListItem
import melrano.MelraNoViewModel as PurposesPresenter
import purposes.PurposeItemData
import ui.base.BaseViewModel

class PartnerRowClickListener(
    private val presenter: BaseViewModel<*>,
    private val item: ListItem,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        // kind 0 needs a PartnersViewModel and an OtherPartnerData item; other kinds need a
        // PurposesPresenter and a PurposeItemData, or the casts throw.
        when (kind) {
            0 -> {
                val title = v.context.getString(R.string.AdPreferences_Vendor_Policy)
                val policyUrl = (item as OtherPartnerData).adsPartnerData.policyUrl
                (presenter as PartnersViewModel).openUrl(title, policyUrl)
            }
            else -> {
                val purposeData = item as PurposeItemData
                // Expansion is toggled on the item itself before refresh, so refresh sees the new
                // state.
                purposeData.setExpanded(!purposeData.isExpanded())
                (presenter as PurposesPresenter).refresh()
            }
        }
    }
}
