/*
 * Shows a daily ranking with up to three entries from the previous period at the top and the
 * current ranking in a list below. On attach it sends a GetRevenueDayRank request for the
 * configured game id. The reply and later push notices reach slots that are registered with
 * ArkUtils in onCreate and removed in onDestroy. Both slots feed updateRankData, which redraws the
 * whole panel from the latest data: avatar, nickname and a live-indicator animation for each top
 * entry, and the current list through a lazily created LoveBeansListAdapter that is also told
 * which row belongs to the signed-in user.
 */
package com.duowan.live.live.living.lovebeans;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.HUYA.GetRevenueDayRankRsp;
import com.duowan.HUYA.RevenueDayRankItem;
import com.duowan.HUYA.RevenueDayRankNotice;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.R;
import com.duowan.live.common.EllipSize;
import com.duowan.live.common.ViewBind;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.common.widget.CircleImageView;
import com.duowan.live.live.living.lovebeans.data.LoveBeansData;
import com.duowan.live.one.module.live.LiveCallback;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.module.liveconfig.LiveConfigManger;
import com.duowan.live.one.module.yysdk.YY;
import com.duowan.live.one.module.yysdk.service.YYServiceCallback;
import com.yy.hymedia.utils.FP;

import java.util.ArrayList;

/**
 * 用途：爱豆每日热度榜
 */

public class LoveBeanDayRankContainer extends BaseViewContainer {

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

    private ListView mLvTodayRank;

    private TextView mTvNoTodayRank;

    private View mLlTop1;

    private View mLlTop2;

    private View mLlTop3;

    public LoveBeanDayRankContainer(Context context) {
        super(context);
    }

