/*
 * Orders AnalyticsData items by their name, using whichever string comparator the caller passes
 * in.
 */
package consent.melrano

import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData

internal class AnalyticsNameComparator(
    private val comparator: Comparator<String>
) : Comparator<AnalyticsData> {

    override fun compare(
        a: AnalyticsData,
        b: AnalyticsData
    ): Int = comparator.compare(a.name, b.name)
}
