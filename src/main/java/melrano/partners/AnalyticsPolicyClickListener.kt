/*
 * When tapped, opens an analytics partner's privacy policy URL through the view model, titled with
 * the vendor-policy string.
 */
package melrano.partners

import android.view.View
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.lorrafen.find.the.difference.R

internal class AnalyticsPolicyClickListener(
    private val presenter: PartnersViewModel,
    private val analyticsData: AnalyticsData
) : View.OnClickListener {

    override fun onClick(v: View) {
        val title = v.context.getString(R.string.AdPreferences_Vendor_Policy)
        presenter.openUrl(title, analyticsData.privacyPolicyUrl)
    }
}
