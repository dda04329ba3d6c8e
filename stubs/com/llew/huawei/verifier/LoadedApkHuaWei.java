// Stand-in for the Huawei verifier library's LoadedApkHuaWei: its hook patches a receiver limit in
// the framework of Huawei's own Android builds, which no host here runs, so there is nothing to
// patch.
package com.llew.huawei.verifier;

import android.content.Context;

public final class LoadedApkHuaWei {

    private LoadedApkHuaWei() {
    }

    public static void hookHuaWeiVerifier(Context context) {
    }
}
