// Stand-in for an InMobi SDK internal (shrunk name c_2), named by a merged runnable of the project; the
// project uses none of its members.
package com.inmobi.media;

public class c_2 {
}
