/*
 * Serves three unrelated callbacks chosen by kind: kind 0 resolves a fragment as a
 * ViewModelStoreOwner, kind 1 notifies an ad-show listener, and every other kind decodes an image
 * for a BitmapDecoder. Decoding reads the source in stages over one buffer: a bounds-only pass, an
 * EXIF orientation pass for supported MIME types, and then the full decode with options tuned from
 * the first two passes. After each pass, the wrapper's recorded exception is rethrown. A flipped
 * or rotated image is redrawn upright, and the result reports whether it was sampled or scaled.
 */
package melrano.partners

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.ViewModelStoreOwner
import buffers.BufferedByteSource
import buffers.Buffers
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.c1_2
import decode.BitmapDecoder
import decode.DecodeResult
import decode.DecodeUtils
import decode.ExifData
import decode.ExifInputStream
import decode.ExifSupport
import decode.ResourceMetadata
import kotlin.math.roundToInt
import sizing.Scale
import sizing.Size
import util.Bitmaps
import util.SizeUtils

class BitmapLoader(
    private val target: Any,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        when(kind) {
            0 -> {
                // Kind 0 casts target to FragmentProvider and returns the fragment it supplies,
                // which must be a ViewModelStoreOwner.
                val _this = target as FragmentProvider
                return _this.invoke() as ViewModelStoreOwner
            }
            1 -> {
                val _this = target as c1_2
                // If no listener is set, nothing is notified; the result is Unit either way.
                _this.adShowListener?.a()
                return Unit
            }
            else -> {
                val _this = target as BitmapDecoder
                val outOptions = BitmapFactory.Options()
                val imageSource = _this.imageSource
                // Errors raised while reading are held by this wrapper and surface through the
                // source.exception checks after each decodeStream call.
                val source = BitmapDecoder.ExceptionCatchingSource(imageSource.source())
                val boundedSource = Buffers.buffer(source)

                // Read only the image bounds first.
                outOptions.inJustDecodeBounds = true
                // The bounds and EXIF passes read through peek() of the buffered source, while the
                // final decode reads boundedSource itself.
                BitmapFactory.decodeStream(BufferedByteSource.InputStreamAdapter(boundedSource.peek()), null, outOptions)
                source.exception?.let { throw it }
                // Reset here so the final decodeStream returns pixels; with the flag set,
                // BitmapFactory returns null and only fills the out fields.
                outOptions.inJustDecodeBounds = false

                // Read the EXIF orientation for formats that carry it.
                val outMimeType = outOptions.outMimeType
                // Types outside ExifSupport.mimeTypes get ExifData.NONE and skip the extra read.
                val decoder = if (outMimeType != null && outMimeType in ExifSupport.mimeTypes) {
                    val exifInterface = ExifInterface(
                        ExifInputStream(BufferedByteSource.InputStreamAdapter(boundedSource.peek()))
                    )
                    ExifData(exifInterface.isFlipped, exifInterface.rotationDegrees)
                } else {
                    ExifData.NONE
                }
                source.exception?.let { throw it }

                outOptions.inMutable = false
                val request = _this.options
                outOptions.inPremultiplied = request.premultipliedAlpha

                var config = request.config
                // A missing config is replaced as well, so a flipped or rotated image with no
                // config or a hardware config is decoded as ARGB_8888.
                if ((decoder.isFlipped || decoder.rotationDegrees > 0) && (config == null || Bitmaps.isHardware(config))) {
                    // Transformed images are redrawn, so they need a software config.
                    config = Bitmap.Config.ARGB_8888
                }
                // RGB_565 is used only for JPEG, which has no alpha, when the request allows it
                // and the config is ARGB_8888; this can follow the rotation override above.
                if (
                    request.allowRgb565 &&
                    config == Bitmap.Config.ARGB_8888 &&
                    outOptions.outMimeType == "image/jpeg"
                ) {
                    config = Bitmap.Config.RGB_565
                }

                // Keep RGBA_F16 sources in RGBA_F16 unless a hardware bitmap is requested.
                outOptions.inPreferredConfig = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                    outOptions.outConfig == Bitmap.Config.RGBA_F16 &&
                    config != Bitmap.Config.HARDWARE
                ) {
                    Bitmap.Config.RGBA_F16
                } else {
                    config
                }

                val metadata = imageSource.metadata()
                val context = request.context
                val size = request.size
                // BitmapFactory scales by inTargetDensity / inDensity, so a 160 dpi resource on a
                // 480 dpi screen decodes three times larger.
                if (metadata is ResourceMetadata && size == Size.ORIGINAL) {
                    // Let BitmapFactory scale the resource by its density.
                    outOptions.inSampleSize = 1
                    outOptions.inScaled = true
                    outOptions.inDensity = metadata.density
                    outOptions.inTargetDensity = context.resources.displayMetrics.densityDpi
                } else if (outOptions.outWidth > 0 && outOptions.outHeight > 0) {
                    // Calculate the image's dimensions after rotation.
                    val rotated = decoder.rotationDegrees == 90 || decoder.rotationDegrees == 270
                    // Quarter turns swap the dimensions, so a 4000x3000 image rotated 90 degrees
                    // is treated as 3000x4000.
                    val srcWidth = if (rotated) outOptions.outHeight else outOptions.outWidth
                    val srcHeight = if (rotated) outOptions.outWidth else outOptions.outHeight

                    // Calculate the target dimensions.
                    val scaleMode = request.scale
                    // With Size.ORIGINAL the target keeps the rotated source dimensions; otherwise
                    // each side is converted to pixels with the scale mode.
                    val dstWidth = if (size == Size.ORIGINAL) {
                        srcWidth
                    } else {
                        SizeUtils.toPx(size.width, scaleMode)
                    }
                    val dstHeight = if (size == Size.ORIGINAL) {
                        srcHeight
                    } else {
                        SizeUtils.toPx(size.height, scaleMode)
                    }

                    // Calculate the sample size.
                    val widthRatio = Integer.highestOneBit(srcWidth / dstWidth)
                    val heightRatio = Integer.highestOneBit(srcHeight / dstHeight)
                    val sampleSize = when (scaleMode) {
                        Scale.OUTSIDE -> minOf(widthRatio, heightRatio)
                        Scale.INSIDE -> maxOf(widthRatio, heightRatio)
                    }.coerceAtLeast(1)
                    outOptions.inSampleSize = sampleSize

                    // Calculate the scale relative to the sample size.
                    val scaledWidthFraction = dstWidth / (srcWidth / sampleSize.toDouble())
                    val scaledHeightFraction = dstHeight / (srcHeight / sampleSize.toDouble())
                    var scale = when (scaleMode) {
                        Scale.OUTSIDE -> maxOf(scaledWidthFraction, scaledHeightFraction)
                        Scale.INSIDE -> minOf(scaledWidthFraction, scaledHeightFraction)
                    }

                    // With noUpscale, any fraction above 1 is capped, so the image never grows
                    // past its sampled size.
                    if (request.noUpscale && scale > 1.0) {
                        scale = 1.0
                    }

                    val inScaled = scale != 1.0
                    outOptions.inScaled = inScaled
                    if (inScaled) {
                        if (scale > 1.0) {
                            // The fraction is encoded as a density ratio near Int.MAX_VALUE for
                            // precision. Scale 0.667 sets inTargetDensity to about two thirds of
                            // Int.MAX_VALUE, while scale 2.0 halves inDensity instead, so neither
                            // value exceeds Int.MAX_VALUE.
                            outOptions.inDensity = (Int.MAX_VALUE / scale).roundToInt()
                            outOptions.inTargetDensity = Int.MAX_VALUE
                        } else {
                            outOptions.inDensity = Int.MAX_VALUE
                            outOptions.inTargetDensity = (Int.MAX_VALUE * scale).roundToInt()
                        }
                    }
                } else {
                    // Unknown bounds leave the image unsampled and unscaled.
                    outOptions.inSampleSize = 1
                    outOptions.inScaled = false
                }

                // The buffered source is closed once the pixel decode returns.
                val decodedBitmap = boundedSource.use {
                    BitmapFactory.decodeStream(BufferedByteSource.InputStreamAdapter(it), null, outOptions)
                }
                source.exception?.let { throw it }

                val outBitmap = checkNotNull(decodedBitmap) {
                    "BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the input source (e.g. network, disk, or memory) as it's not encoded as a valid image format."
                }

                // Marking the bitmap with the display density keeps the BitmapDrawable built from
                // the same resources from rescaling it.
                outBitmap.setDensity(context.resources.displayMetrics.densityDpi)

                var resultBitmap = outBitmap
                if (decoder.isFlipped || decoder.rotationDegrees > 0) {
                    val matrix = Matrix()

                    // Apply a horizontal flip and a clockwise rotation around the center.
                    val centerX = outBitmap.width / 2f
                    val centerY = outBitmap.height / 2f
                    // The flip is applied before the rotation, both about the center. For example,
                    // a 400x300 bitmap turned 90 degrees about (200, 150) maps to left 50 and top
                    // -50, which the translation below shifts to (0, 0).
                    if (decoder.isFlipped) matrix.postScale(-1f, 1f, centerX, centerY)
                    if (decoder.rotationDegrees > 0) matrix.postRotate(decoder.rotationDegrees.toFloat(), centerX, centerY)

                    val rect = RectF(0f, 0f, outBitmap.width.toFloat(), outBitmap.height.toFloat())
                    matrix.mapRect(rect)

                    // Translate the bitmap so the result's top left corner is at (0, 0).
                    if (rect.left != 0f || rect.top != 0f) {
                        matrix.postTranslate(-rect.left, -rect.top)
                    }

                    // Create the output bitmap.
                    val mirroredBitmap = when (decoder.rotationDegrees) {
                        // Quarter turns swap the output's width and height; a bitmap with no
                        // config is redrawn as ARGB_8888.
                        90, 270 -> Bitmap.createBitmap(outBitmap.height, outBitmap.width, outBitmap.config ?: Bitmap.Config.ARGB_8888)
                        else -> Bitmap.createBitmap(outBitmap.width, outBitmap.height, outBitmap.config ?: Bitmap.Config.ARGB_8888)
                    }

                    // Draw the bitmap.
                    Canvas(mirroredBitmap).drawBitmap(outBitmap, matrix, DecodeUtils.paint)
                    // The decoded bitmap is recycled once drawn, so only the redrawn copy may be
                    // used afterward.
                    outBitmap.recycle()
                    resultBitmap = mirroredBitmap
                }

                // The flag is true when the image was subsampled or density-scaled.
                return DecodeResult(
                    BitmapDrawable(context.resources, resultBitmap),
                    outOptions.inSampleSize > 1 || outOptions.inScaled,
                )
            }
        }
    }
}
