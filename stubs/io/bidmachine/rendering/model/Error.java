// Stand-in for the BidMachine rendering SDK's io.bidmachine.rendering.model.Error, a type that merged
// runnables of the project only cast to and pass on. No BidMachine rendering SDK is here.
package io.bidmachine.rendering.model;

public class Error {
}
