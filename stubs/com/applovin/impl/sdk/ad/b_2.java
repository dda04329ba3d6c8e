// Stand-in for an AppLovin SDK internal (shrunk name b_2), named by a merged runnable of the project;
// the project uses none of its members.
package com.applovin.impl.sdk.ad;

public class b_2 {
}
