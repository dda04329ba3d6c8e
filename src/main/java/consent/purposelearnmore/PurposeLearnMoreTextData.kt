/*
 * List item of kind 1, shown by the adapter as a plain text row.
 */
package consent.purposelearnmore

import consent.melrano.ListItem

data class PurposeLearnMoreTextData(val text: String) : ListItem(1)
