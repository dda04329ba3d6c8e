package holder

import consent.ConsentAds

/**
 * Holds the last consent handed to the ads.
 */
class ConsentHolder {
    var consentResult: ConsentAds? = null
}
