// Stand-in for the Smaato SDK's DI constructor (com.smaato.sdk.core.di.DiConstructor), which the
// project's merged class factories receive and pass on.
package com.smaato.sdk.core.di;

public final class DiConstructor {
}
