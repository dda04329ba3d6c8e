/*
 * Orders AgapPartner items by their name, using whichever string comparator the caller passes in.
 */
package consent.melrano

import consent.partners.AgapPartner

internal class PurposeNameComparator(
    private val comparator: Comparator<String>
) : Comparator<AgapPartner> {

    override fun compare(
        a: AgapPartner,
        b: AgapPartner
    ): Int = comparator.compare(a.name, b.name)
}
