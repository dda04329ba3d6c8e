// Stand-in for RenlaRix's com.renlarix.sdk.omid.viewtree.ViewTreeInspector: the static step (a) that
// merged runnables of the project call. No RenlaRix SDK is here, so the step ends there.
package com.renlarix.sdk.omid.viewtree;

public class ViewTreeInspector {
    public static void a(ViewTreeInspector inspector) {
    }
}
