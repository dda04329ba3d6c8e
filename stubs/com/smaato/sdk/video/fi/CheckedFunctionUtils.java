// Stand-in for a Smaato video SDK internal (CheckedFunctionUtils.b, a shrunk name) that a merged
// callback of the project calls: two functions applied one after the other.
package com.smaato.sdk.video.fi;

public final class CheckedFunctionUtils {

    private CheckedFunctionUtils() {
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Object b(CheckedFunction first, CheckedFunction second, Object value) {
        return second.apply(first.apply(value));
    }

    @SuppressWarnings("rawtypes")
    public static Object a(CheckedFunction first, CheckedFunction second, Object value) {
        return null;
    }
}
