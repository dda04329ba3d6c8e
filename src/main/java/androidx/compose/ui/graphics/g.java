/*
 * Builds a typeface from the font at path str inside the given assets.
 */
package androidx.compose.ui.graphics;

import android.content.res.AssetManager;
import android.graphics.Typeface;

public final class g {
    public static Typeface.Builder d(AssetManager assetManager, String str) {
        return new Typeface.Builder(assetManager, str);
    }
}
