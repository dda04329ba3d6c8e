// Stand-in for the Smaato SDK's DI registry (com.smaato.sdk.core.di.DiRegistry), which a merged consumer
// of the project receives and passes on.
package com.smaato.sdk.core.di;

public final class DiRegistry {
}
