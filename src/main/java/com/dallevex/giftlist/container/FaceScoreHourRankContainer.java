/*
 * Shows two parts of an hourly rank: the top three of the previous hour and the current hour's
 * list. A rank request is sent on attach, and replies and notices received while registered both
 * go into updateRankViews. That method sets the hour headings, fills up to three previous-top
 * slots with avatar, nickname and an animated live flag, and builds adapter rows for the current
 * list, marking the logged-in user's row with the ranking change. The adapter is created on first
 * use and attached to the list.
 */
package com.dallevex.giftlist.container;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.HUYA.RevenueHourRankItem;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.dallevex.giftlist.R;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.common.framework.SignalPresenter;
import com.duowan.live.common.widget.CircleImageView;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.utils.StringUtils2;
import com.dallevex.liveconfig.api.LiveProperties;
import com.dallevex.mtp.utils.FP;

import app.rank.LoveBeanRankAdapter;

import rankdata.RevenueHourNoticeHolder;
import rankdata.RevenueHourRankHolder;
import rankdata.RevenueHourRankRequest;

import java.util.ArrayList;

import util.SafeLists;

import image.ImageLoader;

import app.core.LiveConfigManager;

import app.pk.RevenueRankItem;

/**
 * The layout must contain every id looked up in init; the view fields are null until init runs.
 */
public class FaceScoreHourRankContainer extends BaseViewContainer{
    public TextView noLastTopText;
    public LinearLayout lastTopLayout;
    public CircleImageView lastTopAvatar1;
    public CircleImageView lastTopAvatar2;
    public CircleImageView lastTopAvatar3;
    public TextView lastTopNick1;
    public TextView lastTopNick2;
    public TextView lastTopNick3;
    public ImageView liveFlag1;
    public ImageView liveFlag2;
    public ListView todayRankList;
    public TextView noTodayRankText;
    public ImageView liveFlag3;
    public View lastTopItem1;
    public View lastTopItem2;
    public View lastTopItem3;
    public TextView lastMostPopularText;
    public TextView curMostPopularText;

    /**
     * Creates and attaches the adapter on the first call and returns the attached one on later
     * calls, so only one adapter is ever built per list.
     */
    private LoveBeanRankAdapter getAdapter()
    {
        LoveBeanRankAdapter localLoveBeanRankAdapter;
        if (this.todayRankList.getAdapter() == null)
        {
            localLoveBeanRankAdapter = new LoveBeanRankAdapter(getContext());
            this.todayRankList.setAdapter(localLoveBeanRankAdapter);
            return localLoveBeanRankAdapter;
        }
        return (LoveBeanRankAdapter)this.todayRankList.getAdapter();
    }

    /**
     * The view's background must be an AnimationDrawable or null, since it is cast; a null
     * background is skipped.
     */
    public final void setLiveFlagAnimation(ImageView paramImageView, boolean play)
    {
        AnimationDrawable localAnimationDrawable = (AnimationDrawable)paramImageView.getBackground();
        if (localAnimationDrawable != null)
        {
            if (play)
                localAnimationDrawable.start();
            else
                localAnimationDrawable.stop();
        }
    }

    /**
     * Both hours being 0 means there is no hour data, as in the call from init, so the default
     * strings are used. Otherwise each hour fills its own format string; for example preHour 14
     * goes into the last-hour heading and curHour 15 into the current-hour heading.
     */
    public final void updateHourTexts(int curHour, int preHour)
    {
        if ((curHour == 0) && (preHour == 0))
        {
            this.lastMostPopularText.setText(R.string.hyzs_default_last_hour_rank_top);
            this.curMostPopularText.setText(R.string.hyzs_default_hour_rank_cur);
            return;
        }
        this.lastMostPopularText.setText(String.format(getResources().getString(R.string.hyzs_last_hour_rank_top), new Object[] { Integer.valueOf(preHour) }));
        this.curMostPopularText.setText(String.format(getResources().getString(R.string.hyzs_hour_rank_cur), new Object[] { Integer.valueOf(curHour) }));
    }

