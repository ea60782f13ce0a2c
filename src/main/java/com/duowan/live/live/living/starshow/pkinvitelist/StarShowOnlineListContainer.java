/*
 * Shows the online anchors that can be invited to a PK, with a nickname search above them. Each
 * attach to the window looks up the views, starts a spinner and requests the list for the game id
 * of the last channel label. Replies arrive through event slots registered in onCreate and removed
 * in onDestroy. The full reply is kept in mGameLiveInfos and shown through a shared
 * StarShowOnlineListAdapter. Search text sends server queries whose results replace the adapter's
 * data until the return button or an empty query restores the full list, and the user's own entry
 * is removed from both kinds of list.
 */
package com.duowan.live.live.living.starshow.pkinvitelist;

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
import android.widget.ImageView;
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
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.util.ToastUtil;
import com.duowan.live.one.util.Utils;
import com.yy.hymedia.utils.FP;

import java.util.ArrayList;
import java.util.Iterator;

public class StarShowOnlineListContainer extends BaseViewContainer implements View.OnKeyListener, TextWatcher {

    private TextView mTvNoSearchResult;
    private ImageView mNotSearchResultIcon;
    private EditText mEtSearch;
    private ListView mLvOnlineList;
    /**
     * Latest full list from the server: null until the first reply, and trimmed in place by
     * removeSelfEntry.
     */
    private ArrayList<GameLiveInfo> mGameLiveInfos;
    private View mProgressView;
    private Button mSearchReturn;
    private View mTipsTv;

    /**
     * Supplies the Activity for new adapters, which the adapter needs to show its cancel-invite
     * alert.
     */
    private StarShowPkInviteListFragment mListFragment;

    public StarShowOnlineListContainer(StarShowPkInviteListFragment listFragment) {
        super(listFragment.getActivity());
        this.mListFragment = listFragment;
    }

