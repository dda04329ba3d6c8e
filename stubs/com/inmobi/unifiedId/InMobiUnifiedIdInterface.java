// Stand-in for InMobi's com.inmobi.unifiedId.InMobiUnifiedIdInterface, named by a merged runnable of
// the project; the project uses none of its members.
package com.inmobi.unifiedId;

public interface InMobiUnifiedIdInterface {
}
