/*
 * Spacer list row of view type 8, sized by a dimension resource id.
 */
package melrano.partners

import androidx.annotation.DimenRes
import com.lorrafen.find.the.difference.R
import consent.melrano.ListItem

data class GapData(
    @DimenRes
    val height: Int = R.dimen.eb_consent_dp_24
) : ListItem(8)
