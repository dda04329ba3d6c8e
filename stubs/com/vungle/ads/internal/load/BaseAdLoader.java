// Stand-in for the Vungle SDK's com.vungle.ads.internal.load.BaseAdLoader, a type that merged
// runnables of the project only cast to and pass on. No Vungle SDK is here.
package com.vungle.ads.internal.load;

public class BaseAdLoader {
}
