/*
 * Shows an hourly revenue ranking: up to three entries from the previous hour, and a list of the
 * current hour's entries with the signed-in user's row marked. The view inflates its layout in
 * init, registers with ArkUtils in onCreate and unregisters in onDestroy, and each time it is
 * attached to a window it sends a GetRevenueHourRank request for the configured game id. The
 * response (onGetRevenueHourRankList) and pushed notices (OnAnchorHourRankNotify) both go through
 * updateHourRankData. That method sets the titles, fills the three previous-hour slots and their
 * live-flag animations, and hands the current list to the list adapter.
 */
package com.duowan.live.live.living.lovebeans.hourrank;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.HUYA.GetRevenueHourRankRsp;
import com.duowan.HUYA.RevenueHourRankItem;
import com.duowan.HUYA.RevenueHourRankNotice;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.EllipSize;
import com.duowan.live.common.ViewBind;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.common.widget.CircleImageView;
import com.duowan.live.live.living.lovebeans.LoveBeansListAdapter;
import com.duowan.live.live.living.lovebeans.data.LoveBeansData;
import com.duowan.live.one.module.live.LiveCallback;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.module.liveconfig.LiveConfigManger;
import com.duowan.live.one.module.yysdk.YY;
import com.duowan.live.one.module.yysdk.service.YYServiceCallback;
import com.yy.hymedia.utils.FP;

import java.util.ArrayList;

public class FaceScoreHourRankContainer extends BaseViewContainer {

    private static final String TAG = "FaceScoreHourRankContainer";

    /**
     * The three previous-hour slots each have a matching avatar, nickname, live flag and container
     * view, numbered 1 to 3 by rank position.
     */
    private LinearLayout mLlHasLastTop;
    private TextView mTvNoLastTop;
    private CircleImageView mCivAvaterLastTop1;
    private CircleImageView mCivAvaterLastTop2;
    private CircleImageView mCivAvaterLastTop3;
    private TextView mTvNickLastTop1;
    private TextView mTvNickLastTop2;
    private TextView mTvNickLastTop3;
    private ImageView mIvLivingLastTop1;
    private ImageView mIvLivingLastTop2;
    private ImageView mIvLivingLastTop3;
    private ListView mLvHourRank;
    private TextView mTvNoHourRank;

    private View mLlTop1;
    private View mLlTop2;
    private View mLlTop3;

    private TextView mTvLastMostPopuler;
    private TextView mTvCurrentMostPopuler;

    public FaceScoreHourRankContainer(Context context) {
        super(context);
    }

