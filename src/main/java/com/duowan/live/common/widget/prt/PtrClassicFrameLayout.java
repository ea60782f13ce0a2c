/*
 * A pull-to-refresh frame with a loading header and a page counter for load-more. When the pull
 * starts a refresh, onRefresh calls the listener and queues a timeout on the main looper. If
 * finishLoad does not arrive within mTimeOut ms, the header is closed anyway. finishLoad cancels
 * the timeout, closes the header, stores the page just loaded, and sets the load-more status. A
 * refresh that starts while the status is LOADING is closed at once without calling the listener.
 */
package com.duowan.live.common.widget.prt;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.duowan.live.im.HuyaLoadingHeaderView;
import com.duowan.live.one.util.SystemUI;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.lang.ref.WeakReference;

public class PtrClassicFrameLayout extends PtrFrameLayout {
    protected HuyaLoadingHeaderView mHeader;
    /**
     * Nothing here sets LOADING; callers set it through setLoadMoreStatus.
     */
    protected LoadMoreStatus mLoadMoreStatus = LoadMoreStatus.CLICK_TO_LOAD;
    /**
     * Last page loaded. It starts at 0, so the first load-more asks for page 1.
     */
    protected int mPageNum = 0;
    /**
     * Bound to the main looper, so the timeout runs on the UI thread.
     */
    private RefreshHandler mHandler = new RefreshHandler(this, Looper.getMainLooper());
    protected OnLoadListener mOnLoadListener;
    /**
     * Timeout in milliseconds before a refresh with no answer is closed.
     */
    private int mTimeOut = 5000;

    public enum LoadMoreStatus {
        CLICK_TO_LOAD, LOADING, LOADED_ALL
    }

    public static class RefreshHandler extends Handler {
        /**
         * A weak reference, so a pending timeout message does not keep the layout alive.
         */
        WeakReference<PtrClassicFrameLayout> mPtrClassicFrameLayout;
        public static final int MSG_REFRESH_TIME_OUT = 1001;

        public RefreshHandler(PtrClassicFrameLayout ptrClassicFrameLayout, Looper looper) {
            super(looper);
            mPtrClassicFrameLayout = new WeakReference<PtrClassicFrameLayout>(ptrClassicFrameLayout);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_REFRESH_TIME_OUT) {
                if (mPtrClassicFrameLayout.get() != null) {
                    mPtrClassicFrameLayout.get().onRefreshTimeOut();
                }
            }

        }
    }

    public interface OnLoadListener {
        public void onRefresh();

        public void onLoadMore(int page);
    }

    public PtrClassicFrameLayout(Context context) {
        super(context);
        init(context, null, 0);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        mHeader = new HuyaLoadingHeaderView(context, attrs, defStyle);
        mHeader.setLayoutParams(new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT));
        mHeader.setPadding(0, SystemUI.dpToPx(5), 0, SystemUI.dpToPx(5));

        // Header timing in milliseconds, header pulled past 1.2 times its height to trigger a
        // refresh, and pull resistance of 1.7.
        setLoadingMinTime(500);
        setDurationToCloseHeader(1500);
        setDurationToClose(300);
        setKeepHeaderWhenRefresh(true);
        // False means the refresh starts on release, not as soon as the pull threshold is crossed.
        setPullToRefresh(false);
        setRatioOfHeaderHeightToRefresh(1.2f);
        setResistance(1.7f);

        setHeaderView(mHeader);
        addPtrUIHandler(mHeader);
        setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Lets a pull begin only when the content cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (mLoadMoreStatus != LoadMoreStatus.LOADING) {
                    onRefresh();
                } else {
                    refreshComplete();
                }
            }
        });
    }

    protected void onRefresh() {
        // Queued before the listener call, so a listener that calls finishLoad right away still
        // cancels this message.
        mHandler.sendEmptyMessageDelayed(RefreshHandler.MSG_REFRESH_TIME_OUT, mTimeOut);
        if (mOnLoadListener != null) {
            mOnLoadListener.onRefresh();
        }
    }

    protected void onLoadMore() {
        // Does nothing once the status is LOADED_ALL or when no listener is set.
        if (mLoadMoreStatus != LoadMoreStatus.LOADED_ALL && mOnLoadListener != null) {
            mOnLoadListener.onLoadMore(mPageNum + 1);
        }
    }

    public void onRefreshTimeOut() {
        refreshComplete();
    }

    public HuyaLoadingHeaderView getHeader() {
        return mHeader;
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        mOnLoadListener = onLoadListener;
    }

    public void setLoadMoreStatus(LoadMoreStatus status) {
        mLoadMoreStatus = status;
    }

    public int getPageNum() {
        return mPageNum;
    }

    public void finishLoad(int page, boolean loadAll) {
        // Removes every pending timeout, including ones queued by earlier refreshes.
        mHandler.removeMessages(RefreshHandler.MSG_REFRESH_TIME_OUT);
        refreshComplete();
        mPageNum = page;
        setLoadMoreStatus(loadAll ? LoadMoreStatus.LOADED_ALL : LoadMoreStatus.CLICK_TO_LOAD);
    }
}
