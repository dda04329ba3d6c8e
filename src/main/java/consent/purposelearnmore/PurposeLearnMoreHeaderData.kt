/*
 * List item of kind 0, shown by the adapter as a header row.
 */
package consent.purposelearnmore

import consent.melrano.ListItem

data class PurposeLearnMoreHeaderData(val text: String) : ListItem(0)
