// Stand-in for Play services' GoogleApiClient: only the connection-failed listener type that a merged
// listener of the project implements. No Play services are here.
package com.google.android.gms.common.api;

import com.google.android.gms.common.ConnectionResult;

public abstract class GoogleApiClient {
    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }
}
