/*
 * requestData sends the page's request on the bus, and the presenter later calls setData with the
 * answer. Until then a spinner shows while nothing is loaded; after the answer either the list or
 * the empty layout shows. Clicks on a card or its button come back from the adapter through
 * ActItemCallback. Each opens the event's URL in the web view service and then reports click
 * events.
 */
package com.duowan.live.activeCenter.container;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.duowan.HUYA.ActiveEventInfo;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.activeCenter.adapters.ActiveCenterAdapter;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.webview.api.IWebViewService;
import com.dallevex.live.service.ServiceManager;

import java.util.ArrayList;

/**
 * One page of the activity centre: a list of events of one type. Subclasses give the request
 * (sent on the bus, answered by AnchorModule) and a presenter of the same type.
 */
public abstract class BaseActiveContainer extends BaseViewContainer<BasePresenter>
        implements ActivePresenter.ActiveDataInterface, ActiveCenterAdapter.ActItemCallback {

    private ActiveCenterAdapter mAdapter;
    private ListView mListView;
    private LinearLayout mNoDataLayout;
    private LinearLayout mHasDataLayout;
    private View mProgressView;
    /**
     * The last list handed to setData. It is null until the first answer, and requestData reads it
     * to decide whether to show the spinner.
     */
    private ArrayList<ActiveEventInfo> mEventInfos;

    public BaseActiveContainer(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        // The layout is attached to this container (attachToRoot true), so the findViewById calls
        // below find its children.
        LayoutInflater.from(getContext()).inflate(R.layout.hyzs_active_center, this, true);
        mListView = (ListView) findViewById(R.id.lv_list);
        mNoDataLayout = (LinearLayout) findViewById(R.id.ll_no_data);
        mHasDataLayout = (LinearLayout) findViewById(R.id.ll_has_data);
        mProgressView = findViewById(R.id.progress_img);
        mAdapter = new ActiveCenterAdapter(getContext(), this);
        mListView.setAdapter(mAdapter);
    }

    /**
     * The bus message that the answer comes back for. ActivePresenter keeps only answers whose
     * type equals its own, so a subclass must pair this request with a presenter of the same type.
     */
    protected abstract Object getRequestData();

    @Override
    public void requestData() {
        // The request goes out first. Its answer arrives later, through ActivePresenter, as a call
        // to setData.
        ArkUtils.send(getRequestData());
        // The spinner shows only while nothing is loaded; a refresh keeps the list.
        if (mEventInfos == null || mEventInfos.isEmpty()) {
            mProgressView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setData(ArrayList<ActiveEventInfo> data) {
        // Any answer, even an empty one, ends the spinner.
        mProgressView.setVisibility(GONE);
        // A null list is stored as an empty one. The empty layout then shows, and the next
        // requestData shows the spinner again.
        mEventInfos = data == null ? new ArrayList<ActiveEventInfo>() : data;
        if (!mEventInfos.isEmpty()) {
            mHasDataLayout.setVisibility(VISIBLE);
            mNoDataLayout.setVisibility(GONE);
            // Only a non-empty list reaches the adapter. On an empty answer the adapter keeps its
            // old rows, hidden behind the no-data layout.
            mAdapter.setDataSource(mEventInfos);
        } else {
            mNoDataLayout.setVisibility(VISIBLE);
            mHasDataLayout.setVisibility(GONE);
        }
    }

    @Override
    public void onActiveClick(String title, String url, int state, int id, boolean needLogin) {
        L.info("ActiveCenter", "onActiveClick url:" + url);
        // The page opens before the reports are sent, whatever the state.
        openWeb(title, url, needLogin);
        // States 0 and 1 are the apply button; the others open the detail page.
        if (state == 0 || state == 1) {
            Report.event("Click/activity/list/apply", "\u70b9\u51fb/\u6d3b\u52a8\u4e2d\u5fc3/\u5217\u8868\u9875/\u62a5\u540d\u6309\u94ae");
        } else {
            Report.event("Click/activity/list/check", "\u70b9\u51fb/\u6d3b\u52a8\u4e2d\u5fc3/\u5217\u8868\u9875/\u67e5\u770b\u6309\u94ae");
            Report.event("PageView/activity/detail", "\u6d4f\u89c8\u91cf/\u6d3b\u52a8\u4e2d\u5fc3/\u8be6\u60c5\u9875");
        }
        // The event id is part of the event name, so id 42 is reported as Click/activity/list/42.
        Report.event(String.format("Click/activity/list/%d", id), "\u70b9\u51fb/\u6d3b\u52a8\u4e2d\u5fc3/\u5217\u8868\u9875/\u6d3b\u52a8ID");
    }

    @Override
    public void onActiveItemClick(String title, String url, int id, boolean needLogin) {
        L.info("ActiveCenter", "onActiveItemClick url:" + url);
        openWeb(title, url, needLogin);
        Report.event("Click/activity/list/card", "\u70b9\u51fb/\u6d3b\u52a8\u4e2d\u5fc3/\u5217\u8868\u9875/\u5361\u7247");
        Report.event(String.format("Click/activity/list/%d", id), "\u70b9\u51fb/\u6d3b\u52a8\u4e2d\u5fc3/\u5217\u8868\u9875/\u6d3b\u52a8ID");
        Report.event("PageView/activity/detail", "\u6d4f\u89c8\u91cf/\u6d3b\u52a8\u4e2d\u5fc3/\u8be6\u60c5\u9875");
    }

    /**
     * With no web view service registered nothing opens, but the callers still send their reports.
     */
    private void openWeb(String title, String url, boolean needLogin) {
        IWebViewService service = ServiceManager.getInstance().getService(IWebViewService.class);
        if (service != null) {
            service.openWebViewActivity(getContext(), url, title, needLogin);
        }
    }
}
