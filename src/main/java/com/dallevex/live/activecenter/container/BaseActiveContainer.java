/*
 * Base page for an activity-centre list. It sends a request object on the ArkUtils bus, shows a
 * spinner until data arrives, then switches between a list layout and an empty-state layout.
 * Subclasses choose the request and the presenter's type filter. Taps forwarded by the adapter
 * open the URL through the web-view service and record click and page-view report events.
 */
package com.dallevex.live.activecenter.container;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.duowan.HUYA.ActiveEventInfo;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.webview.api.IWebViewService;
import com.dallevex.live.activecenter.adapters.ActiveCenterAdapter;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.mtp.utils.FP;

import java.util.ArrayList;

import report.ReportUtils;

public abstract class BaseActiveContainer extends BaseViewContainer<ActivePresenter>
        implements ActiveCenterAdapter.ActItemCallback {
    public ActiveCenterAdapter adapter;
    public ListView listView;
    public LinearLayout noDataLayout;
    public LinearLayout hasDataLayout;
    public View progressView;
    public ArrayList<ActiveEventInfo> eventInfos;

    /**
     * Page-level login switch. A web page asks for login only when this flag and the item's own
     * flag are both true.
     */
    public boolean needLogin;
    /** The tab this page shows (IS_ALL, IS_REGISTERED or IS_TASK_REWARD), sent as the request's tab type. */
    public int containerType;

    protected BaseActiveContainer(Context context, boolean needLogin, int containerType) {
        super(context);
        this.needLogin = needLogin;
        this.containerType = containerType;
    }

    @Override
    public void init() {
        // requestData and setData use progressView directly, so init has to run before them; only
        // updateEmptyState checks for missing views.
        LayoutInflater.from(getContext()).inflate(R.layout.hyzs_active_center, this, true);
        listView = (ListView) findViewById(R.id.lv_list);
        noDataLayout = (LinearLayout) findViewById(R.id.ll_no_data);
        hasDataLayout = (LinearLayout) findViewById(R.id.ll_has_data);
        progressView = findViewById(R.id.progress_img);
        // The adapter is kept across repeated init calls, so its items and callback survive
        // re-inflation.
        if (adapter == null) {
            adapter = new ActiveCenterAdapter(getContext(), this);
        }
        listView.setAdapter(adapter);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {

    }

    public abstract Object getRequestData();

    @Override
    public void requestData() {
        // The spinner appears only while nothing has been received yet, so a refresh over an
        // existing list keeps the list visible.
        ArkUtils.send(getRequestData());
        if (FP.isCollectionEmpty(eventInfos)) {
            progressView.setVisibility(VISIBLE);
        }
    }

    public void setData(ArrayList<ActiveEventInfo> data) {
        progressView.setVisibility(GONE);
        // A null list becomes an empty one, so the no-data layout is shown rather than a stale
        // list.
        if (data == null) {
            eventInfos = new ArrayList<>();
        } else {
            eventInfos = data;
        }
        updateEmptyState();
    }

    private void updateEmptyState() {
        // Returns when init has not yet found the views. eventInfos is still stored, but nothing
        // is redrawn until the next setData.
        if (noDataLayout == null || listView == null) {
            return;
        }
        if (!FP.isCollectionEmpty(eventInfos)) {
            hasDataLayout.setVisibility(VISIBLE);
            noDataLayout.setVisibility(GONE);
            adapter.setItems(eventInfos);
        } else {
            noDataLayout.setVisibility(VISIBLE);
            hasDataLayout.setVisibility(GONE);
        }
    }

    @Override
    public void onActionButtonClick(String title, String url, int state, int id, boolean need) {
        L.error("ActiveCenter", "onActiveItemClick:" + need);
        L.info("ActiveCenter", "onActiveItemClick url:" + url);
        IWebViewService service = ServiceManager.getInstance().getService(IWebViewService.class);
        if (service != null) {
            service.openWebViewActivity(getContext(), url, title, need && needLogin);
        }
        // States 0 and 1 count as the apply button. Any other state counts as the check button and
        // also reports a detail page view.
        if (state == 0 || state == 1) {
            ReportUtils.reportEventWithValue("Click/activity/list/apply",
                    "\u70b9\u51fb/\u6d3b\u52a8\u4e2d\u5fc3/\u5217\u8868\u9875/\u62a5\u540d\u6309\u94ae");
        } else {
            ReportUtils.reportEventWithValue("Click/activity/list/check",
                    "\u70b9\u51fb/\u6d3b\u52a8\u4e2d\u5fc3/\u5217\u8868\u9875/\u67e5\u770b\u6309\u94ae");
            ReportUtils.reportEventWithValue("PageView/activity/detail",
                    "\u6d4f\u89c8\u91cf/\u6d3b\u52a8\u4e2d\u5fc3/\u8be6\u60c5\u9875");
        }
        // Also reports a per-event key built from the id; id 42 gives Click/activity/list/42.
        ReportUtils.reportEventWithValue(String.format("Click/activity/list/%d", id),
                "\u70b9\u51fb/\u6d3b\u52a8\u4e2d\u5fc3/\u5217\u8868\u9875/\u6d3b\u52a8ID");
    }

    /**
     * Card taps open the detail URL with the same login rule, then always report a card click, the
     * per-event key and a detail page view.
     */
    @Override
    public void onCardClick(String title, String url, int id, boolean need) {
        L.error("ActiveCenter", "onActiveItemClick:" + need);
        L.info("ActiveCenter", "onActiveItemClick url:" + url);
        IWebViewService service = ServiceManager.getInstance().getService(IWebViewService.class);
        if (service != null) {
            service.openWebViewActivity(getContext(), url, title, need && needLogin);
        }
        ReportUtils.reportEventWithValue("Click/activity/list/card",
                "\u70b9\u51fb/\u6d3b\u52a8\u4e2d\u5fc3/\u5217\u8868\u9875/\u5361\u7247");
        ReportUtils.reportEventWithValue(String.format("Click/activity/list/%d", id),
                "\u70b9\u51fb/\u6d3b\u52a8\u4e2d\u5fc3/\u5217\u8868\u9875/\u6d3b\u52a8ID");
        ReportUtils.reportEventWithValue("PageView/activity/detail",
                "\u6d4f\u89c8\u91cf/\u6d3b\u52a8\u4e2d\u5fc3/\u8be6\u60c5\u9875");
    }
}
