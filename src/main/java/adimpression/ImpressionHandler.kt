package adimpression

import impressionmapping.ImpressionInfo

/**
 * Hands the outcome of an ad impression to its [actionListener] (`app.consent2.ConsentCallback`
 * case 6: a successful impression, converted, or a failed one).
 */
interface ImpressionHandler {
    val actionListener: ImpressionActionListener
}

interface ImpressionActionListener {
    fun onAdImpression(impression: ImpressionInfo)

    fun onImpressionFailed()
}
