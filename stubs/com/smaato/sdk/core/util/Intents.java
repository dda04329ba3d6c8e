// Stand-in for the Smaato SDK's com.smaato.sdk.core.util.Intents with the static step (a) that merged
// runnables of the project call. No Smaato SDK is here, so the step ends there.
package com.smaato.sdk.core.util;

import android.content.Context;
import android.content.Intent;

public class Intents {
    public static void a(Context context, Intent intent) {
    }
}
