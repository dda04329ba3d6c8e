// Stand-in for the Facebook SDK's com.facebook.GraphRequest, a type that merged runnables of the
// project only cast to and pass on. No Facebook SDK is here.
package com.facebook;

public class GraphRequest {
}