    /**
     * The previous-top part and the current list are handled on their own, so one can be empty
     * while the other shows data.
     */
    public final void updateRankViews(int curHour, int preHour, int rankingChange, ArrayList<RevenueHourRankItem> preRankTop, ArrayList<RevenueHourRankItem> curRankItems)
    {
        updateHourTexts(curHour, preHour);
        int topCount;
        int rankCount;
        RevenueHourRankItem firstItem;
        RevenueHourRankItem secondItem;
        RevenueHourRankItem thirdItem;
        int myIndex;
        LoveBeanRankAdapter localLoveBeanRankAdapter;
        ArrayList localArrayList;
        if (!FP.isCollectionEmpty(preRankTop))
        {
            this.lastTopLayout.setVisibility(View.VISIBLE);
            this.noLastTopText.setVisibility(View.INVISIBLE);
            // Slots past the list size stay null; for example a list of two fills slots 1 and 2
            // and hides slot 3.
            topCount = preRankTop.size();
            if (topCount >= 1)
                firstItem = SafeLists.get(preRankTop, 0, null);
            else
                firstItem = null;
            if (topCount >= 2)
                secondItem = SafeLists.get(preRankTop, 1, null);
            else
                secondItem = null;
            if (topCount >= 3)
                thirdItem = SafeLists.get(preRankTop, 2, null);
            else
                thirdItem = null;
            if (firstItem != null)
            {
                this.lastTopItem1.setVisibility(View.VISIBLE);
                // With no avatar URL the default image depends on the main module name: one image
                // for VoiceChatSdk and another for everything else.
                if (!FP.isTextEmpty(firstItem.sAvatarUrl))
                    ImageLoader.displayImage(this.lastTopAvatar1, firstItem.sAvatarUrl);
                else if ("VoiceChatSdk".equals(LiveProperties.mainModuleName.get()))
                    this.lastTopAvatar1.setImageResource(R.drawable.hyzs_pitaya_new_user_default_img);
                else
                    this.lastTopAvatar1.setImageResource(R.drawable.hyzs_icon_presenter_avatar_default);
                // The nickname is shortened with StringUtils2.ellipsize and a limit of 7 before it
                // is shown.
                this.lastTopNick1.setText(StringUtils2.ellipsize(firstItem.sNick, 7));
                // Any nonzero iIsLive shows the flag and starts its frame animation; zero hides it
                // and stops the animation.
                if (firstItem.iIsLive != 0)
                {
                    this.liveFlag1.setVisibility(View.VISIBLE);
                    setLiveFlagAnimation(this.liveFlag1, true);
                }
                else
                {
                    this.liveFlag1.setVisibility(View.GONE);
                    setLiveFlagAnimation(this.liveFlag1, false);
                }
            }
            else
            {
                // INVISIBLE rather than GONE keeps the empty slot's space, so the other slots keep
                // their positions.
                this.lastTopItem1.setVisibility(View.INVISIBLE);
            }
            if (secondItem != null)
            {
                this.lastTopItem2.setVisibility(View.VISIBLE);
                if (!FP.isTextEmpty(secondItem.sAvatarUrl))
                    ImageLoader.displayImage(this.lastTopAvatar2, secondItem.sAvatarUrl);
                else if ("VoiceChatSdk".equals(LiveProperties.mainModuleName.get()))
                    this.lastTopAvatar2.setImageResource(R.drawable.hyzs_pitaya_new_user_default_img);
                else
                    this.lastTopAvatar2.setImageResource(R.drawable.hyzs_icon_presenter_avatar_default);
                this.lastTopNick2.setText(StringUtils2.ellipsize(secondItem.sNick, 7));
                if (secondItem.iIsLive != 0)
                {
                    this.liveFlag2.setVisibility(View.VISIBLE);
                    setLiveFlagAnimation(this.liveFlag2, true);
                }
                else
                {
                    this.liveFlag2.setVisibility(View.GONE);
                    setLiveFlagAnimation(this.liveFlag2, false);
                }
            }
            else
            {
                this.lastTopItem2.setVisibility(View.INVISIBLE);
            }
            if (thirdItem != null)
            {
                this.lastTopItem3.setVisibility(View.VISIBLE);
                if (!FP.isTextEmpty(thirdItem.sAvatarUrl))
                    ImageLoader.displayImage(this.lastTopAvatar3, thirdItem.sAvatarUrl);
                else if ("VoiceChatSdk".equals(LiveProperties.mainModuleName.get()))
                    this.lastTopAvatar3.setImageResource(R.drawable.hyzs_pitaya_new_user_default_img);
                else
                    this.lastTopAvatar3.setImageResource(R.drawable.hyzs_icon_presenter_avatar_default);
                this.lastTopNick3.setText(StringUtils2.ellipsize(thirdItem.sNick, 7));
                if (thirdItem.iIsLive != 0)
                {
                    this.liveFlag3.setVisibility(View.VISIBLE);
                    setLiveFlagAnimation(this.liveFlag3, true);
                }
                else
                {
                    this.liveFlag3.setVisibility(View.GONE);
                    setLiveFlagAnimation(this.liveFlag3, false);
                }
            }
            else
            {
                this.lastTopItem3.setVisibility(View.INVISIBLE);
            }
        }
        else
        {
            // With no previous-top data the whole row is hidden and all three flag animations are
            // stopped, so none keep running unseen.
            this.lastTopLayout.setVisibility(View.INVISIBLE);
            this.noLastTopText.setVisibility(View.VISIBLE);
            stopLiveFlagAnimations();
        }
        // Returning here leaves the adapter's old rows in place; only the list's visibility
        // changes.
        if (FP.isCollectionEmpty(curRankItems))
        {
            this.noTodayRankText.setVisibility(View.VISIBLE);
            this.todayRankList.setVisibility(View.INVISIBLE);
            return;
        }
        this.noTodayRankText.setVisibility(View.INVISIBLE);
        this.todayRankList.setVisibility(View.VISIBLE);
        localLoveBeanRankAdapter = getAdapter();
        rankCount = curRankItems.size();
        // Each source item is wrapped in a RevenueRankItem in the same order, so adapter positions
        // match the source indexes.
        localArrayList = new ArrayList(rankCount);
        // -2 means the current user is not in the list
        myIndex = -2;
        for (int index = 0; index < rankCount; index++)
        {
            RevenueHourRankItem localRevenueHourRankItem = SafeLists.get(curRankItems, index, null);
            // Only the row whose lPid equals the logged-in uid gets rankingChange, and all other
            // rows get 0. If several rows match, myIndex ends at the last one.
            if (localRevenueHourRankItem.lPid == LoginApi.getUid())
            {
                SafeLists.add(localArrayList, new RevenueRankItem(localRevenueHourRankItem, rankingChange));
                myIndex = index;
            }
            else
            {
                SafeLists.add(localArrayList, new RevenueRankItem(localRevenueHourRankItem, 0));
            }
        }
        // The user's row index is passed before the items, and is -2 when the user is absent; for
        // example, if the user is at index 3, setMeRank(3) is called.
        localLoveBeanRankAdapter.setMeRank(myIndex);
        localLoveBeanRankAdapter.setItems(localArrayList);
    }

