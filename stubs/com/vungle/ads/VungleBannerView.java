// Stand-in for the Vungle SDK's com.vungle.ads.VungleBannerView, a type that merged runnables of the
// project only cast to and pass on. No Vungle SDK is here.
package com.vungle.ads;

public class VungleBannerView {
}
