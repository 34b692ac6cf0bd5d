/*
 * Slides a bottom view down 60dp during vertical nested scrolling and slides it back when the
 * scroll direction reverses. Only vertical scrolls reach onNestedPreScroll, because
 * onStartNestedScroll rejects the rest. onNestedPreScroll lazily builds two 200 ms translationY
 * animators and reuses them afterwards. onDependentViewChanged stores in isShow whether the
 * snack_bar dependency is visible, and neither animator starts while it is.
 */
package com.garvanex.activity.widget.behavior

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import com.garvanex.activity.R

/**
 * 随垂直滚动隐藏、显示底部视图；依赖视图可见时不做动画
 */
class BottomBehavior(context: Context, attrs: AttributeSet) : CoordinatorLayout.Behavior<View>(context, attrs) {
    var mContext: Context = context
    private var outAnimator: ObjectAnimator? = null
    private var inAnimator: ObjectAnimator? = null
    private var isShow: Boolean = false

    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        return dependency.id == R.id.snack_bar
    }

    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout, child: View, directTargetChild: View,
                                     target: View, nestedScrollAxes: Int, type: Int): Boolean =
            nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL

     override fun onNestedPreScroll(coordinatorLayout: CoordinatorLayout, child: View, target: View, nestedScrollAxes: Int, dy: Int,
                                    consumed: IntArray, type: Int) {
        // Positive dy slides the child out, negative dy slides it back in, and zero does nothing.
        if (0 < dy) {
            if (null == outAnimator) {
                outAnimator = ObjectAnimator.ofFloat(child, "translationY", 0f,
                        dip2px(mContext, 60f).toFloat())
                outAnimator?.duration = 200

            }
            // Starts only when the child sits at its resting position (translationY at or below
            // 0), so a running or already hidden view is not restarted.
            if (!outAnimator!!.isRunning && child.getTranslationY() <= 0 && !isShow) {
                outAnimator?.start()
            }
        } else if (0 > dy) {
            if (null == inAnimator) {
                inAnimator = ObjectAnimator.ofFloat(child, "translationY",
                        dip2px(mContext, 60f).toFloat(), 0f)
                inAnimator?.duration = 200

            }
            // The threshold is the same dip2px value the out animation ends at, for example 60 *
            // 2.0 + 0.5 = 120.5 px at density 2.0, so a fully hidden view qualifies.
            if (!inAnimator!!.isRunning
                    && child.translationY >= dip2px(mContext, 60f) &&
                    !isShow) {
                inAnimator?.start()
            }
        }
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    fun dip2px(context: Context, dpValue: Float): Float {
        val scale = context.resources.displayMetrics.density
        // The 0.5 is added, but the result stays an unrounded Float.
        return dpValue * scale + 0.5f
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        isShow = dependency.visibility == View.VISIBLE
        return true
    }
}
