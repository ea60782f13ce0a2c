/*
 * Shows the cached list of recent link partners. loadData reads the list through CacheUtils, drops
 * the current user's own entry and passes the rest to a RecentListAdapter, or shows a no-data text
 * when the list is empty. updateInviteStatus forwards link state to the same adapter so its invite
 * buttons follow the seats. The container registers with ArkUtils in onCreate and unregisters in
 * onDestroy.
 */
package com.duowan.live.live.living.multilink;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.live.R;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.live.living.anchorlink.LinkData;
import com.duowan.live.one.module.yysdk.YY;
import com.duowan.auk.util.L;
import com.yy.hymedia.utils.FP;

import java.util.ArrayList;

/**
 * 最近列表
 */
public class RecentListContainer extends BaseViewContainer {
    private static final String TAG = "RecentListContainer";

    private ListView mLvList;
    private TextView mTvNoData;

    public RecentListContainer(Context context) {
        super(context);
    }

    public RecentListContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.multi_link_invite_recent_list, this, true);
        initViews();
    }

    private void initViews() {
        mLvList = (ListView) findViewById(R.id.lv_list);
        mTvNoData = (TextView) findViewById(R.id.tv_no_data);
        mTvNoData.setText(R.string.multi_link_no_recent_data);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ArkUtils.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        ArkUtils.unregister(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public void loadData() {
        ArrayList<RecentData> recentDatas = CacheUtils.getRecentDatas();
        if (recentDatas != null) {
            // Removes the current user's entry from the cached list in place before it is shown;
            // skipped when the cache returns null.
            CacheUtils.removeRecentDataByUid(recentDatas, YY.getUid());
        }

        updateUI(recentDatas);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    /**
     * Returns null while the list view is missing. Otherwise it reuses the adapter already on the
     * list, cast without a type check, or creates one and attaches it at once so later calls get
     * the same instance.
     */
    private RecentListAdapter getAdapter() {
        RecentListAdapter adapter;
        if (mLvList == null) {
            adapter = null;
        } else if (mLvList.getAdapter() != null) {
            adapter = (RecentListAdapter) mLvList.getAdapter();
        } else {
            adapter = new RecentListAdapter(getContext());
            mLvList.setAdapter(adapter);
        }

        return adapter;
    }

    private void updateUI(ArrayList<RecentData> list) {
        // Guards against a call made before initViews has bound the list view.
        if (mLvList == null) {
            L.error(TAG, "updateUI mLvList == null");
            return;
        }

        // An empty list shows the no-data text, and nothing is sent to the adapter, so the adapter
        // keeps whatever rows it held.
        if (FP.empty(list)) {
            mLvList.setVisibility(View.GONE);
            mTvNoData.setVisibility(View.VISIBLE);
        } else {
            mLvList.setVisibility(View.VISIBLE);
            mTvNoData.setVisibility(View.GONE);
            RecentListAdapter adapter = getAdapter();
            if (adapter != null) {
                adapter.setDataSource(list);
            }
        }
    }

    protected void updateInviteStatus(LinkData linkData) {
        // Creates and attaches the adapter if none exists yet, so link state sent before loadData
        // is kept by the adapter and applies once rows arrive.
        RecentListAdapter adapter = getAdapter();
        if (adapter != null) {
            getAdapter().setLinkData(linkData);
        }
    }
}