    /**
     * Each flag background is cast like in setLiveFlagAnimation; a null background is skipped.
     */
    public final void stopLiveFlagAnimations()
    {
        AnimationDrawable localAnimationDrawable2 = (AnimationDrawable)this.liveFlag1.getBackground();
        if (localAnimationDrawable2 != null)
            localAnimationDrawable2.stop();
        AnimationDrawable localAnimationDrawable1 = (AnimationDrawable)this.liveFlag2.getBackground();
        if (localAnimationDrawable1 != null)
            localAnimationDrawable1.stop();
        AnimationDrawable localAnimationDrawable = (AnimationDrawable)this.liveFlag3.getBackground();
        if (localAnimationDrawable != null)
            localAnimationDrawable.stop();
    }

    /**
     * Unlike onGetRevenueHourRankList, this handler checks neither window attachment nor game id
     * and updates the views directly.
     */
    @IASlot(executorID=1)
    public void OnAnchorHourRankNotify(RevenueHourNoticeHolder paramRevenueHourNoticeHolder)
    {
        if ((paramRevenueHourNoticeHolder != null) && (paramRevenueHourNoticeHolder.notice != null))
            updateRankViews(paramRevenueHourNoticeHolder.notice.iCurHour, paramRevenueHourNoticeHolder.notice.iPreHour, paramRevenueHourNoticeHolder.notice.iRankingChange, paramRevenueHourNoticeHolder.notice.vPreRankTop, paramRevenueHourNoticeHolder.notice.vCurRankItem);
    }

