// Stand-in for an Ogury SDK internal (com.ogury.ad.internal.c_2, a shrunk name): an event that the
// SDK hands to its own callbacks. No Ogury SDK is here; the project only passes it on.
package com.ogury.ad.internal;

public final class c_2 {
}
