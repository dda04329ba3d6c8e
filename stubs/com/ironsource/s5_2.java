// Stand-in for an ironSource SDK internal (shrunk name s5_2) whose static step (b) a merged callback
// of the project calls with a flag. No ironSource SDK is here, so it answers null.
package com.ironsource;

public class s5_2 {
    public static i6_2 b(s5_2 target, boolean flag) {
        return null;
    }
}
