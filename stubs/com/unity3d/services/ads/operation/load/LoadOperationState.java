// Stand-in for Unity Ads's com.unity3d.services.ads.operation.load.LoadOperationState, named by a
// merged runnable of the project; the project uses none of its members.
package com.unity3d.services.ads.operation.load;

public class LoadOperationState {
}
