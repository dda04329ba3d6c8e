package melrano.partners

import android.view.View
import app.consent.vendors.VendorData
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import com.lorrafen.find.the.difference.R
import melrano.MelraNoViewModel as PurposesPresenter
import purposes.PurposeItemData as PurposeRow
import ui.base.BaseViewModel

class ItemClickListener(private val presenter: BaseViewModel<*>, private val item: Any, private val kind: Int): View.OnClickListener {
	override fun onClick(view: View) {
		// kind 0 needs a PartnersViewModel and a VendorData item; any other kind needs a
		// PurposesPresenter and a PurposeRow, or the casts throw.
		when (kind) {
			0 -> {
				val title = view.context.getString(R.string.AdPreferences_Vendor_Policy)
				val policyUrl: String = (this.item as VendorData).policyUrl
				(this.presenter as PartnersViewModel).openUrl(title, policyUrl)
			}
			else -> {
				// Delegate to PurposesPresenter.onPurposeClicked()
				val purposeData: PurposeData = (this.item as PurposeRow).purposeData
				(this.presenter as PurposesPresenter).onPurposeClicked(purposeData)
			}
		}
	}
}
