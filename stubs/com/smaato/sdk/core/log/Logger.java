// Stand-in for the Smaato SDK's logger (com.smaato.sdk.core.log.Logger), named by a merged callback
// of the project.
package com.smaato.sdk.core.log;

public interface Logger {
}
