/*
 * Returns a new set holding the given set's members plus the stored source.
 */
package melrano.partners

class MergeSetFunction(
    private val source: AgapPartnerData,
) : (Int, Set<AgapPartnerData>) -> Set<AgapPartnerData> {
    override fun invoke(p1: Int, p2: Set<AgapPartnerData>): Set<AgapPartnerData> {
        return p2 + source
    }
}
