// Stand-in for the Smaato SDK's DNS TXT record (com.smaato.sdk.core.locationaware.TxtRecord): the
// two values that the project's record class gives, its data and its time to live.
package com.smaato.sdk.core.locationaware;

public abstract class TxtRecord {
    public abstract String data();

    public abstract int ttl();
}
