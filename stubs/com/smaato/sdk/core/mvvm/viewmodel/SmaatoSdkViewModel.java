// Stand-in for the Smaato SDK's com.smaato.sdk.core.mvvm.viewmodel.SmaatoSdkViewModel with the
// instance step (onExecuteCtaLinkSuccess) that merged runnables of the project call. No Smaato SDK is
// here, so the step ends there.
package com.smaato.sdk.core.mvvm.viewmodel;

public class SmaatoSdkViewModel {
    public void onExecuteCtaLinkSuccess() {
    }
}
