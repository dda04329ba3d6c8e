// Stand-in for AppLovin's com.applovin.impl.mediation.MaxErrorImpl, named by a merged runnable of the
// project; the project uses none of its members.
package com.applovin.impl.mediation;

public class MaxErrorImpl {
}
