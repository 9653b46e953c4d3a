package com.symerex.hw

import android.os.SystemClock
import android.view.MotionEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Job 10: a stroke on the handwriting canvas goes to the recogniser and its candidates come back. */
@RunWith(RobolectricTestRunner::class)
class SelfAbsoluteLayoutTest {

    private fun stroke(view: SelfAbsoluteLayout, points: List<Pair<Float, Float>>) {
        val t = SystemClock.uptimeMillis()
        fun event(action: Int, p: Pair<Float, Float>) =
            MotionEvent.obtain(t, t, action, p.first, p.second, 0).also { view.onTouchEvent(it); it.recycle() }
        event(MotionEvent.ACTION_DOWN, points.first())
        points.drop(1).forEach { event(MotionEvent.ACTION_MOVE, it) }
        event(MotionEvent.ACTION_UP, points.last())
    }

    @Test
    fun strokesAcrossThenDownAreRecognisedAsTen() {
        val view = SelfAbsoluteLayout(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build())
        var result: CharArray? = null
        var count = 0
        view.setCallBack { chars, _, n -> result = chars; count = n }

        stroke(view, listOf(10f to 50f, 60f to 52f, 120f to 51f))
        assertEquals('一', result!![0])

        stroke(view, listOf(65f to 10f, 66f to 60f, 64f to 120f))
        assertEquals('十', result!![0])
        // two strokes of three points each, a (-1, 0) after each stroke and the (-1, -1) end
        assertEquals(2 * (3 * 2 + 2) + 2, count)
    }
}
