/*
 * Returns the set plus the stored group, or a set holding only the group when the set is null.
 */
package melrano.partners

class AddGroupToSetFunction(
    private val group: OtherPartnerData,
) : (Int, Set<OtherPartnerData>?) -> Set<OtherPartnerData> {
    override fun invoke(p1: Int, p2: Set<OtherPartnerData>?): Set<OtherPartnerData> {
        return p2?.plus(group) ?: setOf(group)
    }
}
