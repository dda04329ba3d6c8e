// Stand-in for Unity Ads's com.unity3d.services.ads.operation.load.LoadModuleDecoratorTimeout: the
// static step (a) that merged runnables of the project call. No Unity Ads SDK is here, so the step ends
// there.
package com.unity3d.services.ads.operation.load;

public class LoadModuleDecoratorTimeout {
    public static void a(LoadOperationState state) {
    }
}
