/*
 * Page listing anchors who can be invited to a face PK, with a search box. When attached it shows
 * a spinner and posts GetAnchorPkList for the last channel's game id. The reply arrives in
 * onGetAnchorPkList, which stores the list, shows it without the current user's own entry and
 * hands it to the fragment for the recent page. Typing or pressing Enter narrows the view to the
 * first match by yy id or nickname; the return button or an emptied box restores the full stored
 * list.
 */
package com.duowan.live.live.living.facepk.inviteelist;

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

public class OnlineListContainer extends BaseViewContainer implements View.OnKeyListener, TextWatcher{
    private ListView mLvOnlineList;
    private View mProgressView;
    private EditText mEtSearch;
    /**
     * Full list from the last reply, and null before any reply. Searches show a one-item list
     * through the adapter but leave this list intact so it can be restored; the fragment receives
     * this same reference.
     */
    private ArrayList<GameLiveInfo> mGameLiveInfos;
    private View mTipsTv;
    private Button mSearchReturn;
    private TextView mTvNoSearchResult;

    private InviteeListFragment mListFragment;
    public OnlineListContainer(InviteeListFragment listFragment) {
        super(listFragment.getActivity());
        mListFragment = listFragment;
    }

    @Override
    protected void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.anchor_link_online_list, this, true);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Registration lets the @IASlot method below receive the list reply; onResume registers
        // again and onDestroy unregisters.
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

        mEtSearch = (EditText) findViewById(R.id.et_search);
        mEtSearch.setOnKeyListener(this);
        // Attach can run again when the pager re-adds this page, so the watcher is removed before
        // it is added, which avoids duplicate callbacks. Each attach also sends the list request
        // again.
        mEtSearch.removeTextChangedListener(this);
        mEtSearch.addTextChangedListener(this);
        mTvNoSearchResult = (TextView)findViewById(R.id.tv_no_search_result);
        mLvOnlineList = (ListView)findViewById(R.id.lv_online_list);
        // Only on a device whose Build.MODEL is exactly "M351", the list gets a 30 dp bottom
        // margin, converted to pixels.
        if (Build.MODEL.equals("M351")) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)mLvOnlineList.getLayoutParams();
            lp.setMargins(0, 0, 0, Utils.dip2px(getContext(), 30));
            mLvOnlineList.setLayoutParams(lp);
        }
        mTipsTv = findViewById(R.id.tips_tv);
        mProgressView = findViewById(R.id.progress_img);
        mProgressView.clearAnimation();

        showProcess();

        // Stays 0 when there is no previous channel label data.
        int gameId = 0;
        ChannelConfig.LabelData labelData = ChannelConfig.getLastChannelLabelData();
        if (labelData != null) {
            gameId = labelData.getGameId();
        }

        ArkUtils.send(new LiveInterface.GetAnchorPkList(gameId));

        mSearchReturn = (Button) findViewById(R.id.btn_return);
        mSearchReturn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchReturn.setVisibility(GONE);
                mTvNoSearchResult.setVisibility(GONE);
                // Clearing the text also fires afterTextChanged with an empty key, which calls
                // updateGameliveList itself.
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
    public void afterTextChanged(Editable editable) {
        String key = editable.toString();
        // An emptied box shows the full list again; any other key filters at once, without waiting
        // for Enter.
        if (FP.empty(key)) {
            updateGameliveList();
        } else {
            GameLiveInfo info = matchInfo(key);
            mTipsTv.setVisibility(GONE);
            mSearchReturn.setVisibility(VISIBLE);
            // Showing the match needs an installed OnlineListAdapter; without one, even a matching
            // key shows the no-result text.
            if (info != null && mLvOnlineList.getAdapter() != null && mLvOnlineList.getAdapter() instanceof OnlineListAdapter) {
                mLvOnlineList.setVisibility(VISIBLE);
                mTvNoSearchResult.setVisibility(GONE);
                OnlineListAdapter adapter = (OnlineListAdapter) mLvOnlineList.getAdapter();
                ArrayList<GameLiveInfo> gameLiveInfos = new ArrayList<GameLiveInfo>();
                gameLiveInfos.add(info);
                adapter.setDataSource(gameLiveInfos);
                mLvOnlineList.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else {
                mLvOnlineList.setVisibility(GONE);
                mTvNoSearchResult.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            doSearch();
        }

        // Returning false leaves the key event to the EditText's normal handling.
        return false;
    }

    /**
     * Returns the first entry whose yy id as text equals key exactly or whose nickname contains
     * key. Example: key "12" matches yy id 12 or nickname "a12b", but not yy id 123. Returns null
     * for an empty key or before any list has arrived.
     */
    private GameLiveInfo matchInfo(String key) {
        GameLiveInfo result = null;
        if (!TextUtils.isEmpty(key) && !FP.empty(mGameLiveInfos)) {
            for (GameLiveInfo info : mGameLiveInfos) {
                if (info != null && ((String.valueOf(info.lYYId).equals(key) || info.sNick.contains(key)))) {
                    result = info;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Uses the same display logic as afterTextChanged but on the trimmed text, then drops focus
     * and hides the keyboard.
     */
    private void doSearch() {
        String key = mEtSearch.getText().toString().trim();
        GameLiveInfo info = matchInfo(key);
        mTipsTv.setVisibility(GONE);
        mSearchReturn.setVisibility(VISIBLE);
        if (info != null && mLvOnlineList.getAdapter() != null && mLvOnlineList.getAdapter() instanceof OnlineListAdapter) {
            mLvOnlineList.setVisibility(VISIBLE);
            mTvNoSearchResult.setVisibility(GONE);
            OnlineListAdapter adapter = (OnlineListAdapter) mLvOnlineList.getAdapter();
            ArrayList<GameLiveInfo> gameLiveInfos = new ArrayList<GameLiveInfo>();
            gameLiveInfos.add(info);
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
        return null;
    }

    private void updateGameliveList() {
        mTvNoSearchResult.setVisibility(GONE);
        // the current anchor is not offered as an invitee
        if (! FP.empty(mGameLiveInfos)) {
            for (GameLiveInfo gameLiveInfo : mGameLiveInfos) {
                // Removes only the first entry with the current user's uid. The break ends the
                // for-each right after removal, which would otherwise fail on the next iteration.
                // The stored list itself is changed.
                if (gameLiveInfo != null && gameLiveInfo.lUid == Properties.uid.get().longValue()) {
                    mGameLiveInfos.remove(gameLiveInfo);
                    break;
                }
            }
        }

        // An empty or null list stops the spinner and shows the tips view in place of the list.
        if (FP.empty(mGameLiveInfos)) {
            stopProcess();
            mLvOnlineList.setVisibility(GONE);
            mTipsTv.setVisibility(VISIBLE);
        } else {
            stopProcess();
            mLvOnlineList.setVisibility(VISIBLE);
            mTipsTv.setVisibility(GONE);
            OnlineListAdapter adapter;

            // Reuses the installed adapter when there is one, so searches and refreshes share one
            // instance.
            if (mLvOnlineList.getAdapter() != null && mLvOnlineList.getAdapter() instanceof OnlineListAdapter) {
                adapter = (OnlineListAdapter) mLvOnlineList.getAdapter();
            } else {
                adapter = new OnlineListAdapter(getContext());
            }
            adapter.setDataSource(mGameLiveInfos);
            mLvOnlineList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    @IASlot(executorID = 1)
    public void onGetAnchorPkList(LiveCallback.GetAnchorPkList notify) {
        // Replies without a response or without a list are ignored, which leaves the spinner
        // running.
        if (notify != null && notify.resp != null && notify.resp.getVGameLiveInfo() != null) {
            mGameLiveInfos = notify.resp.getVGameLiveInfo();
            updateGameliveList();
            if (mListFragment != null) {
                // Passed after the own-entry removal, so the recent page receives the filtered
                // list.
                mListFragment.updateRecentList(mGameLiveInfos);
            }
        }

    }

    private void showProcess() {
        // Turns the progress view a full circle about its own center every 1000 ms at constant
        // speed, repeating until stopProcess clears the animation.
        RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        mProgressView.setAnimation(rotateAnimation);
        mProgressView.setVisibility(VISIBLE);
        rotateAnimation.start();
    }

    private void stopProcess() {
        mProgressView.setVisibility(GONE);
        mProgressView.setAnimation(null);
    }

    /**
     * Returns the held list itself, not a copy; null before the first reply.
     */
    public ArrayList<GameLiveInfo> getGameLiveInfo() {
        return mGameLiveInfos;
    }
}
