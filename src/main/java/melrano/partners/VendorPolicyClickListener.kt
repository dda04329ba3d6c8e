/*
 * When tapped, opens an IAB vendor's legitimate-interest claim URL through the view model, titled
 * with the leg-int policy-claim string.
 */
package melrano.partners

import android.view.View
import app.consent.vendors.VendorData
import com.lorrafen.find.the.difference.R

internal class VendorPolicyClickListener(
    private val presenter: PartnersViewModel,
    private val vendor: VendorData
) : View.OnClickListener {

    override fun onClick(v: View) {
        val title = v.context.getString(R.string.AdPreferences_Vendor_LegInt_PolicyClaim)
        presenter.openUrl(title, vendor.legIntClaimUrl)
    }
}
