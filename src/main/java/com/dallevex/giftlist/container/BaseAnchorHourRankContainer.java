/*
 * Shows an hourly revenue rank list with a spinning progress image until data arrives. On attach
 * it starts the spinner and sends a rank request for the current game id. Replies and server
 * notices are delivered to the IASlot methods while the container is registered between onCreate
 * and onDestroy. Both handlers pass their data to updateRankList, which either shows a tips text
 * or fills the adapter. Subclasses supply the layout, the empty text and the rendering of the
 * current user's own item, and may finish setup in onViewsCreated.
 */
package com.dallevex.giftlist.container;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.HUYA.GetRevenueHourRankRsp;
import com.duowan.HUYA.RevenueHourRankItem;
import com.duowan.HUYA.RevenueHourRankNotice;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.dallevex.giftlist.R;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.common.framework.SignalPresenter;
import com.duowan.live.utils.SystemInfoUtils;
import com.dallevex.mtp.utils.FP;
import com.dallevex.mtp.utils.DensityUtil;

import app.rank.RevenueHourRankAdapter;

import app.core.LiveConfigManager;

import rankdata.RevenueHourNoticeHolder;
import rankdata.RevenueHourRankHolder;
import rankdata.RevenueHourRankRequest;

import java.util.ArrayList;

/**
 * Subclasses must provide a layout that contains lv_gift_week_rank, tips_tv and progress_img,
 * because init looks them up by those ids.
 */
public abstract class BaseAnchorHourRankContainer extends BaseViewContainer
{
    /**
     * These views stay null if init returned early in edit mode; the handlers check for that
     * before updating.
     */
    public View progressView;
    public TextView tipsTextView;
    public RevenueHourRankAdapter rankAdapter;
    public ListView rankListView;

    public BaseAnchorHourRankContainer(Context paramContext)
    {
        super(paramContext);
    }

    public BaseAnchorHourRankContainer(Context paramContext, AttributeSet paramAttributeSet)
    {
        super(paramContext, paramAttributeSet);
    }

    @Override
    public SignalPresenter createPresenter()
    {
        // No presenter is used; the rank data comes through ArkUtils events instead.
        return null;
    }

    public RevenueHourRankAdapter createAdapter()
    {
        // Subclasses can override this to change the adapter; init calls it once and keeps the
        // result.
        return new RevenueHourRankAdapter(getContext(), false, R.drawable.hyzs_icon_gold_bean);
    }

    public void startProgressAnimation()
    {
        // Spins around its own centre: one turn per 1000 ms, linear, repeating forever and
        // restarting from 0 each time.
        RotateAnimation localRotateAnimation = new RotateAnimation(0.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        localRotateAnimation.setDuration(1000L);
        localRotateAnimation.setInterpolator(new LinearInterpolator());
        localRotateAnimation.setRepeatCount(Animation.INFINITE);
        localRotateAnimation.setRepeatMode(1);
        // The animation is set on the view and then started directly, so the spinner runs without
        // waiting for another draw pass.
        this.progressView.setAnimation(localRotateAnimation);
        this.progressView.setVisibility(View.VISIBLE);
        localRotateAnimation.start();
    }

    public void stopProgressAnimation()
    {
        // Clearing the animation after hiding the view stops the rotation, and a later
        // startProgressAnimation sets a fresh one.
        this.progressView.setVisibility(View.GONE);
        this.progressView.setAnimation(null);
    }

    @Override
    public void init()
    {
        // In the layout editor nothing is inflated, so every view field stays null.
        if (isInEditMode())
            return;
        LayoutInflater.from(getContext()).inflate(getLayoutResourceId(), this, true);
        this.rankListView = ((ListView)findViewById(R.id.lv_gift_week_rank));
        // On devices reporting model M351 the list gets a 30 dp bottom margin; the cast requires
        // the list to sit in a RelativeLayout.
        if (SystemInfoUtils.getModel().equals("M351"))
        {
            RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams)this.rankListView.getLayoutParams();
            localLayoutParams.setMargins(0, 0, 0, DensityUtil.dip2px(getContext(), 30.0F));
            this.rankListView.setLayoutParams(localLayoutParams);
        }
        this.tipsTextView = ((TextView)findViewById(R.id.tips_tv));
        this.progressView = findViewById(R.id.progress_img);
        // Removes any leftover animation so the spinner only runs once startProgressAnimation is
        // called on attach.
        this.progressView.clearAnimation();
        this.tipsTextView.setText(getEmptyText());
        this.rankAdapter = createAdapter();
        // Called last, so subclasses can use every view field and the adapter inside it.
        onViewsCreated();
    }

