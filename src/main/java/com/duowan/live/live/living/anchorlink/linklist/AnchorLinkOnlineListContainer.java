/*
 * Shows the online anchors that can be invited to link, with a search box that narrows the list to
 * a single match. When the view is attached it starts a spinner and sends a GetDynamicListByName
 * request carrying the last channel label's game id. The reply arrives through the IASlot handlers
 * onGetDynamicListByName or onGetAnchorPkList, which store it in mGameLiveInfos. Each handler
 * redraws the list through updateGameliveList and passes the same list to the owning fragment.
 * Typing, pressing Enter or tapping the return button all read that stored list and never fetch
 * again.
 */
package com.duowan.live.live.living.anchorlink.linklist;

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

import com.duowan.HUYA.GameLiveInfo;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.utils.UIUtils;
import com.duowan.live.R;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.one.module.live.LiveCallback;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.util.Utils;
import com.yy.hymedia.utils.FP;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Description:主播连麦在线列表
 */

public class AnchorLinkOnlineListContainer extends BaseViewContainer implements View.OnKeyListener, TextWatcher {

    private ListView mLvOnlineList;//在线列表
    private EditText mEtSearch;//搜索栏
    private TextView mTvNoSearchResult;//没有搜索结果
    private View mTipsTv;//空列表
    private View mProgressView;//ProgressBar的view
    private Button mSearchReturn;

    /**
     * Most recent reply list, null until the first reply. updateGameliveList removes the current
     * user from it in place, and getGameLiveInfo returns this same object.
     */
    private ArrayList<GameLiveInfo> mGameLiveInfos;//在线播主数据源

    /**
     * Null when the Context constructor is used, so the reply handlers skip forwarding to the
     * fragment.
     */
    private AnchorLinkListFragment mAnchorLinkListFragment;

    public AnchorLinkOnlineListContainer(AnchorLinkListFragment activity) {
        super(activity.getActivity());
        mAnchorLinkListFragment = activity;
    }

    /** For a page that reports each list elsewhere (see onGetDynamicListByName). */
    protected AnchorLinkOnlineListContainer(android.content.Context context) {
        // Leaves mAnchorLinkListFragment null, so replies only update this view.
        super(context);
    }

