// Stand-in for the RenlaRix ad SDK's ParsedAdMarkupResponse: an ad's markup as the SDK parsed it.
package com.renlarix.sdk.internal.repository;

public final class ParsedAdMarkupResponse {
}
