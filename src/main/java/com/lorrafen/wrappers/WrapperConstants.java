/*
 * Holds a zero-valued public int constant and a private class-wide string-to-object map.
 */
package com.lorrafen.wrappers;

import java.util.HashMap;

public final class WrapperConstants implements ConstantsContract {
    public static final int defaultValue = 0;
    private static final HashMap<String, Object> resultIntent = new HashMap<String, Object>();
}
