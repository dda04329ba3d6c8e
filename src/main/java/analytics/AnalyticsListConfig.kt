package analytics

import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData

/**
 * The analytics partners that the consent covers.
 */
class AnalyticsListConfig(val analyticsDataList: List<AnalyticsData> = AnalyticsData.analyticsList)
