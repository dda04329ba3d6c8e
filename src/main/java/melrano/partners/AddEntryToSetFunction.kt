/*
 * Adds the stored entry to a possibly null set, ignoring the integer argument.
 */
package melrano.partners

class AddEntryToSetFunction(
    private val entry: IabPartnerData,
) : (Int, Set<IabPartnerData>?) -> Set<IabPartnerData> {
    override fun invoke(p1: Int, p2: Set<IabPartnerData>?): Set<IabPartnerData> {
        return p2?.plus(entry) ?: setOf(entry)
    }
}
