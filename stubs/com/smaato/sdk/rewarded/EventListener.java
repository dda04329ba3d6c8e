// Stand-in for Smaato's com.smaato.sdk.rewarded.EventListener, a type that merged runnables of the
// project only cast to and pass on. No Smaato SDK is here.
package com.smaato.sdk.rewarded;

public interface EventListener {
}
