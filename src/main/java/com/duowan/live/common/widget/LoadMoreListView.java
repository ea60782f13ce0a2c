/*
 * Wraps a ListView in a pull-to-refresh frame and adds paging: a pull-down, an idle scroll that
 * ends near the bottom, or a footer click each call the OnLoadListener, and its flag tells a pull
 * from a page load. loadMoreStatus is the shared state that gates these triggers, and
 * setLoadMoreStatus keeps the footer's look in step with it. The caller must set the footer before
 * setAdapter, since the footer is attached only there. When a load ends, the caller must call
 * setLoadedAll, which closes the header and reopens or ends paging.
 */
package com.duowan.live.common.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.dallevex.mtp.utils.DensityUtil;

import in.srain.cube.views.ptr.PtrFrameLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;

public class LoadMoreListView extends PtrFrameLayout {

    public ListView listView;


    public enum LoadMoreStatus {
        CLICK_TO_LOAD,
        LOADING,
        LOADED_ALL
    }

    public interface OnLoadListener {
        /**
         * 加载
         *
         * @param isFromPullRefresh 是否来自下拉刷新
         */
        void onLoad(boolean isFromPullRefresh);
    }

    /**
     * Only CLICK_TO_LOAD lets a scroll or footer click start a page load; while LOADING, a
     * pull-down is closed at once without loading.
     */
    public LoadMoreStatus loadMoreStatus = LoadMoreStatus.CLICK_TO_LOAD;
    public BaseFooterView footerView;
    public OnLoadListener loadListener;
    public AbsListView.OnScrollListener scrollListener;

    /**
     * Called from every constructor after the frame is built: it sets up the header, creates the
     * list as the content child and hooks the scroll and refresh callbacks.
     */
    private void initListView(Context context, AttributeSet attrs, int defStyle) {

        final HuyaLoadingHeaderView header = new HuyaLoadingHeaderView(context, attrs, defStyle);
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT));
        header.setPadding(0, DensityUtil.dpToPx(ArkValue.gContext, 5.0F), 0, DensityUtil.dpToPx(ArkValue.gContext, 5.0F));
        setLoadingMinTime(1500);
        setEnabledNextPtrAtOnce(true);
        setDurationToCloseHeader(1000);
        setDurationToClose(300);
        setKeepHeaderWhenRefresh(true);
        // With pull-to-refresh off, a refresh starts on release, and only once the pull exceeds
        // 1.2 times the header height.
        setPullToRefresh(false);
        setRatioOfHeaderHeightToRefresh(1.2f);
        setResistance(1.7f);
        setHeaderView(header);
        addPtrUIHandler(header);

        // The list gets the same attributes as this layout, plus a fixed id from resources.
        listView = new ListView(context, attrs);
        listView.setId(R.id.list_view_id);
        this.addView(listView, new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.MATCH_PARENT));

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Written by onScroll and read by onScrollStateChanged, so a load fires only once
            // scrolling stops.
            public boolean atBottom = false;

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                if (scrollListener != null)
                    scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                // Counts as bottom when at most one item is still unseen below: with 20 items
                // (footer included), first 10 and 9 visible gives 19 >= 19. An empty list (0 >=
                // -1) also counts.
                if (firstVisibleItem + visibleItemCount >= totalItemCount - 1) {
                    atBottom = true;
                } else
                    atBottom = false;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(view, scrollState);
                }
                // The list must be idle and near the bottom, paging must be open and no pull
                // refresh may be running; the status moves to LOADING before the callback, so
                // repeated idle events do not load twice.
                if (scrollState == SCROLL_STATE_IDLE &&
                        atBottom &&
                        loadMoreStatus == LoadMoreStatus.CLICK_TO_LOAD &&
                        !isRefreshing()) {
                    setLoadMoreStatus(LoadMoreStatus.LOADING);
                    if (loadListener != null) {
                        loadListener.onLoad(false);
                    }
                }
            }
        });

        super.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // A pull during a page load is closed at once instead of starting a second load;
                // otherwise the status is left as is and the caller ends the refresh through
                // setLoadedAll.
                if (loadMoreStatus != LoadMoreStatus.LOADING) {
                    if (loadListener != null) {
                        loadListener.onLoad(true);
                    }
                } else {
                    LoadMoreListView.super.refreshComplete();
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is allowed only when the list content cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListView(context, attrs, 0);
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initListView(context, attrs, defStyle);
    }

    public LoadMoreListView(Context context) {
        super(context);
        initListView(context, null, 0);
    }

    /**
     * Ends a load of either kind: it closes the header and sets paging to LOADED_ALL or back to
     * CLICK_TO_LOAD, which also updates the footer.
     */
    public void setLoadedAll(boolean isLoadedAll) {
        refreshComplete();
        setLoadMoreStatus(isLoadedAll ? LoadMoreStatus.LOADED_ALL : LoadMoreStatus.CLICK_TO_LOAD);
    }

    public boolean isListAtTop() {
        if (listView == null || listView.getFirstVisiblePosition() != 0) {
            return false;
        }
        final View firstItem = listView.getChildAt(0);
        // True only when the first row is the first visible one and sits flush with the top edge;
        // a partly scrolled first row gives false.
        return firstItem != null && firstItem.getTop() == 0;
    }

    public void scrollToTop() {
        if (listView != null) {
            listView.setSelection(0);
        }
    }

    public void refreshList() {
        autoRefresh();
    }

    public ListView getListView() {
        return listView;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        L.error("test", "view " + getContentView());
    }

    /**
     * A null adapter is ignored. The footer is added before the adapter is set on the ListView,
     * and it is hidden while the adapter is empty, both now and on each later data change through
     * the observer.
     */
    public void setAdapter(ListAdapter adapter) {
        if (adapter == null) {
            return;
        }
        if (footerView != null) {
            final int hiddenFlag = adapter.getCount() == 0 ? GONE : VISIBLE;
            footerView.setVisibility(hiddenFlag);
            footerView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same gates as the scroll trigger, without the position check.
                    if (loadMoreStatus == LoadMoreStatus.CLICK_TO_LOAD &&
                            !isRefreshing()) {
                        setLoadMoreStatus(LoadMoreStatus.LOADING);
                        if (loadListener != null) {
                            loadListener.onLoad(false);
                        }
                    }
                }
            });
            footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(ArkValue.gContext, 40.0F)));
            listView.addFooterView(footerView);

        }
        listView.setAdapter(adapter);
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                int count = adapter.getCount();
                if (footerView != null) {
                    footerView.setVisibility(count == 0 ? GONE : VISIBLE);
                }
            }
        });
    }

    /**
     * Every status change goes through here, so the footer always shows the matching state.
     */
    private void setLoadMoreStatus(LoadMoreStatus moreStatus) {
        loadMoreStatus = moreStatus;
        if (footerView != null) {
            if (moreStatus == LoadMoreStatus.LOADED_ALL) {
                footerView.onLoadAll();
            } else if (moreStatus == LoadMoreStatus.LOADING) {
                footerView.onLoading();
            } else {
                footerView.onClickToLoad();
            }
        }
    }

    /**
     * Takes effect only on the next setAdapter call.
     */
    public void setFooterView(BaseFooterView f) {
        this.footerView = f;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.listView.setOnItemClickListener(itemClickListener);
    }

    public void setOnLoadListener(OnLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public void setOnScrollListener(AbsListView.OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }
}
