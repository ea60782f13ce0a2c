/*
 * Shows a right-side dialog for inviting anchors into a multi-seat link, with a recent-invite page
 * and an optional random-match page in a ViewPager, plus a bottom bar of occupied-seat avatars and
 * a start-game button. Callers must set the mic manager, the galve-bex flag, the game info and the
 * tab before the views are built, and then push link snapshots through setLinkData. Users who
 * rejected an invite are kept out of the recent list for 15 seconds. They are held as uids and
 * timestamped entries, saved to RecentListStore, and removed again by a one-second Rx timer that
 * refreshRejectCache and startRefresh restart.
 */
package com.dallevex.live.link.multilink.ui.v2;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import anchorlink.SytaToSnapshot;

import app.link.LinkConfig;

import call.WupCall;

import com.duowan.HUYA.MVideoMicSeatStat;
import com.duowan.auk.ArkValue;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.one.util.NavigationUtil;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.game.api.InteractGameInfo;
import com.dallevex.live.link.multilink.module.SytaToManager;
import com.dallevex.live.link.multilink.module.MatchHeartbeatLoop;
import com.dallevex.live.link.multilink.module.match.ILinkMatch;
import com.duowan.live.live.living.multilink.RecentData;
import com.dallevex.live.link.multilink.ui.RecentListStore;
import com.dallevex.live.ui.CommInputDialogFragment;
import com.dallevex.live.utils.DensityUtil;
import com.dallevex.mtp.utils.StringUtils2;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import imageloader.ImageLoader;

import util.SafeLists;
import util.SafeMaps;

/**
 * Holds the link snapshot, the reject cache and the pages built by PagerContentAdapter, whose
 * constructor writes the fragment's mRecentContainer and linkRandomMatchingLayout fields.
 */
public class LinkAddAnchorFragment extends CommInputDialogFragment {

    public static final String TAG = "LinkAddAnchorFragment";
    /**
     * TYPE_ONLINE and TYPE_RECENT share the value 0, so both name the first pager page.
     */
    public static final int TYPE_ONLINE = 0;
    public static final int TYPE_RECENT = 0;
    /**
     * Page 1 exists only when the adapter was built with the match page, that is when mIsGalveBex
     * is false.
     */
    public static final int TYPE_MATCH = 1;
    private View mTabOnline, mTabRecent, mTabMatch;
    private TextView mTvOnline, mTvRecent, mTvMatch;

    private ViewPager mViewPager;

    private ViewGroup mRoot;

    //0 -- 最近邀请，1 -- 快速匹配
    public int mCurrentItemId = -1;
    /**
     * Bottom bar holding the seat avatars and the start button, shown only when mSelectGameInfo is
     * set.
     */
    private View mViewLinkSeat;
    private LinearLayout mLinkUserView;
    private TextView mTvStartGame;
    private TextView mTvStartTip;
    private LinkInviteRecentContainer mRecentContainer;
    private Callback callback;
    /**
     *  要链接的游戏信息
     */
    private InteractGameInfo mSelectGameInfo;
    private SytaToSnapshot mLinkData;

    private LinkRandomMatchingLayout linkRandomMatchingLayout;
    private LinearLayout mLlMatch;
    private boolean mIsGalveBex;
    private SytaToManager micManager;
    /**
     * Timer subscription from startRefresh; dispose() disposes it and sets it to null, so a
     * non-null, undisposed value means a countdown is running.
     */
    private Disposable rejectRefreshTimer;
    /**
     * 过滤时间,ms
     */
    private final int REJECT_TIME = 15 * 1000;
    /**
     * Uids passed to the recent container as the users to filter out; entries are added without
     * duplicates and removed once their window has less than a second left.
     */
    private ArrayList<Long> rejectUseId = new ArrayList<>();
    /**
     * Reject entries with their timestamps, kept in step with what filterRejectData saves to
     * RecentListStore.
     */
    private ArrayList<RecentData> rejectUserData = new ArrayList<>();


    public void setMicManager(SytaToManager micManager) {
        this.micManager = micManager;
    }

    public void setIsGalveBex(boolean isGalveBex) {
        this.mIsGalveBex = isGalveBex;
    }

    @Override
    public int animation() {
        return R.style.hyzs_anim_right_slide_inout;
    }

