// Stand-in for the Smaato SDK's logger (com.smaato.sdk.core.log.Logger), which a merged consumer of the
// project tells of an error. No Smaato SDK is here, so the step ends there.
package com.smaato.sdk.core.log;

public class Logger {
    public void error(LogDomain domain, String message, Object... args) {
    }
}
