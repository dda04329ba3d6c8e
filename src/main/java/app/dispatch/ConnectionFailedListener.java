/*
 * Passes each Google API client connection failure's ConnectionResult straight to one static
 * handler and keeps no state.
 */
package app.dispatch;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.inmobi.media.e6_2;

public final class ConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {
   @Override
   public final void onConnectionFailed(ConnectionResult result) {
      e6_2.a(result);
   }
}
