// Stand-in for BidMachine's io.bidmachine.rendering.model.Error, named by a merged runnable of the
// project; the project uses none of its members.
package io.bidmachine.rendering.model;

public class Error {
}
