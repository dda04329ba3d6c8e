// Stand-in for an InMobi SDK internal (shrunk name V1), named by a merged runnable of the project; the
// project uses none of its members.
package com.inmobi.media;

public class V1 {
}
