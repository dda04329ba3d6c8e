// Stand-in for AppLovin's com.applovin.impl.mediation.MediationServiceImpl: only the members that
// merged runnables of the project use. No AppLovin SDK is here, so nothing happens and nothing is read.
package com.applovin.impl.mediation;

public class MediationServiceImpl {
    public static class b_2 {
        public static void a(b_2 target, com.applovin.mediation.MaxAd ad) {
        }
    }
}
