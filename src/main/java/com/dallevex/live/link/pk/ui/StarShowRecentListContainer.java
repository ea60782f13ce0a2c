/*
 * Page of the invite dialog that lists recent PK partners parsed from a JSON string provided by
 * LinkManager2. Each time the container attaches to a window it looks up its views and loads the
 * list, dropping the current user's own entry. showList switches between the list and an
 * empty-tips view and then hides the progress indicator. While created, the container is
 * registered with ArkUtils and rebinds the stored data to the list when an invite-cancelled event
 * arrives.
 */
package com.dallevex.live.link.pk.ui;

import android.app.Activity;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.DensityUtil;
import com.duowan.auk.util.FP;
import com.duowan.live.common.framework.BaseManager;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.common.framework.BaseViewContainer;
import com.google.gson.reflect.TypeToken;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.link.R;
import com.dallevex.live.link.manager.LinkManager2;
import com.dallevex.live.link.pk.data.PKRecentData;
import com.dallevex.live.link.pk.event.PkEvents;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * StarShow PK 最近PK
 */
public class StarShowRecentListContainer extends BaseViewContainer {

    private View tipsView;
    private View progressView;
    private ListView listView;
    private Activity activity;
    /**
     * The last list passed to showList, which may be null or empty.
     */
    private ArrayList<PKRecentData> recentData;

    @Override
    public BaseManager createPresenter() {
        // This container has no presenter.
        return createDefaultPresenter();
    }

    public BasePresenter createDefaultPresenter() {
        return null;
    }

    public StarShowRecentListContainer(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void init() {
        // Attaches the layout to this container; the view lookups wait until onAttachedToWindow.
        LayoutInflater.from(getContext()).inflate(R.layout.starshow_pk_recent_list, this, true);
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
        listView = (ListView) findViewById(R.id.lv_recent_list);
        // Adds a 30 dp bottom margin for one device model; the cast requires the list to sit in a
        // RelativeLayout.
        if(Build.MODEL.equals("M351")) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) listView.getLayoutParams();
            layoutParams.setMargins(0,0,0, DensityUtil.dip2px(getContext(), 30f));
            listView.setLayoutParams(layoutParams);
        }
        tipsView = findViewById(R.id.tips_tv);
        progressView = findViewById(R.id.progress_img);
        // Clears any running progress animation before loading.
        progressView.clearAnimation();
        loadRecentList();
    }

    public void loadRecentList() {
        String json = LinkManager2.getRecentPkJson();
        // The anonymous TypeToken subclass captures the generic type ArrayList<PKRecentData> so
        // the JSON is parsed into a typed list.
        Type type = new TypeToken<ArrayList<PKRecentData>>() {
        }.getType();
        ArrayList<PKRecentData> list = (ArrayList<PKRecentData>) ArkUtils.parseJson(json, type);
        // Null or empty lists skip the filter; the break means only the first entry whose uid
        // equals the logged-in uid is removed.
        if (!FP.empty(list)) {
            // 去掉自己的记录
            for (Iterator<PKRecentData> it = list.iterator(); it.hasNext(); ) {
                PKRecentData data = it.next();
                if (data != null && data.uid == LoginApi.getUid()) {
                    it.remove();
                    break;
                }
            }
        }
        showList(list);
    }

    @IASlot(executorID = 1)
    public void onStarShowUpdatePkList(PkEvents.PkInviteCancelledEvent event) {
        if (!FP.empty(recentData)) {
            RecentPkListAdapter adapter = null;
            if (listView.getAdapter() != null && listView.getAdapter() instanceof RecentPkListAdapter) {
                adapter = (RecentPkListAdapter) listView.getAdapter();
            } else {
                adapter = new RecentPkListAdapter(activity);
            }
            adapter.setData(recentData);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The list is stored even when empty so the event handler sees the same data; an empty list
     * hides the ListView and shows the tips view instead.
     */
    private void showList(ArrayList<PKRecentData> recentList) {
        recentData = recentList;

        RecentPkListAdapter adapter = new RecentPkListAdapter(activity);

        if (FP.empty(recentList)) {
            listView.setVisibility(GONE);
            tipsView.setVisibility(VISIBLE);
        } else {
            listView.setVisibility(VISIBLE);
            tipsView.setVisibility(GONE);
            adapter.setData(recentList);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
        hideProgress();
    }

    /**
     * Hides the progress view and drops its animation.
     */
    private void hideProgress() {
        progressView.setVisibility(GONE);
        progressView.setAnimation(null);
    }
}
