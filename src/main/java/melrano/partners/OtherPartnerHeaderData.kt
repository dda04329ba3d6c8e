/*
 * Header row of view type 4 with a title resource, a description and a tag string.
 */
package melrano.partners

import androidx.annotation.StringRes
import consent.melrano.ListItem
import text.TextValue

data class OtherPartnerHeaderData(
    @StringRes val titleId: Int,
    val description: TextValue,
    val tag: String
) : ListItem(4)
