// Stand-in for the ironSource SDK's com.unity3d.ironsourceads.InitRequest, a type that merged
// runnables of the project only cast to and pass on. No ironSource SDK is here.
package com.unity3d.ironsourceads;

public class InitRequest {
}