    @Override
    protected void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.starshow_pk_online_list, this, true);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Registers the @IASlot methods below; until this runs, list replies are not delivered to
        // this container.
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
        mEtSearch = findViewById(R.id.et_search);
        mEtSearch.setOnKeyListener(this);
        // The watcher is removed before it is added, so attaching the view again does not register
        // it twice and send each search twice.
        mEtSearch.removeTextChangedListener(this);
        mEtSearch.addTextChangedListener(this);
        mTvNoSearchResult = findViewById(R.id.tv_no_search_result);
        mLvOnlineList = findViewById(R.id.lv_online_list);

        mNotSearchResultIcon = findViewById(R.id.pk_search_not);
        // for m351 pty
        if (Build.MODEL.equals("M351")) {
            // On devices reporting model M351 the list gets a 30dp bottom margin; the cast
            // requires the list's parent to be a RelativeLayout.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mLvOnlineList.getLayoutParams();
            lp.setMargins(0, 0, 0, Utils.dip2px(getContext(), 30));
            mLvOnlineList.setLayoutParams(lp);
        }
        mTipsTv = findViewById(R.id.tips_tv);
        mProgressView = findViewById(R.id.progress_img);
        // The spinner runs until a reply containing a list reaches updateGameliveList; replies
        // without a list leave it spinning.
        mProgressView.clearAnimation();
        showProcess();
        ChannelConfig.LabelData ld = ChannelConfig.getLastChannelLabelData();
        int gameId = ld.getGameId();
        // The request is sent on every attach, so reattaching refreshes the list.
        ArkUtils.send(new LiveInterface.GetAnchorPkList(gameId));
        mSearchReturn = findViewById(R.id.btn_return);
        mSearchReturn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onSearchReturn();
            }
        });
    }

    /**
     * Restores the full list: hides the search-only views, clears the query and rebinds
     * mGameLiveInfos.
     */
    private void onSearchReturn() {
        mSearchReturn.setVisibility(GONE);
        mTvNoSearchResult.setVisibility(GONE);
        mNotSearchResultIcon.setVisibility(GONE);
        mEtSearch.getText().clear();
        updateGameliveList();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each edit sends a new search once the trimmed text is non-empty; for example, typing
        // "ab" sends queries for "a" and then "ab". Text that trims to empty restores the full
        // list instead.
        String key = s.toString().trim();
        if (TextUtils.isEmpty(key)) {
            onSearchReturn();
        } else {
            doSearch(key);
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down of Enter searches, so the matching key-up does not send a second
        // query. Empty text yields a hint toast through doSearch. Returning false leaves the key
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            String key = mEtSearch.getText().toString().trim();
            doSearch(key);
            mEtSearch.clearFocus();
            UIUtils.hideKeyboard(mEtSearch);
            Report.event("Click/Live2/PKmode/Search", "点击/直播间/ PK模式/搜索");
        }
        return false;
    }

    private ArrayList<GameLiveInfo> matchInfo(String key) {
        key = key.toLowerCase();
        ArrayList<GameLiveInfo> infos = new ArrayList<>();
        if (TextUtils.isEmpty(key) || FP.empty(mGameLiveInfos)) {
            return infos;
        }
        for (GameLiveInfo info : mGameLiveInfos) {
            if (info != null) {
                String nick = info.sNick.toLowerCase();
                if (String.valueOf(info.lYYId).equals(key) || nick.contains(key)) {
                    infos.add(info);
                }
            }
        }
        return infos;
    }

    private void doSearch(String key) {
        // An empty key only shows a hint toast; otherwise the server does the search and answers
        // through onSearchAnchorPkList.
        if (TextUtils.isEmpty(key)) {
            ToastUtil.showToast(R.string.anchor_link_input_nick_name);
        } else {
            ArkUtils.send(new LiveInterface.SearchAnchorPkListByNick(key));
        }
    }

    /**
     * Results reuse the adapter that updateData installed, or install one when the full list has
     * not loaded yet; an empty result shows as "no result".
     */
    private void updateSearchResult(ArrayList<GameLiveInfo> gameLiveInfos) {
        mTipsTv.setVisibility(GONE);
        mSearchReturn.setVisibility(VISIBLE);
        // Runs before the emptiness check, so a result holding only the user's own entry shows as
        // no result.
        removeSelfEntry(gameLiveInfos);
        if (FP.empty(gameLiveInfos)) {
            mLvOnlineList.setVisibility(GONE);
            mTvNoSearchResult.setVisibility(VISIBLE);
            mNotSearchResultIcon.setVisibility(VISIBLE);
        } else {
            mLvOnlineList.setVisibility(VISIBLE);
            mTvNoSearchResult.setVisibility(GONE);
            mNotSearchResultIcon.setVisibility(GONE);
            StarShowOnlineListAdapter adapter = mLvOnlineList.getAdapter() instanceof StarShowOnlineListAdapter
                    ? (StarShowOnlineListAdapter) mLvOnlineList.getAdapter() : new StarShowOnlineListAdapter(mListFragment.getActivity());
            adapter.setDataSource(gameLiveInfos);
            mLvOnlineList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    private void updateGameliveList() {
        mTvNoSearchResult.setVisibility(GONE);
        mNotSearchResultIcon.setVisibility(GONE);
        // Modifies the stored list itself, so getGameLiveInfo later returns it without the own
        // entry.
        removeSelfEntry(mGameLiveInfos);
        if (FP.empty(mGameLiveInfos)) {
            // Both branches stop the spinner; an empty list shows the tips view in place of the
            // list.
            stopProcess();
            mLvOnlineList.setVisibility(GONE);
            mTipsTv.setVisibility(VISIBLE);
        } else {
            stopProcess();
            mLvOnlineList.setVisibility(VISIBLE);
            mTipsTv.setVisibility(GONE);
            updateData();
        }
    }

    /**
     * Removes at most one entry, the first whose uid equals the logged-in uid, and changes the
     * caller's list in place.
     */
    private void removeSelfEntry(ArrayList<GameLiveInfo> gameLiveInfos) {
        if (!FP.empty(gameLiveInfos)) {
            Iterator<GameLiveInfo> iterator = gameLiveInfos.iterator();
            while (iterator.hasNext()) {
                GameLiveInfo info = iterator.next();
                if (info != null && info.lUid == Properties.uid.get()) {
                    iterator.remove();
                    break;
                }
            }
        }
    }

    /**
     * Reuses the adapter already on the list, which may be holding search results, and points it
     * back at the full list. An empty or null full list leaves whatever the list shows unchanged.
     */
    private void updateData() {
        if (!FP.empty(mGameLiveInfos)) {
            StarShowOnlineListAdapter adapter;
            if (mLvOnlineList.getAdapter() != null && mLvOnlineList.getAdapter() instanceof StarShowOnlineListAdapter) {
                adapter = (StarShowOnlineListAdapter) mLvOnlineList.getAdapter();
            } else {
                adapter = new StarShowOnlineListAdapter(mListFragment.getActivity());
            }
            adapter.setDataSource(mGameLiveInfos);
            mLvOnlineList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    @IASlot(executorID = 1)
    public void onGetAnchorPkList(LiveCallback.GetAnchorPkList notify) {
        // A reply without a list is dropped, leaving the previous list and the spinner as they
        // were.
        if (notify == null || notify.resp == null || notify.resp.getVGameLiveInfo() == null) {
            return;
        }
        mGameLiveInfos = notify.resp.getVGameLiveInfo();
        updateGameliveList();
    }

    @IASlot(executorID = 1)
    public void onSearchAnchorPkList(LiveCallback.SearchAnchorPkListByNick notify) {
        if (notify == null || notify.resp == null || notify.resp.getVGameLiveInfo() == null) {
            return;
        }
        updateSearchResult(notify.resp.getVGameLiveInfo());
    }

    @IASlot(executorID = 1)
    public void onStarShowUpdatePkList(LiveCallback.StarShowUpdatePkList starShowUpdatePkList) {
        // Rebinds so each row recomputes its invite state through the adapter's setStatus; with a
        // non-empty full list this also replaces search results on screen.
        updateData();
    }

    private void showProcess() {
        // Spins the progress view one full turn per second around its center, linearly and without
        // end, until stopProcess clears it.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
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
     * Returns the stored list itself, not a copy, or null before the first reply.
     */
    public ArrayList<GameLiveInfo> getGameLiveInfo() {
        return mGameLiveInfos;
    }

}
