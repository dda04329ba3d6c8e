/*
 * Wraps three platform calls: building a bitmap in a color space, loading classes from in-memory
 * dex, and seeking a player.
 */
package androidx.compose.ui.graphics;

import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.media.MediaPlayer;

import dalvik.system.InMemoryDexClassLoader;

import java.nio.ByteBuffer;

public final class l_2 {
    public static Bitmap a(int width, int height, Bitmap.Config config, boolean hasAlpha, ColorSpace colorSpace) {
        // With no display passed, the bitmap keeps the default density.
        return Bitmap.createBitmap(null, width, height, config, hasAlpha, colorSpace);
    }

    public static InMemoryDexClassLoader b(ByteBuffer buffer, ClassLoader classLoader) {
        // Classes come from the dex bytes in buffer, with classLoader as parent.
        return new InMemoryDexClassLoader(buffer, classLoader);
    }

    public static void c(MediaPlayer mediaPlayer, long j) {
        // Mode 2 is SEEK_CLOSEST_SYNC.
        mediaPlayer.seekTo(j, 2);
    }
}
