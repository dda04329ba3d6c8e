// Stand-in for the Smaato video SDK's com.smaato.sdk.video.fi.CheckedFunction, a function of one
// value, which a merged callback of the project implements.
package com.smaato.sdk.video.fi;

public interface CheckedFunction<T, R> {
    R apply(T value);
}
