// Stand-in for the Mintegral SDK's loading screen (an Activity), which a merged helper of the project
// registers a broadcast receiver on. No Mintegral SDK is here: a plain Activity.
package com.mbridge.msdk.out;

import android.app.Activity;

public class LoadingActivity extends Activity {
}
