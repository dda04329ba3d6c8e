// Stand-in for an AppLovin SDK internal (shrunk name z0_2) with the instance step
// (notifyDataSetChanged) that merged runnables of the project call. No AppLovin SDK is here, so the
// step ends there.
package com.applovin.impl;

public class z0_2 {
    public void notifyDataSetChanged() {
    }
}
