// Stand-in for the Amazon APS SDK's network manager, whose shrunk static step (a) a merged runnable of
// the project calls with the manager, an endpoint, a key and a reason. No Amazon SDK or server is here,
// so nothing is sent.
package com.amazon.aps.shared.util;

public class APSNetworkManager {
    public static void a(APSNetworkManager client, String endpointUrl, String key, String reason) {
    }
}
