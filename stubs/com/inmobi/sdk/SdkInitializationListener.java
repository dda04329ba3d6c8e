// Stand-in for InMobi's com.inmobi.sdk.SdkInitializationListener, named by a merged runnable of the
// project; the project uses none of its members.
package com.inmobi.sdk;

public interface SdkInitializationListener {
}
