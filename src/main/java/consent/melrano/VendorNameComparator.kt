/*
 * Orders VendorData items by their name, using whichever string comparator the caller passes in.
 */
package consent.melrano

import app.consent.vendors.VendorData

internal class VendorNameComparator(
    private val comparator: Comparator<String>
) : Comparator<VendorData> {

    override fun compare(
        a: VendorData,
        b: VendorData
    ): Int = comparator.compare(a.name, b.name)
}
