/*
 * Wraps a ListView in a PtrFrameLayout pull-to-refresh container and adds load-more paging, with
 * both reported through one OnLoadListener whose flag tells refresh from load-more. A load-more
 * starts when the list comes to rest at its end or the footer is clicked, but only in
 * CLICK_TO_LOAD state and not while refreshing. A pull starts a refresh unless a load-more is
 * running, in which case the header is just closed. The caller ends either kind with finishLoad.
 */
package com.duowan.live.im;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.duowan.live.R;
import com.duowan.live.common.widget.BaseFooterView;
import com.dallevex.force.SystemUI;
import com.nostra13.universalimageloader.utils.L;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * list view 的封装
 * 把普通的 listview 变成下拉刷新和上拉加载更多
 */
public class LoadMoreListView extends PtrFrameLayout {

    private ListView mListView;

    private AbsListView.OnScrollListener mOnScrollListener;
    private OnLoadListener mOnLoadListener;

    private BaseFooterView mLoadMoreView;

    /**
     * Moves to LOADING on a scroll or footer trigger; finishLoad sets LOADED_ALL or CLICK_TO_LOAD,
     * and in LOADED_ALL no further load-more triggers fire until finishLoad(false).
     */
    private LoadMoreStatus mLoadMoreStatus = LoadMoreStatus.CLICK_TO_LOAD;

    public LoadMoreListView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // The header is built from this view's own attrs and defStyle.
        HuyaLoadingHeaderView header = new HuyaLoadingHeaderView(context, attrs, defStyle);
        header.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        header.setPadding(0, SystemUI.dpToPx(5), 0, SystemUI.dpToPx(5));

        setLoadingMinTime(0);
        setDurationToCloseHeader(1500);
        setDurationToClose(300);
        setKeepHeaderWhenRefresh(true);
        // With pull-to-refresh off, the refresh starts on release once the pull passes 1.2 times
        // the header height; resistance 1.7 slows the header relative to the finger.
        setPullToRefresh(false);
        setRatioOfHeaderHeightToRefresh(1.2f);
        setResistance(1.7f);
        setHeaderView(header);
        addPtrUIHandler(header);

        // Built with the same attrs, so attributes given to this view in XML also reach the inner
        // list.
        mListView = new ListView(context, attrs);
        mListView.setId(R.id.list_view_id);
        addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            // Written by onScroll and read when scrolling stops, linking the two callbacks.
            private boolean mIsEnd = false;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScrollStateChanged(view, scrollState);
                }
                // Checking only at SCROLL_STATE_IDLE means a fling past the end triggers one load
                // once the list comes to rest.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && mIsEnd) {
                    if (mLoadMoreStatus == LoadMoreStatus.CLICK_TO_LOAD && !isRefreshing()) {
                        setLoadMoreStatus(LoadMoreStatus.LOADING);
                        if (mOnLoadListener != null) {
                            mOnLoadListener.onLoad(false);
                        }
                    }

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                // totalItemCount includes the footer: with 20 rows plus footer (total 21), first
                // visible 12 and 8 visible gives 20 >= 20, so the end counts as reached once the
                // last row shows. An empty list gives 0 >= -1 and also counts as the end.
                if (firstVisibleItem + visibleItemCount >= totalItemCount - 1) {
                    mIsEnd = true;
                } else {
                    mIsEnd = false;
                }
            }
        });
        super.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows a pull only while the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (mLoadMoreStatus != LoadMoreStatus.LOADING) {
                    if (mOnLoadListener != null) {
                        mOnLoadListener.onLoad(true);
                    }
                } else {
                    // 加载更多的时候，不出发刷新，直接让动画消失
                    LoadMoreListView.super.refreshComplete();
                }
            }
        });
    }

    public ListView getListView() {
        return mListView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View view = getContentView();
        L.e("test", "view " + view);
    }

    public void startRefresh() {
        // Runs the same onRefreshBegin path as a manual pull, so the listener gets onLoad(true).
        autoRefresh();
    }

    public void setFooterView(BaseFooterView view) {
        // Only stored; the footer is attached on the next setAdapter call.
        mLoadMoreView = view;
    }

    public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
        // The inner list's scroll listener is fixed in init, so an outside listener is kept here
        // and called from it first.
        mOnScrollListener = onScrollListener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        mListView.setOnItemClickListener(onItemClickListener);
    }

    public void setAdapter(final ListAdapter adapter) {
        if (adapter == null) { // 没有必须 adapter，不做任何处理
            return;
        }

        if (mLoadMoreView != null) {
            int count = adapter.getCount(); // 如果 adapter 里面有真实的 item 数据, 显示 加载更多，否则隐藏
            // Hiding the footer on an empty adapter keeps it from being clicked when there are no
            // rows.
            mLoadMoreView.setVisibility(count == 0 ? GONE : VISIBLE);

            mLoadMoreView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mLoadMoreStatus == LoadMoreStatus.CLICK_TO_LOAD && !isRefreshing()) {
                        setLoadMoreStatus(LoadMoreStatus.LOADING);
                        if (mOnLoadListener != null) {
                            mOnLoadListener.onLoad(false);
                        }
                    }
                }
            });
            mLoadMoreView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, SystemUI.dpToPx(40)));
            // The footer is added before setAdapter, an order that older ListView versions
            // require.
            mListView.addFooterView(mLoadMoreView);
        }
        mListView.setAdapter(adapter);

        // Keeps the footer's visibility in step with the item count after each
        // notifyDataSetChanged.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                int count = adapter.getCount(); // 如果 adapter 里面有真实的 item 数据, 显示 加载更多，否则隐藏
                if (mLoadMoreView != null) {
                    mLoadMoreView.setVisibility(count == 0 ? GONE : VISIBLE);
                }
            }
        });
    }

    /**
     * Updates the footer to show the loading, all-loaded or click-to-load display for the new
     * state.
     */
    private void setLoadMoreStatus(LoadMoreStatus loadMoreStatus) {
        mLoadMoreStatus = loadMoreStatus;
        if (mLoadMoreView != null) {
            if (mLoadMoreStatus == LoadMoreStatus.LOADED_ALL) {
                mLoadMoreView.onLoadAll();
            } else if (mLoadMoreStatus == LoadMoreStatus.LOADING) {
                mLoadMoreView.onLoading();
            } else {
                mLoadMoreView.onClickToLoad();
            }
        }
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        mOnLoadListener = onLoadListener;
    }

    public void finishLoad(boolean isAll) {
        // Closes the refresh header whichever kind of load is ending.
        refreshComplete();
        // Example: finishLoad(true) sets LOADED_ALL, so later scrolls and footer clicks start no
        // load-more; finishLoad(false) sets CLICK_TO_LOAD again.
        setLoadMoreStatus(isAll ? LoadMoreStatus.LOADED_ALL : LoadMoreStatus.CLICK_TO_LOAD);
    }

    public interface OnLoadListener {
        /**
         * True for a pull or startRefresh, false for a load-more from scrolling or a footer click.
         */
        void onLoad(boolean isRefresh);
    }

    public enum LoadMoreStatus {
        CLICK_TO_LOAD, // 可以点击加载更多按钮
        LOADING, // 正在加载
        LOADED_ALL, // 已经加载完全部
    }
}
