package com.zalnerex.launcher.common.widget;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

/**
 * 让NestedScrollView跟随所依赖的NestedScrollView滚动
 */
public class ScrollViewBehavior extends CoordinatorLayout.Behavior<NestedScrollView> {
    @Override
    public boolean layoutDependsOn(
            CoordinatorLayout parent,
            NestedScrollView child,
            View dependency) {
        // Any sibling NestedScrollView becomes a dependency.
        return dependency instanceof NestedScrollView;
    }

    @Override
    public boolean onDependentViewChanged(
            CoordinatorLayout parent,
            NestedScrollView child,
            View dependency) {
        // The child copies the dependency's scroll position. Returning true reports that the child
        // changed.
        child.scrollTo(dependency.getScrollX(), dependency.getScrollY());
        return true;
    }

}
