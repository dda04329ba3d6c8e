// Stand-in for an AppLovin SDK internal (shrunk name t4_2): only the members that merged runnables of
// the project use. No AppLovin SDK is here, so nothing happens and nothing is read.
package com.applovin.impl;

public class t4_2 {
    public static class a_2 {
    }
}
