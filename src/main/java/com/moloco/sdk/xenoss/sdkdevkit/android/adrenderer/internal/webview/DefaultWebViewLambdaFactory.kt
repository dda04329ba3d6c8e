package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.defaultAdWebViewControls

/**
 * Provides the default composable content lambda for the ad web view.
 */
internal object DefaultWebViewLambdaFactory : @Composable () -> ComposableLambda {

    @Composable
    override fun invoke(): ComposableLambda {

        // This can only run inside composition; it returns the lambda from
        // defaultAdWebViewControls as is.
        return defaultAdWebViewControls()
    }

}
