// Stand-in for Smaato's com.smaato.sdk.core.util.fi.Consumer, named by a merged runnable of the
// project; the project uses none of its members.
package com.smaato.sdk.core.util.fi;

public interface Consumer<T> {
}
