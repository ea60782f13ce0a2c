/*
 * Asks its Listener for more items when an AbsListView has scrolled to its last item, at most once
 * for each growth of the list. loading starts true and is cleared only when totalItemCount exceeds
 * the count last seen; that step also bumps currentPage. Reaching the end then calls onLoadMore
 * and sets loading again.
 */
package com.duowan.live.music;

import android.widget.AbsListView;

public class EndlessScrollListener implements AbsListView.OnScrollListener {


    public interface Listener {
        void onLoadMore();
    }

    public int initialPage = 0;
    public int currentPage = 0;
    public int previousTotalCount = 0;
    public boolean loading = true;
    public Listener listener;

    public EndlessScrollListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (loading && totalItemCount > previousTotalCount) {
            loading = false;
            previousTotalCount = totalItemCount;
            currentPage++;
        }

        // Example: with 20 items, first visible 12 and 8 visible, 12 + 8 >= 20, so one load is
        // requested. Later scrolls wait until totalItemCount exceeds 20.
        if (!loading && (firstVisibleItem + visibleItemCount >= totalItemCount)) {
            if (null != listener) {
                listener.onLoadMore();
            }
            loading = true;
        }
    }
}
