// Stand-in for the Smaato video SDK's com.smaato.sdk.video.fi.NonNullConsumer, a consumer of a
// value that is never null, which a merged callback of the project implements.
package com.smaato.sdk.video.fi;

public interface NonNullConsumer<T> {
    void accept(T value);
}
