/*
 * Wraps an ad layout so every touch is seen before its children get it, and publishes the layout's
 * size and display-cutout safe insets. dispatchTouchEvent feeds each event to a gesture detector
 * whose listener forwards single taps to clickSubject, then lets normal dispatch run.
 * onSizeChanged and the insets listener installed in onAttachedToWindow push into two behavior
 * subjects that getSizeObservable combines.
 */
package com.lorrafen.ads.safety.adtracker

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.core.view.GestureDetectorCompat
import androidx.core.view.ViewCompat
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

/**
 * We need to wrap ad layouts into that FrameLayout in order to track clicks into ads.
 * We hold [GestureDetectorCompat] to handle them in [GestureDetector.OnGestureListener.onSingleTapUp]
 */
internal class AdWrapFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * A publish subject gives subscribers only the taps that happen after they subscribe, and
     * clickObservable exposes it without the ability to emit.
     */
    private val clickSubject: PublishSubject<MotionEvent> = PublishSubject.create()
    val clickObservable: Observable<MotionEvent> = clickSubject

    private val gestureDetector: GestureDetectorCompat = GestureDetectorCompat(
        context,
        SimpleGestureDetectorListener {
            clickSubject.onNext(it)
        }
    )

    /**
     * Defaults to a zero Rect so combined size emissions are not held back on windows that never
     * report a cutout.
     */
    private val insetsSubject: BehaviorSubject<Rect> = BehaviorSubject.createDefault(Rect())
    /**
     * Has no default, so getSizeObservable emits nothing until the first onSizeChanged and then
     * emits on every size or inset change.
     */
    private val sizeSubject: BehaviorSubject<Size> = BehaviorSubject.create()

    fun getSizeObservable(): Observable<Pair<Size, Rect>> {
        return Observable.combineLatest(sizeSubject, insetsSubject,
            BiFunction<Size, Rect, Pair<Size, Rect>> { size, insets ->
                size to insets
            }
        )
    }

    /**
     * The detector sees the event first, then super still dispatches it to children, and true is
     * returned whatever they did, so this view reports every event as handled.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(ev)
        super.dispatchTouchEvent(ev)
        return true
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        sizeSubject.onNext(Size(w, h))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The subject is updated only when a cutout is present, so the last value stays otherwise,
        // and the insets pass through unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets ->
            insets.displayCutout?.let { displayCutout ->
                insetsSubject.onNext(
                    Rect(
                        displayCutout.safeInsetLeft,
                        displayCutout.safeInsetTop,
                        displayCutout.safeInsetRight,
                        displayCutout.safeInsetBottom
                    )
                )
            }
            return@setOnApplyWindowInsetsListener insets
        }
    }

    private class SimpleGestureDetectorListener(
        private val onClick: (MotionEvent) -> Unit
    ) : GestureDetector.OnGestureListener {
        override fun onShowPress(e: MotionEvent) = Unit
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            onClick.invoke(e)
            return true
        }

        /**
         * dispatchTouchEvent ignores the detector's return value, so these false returns do not
         * change how touches are handled.
         */
        override fun onDown(e: MotionEvent): Boolean {
            return false
        }

        override fun onFling(
            e1: MotionEvent,
            e2: MotionEvent,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            return false
        }

        override fun onLongPress(e: MotionEvent) = Unit

        override fun onScroll(
            e1: MotionEvent,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            return false
        }
    }
}
