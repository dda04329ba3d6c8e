// Stand-in for the Smaato SDK's log domains (com.smaato.sdk.core.log.LogDomain): the one a merged consumer
// of the project logs under.
package com.smaato.sdk.core.log;

public enum LogDomain {
    BROWSER
}
