/*
 * Drives the anchor search page: text in the search box is sent as a LiveInterface.SytatoSearch
 * request on the ArkUtils bus, and the reply comes back to onSytatoSearch, which fills the list
 * through AnchorLinkSearchAdapter. Every non-empty edit and every Enter press calls doSearch,
 * which shows the return button and a spinning progress view until a reply arrives. updateList
 * drops null entries and the current user before binding, and it shows the no-result layout when
 * nothing is left. The container registers on the bus in onCreate and onResume and unregisters in
 * onDestroy. Views are looked up in onAttachedToWindow, so the handlers rely on attachment having
 * happened first.
 */
package com.duowan.live.live.living.anchorlink.linklist;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.HUYA.SSPresenterInfo;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.utils.UIUtils;
import com.duowan.live.R;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.one.module.live.LiveCallback;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.module.yysdk.YY;
import com.duowan.live.one.util.Utils;
import com.yy.hymedia.utils.FP;

import java.util.ArrayList;
import java.util.Map;

/**
 * 主播连麦搜索
 */
public class AnchorLinkSearchContainer extends BaseViewContainer implements View.OnKeyListener, TextWatcher{

    /**
     * Result list; it is hidden when the filtered result is empty and shown with the adapter bound
     * otherwise.
     */
    private ListView mLvList;
    /**
     * Empty-state layout, shown when a search yields nothing or the search box holds only
     * whitespace.
     */
    private RelativeLayout mRlNoSearchResult;
    private View mProgressView;
    private EditText mEtSearch;
    /**
     * Return button; it becomes visible once a search starts and is hidden again by its own click
     * or by an empty box.
     */
    private Button mSearchReturn;

    public AnchorLinkSearchContainer(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.anchor_link_search_list , this , true);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ArkUtils.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ArkUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        ArkUtils.unregister(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // All view lookups happen here, after the layout inflated in init is attached, and the
        // listeners below depend on these fields being set.
        mEtSearch = (EditText) findViewById(R.id.et_search);
        mEtSearch.setOnKeyListener(this);
        mEtSearch.addTextChangedListener(this);
        mRlNoSearchResult = (RelativeLayout) findViewById(R.id.rl_no_search_result);
        mRlNoSearchResult.setVisibility(GONE);
        TextView tvPcTip = (TextView)findViewById(R.id.tv_pc_tip);
        tvPcTip.setText(Properties.pcLinkTip.get());
        mLvList = (ListView) findViewById(R.id.lv_online_list);
        // On devices whose Build.MODEL is exactly "M351", the list gets a 30dp bottom margin,
        // converted to pixels.
        if (Build.MODEL.equals("M351")) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)mLvList.getLayoutParams();
            lp.setMargins(0,0,0,Utils.dip2px(getContext(), 30));
            mLvList.setLayoutParams(lp);
        }
        mProgressView = findViewById(R.id.progress_img);
        mProgressView.clearAnimation();
        mSearchReturn = (Button) findViewById(R.id.btn_return);
        mSearchReturn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged synchronously, which hides the list and
                // this button and shows the empty state. The next lines then hide the button and
                // the empty state again, so neither the list nor the empty state stays visible.
                mEtSearch.setText("");
                UIUtils.hideKeyboard(mEtSearch);
                v.setVisibility(GONE);
                mRlNoSearchResult.setVisibility(GONE);
            }
        });
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down half of Enter triggers a search, so one press sends one request, not
        // two.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            mEtSearch.clearFocus();
            UIUtils.hideKeyboard(mEtSearch);
            doSearch();
        }
        // Returning false leaves the event unconsumed, so the EditText still handles the key
        // normally.
        return false;
    }

    /**
     * Sends the trimmed key and shows the spinner. The reply arrives later in onSytatoSearch.
     * afterTextChanged also calls this on every non-empty edit, so each keystroke sends a request.
     */
    private void doSearch() {
        String key = mEtSearch.getText().toString().trim();
        ArkUtils.send(new LiveInterface.SytatoSearch(key));
        mSearchReturn.setVisibility(VISIBLE);
        mRlNoSearchResult.setVisibility(GONE);
        showProcess();
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    /**
     * Reuses the adapter already on the list when it is an AnchorLinkSearchAdapter, so later
     * replies rebind the same instance; otherwise a new adapter is built.
     */
    private AnchorLinkSearchAdapter getAdapter() {
        AnchorLinkSearchAdapter adapter;
        if (mLvList.getAdapter() != null && mLvList.getAdapter() instanceof AnchorLinkSearchAdapter) {
            adapter = (AnchorLinkSearchAdapter) mLvList.getAdapter();
        } else {
            adapter = new AnchorLinkSearchAdapter(getContext());
        }
        return adapter;
    }

    private void updateList(ArrayList<SSPresenterInfo> presenterInfos, Map<Long, String> mpHuyaUA) {
        ArrayList<AnchorLinkSearchAdapter.LinkSearchData> list = new ArrayList<>();

        // Example: a reply of [null, self, A, B] yields rows for A and B only, while a reply
        // holding only the current user yields the empty state.
        if (!FP.empty(presenterInfos)) {
            for (SSPresenterInfo item : presenterInfos) {
                if (item == null) {
                    continue;
                }
                //过滤掉自己
                if (item.getLPresenterId() == YY.getUid()) {
                    continue;
                }

                // The user agent is looked up by presenter id in the reply map, and a missing key
                // gives a null ua.
                list.add(new AnchorLinkSearchAdapter.LinkSearchData(item, mpHuyaUA.get(item.getLPresenterId())));
            }
        }

        // Both branches stop the spinner started by doSearch before switching views.
        if (FP.empty(list)) {
            stopProcess();
            mLvList.setVisibility(GONE);
            mRlNoSearchResult.setVisibility(VISIBLE);
        } else {
            stopProcess();
            mLvList.setVisibility(VISIBLE);
            mRlNoSearchResult.setVisibility(GONE);
            AnchorLinkSearchAdapter adapter = getAdapter();
            adapter.setDataSource(list);
            mLvList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Receives search replies from the ArkUtils bus. A null event or a reply without resp returns
     * without touching any view.
     */
    @IASlot(executorID = 1)
    public void onSytatoSearch(LiveCallback.SytatoSearch sytatoSearch) {
        if (sytatoSearch == null || sytatoSearch.resp == null) {
            return;
        }

        // Sends one page-view report for each usable reply before the list is rebuilt.
        Report.event("PageView/Live2/Interaction/VideoZB/Search", "PV/直播间/互动/主播连麦/搜索");
        updateList(sytatoSearch.resp.getVPresenters(), sytatoSearch.resp.getMpHuyaUA());
    }

    private void showProcess() {
        // Spins one full turn around the view's centre every 1000 ms at a linear speed, and it
        // repeats until stopProcess clears the animation.
        RotateAnimation anim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(1000);
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.RESTART);
        mProgressView.setAnimation(anim);
        mProgressView.setVisibility(VISIBLE);
        anim.start();
    }

    private void stopProcess() {
        mProgressView.setVisibility(GONE);
        mProgressView.setAnimation(null);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only whitespace counts as empty: "  " trims to an empty key and shows the empty state
        // instead of sending a request.
        String key = s.toString().trim();
        if (!TextUtils.isEmpty(key)) {
            doSearch();
        } else {
            mLvList.setVisibility(View.GONE);
            mSearchReturn.setVisibility(GONE);
            mRlNoSearchResult.setVisibility(VISIBLE);
        }
    }
}
