/*
 * Records the on-screen bounds of every item in a RecyclerView or ListView into a shared static
 * list indexed by adapter position. captureViewParams collects the attached children and pads the
 * list with nulls before and after the visible window. It then turns each entry into a ViewParams,
 * with zero bounds for off-screen positions and the top shifted up by yOffset. getViewParams reads
 * one position back, and clearViewParams empties the list.
 */
package app.viewcapture;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallevex.picture.lib.magical.ViewParams;

import java.util.ArrayList;
import java.util.List;

public class ViewCapture {
    /**
     * item 的properties list
     */
    public static final List<ViewParams> viewParams = new ArrayList<ViewParams>();

    /**
     * 清理view 的param
     */
    public static void clearViewParams() {
        if (viewParams.size() > 0) {
            viewParams.clear();
        }
    }

    /**
     * 用 null 补齐可见区域之前和之后的位置，使列表下标与 item 位置对应
     */
    public static void padList(List<View> views, int count, int start, int end) {
        // Example: count 10, start 3, end 6, with 4 visible views. Three nulls go in front and
        // 10-1-6=3 behind, giving 10 entries so that index equals adapter position.
        if (start > 0) {
            for (int i = start; i >= 1; i--) {
                views.add(0, null);
            }
        }
        if (end < count) {
            int tail = count - 1 - end;
            while (tail >= 1) {
                views.add(null);
                tail--;
            }
        }
    }

    /**
     * 捕获每个item view 的参数
     */
    public static void captureViewParams(ViewGroup containerView, int yOffset) {
        List<View> views = new ArrayList<View>();
        int size = 0;

        boolean isRecyclerView = containerView instanceof RecyclerView;
        if (isRecyclerView) {
            RecyclerView recyclerView = (RecyclerView) containerView;
            size = recyclerView.getChildCount();
            for (int i = 0; i < size; i++) {
                final View childAt = recyclerView.getChildAt(i);
                if (childAt != null) {
                    views.add(childAt);
                }
            }
        } else if (containerView instanceof ListView) {
            ListView listView = (ListView) containerView;
            size = listView.getChildCount();

            for (int i = 0; i < size; i++) {
                final View childAt = listView.getChildAt(i);
                if (childAt != null) {
                    views.add(childAt);
                }
            }
        } else {
            throw new IllegalArgumentException(containerView.getClass().getCanonicalName() + " Must be " + RecyclerView.class + " or " + ListView.class);
        }
        int itemCount = 0;
        int firstVisiblePosition = 0;
        int lastVisiblePosition = 0;
        if (isRecyclerView) {
            final RecyclerView recyclerView = (RecyclerView) containerView;
            // The cast assumes a GridLayoutManager; any other layout manager throws
            // ClassCastException here.
            final GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager == null) {
                return;
            }
            itemCount = layoutManager.a0();
            firstVisiblePosition = layoutManager.c2();
            lastVisiblePosition = layoutManager.f2();
        } else {
            final ListView listview = (ListView) containerView;
            final Adapter adapter = listview.getAdapter();
            if (adapter == null) {
                return;
            }
            itemCount = adapter.getCount();
            firstVisiblePosition = listview.getFirstVisiblePosition();
            lastVisiblePosition = listview.getLastVisiblePosition();
        }
        // Only a last position greater than itemCount is pulled back to itemCount - 1; one equal
        // to itemCount is kept.
        if (lastVisiblePosition > itemCount) {
            lastVisiblePosition = itemCount - 1;
        }
        padList(views, itemCount, firstVisiblePosition, lastVisiblePosition);
        // The previous capture is dropped only after the early returns above, so a missing adapter
        // or layout manager leaves the old entries in place.
        viewParams.clear();
        for (int i = 0; i < views.size(); i++) {
            final View view = views.get(i);
            final ViewParams params = new ViewParams();
            if (view == null) {
                params.setLeft(0);
                params.setTop(0);
                params.setWidth(0);
                params.setHeight(0);
            } else {
                int[] topLeftLoc = new int[2];
                view.getLocationOnScreen(topLeftLoc);
                params.setLeft(topLeftLoc[0]);
                // getLocationOnScreen gives screen coordinates. Subtracting yOffset maps them into
                // the caller's space: yOffset 72 turns screen y 300 into 228.
                params.setTop(topLeftLoc[1] - yOffset);
                params.setWidth(view.getWidth());
                params.setHeight(view.getHeight());
            }
            viewParams.add(params);
        }
    }

    public static ViewParams getViewParams(int pos) {
        ViewParams view = null;
        // A position at or beyond the captured size returns null. A negative pos still reaches get
        // and throws IndexOutOfBoundsException.
        if (viewParams.size() > pos) {
            view = viewParams.get(pos);
        }
        return view;
    }
}
