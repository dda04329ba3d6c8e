// Stand-in for the BidMachine SDK's AdsFormat: the formats the app registers.
package io.bidmachine;

public enum AdsFormat {
    Banner_320x50,
    Banner_728x90,
    InterstitialStatic
}