    @Override
    public float getKeyboardDimAmount() {
        return 0.7f;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public void initViews() {
        mRoot = (ViewGroup) findViewById(R.id.cl_root);
        mViewLinkSeat = findViewById(R.id.view_bottom);
        mTvStartTip = (TextView) findViewById(R.id.tv_start_tip);
        mLinkUserView = (LinearLayout) findViewById(R.id.seat_view);
        mTvStartGame = (TextView) findViewById(R.id.tv_start_game);
        mTvOnline = (TextView) findViewById(R.id.tv_online);
        mTvOnline.setOnClickListener(this);
        mTabOnline = findViewById(R.id.tab_online);
        mTvRecent = (TextView) findViewById(R.id.tv_rencent);
        if(LinkConfig.linkGalveBex.get()){
            mTvRecent.setText("邀请乱斗");
        }
        mTvRecent.setOnClickListener(this);
        mTabRecent = findViewById(R.id.tab_rencent);
        mTvMatch = (TextView) findViewById(R.id.tv_match);
        mTvMatch.setOnClickListener(this);
        mTabMatch = findViewById(R.id.tab_match);
        mLlMatch = (LinearLayout) findViewById(R.id.ll_match);
        // mIsGalveBex is read here, so setIsGalveBex must be called before the views are built.
        if (mIsGalveBex) {
            mLlMatch.setVisibility(View.GONE);
        }
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        // With at most two pages, a limit of 3 keeps every page attached while swiping.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setOnPageChangeListener(new PageChangeListener());
        // Building the adapter also creates mRecentContainer (and the match layout), so this must
        // run before the setData call at the end of initViews; without the match page, the adapter
        // holds only the recent page.
        mViewPager.setAdapter(new PagerContentAdapter(getActivity(), !mIsGalveBex));

        // Games with startType 1 may supply their own button text; otherwise the layout's text
        // stays.
        if (mSelectGameInfo != null && mSelectGameInfo.startType == 1 && !StringUtils2.isEmpty(mSelectGameInfo.btnText)) {
            mTvStartGame.setText(mSelectGameInfo.btnText);
        }
        // A tab chosen earlier through setTabType or a click wins; otherwise page 0 opens.
        if (mCurrentItemId != -1) {
            switchPage(mCurrentItemId);
        } else {
            switchPage(TYPE_ONLINE);
        }


        findViewById(R.id.icon_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBack();
                LinkAddAnchorFragment.this.dismiss();
            }
        });

        mTvStartGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing until the snapshot has data. Games with startType 1 go straight
                // to onStartGame; other games send action 4 only while mGameStatus is 0.
                if (mLinkData != null && mLinkData.hasData()) {
                    if (mSelectGameInfo != null && mSelectGameInfo.startType == 1) {
                        if (callback != null) {
                            callback.onStartGame(mSelectGameInfo);
                        }
                    } else {
                        if (mGameStatus == 0) {
                            if (callback != null) {
                                callback.sendGameAction(4);
                            }
                        }
                    }
                }
            }
        });
        // A null argument makes refreshRejectCache reload the saved rejects and start their
        // countdown before the recent list is first filled.
        refreshRejectCache(null);
        mRecentContainer.setData(mLinkData, rejectUseId);
        notifyLinkSeat();
    }

    /**
     * The timer is stopped only when a callback is set, so that the close goes out together with
     * it.
     */
    public void onBack() {
        if (callback != null) {
            dispose();
            callback.onClose();
        }
    }


    @Override
    public int portLayout() {
        return R.layout.hyzs_fragment_link_add_anchor;
    }

    @Override
    public int getStyleId() {
        return R.style.LinkInputHideDialog;
    }

    @Override
    public int getContentId() {
        return R.id.ll_content;
    }

    @Override
    public int getWindowHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getWindowWidth() {
        // A fixed 375dp panel widened by the navigation offset reported by NavigationUtil.
        return DensityUtil.dp2px(ArkValue.gContext, 375f) + NavigationUtil.INSTANCE.getNavX();
    }

    @Override
    public View getKeyboardView() {
        return mRoot;
    }

    public void setCallback(Callback listener) {
        callback = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_online) {
            // The online and recent labels both open page 0.
            switchPage(0);
        } else if (id == R.id.tv_rencent) {
            switchPage(0);
        } else if (id == R.id.tv_match) {
            switchPage(1);
        } else {
            super.onClick(v);
        }
    }

    /**
     * 切换页面
     */
    private void switchPage(int pageIndex) {
        // switchTitle highlights the tab before the pager moves; onPageSelected highlights it
        // again once the pager reports the selection.
        switchTitle(pageIndex);
        mViewPager.setCurrentItem(pageIndex);
        mCurrentItemId = pageIndex;
    }

    /**
     * 切换tab
     */
    private void switchTitle(int viewId) {
        // Every tab is cleared and reset to the normal weight first, so only one ends up bold and
        // selected.
        mTvOnline.setSelected(false);
        mTabOnline.setSelected(false);
        mTvRecent.setSelected(false);
        mTabRecent.setSelected(false);
        mTvMatch.setSelected(false);
        mTabMatch.setSelected(false);
        //初始化字体样式
        mTvOnline.setTypeface(Typeface.DEFAULT);
        mTvRecent.setTypeface(Typeface.DEFAULT);
        mTvMatch.setTypeface(Typeface.DEFAULT);
        switch (viewId) {
            // Page 0 highlights the recent tab; the online tab is never marked selected here, and
            // any other value leaves all tabs plain.
            case TYPE_ONLINE:
                mTvRecent.setSelected(true);
                mTabRecent.setSelected(true);
                mTvRecent.setTypeface(Typeface.DEFAULT_BOLD);
                break;
            default:
                break;
            case TYPE_MATCH:
                mTvMatch.setSelected(true);
                mTabMatch.setSelected(true);
                mTvMatch.setTypeface(Typeface.DEFAULT_BOLD);
                break;
        }
    }

    public void setSelectGameInfo(InteractGameInfo selectGameInfo) {
        mSelectGameInfo = selectGameInfo;
    }

    /**
     * Returns early before the fragment is attached, because the views read below exist only after
     * initViews.
     */
    private void notifyLinkSeat() {
        if (!isAdded()) {
            return;
        }
        if (mSelectGameInfo == null) {
            mViewLinkSeat.setVisibility(View.GONE);
            return;
        }

        mViewLinkSeat.setVisibility(View.VISIBLE);
        // When the snapshot is null the bar stays visible but its avatars, tip and button are left
        // as they were.
        if (mLinkData != null) {
            ArrayList<MVideoMicSeatStat> seatStats = mLinkData.seats;

            // Avatars are 30dp squares spaced by an 8dp left margin, converted to pixels for the
            // current density.
            int size = DensityUtil.dp2px(ArkValue.gContext, 30f);
            int margin = DensityUtil.dp2px(ArkValue.gContext, 8f);
            // The owner always sees the button; another user sees it only while no seat is active.
            // INVISIBLE rather than GONE keeps the button's space in the bar.
            if ((mLinkData.isOwner() || !mLinkData.hasActiveSeat())) {
                mTvStartGame.setVisibility(View.VISIBLE);
            } else {
                mTvStartGame.setVisibility(View.INVISIBLE);
            }

            if (mLinkData.hasData() && seatStats != null) {
                mTvStartTip.setVisibility(View.GONE);
                mLinkUserView.removeAllViews();
                mLinkUserView.setVisibility(View.VISIBLE);

                L.info(TAG, "notifyLinkSeat seatStatsSize %s", seatStats.size());
                for (MVideoMicSeatStat mVideoMicSeatStat : seatStats) {
                    // Only seats in state 2 get an avatar; the bar is cleared first, so repeated
                    // calls never stack old icons.
                    if (mVideoMicSeatStat.iState == 2) {
                        ImageView imageView = new ImageView(mLinkUserView.getContext());
                        ImageLoader.load(imageView, mVideoMicSeatStat.sIcon);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                        params.width = size;
                        params.height = size;
                        params.leftMargin = margin;
                        imageView.setLayoutParams(params);
                        mLinkUserView.addView(imageView);
                    }
                }

                // With no avatar added the tip replaces the bar, and the button's enabled state is
                // left as it was.
                if (mLinkUserView.getChildCount() > 0) {
                    mTvStartGame.setEnabled(true);
                    mTvStartTip.setVisibility(View.GONE);
                    mLinkUserView.setVisibility(View.VISIBLE);
                } else {
                    mTvStartTip.setVisibility(View.VISIBLE);
                    mLinkUserView.setVisibility(View.GONE);
                }
            } else {
                // Without seat data the button is disabled, and its click handler ignores taps
                // anyway.
                mTvStartTip.setVisibility(View.VISIBLE);
                mTvStartGame.setEnabled(false);
            }
        }

    }

    /**
     * Last state from onCurrentGameStateChange; the start button sends its action only while this
     * is 0.
     */
    private int mGameStatus = 0;

    /**
     * Updates made before the fragment is attached are dropped, so the status stays at its
     * previous value.
     */
    public void onCurrentGameStateChange(int status) {
        if (!isAdded()) {
            return;
        }
        mGameStatus = status;
    }


    /**
     * The recent container is refreshed whenever it exists, while the match layout is updated only
     * when attached and when both the old and new snapshots are non-null.
     */
    public void setLinkData(SytaToSnapshot data) {
        SytaToSnapshot lastLinkData = mLinkData;
        mLinkData = data;
        if (mRecentContainer != null) {
            mRecentContainer.setData(mLinkData, rejectUseId);
        }
        if (isAdded() && linkRandomMatchingLayout != null && lastLinkData != null && mLinkData != null) {
            //座位数变为0时重新同步一次匹配状态
            if (lastLinkData.maxSeats != mLinkData.maxSeats && mLinkData.maxSeats == 0) {
                MatchHeartbeatLoop heartbeatLoop = micManager.getMatchState();
                linkRandomMatchingLayout.setMatchState(heartbeatLoop);
            }
            linkRandomMatchingLayout.onSeatsUpdated(mLinkData);
        }
        notifyLinkSeat();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dispose();
    }

    /**
     * Safe to call repeatedly: it disposes only a live subscription and always clears the field.
     */
    private void dispose() {
        if (rejectRefreshTimer != null && !rejectRefreshTimer.isDisposed()) {
            rejectRefreshTimer.dispose();
        }
        rejectRefreshTimer = null;
    }

    /**
     * A non-null entry is added to the cache; a null argument, or an entry that arrives while no
     * countdown is running, leads to a full reload from RecentListStore, which replaces
     * rejectUserData with the saved list.
     */
    public void refreshRejectCache(RecentData data) {
        if (data != null) {
            if (!SafeLists.contains(rejectUseId, data.uid)) {
                SafeLists.add(rejectUseId, data.uid);
            }
            if (!SafeLists.contains(rejectUserData, data)) {
                SafeLists.add(rejectUserData, data);
            }
            L.info(TAG, "refreshRejectCache rejectUseIdSize %s", rejectUseId.size());

            if (mRecentContainer != null) {
                mRecentContainer.setData(mLinkData, rejectUseId);
            }

            // While a countdown is running, a new reject restarts it for a full 15 seconds over
            // all cached entries, so the newest reject gets its whole window.
            if (rejectRefreshTimer != null && !rejectRefreshTimer.isDisposed()) {
                L.info(TAG, "stop rejectRefreshTimer");
                dispose();
                // The timer gets its own copy, separate from rejectUserData, which
                // filterRejectData clears and refills on each tick.
                ArrayList<RecentData> tempData = new ArrayList<>();
                SafeLists.addAll(tempData, rejectUserData, false);
                startRefresh(REJECT_TIME, tempData);
                return;
            }
        }
        dispose();
        // A null result skips the empty check and ends in filterRejectData(null), which returns 0
        // and an empty list, so startRefresh starts no timer.
        ArrayList<RecentData> recentData = RecentListStore.loadRejected();
        SafeLists.clear(rejectUserData);
        if (recentData != null) {
            L.info(TAG, "refreshRejectCache getRejectDatasSize %s", recentData.size());
            SafeLists.addAll(rejectUserData, recentData, false);
            // An empty saved list means nothing is filtered: the uid list is cleared and pushed to
            // the container, but only when the container exists.
            if (recentData.size() == 0) {
                if (mRecentContainer != null) {
                    SafeLists.clear(rejectUseId);
                    mRecentContainer.setData(mLinkData, rejectUseId);
                }
                return;
            }
        }

        // Reloaded entries put their uids back into rejectUseId (clearUserId true), and the
        // longest remaining time decides how long the countdown runs.
        Pair<Long, ArrayList<RecentData>> pair = filterRejectData(recentData, true);
        startRefresh(pair.first, pair.second);

    }

    /**
     * remove reject after 15s
     */
    private Pair<Long, ArrayList<RecentData>> filterRejectData(ArrayList<RecentData> rejectList, boolean clearUserId) {
        // Returns the largest positive remaining time in ms, or 0, together with the entries that
        // still have more than a second left.
        ArrayList<RecentData> listTemp = new ArrayList<>();
        long filterTime = 0;
        if (rejectList != null && rejectList.size() > 0) {
            long now = System.currentTimeMillis();
            L.info(TAG, "filterRejectData now %s", now);
            Iterator<RecentData> iterator = rejectList.iterator();
            while (iterator.hasNext()) {
                RecentData tempData = iterator.next();
                // Remaining time is REJECT_TIME minus the entry's age; an entry stamped 4000 ms
                // ago has 15000 - 4000 = 11000 ms left.
                long nowTime = now - tempData.time;
                long time = REJECT_TIME - nowTime;
                L.info(TAG, "filterRejectData roomId %s time %s nowTime %s", tempData.roomId, tempData.time, time);
                // An entry with one second or less left counts as expired; for example, at 14500
                // ms old only 500 ms remain, so its uid is removed.
                if (time <= 1000) {
                    SafeLists.remove(rejectUseId, tempData.uid);
                } else {
                    if (clearUserId) {
                        if (!SafeLists.contains(rejectUseId, tempData.uid)) {
                            SafeLists.add(rejectUseId, tempData.uid);
                        }
                        if (!SafeLists.contains(listTemp, tempData)) {
                            SafeLists.add(listTemp, tempData);
                        }
                    } else {
                        SafeLists.add(listTemp, tempData);
                    }
                }

                // Expired entries are also counted here, so a value between 1 and 1000 can come
                // back while no entry is kept; startRefresh turns it into 0 seconds and starts
                // nothing.
                if (time > filterTime) {
                    filterTime = time;
                }
            }
            L.info(TAG, "filterRejectData listSize %s,rejectListSize %s", listTemp.size(), rejectList.size());
            // Results are written back when an entry expired or on a reload; later ticks of the
            // same timer keep finding a shorter list and save it again each second.
            if (listTemp.size() != rejectList.size() || clearUserId) {
                if (mRecentContainer != null) {
                    mRecentContainer.setData(mLinkData, rejectUseId);
                }
                SafeLists.clear(rejectUserData);
                SafeLists.addAll(rejectUserData, listTemp, false);
                RecentListStore.saveRejected(listTemp);
            }
        }

        return new Pair<>(filterTime, listTemp);
    }

    private void startRefresh(long filterTime, ArrayList<RecentData> rejectList) {
        // Milliseconds are floored to whole seconds; 11000 gives 11, and anything under 1000 gives
        // 0, which starts no timer.
        long time = filterTime / 1000;
        //先停掉
        dispose();
        if (time > 0) {
            L.info(TAG, "startRefresh time %s", time);
            // Ticks are taken time + 2 times and handled on the main thread, so filterRejectData
            // and the view updates it triggers run there.
            rejectRefreshTimer = WupCall.interval(0L, 1L, TimeUnit.SECONDS)
                    .take(time + 2)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long num) throws Exception {
                            Pair<Long, ArrayList<RecentData>> pair = filterRejectData(rejectList, false);
                            boolean canFilter = pair.first > 0;
                            // At tick number time, if an entry still has time left, the cache is
                            // reloaded from the store and a new countdown starts; the old one is
                            // disposed inside refreshRejectCache.
                            if (canFilter && num == time) {
                                refreshRejectCache(null);
                            } else if (!canFilter) {
                                dispose();
                            }
                        }
                    });

        }
    }

    /**
     * Rebuilding the adapter replaces mRecentContainer and the match layout with new instances,
     * which show no link data until the next setLinkData or refreshRejectCache call.
     */
    public void showDialogs() {
        if (mViewPager != null) {
            mViewPager.setAdapter(null);
            mViewPager.setAdapter(new PagerContentAdapter(getActivity(), !mIsGalveBex));
            switchPage(mCurrentItemId == -1 ? TYPE_ONLINE : mCurrentItemId);
        }
    }

    /**
     * Only the stored index changes; it takes effect the next time initViews or showDialogs runs.
     */
    public void setTabType(int type) {
        mCurrentItemId = type;
    }

    public void cancelMatch() {
        if (linkRandomMatchingLayout != null) {
            linkRandomMatchingLayout.cancelMatch();
        }
    }

    public void updateMatchReject(long uid) {
        if (linkRandomMatchingLayout != null) {
            linkRandomMatchingLayout.onMatchUserLeft(uid);
        }
    }

    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        public PageChangeListener() {
        }

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int viewId) {
            // Swiping updates the tab highlight but not mCurrentItemId, so showDialogs reopens the
            // tab last chosen by a click or setTabType.
            switchTitle(viewId);
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    }

    /**
     * 最近邀请面板和随机匹配面板适配器
     */
    public class PagerContentAdapter extends PagerAdapter {

        public ArrayList<View> pages = new ArrayList<View>();

        public int currentPosition;

        /**
         * The recent page is always at index 0 and the match page, when present, is at index 1;
         * both are written into the fragment's fields.
         */
        public PagerContentAdapter(Context mContext, boolean needAddMatch) {
            mRecentContainer = new LinkInviteRecentContainer(getActivity());
            SafeLists.add(pages, mRecentContainer);
            if (needAddMatch) {
                // micManager is read in this block, so setMicManager must be called before the
                // adapter is built whenever the match page is included.
                linkRandomMatchingLayout = new LinkRandomMatchingLayout(getActivity(), new ILinkMatch() {
                    @Override
                    public void startMatch() {
                    }

                    @Override
                    public void cancelMatch() {
                    }

                    @Override
                    public void onMatched(long uid) {
                        micManager.onCancelInvite(uid);
                    }

                    @Override
                    public boolean isMatching() {
                        if (mLinkData == null) {
                            return true;
                        }
                        if (mLinkData.sytaToStat != null && mLinkData.sytaToStat.lOwnerUid != LoginApi.getUid() && !SafeMaps.get(mLinkData.sytaToStat.tContext, "enableSeatInvite", "true").equals("true")) {
                            if (getActivity() != null) {
                                ArkToast.show(getActivity().getResources().getString(R.string.hyzs_link_not_allow_match_hint));
                            }
                            return false;
                        }
                        if (mLinkData.countOccupiedSeats() >= 4) {
                            if (getActivity() != null) {
                                ArkToast.show(getActivity().getResources().getString(R.string.hyzs_link_match_over_than));
                            }
                            return false;
                        }

                        return true;
                    }

                    @Override
                    public void stopHeartbeat() {
                    }

                    @Override
                    public void resetMatch() {
                        micManager.stopSytaTo();
                    }

                    @Override
                    public void startHeartbeat() {
                        micManager.resetMatchState();
                    }
                });
                MatchHeartbeatLoop heartbeatLoop = micManager.getMatchState();
                linkRandomMatchingLayout.setMatchState(heartbeatLoop);
                SafeLists.add(pages, linkRandomMatchingLayout);
            }

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page only if the index exists in pages; the view object stays in pages
            // for later reuse.
            if (SafeLists.get(pages, position, null) != null) {
                ((ViewPager) container).removeView(SafeLists.get(pages, position, null));
            }
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            try {
                // A page still attached to another parent is detached first, because a view can
                // have only one parent; any failure is printed and the page is still returned.
                if (SafeLists.get(pages, position, null).getParent() == null) {
                    ((ViewPager) container).addView(SafeLists.get(pages, position, null), 0);
                } else {
                    ((ViewGroup) SafeLists.get(pages, position, null).getParent()).removeView(SafeLists.get(pages, position, null));
                    ((ViewPager) container).addView(SafeLists.get(pages, position, null), 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Set in finally, so the position is recorded even when adding the view fails.
                currentPosition = position;
            }
            // The page view itself is the pager's key object, which is why isViewFromObject
            // compares by identity.
            return SafeLists.get(pages, position, null);
        }
    }

    /**
     * Implemented by the host: onClose comes from onBack, onStartGame comes from the start button
     * for startType 1 games, and sendGameAction(4) comes from it for other games while the game
     * status is 0.
     */
    public interface Callback {

        void onClose();

        void onStartGame(InteractGameInfo gameInfo);

        void sendGameAction(int type);
    }
}
