package com.lorrafen.lanvitec.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * The close button of a campaign's dialog: while a reward timer runs, a ring filled to [progress]
 * percent with the seconds left; once [setImage] gives it an image, that image with the word
 * "Close".
 */
class CircleCountdownView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    var progress: Int = 0
    var leftTime: Long = 0
    private var image: Bitmap? = null

    private val ringPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 6f
    }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
    }

    fun setImage(bitmap: Bitmap?) {
        image = bitmap
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val bounds = RectF(3f, 3f, width - 3f, height - 3f)
        textPaint.textSize = height / 4f
        val textY = height / 2f - (textPaint.ascent() + textPaint.descent()) / 2
        val bitmap = image
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, Rect(0, 0, width, height), null)
            canvas.drawText("Close", width / 2f, textY, textPaint)
        } else {
            canvas.drawArc(bounds, -90f, progress * 3.6f, false, ringPaint)
            canvas.drawText(leftTime.toString(), width / 2f, textY, textPaint)
        }
    }
}
