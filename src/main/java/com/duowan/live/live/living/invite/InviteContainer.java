/*
 * Abstract container for one invite list tab. Subclasses build the layout, return the list view
 * and create the adapter, and init calls these in that order so the list can be found inside the
 * created layout. The adapter is attached to the list only once the container is attached to a
 * window. doRefresh re-filters the adapter only while the container is visible. The container is
 * registered with ArkUtils from onCreate until onDestroy.
 */
package com.duowan.live.live.living.invite;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.common.framework.BaseViewContainer;

public abstract class InviteContainer extends BaseViewContainer {

    private static final String TAG = InviteContainer.class.getSimpleName();

    protected ListView mMainList;
    protected InviteBaseAdapter mAdapter;

    public InviteContainer(Context context) {
        super(context);
    }

    public InviteContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InviteContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        // createLayout runs first so that findListView has views to search.
        createLayout();
        mAdapter = createAdapter();
        mMainList = findListView();
    }

    public void doRefresh() {

        L.debug(TAG, "doRefresh-----%b", getVisibility() == View.VISIBLE);

        // A hidden container keeps its old list until a refresh call arrives while it is visible.
        if (getVisibility() == View.VISIBLE) {
            mAdapter.refresh();
        }
    }

    protected abstract void createLayout();

    protected abstract ListView findListView();

    protected abstract InviteBaseAdapter createAdapter();

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ArkUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        ArkUtils.unregister(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attaching here relies on init having already created both the adapter and the list.
        mMainList.setAdapter(mAdapter);
        mMainList.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The adapter is resumed when scrolling stops and paused in any other scroll
                // state, such as touch scroll or fling.
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        mAdapter.resume();
                        break;
                    default:
                        mAdapter.pause();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    public void setOnInviteListener(InviteBaseAdapter.OnInviteListener listener) {
        // Forwards to the adapter created in init, so it must be called after init has run.
        mAdapter.setOnInviteListener(listener);
    }
}
