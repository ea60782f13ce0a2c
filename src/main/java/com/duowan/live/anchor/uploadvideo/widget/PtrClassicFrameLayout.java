/*
 * Wraps the pull-to-refresh frame with a loading header and a paging state. A pull that passes the
 * refresh check calls startRefresh, which posts a timeout message and asks the listener for fresh
 * data. The caller reports results through finishLoad, which cancels the timeout, collapses the
 * header and records the page number and whether everything is loaded. loadMore asks the listener
 * for the page after pageNum unless the state is LOADED_ALL. If finishLoad does not arrive within
 * loadingTimeout milliseconds, RefreshHandler calls onLoadTimeout on the main thread to collapse
 * the header anyway.
 */
package com.duowan.live.anchor.uploadvideo.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.auk.ArkValue;
import com.duowan.live.common.widget.HuyaLoadingHeaderView;
import com.duowan.live.one.util.DisplayUtil;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.lang.ref.WeakReference;


/**
 * 加载更多用这个控件
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {
    public HuyaLoadingHeaderView headerView;
    /**
     * Gates both refresh and paging: onRefreshBegin skips the request while LOADING, and loadMore
     * stops at LOADED_ALL.
     */
    public LoadMoreStatus loadMoreStatus = LoadMoreStatus.CLICK_TO_LOAD;
    public OnLoadListener loadListener;
    public RefreshHandler handler;
    /**
     * Last page reported through finishLoad; starting at 0, the first loadMore requests page 1.
     */
    public int pageNum = 0;

    /**
     * Milliseconds startRefresh waits before the timeout message collapses the header.
     */
    public int loadingTimeout = 5000;
    public boolean canRefresh = true;

    public PtrClassicFrameLayout(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs, defStyle);
    }

    private void initView(Context context, AttributeSet attrs, int defStyle) {
        // Bound to the main looper so the timeout callback runs on the UI thread.
        this.handler = new RefreshHandler(this, Looper.getMainLooper());
        headerView = new HuyaLoadingHeaderView(context, attrs, defStyle);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        headerView.setLayoutParams(lp);
        // Padding is only applied when the global context is set; otherwise the header keeps its
        // default padding.
        if (ArkValue.gContext != null) {
            headerView.setPadding(0, DisplayUtil.dpToPx(5F), 0, DisplayUtil.dpToPx(5F));
        }
        setLoadingMinTime(1500);
        setDurationToCloseHeader(1000);
        setDurationToClose(300);
        setKeepHeaderWhenRefresh(true);
        setPullToRefresh(false);
        setRatioOfHeaderHeightToRefresh(1.2f);
        setResistance(1.7f);
        setHeaderView(headerView);
        addPtrUIHandler(headerView);

        setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull while a page load is LOADING does not start a second request;
                // refreshComplete just collapses the header.
                if (loadMoreStatus != LoadMoreStatus.LOADING) {
                    startRefresh();
                } else{
                    refreshComplete();
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh needs both the canRefresh switch and the content being scrolled to its
                // top.
                return canRefresh && PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
    }

    public HuyaLoadingHeaderView getHeader() {
        return headerView;
    }

    public void finishLoad(int pn, boolean allLoaded) {
        // Message 1001 is the timeout posted by startRefresh; removing it stops a late
        // onLoadTimeout after a real result, so the same code must be used in startRefresh and
        // handleMessage.
        handler.removeMessages(1001);
        refreshComplete();
        // Example: finishLoad(2, false) stores 2 and sets CLICK_TO_LOAD, so the next loadMore asks
        // for page 3.
        this.pageNum = pn;
        if (allLoaded) {
            setLoadMoreStatus(LoadMoreStatus.LOADED_ALL);
        } else {
            setLoadMoreStatus(LoadMoreStatus.CLICK_TO_LOAD);
        }
    }

    public void loadMore() {
        if (loadMoreStatus == LoadMoreStatus.LOADED_ALL) {
            return;
        }
        if (loadListener != null) {
            // pageNum is not advanced here; it only changes when the caller passes the loaded page
            // to finishLoad.
            loadListener.onLoadPage(pageNum + 1);
        }
    }

    public int getPageNum() {
        return pageNum;
    }

    public void startRefresh() {
        // Posted before notifying the listener so a listener that calls finishLoad synchronously
        // still finds the message to remove; posted afterwards, the timeout would fire later
        // anyway.
        handler.sendEmptyMessageDelayed(1001, loadingTimeout);
        if (loadListener != null) {
            loadListener.onRefresh();
        }
    }

    public void onLoadTimeout() {
        refreshComplete();
    }

    public static class RefreshHandler extends Handler {

        /**
         * Weak so a pending delayed timeout does not keep the layout alive; the message is ignored
         * once the layout is collected.
         */
        public WeakReference<PtrClassicFrameLayout> layoutRef;

        public RefreshHandler(PtrClassicFrameLayout ptrClassicFrameLayout, Looper mainLooper) {
            super(mainLooper);
            layoutRef = new WeakReference<>(ptrClassicFrameLayout);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1001) {
                if (layoutRef.get() != null) {
                    layoutRef.get().onLoadTimeout();
                }
            }
        }
    }


    public void setOnLoadListener(OnLoadListener loadListener) {
        this.loadListener = loadListener;
    }


    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public void setLoadMoreStatus(LoadMoreStatus loadMoreStatus) {
        this.loadMoreStatus = loadMoreStatus;
    }


    /**
     * 上拉加载listener
     */
    public interface OnLoadListener {
        /**
         * 请求刷新数据
         */
        void onRefresh();

        /**
         * 请求加载下一页
         *
         * @param pageNo
         */
        void onLoadPage(int pageNo);
    }

    public enum LoadMoreStatus {
        CLICK_TO_LOAD, LOADING, LOADED_ALL
    }
}
