// Stand-in for an InMobi SDK class (InMobiUnifiedIdService) whose shrunk static step (a) a merged runnable of
// the project calls with no arguments. No InMobi SDK is here, so the step ends there.
package com.inmobi.unifiedId;

public class InMobiUnifiedIdService {
    public static void a() {
    }

    public static void a(InMobiUserDataModel model) {
    }
}
