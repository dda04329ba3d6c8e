// Stand-in for an ironSource SDK internal (shrunk name i6_2): the value that k6_2.a answers. No
// ironSource SDK is here.
package com.ironsource;

public class i6_2 {
}
