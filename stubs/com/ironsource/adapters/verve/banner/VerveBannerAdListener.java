// Stand-in for ironSource's com.ironsource.adapters.verve.banner.VerveBannerAdListener, named by a
// merged runnable of the project; the project uses none of its members.
package com.ironsource.adapters.verve.banner;

public class VerveBannerAdListener {
}
