package com.duowan.live.anchor.uploadvideo.widget.loadmore;

/**
 * Load-more types of a list: the listener that is asked for the next page, and the state it is
 * asked with.
 */
public class LoadMoreAdapter {

    public interface OnLoadMoreListener {
        void onLoadMore(LoadMoreState state);
    }

    /**
     * Whether a next page may be asked for: load-more is on and no page is being loaded.
     */
    public static class LoadMoreState {
        public boolean enabled = true;
        public boolean loading;

        public boolean canLoadMore() {
            return enabled && !loading;
        }
    }
}
