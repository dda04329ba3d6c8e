// Stand-in for the Vungle SDK's com.vungle.ads.internal.presenter.MRAIDPresenter with the static step
// (f) that merged runnables of the project call. No Vungle SDK is here, so the step ends there.
package com.vungle.ads.internal.presenter;

import com.vungle.ads.VungleError;

public class MRAIDPresenter {
    public static void f(MRAIDPresenter presenter, VungleError error, boolean flag, String tag) {
    }

    public static void e(MRAIDPresenter presenter) {
    }
}
