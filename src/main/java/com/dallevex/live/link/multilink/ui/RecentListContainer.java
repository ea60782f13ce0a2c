/*
 * Panel listing recently linked partners from RecentListStore, minus the logged-in user. When a
 * row's invite is clicked, onInvite stores that row as pendingInvite and posts a name search
 * tagged type 2. onSytaToSearch, registered between onCreate and onDestroy, takes the matching
 * reply and posts a RequestInfo for that partner. updateLinkData forwards the link snapshot and
 * uids to the adapter, which the container creates lazily. init must run before loadRecentList or
 * updateLinkData has any effect, since the list view is found there.
 */
package com.dallevex.live.link.multilink.ui;

import com.duowan.live.live.living.multilink.RecentData;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.HUYA.SSPresenterInfo;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.adapter.BaseListAdapter;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.common.framework.SignalPresenter;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.mtp.utils.FP;

import java.util.ArrayList;

import anchorlink.SytaToSnapshot;
import app.link.LinkConfig;
import app.live.model3.NameCount;
import app.live.model3.RequestInfo;
import app.live.model3.SearchResult;
import util.SafeMaps;

public class RecentListContainer extends BaseViewContainer implements RecentListAdapter.OnInviteRecentListener {

    public ListView listView;
    public TextView noDataView;
    /**
     * The row whose invite is waiting for a search reply; it is not cleared after a reply is
     * handled.
     */
    public RecentData pendingInvite;

    public RecentListContainer(Context context) {
        super(context);
    }

    public RecentListContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public SignalPresenter createPresenter() {
        return null;
    }

    @Override
    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.hyzs_multi_link_invite_recent_list, this, true);
        initViews();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ArkUtils.register(this);
    }

    @Override
    public void onDestroy() {
        ArkUtils.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @IASlot(executorID = 1)
    public void onSytaToSearch(SearchResult reply) {
        // Drops replies for other search types, and any reply that arrives before an invite was
        // clicked.
        if (reply == null || reply.session.searchType != 2 || pendingInvite == null) {
            return;
        }

        if (reply.searchResponse != null && reply.searchResponse.vPresenters != null) {
            // Prefers a search hit with the pending uid, using the ua and client type from this
            // reply's maps rather than the stored values.
            for (SSPresenterInfo presenterInfo : reply.searchResponse.vPresenters) {
                if (presenterInfo.lPresenterId == pendingInvite.uid) {
                    String ua = SafeMaps.get(reply.searchResponse.mpHuyaUA, presenterInfo.lPresenterId, "");
                    int clientType = SafeMaps.get(reply.searchResponse.mpClientType, presenterInfo.lPresenterId, 0);
                    ArkUtils.send(new RequestInfo(presenterInfo.lPresenterId, ua, clientType, null));
                    L.info("RecentListContainer", "onSytaToSearch: invite by search " + reply.searchResponse);
                    return;
                }
            }
        }

        // Fallback when no hit matches the uid: if the reply was for the name onInvite searched,
        // the invite uses the ua and client type saved in the recent entry. A null nick is
        // compared as the string "null", matching what onInvite sent.
        if (String.valueOf(pendingInvite.nick).equals(reply.session.name)) {
            L.info("RecentListContainer", "onSytaToSearch: invite by cache");
            ArkUtils.send(new RequestInfo(pendingInvite.uid, pendingInvite.ua, pendingInvite.clientType, null));
        }
    }

    public void updateLinkData(SytaToSnapshot info, ArrayList<Long> selectedUids) {
        if (getAdapter() != null) {
            getAdapter().setLinkInfo(info, selectedUids);
        }
    }

    private void initViews() {
        listView = findViewById(R.id.lv_list);
        noDataView = (TextView) findViewById(R.id.tv_no_data);
        noDataView.setText(LinkConfig.linkGalveBex.get() ? R.string.hyzs_link_pk_melee_no_recent_data : R.string.hyzs_multi_link_no_recent_data);
    }

    /**
     * Returns null before initViews; otherwise reuses the attached adapter, or creates one with
     * this container as its invite listener and attaches it.
     */
    private RecentListAdapter getAdapter() {
        if (listView == null) {
            return null;
        }

        RecentListAdapter adapter;
        if (listView.getAdapter() != null) {
            adapter = (RecentListAdapter) listView.getAdapter();
        } else {
            adapter = new RecentListAdapter(getContext(), this);
            listView.setAdapter(adapter);
        }
        return adapter;
    }

    public void loadRecentList() {
        ArrayList<RecentData> presenterInfoList = RecentListStore.loadRecent();
        if (presenterInfoList != null) {
            // The own uid is removed only from the loaded copy; the stored list is not rewritten.
            RecentListStore.removeRecentByUid(presenterInfoList, LoginApi.getUid());
        }
        showRecentList(presenterInfoList);
    }

    public final void showRecentList(final ArrayList<RecentData> data) {
        if (listView == null) {
            L.error("RecentListContainer", "updateUI mLvList == null");
            return;
        }

        // Null or empty data shows the empty-state text; the adapter keeps its previous rows.
        if (FP.isCollectionEmpty(data)) {
            listView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);

            BaseListAdapter adapter = getAdapter();
            if (adapter != null) {
                adapter.setItems(data);
            }
        }
    }

    @Override
    public void onInvite(RecentData item) {
        pendingInvite = item;
        // Type 2 routes the reply to onSytaToSearch here; the online list ignores it.
        ArkUtils.send(new NameCount(String.valueOf(item.nick), 2));
    }

}
