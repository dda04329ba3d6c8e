// Stand-in for a Smaato SDK class (FunctionUtils) whose shrunk static step (a) a merged runnable of
// the project calls with no arguments. No Smaato SDK is here, so the step ends there.
package com.smaato.sdk.core.util.fi;

public class FunctionUtils {
    public static void a() {
    }
}