    public LoveBeanDayRankContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoveBeanDayRankContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        // Skips inflation and lookups in the layout editor preview, so the view fields stay null
        // there; onAttachedToWindow has the same guard.
        if (isInEditMode())
            return;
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
        mLvTodayRank = (ListView) findViewById(R.id.lv_today_rank);
        mTvNoTodayRank = (TextView) findViewById(R.id.tv_no_today_rank);
        mLlTop1 = findViewById(R.id.ll_has_last_top1);
        mLlTop2 = findViewById(R.id.ll_has_last_top2);
        mLlTop3 = findViewById(R.id.ll_has_last_top3);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isInEditMode())
            return;
        // Sends the request on every attach. The result arrives later at onGetRevenueDayRankList
        // and is handled only while this container is registered.
        ArkUtils.send(new LiveInterface.GetRevenueDayRank((int) LiveConfigManger.getInstance().getGameId()));

    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Registration is what lets the @IASlot methods receive events; the matching unregister is
        // in onDestroy.
        ArkUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        ArkUtils.unregister(this);
    }

    /**
     * 返回上期前三名和本期排行
     *
     * @param onGetRevenueDayRankList
     */
    @IASlot(executorID = 1)
    public void onGetRevenueDayRankList(LiveCallback.OnGetRevenueDayRankList onGetRevenueDayRankList) {
        // A null event or null payload is dropped, and whatever is on screen stays.
        if (onGetRevenueDayRankList == null || onGetRevenueDayRankList.data == null) {
            return;
        }
        GetRevenueDayRankRsp getRevenueDayRankRsp = onGetRevenueDayRankList.data;
        updateRankData(getRevenueDayRankRsp.iRankingChange, getRevenueDayRankRsp.getVCurRankItem(), getRevenueDayRankRsp.getVPreRankTop());
    }

    /**
     * Each call redraws both sections entirely from its arguments. rankingChange is attached only
     * to the signed-in user's row in the current list.
     */
    private void updateRankData(int rankingChange, ArrayList<RevenueDayRankItem> vCurRankItem, ArrayList<RevenueDayRankItem> VPreRankTop) {
        if (!FP.empty(VPreRankTop)) {
            mLlHasLastTop.setVisibility(View.VISIBLE);
            mTvNoLastTop.setVisibility(View.INVISIBLE);

            // Missing slots become null. For example, a list of two entries gives top1 and top2
            // with top3 null, so the third slot is made INVISIBLE and keeps its space while the
            // first two stay in place.
            int count = VPreRankTop.size();
            RevenueDayRankItem top1 = count >= 1 ? VPreRankTop.get(0) : null;
            RevenueDayRankItem top2 = count >= 2 ? VPreRankTop.get(1) : null;
            RevenueDayRankItem top3 = count >= 3 ? VPreRankTop.get(2) : null;
            if (top1!=null) {
                mLlTop1.setVisibility(View.VISIBLE);

                // An empty avatar URL falls back to the default presenter avatar, so the slot
                // never keeps a previous entry's image.
                if (!FP.empty(top1.getSAvatarUrl())) {
                    ViewBind.mobileLiveUser(mCivAvaterLastTop1, top1.getSAvatarUrl());
                } else {
                    mCivAvaterLastTop1.setImageResource(R.drawable.icon_presenter_avatar_default);
                }
                // Nicknames are shortened by EllipSize.ellipsize with a limit of 7.
                mTvNickLastTop1.setText(EllipSize.ellipsize(top1.sNick, 7));
                // An iIsLive of 0 hides the live flag and stops its animation; any other value
                // shows the flag and starts the animation.
                if (top1.iIsLive == 0) {
                    mIvLivingLastTop1.setVisibility(View.GONE);
                    doLivingAnimator(mIvLivingLastTop1, false);
                } else {
                    mIvLivingLastTop1.setVisibility(View.VISIBLE);
                    doLivingAnimator(mIvLivingLastTop1, true);
                }
            }else {
                mLlTop1.setVisibility(View.INVISIBLE);
            }

            if (top2!=null) {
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
            }else {
                mLlTop2.setVisibility(View.INVISIBLE);
            }

            if (top3!=null) {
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
            }else {
                mLlTop3.setVisibility(View.INVISIBLE);
            }
        } else {
            // With no previous top entries, the block is hidden, the placeholder text is shown,
            // and the animations of all three live flags are stopped as well.
            mLlHasLastTop.setVisibility(View.INVISIBLE);
            mTvNoLastTop.setVisibility(View.VISIBLE);
            stopAllLivingAnimator();
        }

        // An empty current list shows the placeholder and leaves the adapter untouched, so the
        // adapter keeps its old data behind the hidden list.
        if (FP.empty(vCurRankItem)) {
            mTvNoTodayRank.setVisibility(View.VISIBLE);
            mLvTodayRank.setVisibility(View.INVISIBLE);
        } else {
            mTvNoTodayRank.setVisibility(View.INVISIBLE);
            mLvTodayRank.setVisibility(View.VISIBLE);
            LoveBeansListAdapter adapter = getAdapter();

            int size = vCurRankItem.size();
            ArrayList<LoveBeansData> data = new ArrayList<>(size);

            // Stays -2 when no item's pid equals YY.getUid().
            int mePosition = -2;

            // Builds one LoveBeansData per item. Only an item whose pid equals the signed-in uid
            // carries rankingChange; all others carry 0. If several items match, each gets
            // rankingChange and mePosition ends at the last one.
            for (int i = 0; i < size; i++) {
                RevenueDayRankItem item = vCurRankItem.get(i);
                if(item.getLPid() == YY.getUid()){
                    mePosition = i;
                    data.add(new LoveBeansData(item,rankingChange));
                }else {
                    data.add(new LoveBeansData(item,0));
                }
            }
            adapter.setMePosition(mePosition);
            adapter.setDataSource(data);
        }
    }

    private void doLivingAnimator(ImageView imageView, boolean isStart) {
        // Expects the flag's background to be an AnimationDrawable; when there is no background,
        // nothing happens.
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
        if (animationDrawable != null) {
            if (isStart) {
                animationDrawable.start();
            } else {
                animationDrawable.stop();
            }
        }
    }

    /**
     * Stops the animations of all three live flags; used when the previous-period block is hidden.
     */
    private void stopAllLivingAnimator() {
        AnimationDrawable animationDrawable = (AnimationDrawable) mIvLivingLastTop1.getBackground();
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
        animationDrawable = (AnimationDrawable) mIvLivingLastTop2.getBackground();
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
        animationDrawable = (AnimationDrawable) mIvLivingLastTop3.getBackground();
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
    }

    /**
     * 推送的每日热度榜变化
     *
     * @param onAnchorDayRankNotify
     */
    @IASlot(executorID = 1)
    public void onFaceRankChangeNotify(YYServiceCallback.OnAnchorDayRankNotify onAnchorDayRankNotify) {
        // Push notices go through the same updateRankData path as the initial reply, so each
        // notice replaces the whole panel rather than patching single rows.
        if (onAnchorDayRankNotify == null || onAnchorDayRankNotify.notice == null) {
            return;
        }
        RevenueDayRankNotice notice = onAnchorDayRankNotify.notice;
        updateRankData(notice.iRankingChange, notice.getVCurRankItem(), notice.getVPreRankTop());
    }

    /**
     * Creates and installs the adapter on first use and reuses it afterwards. The cast requires
     * that no other adapter type is ever set on mLvTodayRank.
     */
    private LoveBeansListAdapter getAdapter() {
        LoveBeansListAdapter mAdapter = null;
        if (mLvTodayRank.getAdapter() == null) {
            mAdapter = new LoveBeansListAdapter(getContext());
            mLvTodayRank.setAdapter(mAdapter);
        } else {
            mAdapter = (LoveBeansListAdapter) mLvTodayRank.getAdapter();
        }
        return mAdapter;
    }
}
