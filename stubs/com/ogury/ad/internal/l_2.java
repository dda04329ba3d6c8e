// Stand-in for an Ogury SDK internal (com.ogury.ad.internal.l_2, a shrunk name): a value that the
// SDK hands to its own callbacks. No Ogury SDK is here; the project only passes it on.
package com.ogury.ad.internal;

public final class l_2 {
}
