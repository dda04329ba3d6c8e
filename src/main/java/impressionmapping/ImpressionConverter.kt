package impressionmapping

import ads.impression.AdImpression

/** An ad impression's values as a listener outside the ads gets them. */
data class ImpressionInfo(
    val impressionId: String,
    val network: String,
    val networkPlacement: String?,
    val creativeId: String?,
    val adType: String,
    val revenue: Double,
)

internal object ImpressionConverter {

    fun convert(impression: AdImpression): ImpressionInfo = ImpressionInfo(
        impression.id.id,
        impression.networkPrefix,
        impression.networkPlacement,
        impression.creativeId,
        impression.adTypeName,
        impression.revenue,
    )
}
