package com.garvanex.activity.mvp.presenter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/**
 * Fragment that tells when it is really seen: resumed, the current page of its ViewPager
 * (userVisibleHint), not hidden, and inside a parent fragment that is itself seen.
 *
 * onFragmentFirstVisible runs the first time the fragment's view is seen (again only if the view
 * was destroyed and made anew, since the subclasses build their lists into it), then
 * onFragmentResume; onFragmentPause runs when it stops being seen. Child fragments follow their
 * parent. A subclass may call super.onResume() from onFragmentResume: nothing is dispatched twice.
 */
abstract class LazyLoadBaseFragment : Fragment() {

    private var isFirstVisible = true
    private var currentVisible = false
    private var dispatching = false

    @LayoutRes
    abstract fun getLayoutRes(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun onResume() {
        super.onResume()
        if (!dispatching && isSeen()) {
            dispatchVisible(true)
        }
    }

    override fun onPause() {
        super.onPause()
        dispatchVisible(false)
    }

    @Suppress("DEPRECATION")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isVisibleToUser) {
            dispatchVisible(false)
        } else if (isSeen()) {
            dispatchVisible(true)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            dispatchVisible(false)
        } else if (isSeen()) {
            dispatchVisible(true)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        currentVisible = false
        isFirstVisible = true
    }

    open fun onFragmentFirstVisible() {}

    open fun onFragmentResume() {}

    open fun onFragmentPause() {}

    @Suppress("DEPRECATION")
    private fun isSeen(): Boolean {
        if (!isResumed || !userVisibleHint || isHidden || view == null) return false
        val parent = parentFragment ?: return true
        return if (parent is LazyLoadBaseFragment) parent.currentVisible
        else parent.isResumed && parent.userVisibleHint && !parent.isHidden
    }

    private fun dispatchVisible(visible: Boolean) {
        if (visible == currentVisible || dispatching) return
        dispatching = true
        try {
            currentVisible = visible
            if (visible) {
                if (isFirstVisible) {
                    isFirstVisible = false
                    onFragmentFirstVisible()
                }
                onFragmentResume()
                dispatchChildren(true)
            } else {
                dispatchChildren(false)
                onFragmentPause()
            }
        } finally {
            dispatching = false
        }
    }

    private fun dispatchChildren(visible: Boolean) {
        if (!isAdded) return
        for (child in childFragmentManager.fragments.toList()) {
            if (child is LazyLoadBaseFragment) {
                if (!visible) child.dispatchVisible(false)
                else if (child.isSeen()) child.dispatchVisible(true)
            }
        }
    }
}
