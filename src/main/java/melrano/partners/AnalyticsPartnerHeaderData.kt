/*
 * Header row of view type 6 for the analytics partners section, with a title, a description and a
 * pending-restart flag.
 */
package melrano.partners

import androidx.annotation.StringRes
import com.lorrafen.find.the.difference.R
import consent.melrano.ListItem
import text.TextValue

data class AnalyticsPartnerHeaderData(
    @StringRes val titleId: Int = R.string.AdPreferences_Partners_Analytics_Header,
    val description: TextValue,
    val pendingRestart: Boolean
) : ListItem(6)
