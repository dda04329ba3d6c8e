package r8

import o8.PartnerListItem

/** A text row (view type 1) of a purpose's learn-more list. */
data class PurposeTextItem(val text: String) : PartnerListItem(1)
