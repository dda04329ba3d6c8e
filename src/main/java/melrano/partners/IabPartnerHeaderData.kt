/*
 * Header row of view type 2 for the IAB vendors section, with a title resource and a description.
 */
package melrano.partners

import androidx.annotation.StringRes
import com.lorrafen.find.the.difference.R
import consent.melrano.ListItem
import text.TextValue

data class IabPartnerHeaderData(
    @StringRes
    val titleId: Int = R.string.AdPreferences_IAB_Header,
    val description: TextValue
) : ListItem(2)
