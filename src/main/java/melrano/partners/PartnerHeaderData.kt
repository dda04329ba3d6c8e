/*
 * Master-switch header row of view type 1; when toggled, a null isSelected goes to true, the same
 * as false.
 */
package melrano.partners

import androidx.annotation.StringRes
import com.lorrafen.find.the.difference.R
import consent.melrano.ListItem

data class PartnerHeaderData(
    var isSelected: Boolean?,
    @StringRes
    val checkboxTitleId: Int = R.string.AdPreferences_Partners
) : ListItem(1)
