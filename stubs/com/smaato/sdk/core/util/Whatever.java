// Stand-in for the Smaato SDK's unit value (com.smaato.sdk.core.util.Whatever), which a merged consumer
// of the project hands to a consumer.
package com.smaato.sdk.core.util;

public final class Whatever {
    public static final Whatever INSTANCE = new Whatever();

    private Whatever() {
    }
}
