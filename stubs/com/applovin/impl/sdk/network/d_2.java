// Stand-in for an AppLovin SDK internal (shrunk name d_2), a type that merged runnables of the project
// only cast to and pass on. No AppLovin SDK is here.
package com.applovin.impl.sdk.network;

public class d_2 {
}
