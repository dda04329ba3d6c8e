// Stand-in for AppLovin MAX's ad listener (com.applovin.mediation.MaxAdListener): a merged runnable
// of the project only hands one on to an SDK step, so no member is called.
package com.applovin.mediation;

public interface MaxAdListener {
}
