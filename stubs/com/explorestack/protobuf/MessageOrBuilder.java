// Stand-in for the protobuf runtime bundled in the BidMachine SDK (com.explorestack.protobuf.MessageOrBuilder),
// named by a merged callback of the project.
package com.explorestack.protobuf;

public interface MessageOrBuilder {
}