    @Override
    protected void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.anchor_link_online_list, this, true);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Registration lets the IASlot methods below receive the reply events.
        ArkUtils.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ArkUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration so reply events stop reaching this view.
        ArkUtils.unregister(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mEtSearch = (EditText) findViewById(R.id.et_search);
        mEtSearch.setOnKeyListener(this);
        // onAttachedToWindow can run more than once for the same view, so removing first keeps a
        // single copy of this watcher on the field.
        mEtSearch.removeTextChangedListener(this);
        mEtSearch.addTextChangedListener(this);

        mTvNoSearchResult = (TextView) findViewById(R.id.tv_no_search_result);
        mLvOnlineList = (ListView) findViewById(R.id.lv_online_list);
        //M351特殊处理 给列表底部添加一个30dp的边距
        if (Build.MODEL.equals("M351")) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mLvOnlineList.getLayoutParams();
            // Utils.dip2px turns 30dp into pixels for the bottom margin used on that model only.
            lp.setMargins(0, 0, 0,  Utils.dip2px(getContext(),30));
            mLvOnlineList.setLayoutParams(lp);
        }
        mTipsTv = findViewById(R.id.tips_tv);
        mProgressView = findViewById(R.id.progress_img);
        {
            // The spinner runs from here until a reply reaches updateGameliveList, which calls
            // stopProcess.
            mProgressView.clearAnimation();
            showProcess();
            ChannelConfig.LabelData currentLabelData = ChannelConfig.getLastChannelLabelData();
            // Falls back to game id 0 when no channel label has been saved.
            int gameId = 0;
            if (currentLabelData != null) {
                gameId = currentLabelData.getGameId();
            }
            ArkUtils.send(new LiveInterface.GetDynamicListByName(gameId));
        }

        mSearchReturn = (Button) findViewById(R.id.btn_return);
        mSearchReturn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mSearchReturn.setVisibility(GONE);
                mTvNoSearchResult.setVisibility(GONE);
                // Clearing the text fires afterTextChanged with an empty key, which already calls
                // updateGameliveList; the next line runs the same refresh again.
                mEtSearch.getText().clear();
                updateGameliveList();
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String key = s.toString();
        // An emptied box restores the full stored list instead of searching.
        if (FP.empty(key)) {
            updateGameliveList();
            return;
        }
        // matchInfo returns only the first hit, so the list shows at most one row during a search.
        GameLiveInfo searchInfo = matchInfo(key);

        mTipsTv.setVisibility(GONE);
        mSearchReturn.setVisibility(VISIBLE);
        // A hit is shown only through an adapter that updateGameliveList has already installed;
        // otherwise the no-result text appears even for a hit.
        if (searchInfo != null && mLvOnlineList.getAdapter() != null && mLvOnlineList.getAdapter() instanceof AnchorLinkOnlineListAdapter) {
            mLvOnlineList.setVisibility(VISIBLE);
            mTvNoSearchResult.setVisibility(GONE);
            final AnchorLinkOnlineListAdapter adapter = (AnchorLinkOnlineListAdapter) mLvOnlineList.getAdapter();
            // The hit goes into a fresh one-item list, so mGameLiveInfos stays whole and can be
            // restored when the search is cleared.
            ArrayList<GameLiveInfo> gameLiveInfos = new ArrayList<>();
            gameLiveInfos.add(searchInfo);
            adapter.setDataSource(gameLiveInfos);
            mLvOnlineList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            mLvOnlineList.setVisibility(GONE);
            mTvNoSearchResult.setVisibility(VISIBLE);
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Checking ACTION_DOWN runs the search once per Enter press, not again on key-up;
        // returning false lets the key event continue normally.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            doSearch();
        }
        return false;
    }

    /**
     * Matches an exact YY id or a nickname substring. Example: key "123" hits an item whose lYYId
     * is 123 or whose sNick is "abc123"; null items are skipped.
     */
    private GameLiveInfo matchInfo(String key) {
        if (TextUtils.isEmpty(key) || FP.empty(mGameLiveInfos)) {
            return null;
        }
        for (GameLiveInfo item : mGameLiveInfos) {
            if (item == null) {
                continue;
            }
            boolean equals = String.valueOf(item.lYYId).equals(key);
            if (equals || item.sNick.contains(key)) {
                return item;
            }
        }
        return null;
    }

    private void doSearch() {
        // Unlike afterTextChanged, this path trims the key and then hides the keyboard.
        String key = mEtSearch.getText().toString().trim();
        GameLiveInfo searchInfo = matchInfo(key);

        mTipsTv.setVisibility(GONE);
        mSearchReturn.setVisibility(VISIBLE);
        if (searchInfo != null && mLvOnlineList.getAdapter() != null && mLvOnlineList.getAdapter() instanceof AnchorLinkOnlineListAdapter) {
            mLvOnlineList.setVisibility(VISIBLE);
            mTvNoSearchResult.setVisibility(GONE);
            final AnchorLinkOnlineListAdapter adapter = (AnchorLinkOnlineListAdapter) mLvOnlineList.getAdapter();
            ArrayList<GameLiveInfo> gameLiveInfos = new ArrayList<>();
            gameLiveInfos.add(searchInfo);
            adapter.setDataSource(gameLiveInfos);
            mLvOnlineList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            mLvOnlineList.setVisibility(GONE);
            mTvNoSearchResult.setVisibility(VISIBLE);
        }
        mEtSearch.clearFocus();
        UIUtils.hideKeyboard(mEtSearch);
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter; data comes only through the ArkUtils events.
        return null;
    }

    /**
     * 更新列表
     */
    private void updateGameliveList() {
        // Clears any leftover no-result text from an earlier search.
        mTvNoSearchResult.setVisibility(GONE);

        //去除自己
        if (!FP.empty(mGameLiveInfos)) {
            // Removes the entry whose lUid equals the logged-in uid, stopping after the first one
            // found. This changes the shared list that is later passed to the fragment.
            Iterator<GameLiveInfo> iterator = mGameLiveInfos.iterator();
            while (iterator.hasNext()) {
                GameLiveInfo item = iterator.next();
                if (item == null) {
                    continue;
                }
                if (item.lUid == Properties.uid.get().longValue()) {
                    iterator.remove();
                    break;
                }

            }
        }

        // Both branches stop the spinner; an empty list shows the tips view instead of the list.
        if (FP.empty(mGameLiveInfos)) {
            stopProcess();
            mLvOnlineList.setVisibility(GONE);
            mTipsTv.setVisibility(VISIBLE);
        } else {
            stopProcess();
            mLvOnlineList.setVisibility(VISIBLE);
            mTipsTv.setVisibility(GONE);
            final AnchorLinkOnlineListAdapter adapter;
            // Reuses the installed adapter when there is one, so later refreshes only swap its
            // data.
            if (mLvOnlineList.getAdapter() != null && mLvOnlineList.getAdapter() instanceof AnchorLinkOnlineListAdapter) {
                adapter = (AnchorLinkOnlineListAdapter) mLvOnlineList.getAdapter();
            } else {
                adapter = new AnchorLinkOnlineListAdapter(getContext());
            }
            adapter.setDataSource(mGameLiveInfos);
            mLvOnlineList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    @SuppressWarnings("unused")
    @IASlot(executorID = 1)
    public void onGetDynamicListByName(LiveCallback.GetDynamicListByName notify) {
        // A reply without a body or a list is ignored, so the previous list and spinner state
        // remain.
        if (notify != null && notify.getDynamicListByNameRsp != null && notify.getDynamicListByNameRsp.getVGameLiveInfo() != null) {
            mGameLiveInfos = notify.getDynamicListByNameRsp.getVGameLiveInfo();
            updateGameliveList();
            if(mAnchorLinkListFragment != null) {
                mAnchorLinkListFragment.updateRecentList1(mGameLiveInfos);
            }
        }
    }

    @SuppressWarnings("unused")
    @IASlot(executorID = 1)
    public void onGetAnchorPkList(LiveCallback.GetAnchorPkList notify) {
        if (notify != null && notify.resp != null && notify.resp.getVGameLiveInfo() != null) {
            // Writes the same field as the other handler, so whichever reply arrives last decides
            // what is shown.
            mGameLiveInfos = notify.resp.getVGameLiveInfo();
            updateGameliveList();
            if(mAnchorLinkListFragment != null) {
                mAnchorLinkListFragment.updateRecentList1(mGameLiveInfos);
            }
        }
    }

    /**
     * 显示progress
     */
    private void showProcess() {
        // One full turn around the view's center every 1000 ms, repeating until stopProcess
        // detaches it.
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lir = new LinearInterpolator();
        rotate.setDuration(1000);
        rotate.setInterpolator(lir);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setRepeatMode(Animation.RESTART);
        mProgressView.setAnimation(rotate);
        mProgressView.setVisibility(VISIBLE);
        rotate.start();
    }

    private void stopProcess() {
        mProgressView.setVisibility(GONE);
        // Detaching the animation stops the rotation, not just the visibility.
        mProgressView.setAnimation(null);
    }

    public ArrayList<GameLiveInfo> getGameLiveInfo() {
        // Live reference to the stored list, without the current user's entry once it has been
        // shown; null before any reply.
        return mGameLiveInfos;
    }
}
