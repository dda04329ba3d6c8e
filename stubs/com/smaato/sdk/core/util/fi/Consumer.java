// Stand-in for the Smaato SDK's functional interface Consumer (com.smaato.sdk.core.util.fi.Consumer),
// which the project's merged consumers implement.
package com.smaato.sdk.core.util.fi;

public interface Consumer<T> {
    void accept(T t);
}