    public FaceScoreHourRankContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FaceScoreHourRankContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        // In the layout editor preview nothing is inflated or looked up, so every view field stays
        // null there.
        if (!isInEditMode()) {
            LayoutInflater.from(getContext()).inflate(R.layout.love_beans_day_rank_container, this, true);

            mLlHasLastTop = (LinearLayout) findViewById(R.id.ll_has_last_top);
            mTvNoLastTop = (TextView) findViewById(R.id.tv_no_last_top);

            mCivAvaterLastTop1 = (CircleImageView) findViewById(R.id.civ_avater_last_top_1);
            mCivAvaterLastTop2 = (CircleImageView) findViewById(R.id.civ_avater_last_top_2);
            mCivAvaterLastTop3 = (CircleImageView) findViewById(R.id.civ_avater_last_top_3);

            mTvNickLastTop1 = (TextView) findViewById(R.id.tv_nick_last_top_1);
            mTvNickLastTop2 = (TextView) findViewById(R.id.tv_nick_last_top_2);
            mTvNickLastTop3 = (TextView) findViewById(R.id.tv_nick_last_top_3);

            mIvLivingLastTop1 = (ImageView) findViewById(R.id.iv_onlive_flag_1);
            mIvLivingLastTop2 = (ImageView) findViewById(R.id.iv_onlive_flag_2);
            mIvLivingLastTop3 = (ImageView) findViewById(R.id.iv_onlive_flag_3);

            mLvHourRank = (ListView) findViewById(R.id.lv_today_rank);
            mTvNoHourRank = (TextView) findViewById(R.id.tv_no_today_rank);

            mLlTop1 = findViewById(R.id.ll_has_last_top1);
            mLlTop2 = findViewById(R.id.ll_has_last_top2);
            mLlTop3 = findViewById(R.id.ll_has_last_top3);

            mTvLastMostPopuler = (TextView) findViewById(R.id.tv_last_most_populer);
            mTvCurrentMostPopuler = (TextView) findViewById(R.id.tv_cur_most_populer);

            // Both hours at 0 select the default title strings until real data arrives.
            initHourTitle(0, 0);
            mTvNoHourRank.setText(R.string.no_love_beans_tips);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!isInEditMode()) {
            // The request is sent on every attach, so re-attaching refreshes the ranking; the
            // answer arrives through onGetRevenueHourRankList.
            ArkUtils.send(new LiveInterface.GetRevenueHourRank((int) LiveConfigManger.getInstance().getGameId()));
        }
    }

    @Override
    public BasePresenter createPresenter() {
        // There is no presenter; all data reaches this view through the ArkUtils slot methods
        // below.
        return null;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ArkUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register in onCreate, so slot methods stop reaching this view once it is
        // destroyed.
        ArkUtils.unregister(this);
    }

    /**
     * The default strings are used only when both hours are 0; otherwise each format string gets
     * its hour. For example, iCurHour 14 and iPreHour 13 put 13 in the last-hour title and 14 in
     * the current title. A single zero, such as cur 0 with pre 23, still takes the formatted
     * branch.
     */
    private void initHourTitle(int iCurHour, int iPreHour) {
        if (iCurHour == 0 && iPreHour == 0) {
            mTvLastMostPopuler.setText(R.string.default_last_hour_rank_top);
            mTvCurrentMostPopuler.setText(R.string.default_hour_rank_cur);
        } else {
            mTvLastMostPopuler.setText(String.format(getResources().getString(R.string.last_hour_rank_top), iPreHour));
            mTvCurrentMostPopuler.setText(String.format(getResources().getString(R.string.hour_rank_cur), iCurHour));
        }

    }

    /**
     * Runs on the ArkUtils executor with id 1 and handles the answer to the request sent in
     * onAttachedToWindow.
     */
    @IASlot(executorID = 1)
    public void onGetRevenueHourRankList(LiveCallback.OnGetRevenueHourRankList notify) {
        // isAttachedToWindow exists only from API 19; below that the check is skipped and the
        // update runs even when the view is detached.
        if (Build.VERSION.SDK_INT >= 19) {
            if (!isAttachedToWindow()) {
                L.info(TAG, "isAttachedToWindow false");
                return;
            }
        }

        // A missing notify or missing payload leaves the current display unchanged.
        if (notify == null || notify.data == null) {
            return;
        }

        GetRevenueHourRankRsp data = notify.data;
        updateHourRankData(data.iCurHour, data.iPreHour, data.iRankingChange, data.vPreRankTop, data.vCurRankItem);
    }

    /**
     * Rebuilds the whole panel from one snapshot: first the titles, then the previous-hour slots,
     * then the current-hour list. iRankingChange is applied only to the signed-in user's row.
     */
    private void updateHourRankData(int iCurHour, int iPreHour, int iRankingChange, ArrayList<RevenueHourRankItem> lastHourTopList,
                                    ArrayList<RevenueHourRankItem> vCurRankItemList) {


        initHourTitle(iCurHour, iPreHour);

        // The list may hold fewer than three entries. Each slot takes index 0, 1 or 2 if present,
        // otherwise it becomes INVISIBLE so the filled slots keep their place. For example, size 2
        // fills slots 1 and 2 and hides slot 3.
        if (!FP.empty(lastHourTopList)) {
            mLlHasLastTop.setVisibility(View.VISIBLE);
            mTvNoLastTop.setVisibility(View.INVISIBLE);

            RevenueHourRankItem top1 = null;
            RevenueHourRankItem top2 = null;
            RevenueHourRankItem top3 = null;

            int size = lastHourTopList.size();
            if (size >= 1) {
                top1 = lastHourTopList.get(0);
            }

            if (size >= 2) {
                top2 = lastHourTopList.get(1);
            }

            if (size >= 3) {
                top3 = lastHourTopList.get(2);
            }

            if (null != top1) {
                mLlTop1.setVisibility(View.VISIBLE);

                // An empty avatar URL falls back to the default presenter avatar instead of
                // loading an image.
                if (!FP.empty(top1.getSAvatarUrl())) {
                    ViewBind.mobileLiveUser(mCivAvaterLastTop1, top1.getSAvatarUrl());
                } else {
                    mCivAvaterLastTop1.setImageResource(R.drawable.icon_presenter_avatar_default);
                }

                // The nickname is shortened by EllipSize.ellipsize with a limit of 7.
                mTvNickLastTop1.setText(EllipSize.ellipsize(top1.sNick, 7));

                // iIsLive 0 hides the flag and stops its animation; any other value shows the flag
                // and starts it.
                if (top1.iIsLive == 0) {
                    mIvLivingLastTop1.setVisibility(View.GONE);
                    doLivingAnimator(mIvLivingLastTop1, false);
                } else {
                    mIvLivingLastTop1.setVisibility(View.VISIBLE);
                    doLivingAnimator(mIvLivingLastTop1, true);
                }
            } else {
                mLlTop1.setVisibility(View.INVISIBLE);
            }

            if (null != top2) {
                mLlTop2.setVisibility(View.VISIBLE);

                if (!FP.empty(top2.getSAvatarUrl())) {
                    ViewBind.mobileLiveUser(mCivAvaterLastTop2, top2.getSAvatarUrl());
                } else {
                    mCivAvaterLastTop2.setImageResource(R.drawable.icon_presenter_avatar_default);
                }

                mTvNickLastTop2.setText(EllipSize.ellipsize(top2.sNick, 7));

                if (top2.iIsLive == 0) {
                    mIvLivingLastTop2.setVisibility(View.GONE);
                    doLivingAnimator(mIvLivingLastTop2, false);
                } else {
                    mIvLivingLastTop2.setVisibility(View.VISIBLE);
                    doLivingAnimator(mIvLivingLastTop2, true);
                }

            } else {
                mLlTop2.setVisibility(View.INVISIBLE);
            }

            if (null != top3) {
                mLlTop3.setVisibility(View.VISIBLE);

                if (!FP.empty(top3.getSAvatarUrl())) {
                    ViewBind.mobileLiveUser(mCivAvaterLastTop3, top3.getSAvatarUrl());
                } else {
                    mCivAvaterLastTop3.setImageResource(R.drawable.icon_presenter_avatar_default);
                }

                mTvNickLastTop3.setText(EllipSize.ellipsize(top3.sNick, 7));

                if (top3.iIsLive == 0) {
                    mIvLivingLastTop3.setVisibility(View.GONE);
                    doLivingAnimator(mIvLivingLastTop3, false);
                } else {
                    mIvLivingLastTop3.setVisibility(View.VISIBLE);
                    doLivingAnimator(mIvLivingLastTop3, true);
                }
            } else {
                mLlTop3.setVisibility(View.INVISIBLE);
            }

        } else {
            mLlHasLastTop.setVisibility(View.INVISIBLE);
            mTvNoLastTop.setVisibility(View.VISIBLE);
            // When the block is hidden, all three flag animations are stopped. The per-slot stops
            // above run only for slots that have an entry.
            stopAllLivingAnimator();
        }

        // An empty or missing current list shows the empty tip set in init and leaves the
        // adapter's old data untouched.
        if (FP.empty(vCurRankItemList)) {
            mTvNoHourRank.setVisibility(View.VISIBLE);
            mLvHourRank.setVisibility(View.INVISIBLE);
        } else {
            mTvNoHourRank.setVisibility(View.INVISIBLE);
            mLvHourRank.setVisibility(View.VISIBLE);
            LoveBeansListAdapter adapter = getAdapter();
            int size = vCurRankItemList.size();

            ArrayList<LoveBeansData> lovebeansLUList = new ArrayList<LoveBeansData>(size);
            // -2 means the current user is not in the list
            int mePosition = -2;
            for (int i = 0; i < size; i++) {
                RevenueHourRankItem item = vCurRankItemList.get(i);
                // Only a row whose pid equals the signed-in uid gets iRankingChange; every other
                // row gets 0. If the uid appears more than once, each match gets the change and
                // mePosition ends at the last match.
                if (item.getLPid() == YY.getUid()) {
                    mePosition = i;
                    lovebeansLUList.add(new LoveBeansData(item, iRankingChange));
                } else {
                    lovebeansLUList.add(new LoveBeansData(item, 0));
                }
            }
            // The position is set before the new data source.
            adapter.setMePosition(mePosition);
            adapter.setDataSource(lovebeansLUList);
        }
    }

    /**
     * The flag's background is cast to AnimationDrawable, so the flag views need an
     * AnimationDrawable background or none; a null background is ignored.
     */
    private void doLivingAnimator(ImageView imageView, boolean isAnim) {
        AnimationDrawable rocketAnimation = (AnimationDrawable) imageView.getBackground();
        if (rocketAnimation != null) {
            if (isAnim) {
                rocketAnimation.start();
            } else {
                rocketAnimation.stop();
            }
        }
    }

    private void stopAllLivingAnimator() {
        AnimationDrawable rocketAnimation1 = (AnimationDrawable) mIvLivingLastTop1.getBackground();
        if (rocketAnimation1 != null) {
            rocketAnimation1.stop();
        }

        AnimationDrawable rocketAnimation2 = (AnimationDrawable) mIvLivingLastTop2.getBackground();
        if (rocketAnimation2 != null) {
            rocketAnimation2.stop();
        }

        AnimationDrawable rocketAnimation3 = (AnimationDrawable) mIvLivingLastTop3.getBackground();
        if (rocketAnimation3 != null) {
            rocketAnimation3.stop();
        }
    }

    /**
     * Pushed hourly notices take the same update path as the request's answer. Unlike
     * onGetRevenueHourRankList, this path does not check whether the view is attached.
     */
    @IASlot(executorID = 1)
    public void OnAnchorHourRankNotify(YYServiceCallback.OnAnchorHourRankNotify notify) {
        if (null == notify || null == notify.notice) {
            return;
        }

        RevenueHourRankNotice notice = notify.notice;
        updateHourRankData(notice.iCurHour, notice.iPreHour, notice.iRankingChange, notice.vPreRankTop, notice.vCurRankItem);
    }

    /**
     * Creates a LoveBeansListAdapter on first use and reuses it afterwards. Any adapter already on
     * the list is cast to LoveBeansListAdapter.
     */
    private LoveBeansListAdapter getAdapter() {
        LoveBeansListAdapter adapter;
        if (mLvHourRank.getAdapter() == null) {
            adapter = new LoveBeansListAdapter(getContext());
            mLvHourRank.setAdapter(adapter);
        } else {
            adapter = (LoveBeansListAdapter) mLvHourRank.getAdapter();
        }
        return adapter;
    }

}
