/*
 * Keeps an expanded flag and an expanded-component id hint for a view that implements
 * ExpandableWidget. It copies both to and from a Bundle under fixed keys, and asks an enclosing
 * CoordinatorLayout to update the views that depend on this one.
 */
package app.behavior;

import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.expandable.ExpandableWidget;

/**
 * state and status helper for view
 */
public final class ExpandableStateHelper {
    public final View view;
    public boolean expanded = false;
    public int expandedComponentIdHint = 0;

    public ExpandableStateHelper(ExpandableWidget behavior) {
        // The widget must itself be a View; any other ExpandableWidget fails here with a
        // ClassCastException.
        view = (View) behavior;
    }

    /**
     * 通知父组件CoordinatorLayout去重新布局
     */
    public final void notifyCoordinator() {
        ViewParent parent = view.getParent();
        // Does nothing when the view is detached or its parent is another kind of layout.
        if (parent instanceof CoordinatorLayout) {
            ((CoordinatorLayout) parent).dispatchDependentViewsChanged(view);
        }
    }

    public int getExpandedComponentIdHint() {
        return expandedComponentIdHint;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void restoreState(Bundle state) {
        expanded = state.getBoolean("expanded", false);
        expandedComponentIdHint = state.getInt("expandedComponentIdHint", 0);

        // Only a restored expanded state triggers a refresh, since false is also the field's
        // initial value.
        if (expanded) {
            notifyCoordinator();
        }
    }

    public Bundle saveState() {
        Bundle state = new Bundle();
        state.putBoolean("expanded", expanded);
        state.putInt("expandedComponentIdHint", expandedComponentIdHint);
        return state;
    }

    public void setExpandedComponentIdHint(int expandedComponentIdHint) {
        this.expandedComponentIdHint = expandedComponentIdHint;
    }
}
