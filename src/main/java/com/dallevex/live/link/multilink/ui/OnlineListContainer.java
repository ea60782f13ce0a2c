/*
 * Search-results panel for picking link partners. sendSytatoSearch starts a spinner and posts a
 * name search tagged type 1. onSytatoSearch is registered on the event bus between onCreate and
 * onDestroy; it accepts only type-1 replies, stops the spinner and passes the response to
 * showSearchResult. That method either shows the empty view, or strips the logged-in user from the
 * results and rebuilds the adapter rows. init must run first, because it inflates the layout and
 * looks up the views that every other method uses.
 */
package com.dallevex.live.link.multilink.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ListView;

import com.duowan.HUYA.SytaToSearchRsp;
import com.duowan.HUYA.SSPresenterInfo;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.common.framework.SignalPresenter;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.mtp.utils.FP;

import java.util.ArrayList;
import java.util.Iterator;

import anchorlink.SytaToSnapshot;
import app.live.model3.NameCount;
import app.live.model3.SearchResult;
import app.presenter3.PresenterEntry;
import util.SafeLists;
import util.SafeMaps;

public class OnlineListContainer extends BaseViewContainer {

    public SytaToSnapshot linkInfo;

    public ListView listView;
    public View progressView;
    public View noDataView;

    /**
     * The container owns this list instance; setLinkData clears and refills it rather than
     * replacing it, so an adapter holding this reference sees the new contents.
     */
    public ArrayList<Long> selectedUids = new ArrayList<>();

    public OnlineListContainer(Context context) {
        super(context);
    }

    public OnlineListContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initViews() {
        listView = findViewById(R.id.lv_online_list);
        progressView = findViewById(R.id.progress_img);
        // Clears any animation left on the spinner view before the first search starts one.
        progressView.clearAnimation();
        noDataView = findViewById(R.id.ll_no_data);
    }

    /**
     * Returns the adapter already attached to the list; otherwise builds a new one seeded with the
     * current link data. Only updateAdapter attaches it, via setAdapter.
     */
    private RecentLinkAdapter getAdapter() {
        RecentLinkAdapter adapter;
        if (listView.getAdapter() instanceof RecentLinkAdapter) {
            adapter = (RecentLinkAdapter) listView.getAdapter();
        } else {
            adapter = new RecentLinkAdapter(getContext());
            adapter.setLinkData(linkInfo, selectedUids);
        }
        return adapter;
    }


    /**
     * Search type 1 tags the request as this panel's; onSytatoSearch drops replies of any other
     * type. The spinner starts first so it shows until a reply arrives.
     */
    public void sendSytatoSearch(String content) {
        startProgressAnimation();
        ArkUtils.send(new NameCount(content, 1));
    }

    private void startProgressAnimation() {
        // The rotation pivots on the view's own center; with a linear interpolator and infinite
        // restarts it turns at a steady one revolution per 1000 ms until stopProgressAnimation
        // runs.
        RotateAnimation animation = new RotateAnimation(0, 360.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);
        LinearInterpolator lir = new LinearInterpolator();
        animation.setInterpolator(lir);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        progressView.setAnimation(animation);
        progressView.setVisibility(VISIBLE);
        animation.start();
    }

    private void stopProgressAnimation() {
        progressView.setVisibility(GONE);
        // Detaching the animation as well as hiding the view ends the infinite repeat.
        progressView.setAnimation(null);
    }

    @Override
    public SignalPresenter createPresenter() {
        return null;
    }

    @Override
    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.hyzs_multi_link_online_list, this, true);
        initViews();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration lets the bus deliver SearchResult to onSytatoSearch; onDestroy unregisters
        // it.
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
    public void onSytatoSearch(SearchResult result) {
        // Replies with no presenter list, or with a search type other than 1, are ignored and
        // leave the spinner and list untouched; type-2 replies belong to the recent-list invite
        // flow.
        if (result == null || result.searchResponse == null || result.searchResponse.vPresenters == null || result.session.searchType != 1) {
            return;
        }
        stopProgressAnimation();
        showSearchResult(result.searchResponse);
    }

    public final void showSearchResult(final SytaToSearchRsp result) {
        if (FP.isCollectionEmpty(result.vPresenters)) {
            //空态
            listView.setVisibility(View.GONE);
            noDataView.setVisibility(VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(GONE);
            // Runs before updateAdapter and edits the response list itself, so the user's own row
            // never reaches the adapter.
            removeSelfFromList(result.vPresenters);
            updateAdapter(result);
        }
    }

    public final void removeSelfFromList(final ArrayList<SSPresenterInfo> presenters) {
        //删除主播自己
        for (Iterator<SSPresenterInfo> iterator = SafeLists.iterator(presenters); iterator.hasNext(); ) {
            SSPresenterInfo info = iterator.next();
            if (info != null && info.lPresenterId == LoginApi.getUid()) {
                iterator.remove();
                break;
            }
        }
    }

    public final void updateAdapter(final SytaToSearchRsp result) {
        // This also covers a list that removeSelfFromList emptied; in that case the adapter keeps
        // its previous rows.
        if (FP.isCollectionEmpty(result.vPresenters)) {
            return;
        }

        RecentLinkAdapter adapter = getAdapter();
        listView.setAdapter(adapter);

        ArrayList<PresenterEntry> list = new ArrayList<>();
        for (SSPresenterInfo info : result.vPresenters) {
            PresenterEntry item = new PresenterEntry();
            item.presenterInfo = info;
            // Name and client type come from the response maps, keyed by presenter id; they
            // default to an empty string and 0 when the id is absent.
            item.presenterName = SafeMaps.get(result.mpHuyaUA, info.lPresenterId, "");
            item.presenterUid = SafeMaps.get(result.mpClientType, info.lPresenterId, 0);
            SafeLists.add(list, item);
        }

        adapter.setItems(list);
        // Rows are replaced as a whole, then notifyDataSetChanged redraws them.
        adapter.notifyDataSetChanged();
    }

    public void setLinkData(final SytaToSnapshot linkInfo, ArrayList<Long> selectedUids) {
        this.linkInfo = linkInfo;
        SafeLists.clear(this.selectedUids);
        SafeLists.addAll(this.selectedUids, selectedUids, false);
        // Pushes the refreshed uids and snapshot so existing rows can re-evaluate their state.
        if (getAdapter() != null) {
            getAdapter().setLinkData(this.linkInfo, this.selectedUids);
        }
    }

}
