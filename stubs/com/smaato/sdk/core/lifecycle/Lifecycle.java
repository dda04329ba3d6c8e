// Stand-in for the Smaato SDK's Lifecycle, whose Observer type a merged consumer of the project
// hands on.
package com.smaato.sdk.core.lifecycle;

public abstract class Lifecycle {

    public interface Observer {
    }
}
