// Stand-in for ironSource's com.ironsource.adapters.mintegral.MintegralAdapter: only the members that
// merged runnables of the project use. No ironSource SDK is here, so nothing happens and nothing is
// read.
package com.ironsource.adapters.mintegral;

public class MintegralAdapter {
    public static void c(String value, MintegralAdapter adapter) {
    }
}