    @Override
    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        if (!isInEditMode())
        {
            startProgressAnimation();
            // The reply arrives later in onGetRevenueHourRankList; the game id is narrowed to int
            // for the request.
            ArkUtils.send(new RevenueHourRankRequest((int)LiveConfigManager.getInstance().getGameId()));
        }
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        // Registration is what lets the IASlot methods below receive events.
        ArkUtils.register(this);
    }

    @Override
    public void onDestroy()
    {
        ArkUtils.unregister(this);
    }

    @IASlot(executorID=1)
    public void onGetRevenueHourRankList(RevenueHourRankHolder paramRevenueHourRankHolder)
    {
        // A reply arriving after the view has left the window is dropped, so no detached views are
        // touched.
        if (!isAttachedToWindow())
        {
            L.info("LoveGiftWeekContainer", "isAttachedToWindow false");
            return;
        }
        // Catches the edit-mode case and any call made before init.
        if ((this.tipsTextView == null) || (this.rankListView == null))
        {
            L.info("LoveGiftWeekContainer", "mTipsTv == null ||mLvGiftWeekRank == null");
            return;
        }
        if (paramRevenueHourRankHolder != null)
        {
            GetRevenueHourRankRsp localRevenueHourRankRsp = paramRevenueHourRankHolder.rsp;
            if (localRevenueHourRankRsp != null)
            {
                ArrayList<RevenueHourRankItem> rankItems = localRevenueHourRankRsp.vRankItem;
                RevenueHourRankItem curRankItem = localRevenueHourRankRsp.tCurRankItem;
                int showIconMode = localRevenueHourRankRsp.iShowIconMode;
                boolean showIcon = false;
                if (showIconMode == 1)
                    showIcon = true;
                // Each mode turns into a flag only when it equals 1, so any other value, such as 0
                // or 2, hides icons or scores.
                updateRankList(rankItems, curRankItem, showIcon, localRevenueHourRankRsp.iShowScoreMode == 1);
                return;
            }
        }
        // A null holder or a null response takes this path and shows the empty state instead of
        // keeping old rows.
        ArrayList<RevenueHourRankItem> emptyItems = null;
        RevenueHourRankItem emptyCurItem = null;
        boolean noIcon = false;
        updateRankList(emptyItems, emptyCurItem, noIcon, false);
    }

    @IASlot(executorID=1)
    public void onGetRevenueHourRankListNotify(RevenueHourNoticeHolder paramRevenueHourNoticeHolder)
    {
        // Notices for another game id are ignored; a holder or notice that is null gets past this
        // check and ends in the empty state.
        if ((paramRevenueHourNoticeHolder != null) && (paramRevenueHourNoticeHolder.notice != null) && (paramRevenueHourNoticeHolder.notice.iGameId != LiveConfigManager.getInstance().getGameId()))
        {
            L.info("LoveGiftWeekContainer", "game id is not same return");
            return;
        }
        if (!isAttachedToWindow())
        {
            L.info("LoveGiftWeekContainer", "isAttachedToWindow false");
            return;
        }
        if ((this.tipsTextView == null) || (this.rankListView == null))
        {
            L.info("LoveGiftWeekContainer", "mTipsTv == null ||mLvGiftWeekRank == null");
            return;
        }
        if (paramRevenueHourNoticeHolder != null)
        {
            RevenueHourRankNotice localRevenueHourRankNotice = paramRevenueHourNoticeHolder.notice;
            if (localRevenueHourRankNotice != null)
            {
                ArrayList<RevenueHourRankItem> rankItems = localRevenueHourRankNotice.vRankItem;
                RevenueHourRankItem curRankItem = localRevenueHourRankNotice.tCurRankItem;
                int showIconMode = localRevenueHourRankNotice.iShowIconMode;
                boolean showIcon = false;
                if (showIconMode == 1)
                    showIcon = true;
                updateRankList(rankItems, curRankItem, showIcon, localRevenueHourRankNotice.iShowScoreMode == 1);
                return;
            }
        }
        ArrayList<RevenueHourRankItem> emptyItems = null;
        RevenueHourRankItem emptyCurItem = null;
        boolean noIcon = false;
        updateRankList(emptyItems, emptyCurItem, noIcon, false);
    }

    public abstract void updateCurrentRankItem(RevenueHourRankItem paramRevenueHourRankItem, boolean showIcon, boolean showScore);

    public abstract void onViewsCreated();

    public abstract int getEmptyText();

    public abstract int getLayoutResourceId();

    /**
     * A null or empty list shows the tips text and passes a null current item; otherwise the list
     * is shown and the given current item is passed on. Both paths stop the spinner.
     */
    public final void updateRankList(ArrayList<RevenueHourRankItem> paramArrayList, RevenueHourRankItem paramRevenueHourRankItem, boolean showIcon, boolean showScore)
    {
        if (FP.isCollectionEmpty(paramArrayList))
        {
            this.rankListView.setVisibility(View.GONE);
            this.tipsTextView.setVisibility(View.VISIBLE);
            stopProgressAnimation();
            // Even on the empty path the flags reach the subclass, so it can reset its own item
            // view in a consistent way.
            updateCurrentRankItem(null, showIcon, showScore);
            return;
        }
        updateCurrentRankItem(paramRevenueHourRankItem, showIcon, showScore);
        this.tipsTextView.setVisibility(View.GONE);
        this.rankListView.setVisibility(View.VISIBLE);
        stopProgressAnimation();
        // Flags are set before the data so the rebuilt rows use them. The adapter is attached only
        // on the first update; later updates just refresh it.
        this.rankAdapter.setFlags(showIcon, showScore);
        this.rankAdapter.setItems(paramArrayList);
        if (this.rankListView.getAdapter() == null) {
            this.rankListView.setAdapter(this.rankAdapter);
        }
        this.rankAdapter.notifyDataSetChanged();
    }
}
