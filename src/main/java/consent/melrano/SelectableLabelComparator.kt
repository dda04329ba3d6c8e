/*
 * Orders AdsPartner items by the text labelProvider resolves for each nameResId, so the order
 * follows the shown label. Each comparison resolves both strings again.
 */
package consent.melrano

import consent.adsbool.AdsPartner
import util.ResourceProvider

internal class SelectableLabelComparator(
    private val comparator: Comparator<String>,
    private val labelProvider: ResourceProvider
) : Comparator<AdsPartner> {

    override fun compare(
        a: AdsPartner,
        b: AdsPartner
    ): Int = comparator.compare(
        labelProvider.getString(a.nameResId),
        labelProvider.getString(b.nameResId)
    )
}
