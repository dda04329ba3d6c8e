// Stand-in for Facebook's com.facebook.GraphRequestBatch, a type that merged runnables of the project
// only cast to and pass on. No Facebook SDK is here.
package com.facebook;

public class GraphRequestBatch {
}