    public FaceScoreHourRankContainer(Context paramContext){
        super(paramContext);
    }

    public FaceScoreHourRankContainer(Context paramContext, AttributeSet paramAttributeSet){
        super(paramContext, paramAttributeSet);
    }

    public FaceScoreHourRankContainer(Context paramContext, AttributeSet paramAttributeSet, int defStyleAttr){
        super(paramContext, paramAttributeSet, defStyleAttr);
    }

    @Override
    public SignalPresenter createPresenter(){
        return null;
    }

    @Override
    public void init(){
        if (isInEditMode())
            return;
        LayoutInflater.from(getContext()).inflate(R.layout.hyzs_love_beans_day_rank_container, this, true);
        this.lastTopLayout = ((LinearLayout)findViewById(R.id.ll_has_last_top));
        this.noLastTopText = ((TextView)findViewById(R.id.tv_no_last_top));
        this.lastTopAvatar1 = ((CircleImageView)findViewById(R.id.civ_avater_last_top_1));
        this.lastTopAvatar2 = ((CircleImageView)findViewById(R.id.civ_avater_last_top_2));
        this.lastTopAvatar3 = ((CircleImageView)findViewById(R.id.civ_avater_last_top_3));
        this.lastTopNick1 = ((TextView)findViewById(R.id.tv_nick_last_top_1));
        this.lastTopNick2 = ((TextView)findViewById(R.id.tv_nick_last_top_2));
        this.lastTopNick3 = ((TextView)findViewById(R.id.tv_nick_last_top_3));
        this.liveFlag1 = ((ImageView)findViewById(R.id.iv_onlive_flag_1));
        this.liveFlag2 = ((ImageView)findViewById(R.id.iv_onlive_flag_2));
        this.liveFlag3 = ((ImageView)findViewById(R.id.iv_onlive_flag_3));
        this.todayRankList = ((ListView)findViewById(R.id.lv_today_rank));
        this.noTodayRankText = ((TextView)findViewById(R.id.tv_no_today_rank));
        this.lastTopItem1 = findViewById(R.id.ll_has_last_top1);
        this.lastTopItem2 = findViewById(R.id.ll_has_last_top2);
        this.lastTopItem3 = findViewById(R.id.ll_has_last_top3);
        this.lastMostPopularText = ((TextView)findViewById(R.id.tv_last_most_populer));
        this.curMostPopularText = ((TextView)findViewById(R.id.tv_cur_most_populer));
        // Sets the default headings before any data arrives; see updateHourTexts for the 0, 0
        // case.
        updateHourTexts(0, 0);
        this.noTodayRankText.setText(R.string.hyzs_no_love_beans_tips);
    }

    @Override
    public void onAttachedToWindow(){
        super.onAttachedToWindow();
        if (!isInEditMode())
            ArkUtils.send(new RevenueHourRankRequest((int)LiveConfigManager.getInstance().getGameId()));
    }

    @Override
    public void onCreate(){
        super.onCreate();
        ArkUtils.register(this);
    }

    @Override
    public void onDestroy(){
        // After this, no rank events reach this container.
        ArkUtils.unregister(this);
    }

    @IASlot(executorID=1)
    public void onGetRevenueHourRankList(RevenueHourRankHolder paramRevenueHourRankHolder){
        if (!isAttachedToWindow())
        {
            L.info("FaceScoreHourRankContainer", "isAttachedToWindow false");
            return;
        }
        // A null holder or a null response leaves the current views as they are.
        if ((paramRevenueHourRankHolder != null) && (paramRevenueHourRankHolder.rsp != null))
            updateRankViews(paramRevenueHourRankHolder.rsp.iCurHour, paramRevenueHourRankHolder.rsp.iPreHour, paramRevenueHourRankHolder.rsp.iRankingChange, paramRevenueHourRankHolder.rsp.vPreRankTop, paramRevenueHourRankHolder.rsp.vCurRankItem);
    }
}
