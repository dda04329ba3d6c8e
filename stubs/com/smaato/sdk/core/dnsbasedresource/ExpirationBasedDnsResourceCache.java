// Stand-in for Smaato's com.smaato.sdk.core.dnsbasedresource.ExpirationBasedDnsResourceCache: the
// static step (c) that merged runnables of the project call. No Smaato SDK is here, so the step ends
// there.
package com.smaato.sdk.core.dnsbasedresource;

public class ExpirationBasedDnsResourceCache {
    public static void c(ExpirationBasedDnsResourceCache cache) {
    }
}
