package melrano

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.recyclerview.widget.RecyclerView

/** Draws a one-pixel divider under each row whose view type is in [viewTypes]. */
class PurposeDecoration(
    context: Context,
    private val viewTypes: Set<Int>
) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply { color = 0x1F000000 }
    private val height = context.resources.displayMetrics.density.coerceAtLeast(1f)

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter ?: return
        for (index in 0 until parent.childCount) {
            val child = parent.getChildAt(index)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || adapter.getItemViewType(position) !in viewTypes) {
                continue
            }
            val bottom = child.bottom.toFloat()
            canvas.drawRect(child.left.toFloat(), bottom - height, child.right.toFloat(), bottom, paint)
        }
    }
}
