// Stand-in for the BidMachine SDK's InitializationCallback.
package io.bidmachine;

public interface InitializationCallback {

    void onInitialized();
}
