package com.duowan.live.anchor.uploadvideo.widget.loadmore;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Shows an adapter in a RecyclerView and asks its listener for the next page when the list is
 * scrolled to its last item. After a request, load-more waits until setLoadMoreEnabled(true)
 * says the page has arrived.
 */
public class LoadMoreHelper {

    private final RecyclerView.Adapter adapter;
    private final LoadMoreAdapter.LoadMoreState state = new LoadMoreAdapter.LoadMoreState();
    private LoadMoreAdapter.OnLoadMoreListener listener;
    private boolean autoLoad = true;

    private LoadMoreHelper(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    public static LoadMoreHelper create(RecyclerView.Adapter adapter) {
        return new LoadMoreHelper(adapter);
    }

    /**
     * This helper adds no footer row to the list; the search panels turn it off.
     */
    public LoadMoreHelper setShowFooter(boolean showFooter) {
        return this;
    }

    /**
     * This helper shows no loading row; the search panels turn it off.
     */
    public LoadMoreHelper setShowLoading(boolean showLoading) {
        return this;
    }

    /**
     * With auto load off, reaching the end asks for nothing.
     */
    public LoadMoreHelper setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
        return this;
    }

    public void setOnLoadMoreListener(LoadMoreAdapter.OnLoadMoreListener listener) {
        this.listener = listener;
    }

    /**
     * Turns load-more on (a requested page has arrived) or off.
     */
    public void setLoadMoreEnabled(boolean enabled) {
        state.enabled = enabled;
        state.loading = false;
    }

    public void attachTo(RecyclerView recyclerView) {
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Only a scroll towards the end that can go no further asks for the next page.
                if (dy > 0 && !view.canScrollVertically(1)) {
                    requestMore();
                }
            }
        });
    }

    private void requestMore() {
        if (!autoLoad || listener == null || adapter.getItemCount() == 0 || !state.canLoadMore()) {
            return;
        }
        listener.onLoadMore(state);
        state.loading = true;
    }
}
