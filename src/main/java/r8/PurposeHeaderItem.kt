package r8

import o8.PartnerListItem

/** The heading row (view type 0) of a purpose's learn-more list. */
data class PurposeHeaderItem(val text: String) : PartnerListItem(0)
