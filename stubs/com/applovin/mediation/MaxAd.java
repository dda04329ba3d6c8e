// Stand-in for AppLovin MAX's ad (com.applovin.mediation.MaxAd): a merged runnable of the project
// only hands one on to an SDK step, so no member is called.
package com.applovin.mediation;

public interface MaxAd {
}
