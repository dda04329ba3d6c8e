// Stand-in for the Smaato SDK's DI class factory (com.smaato.sdk.core.di.ClassFactory), which the
// project's merged class factories implement.
package com.smaato.sdk.core.di;

public interface ClassFactory<T> {
    T get(DiConstructor diConstructor);
}
