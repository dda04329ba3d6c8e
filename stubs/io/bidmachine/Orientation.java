// Stand-in for the BidMachine SDK's Orientation.
package io.bidmachine;

public enum Orientation {
    Undefined,
    Portrait,
    Landscape
}
