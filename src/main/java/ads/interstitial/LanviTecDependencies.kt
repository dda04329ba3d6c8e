/*
 * Takes the session clock, exposed as context, and the analytics from CrossPromoParams.
 */
package ads.interstitial

import ads.crosspromo.CrossPromoParams

internal class LanviTecDependencies(params: CrossPromoParams) {
    val context = params.sessionClock
    val analytics = params.analytics
}
