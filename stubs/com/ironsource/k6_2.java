// Stand-in for an ironSource SDK internal (shrunk name k6_2): a step taking a flag that a merged
// callback of the project implements.
package com.ironsource;

public interface k6_2 {
    i6_2 a(boolean flag);
}
