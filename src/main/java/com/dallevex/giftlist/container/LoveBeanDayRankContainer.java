/*
 * Shows the previous day's top three and today's ranking list for the revenue day rank. Rank data
 * reaches the class through two signal slots: the reply to the request sent in onAttachedToWindow,
 * and a push notice when the ranking changes. Both hand the same three values to updateRankViews,
 * which redraws both sections. init must bind the views before any update arrives, and onCreate
 * must register the object or neither slot is called. Only the current user's row in today's list
 * carries the ranking change value; every other row gets 0.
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

import com.duowan.HUYA.RevenueDayRankItem;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.common.framework.SignalPresenter;
import com.duowan.live.common.widget.CircleImageView;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.utils.TextLengthUtils;
import com.dallevex.liveconfig.api.LiveProperties;
import com.dallevex.mtp.utils.FP;

import app.core.LiveConfigManager;
import app.pk.RevenueRankItem;
import app.rank.LoveBeanRankAdapter;

import rankdata.RevenueDayNoticeHolder;
import rankdata.RevenueDayRankHolder;
import rankdata.RevenueDayRankRequest;

import java.util.ArrayList;

import util.SafeLists;

import image.ImageLoader;

public class LoveBeanDayRankContainer extends BaseViewContainer {
    /**
     * Holds the three previous-top slots. It is visible only when the previous-top list is
     * non-empty; otherwise noLastTopText is shown in its place.
     */
    public LinearLayout rankLayout;

    public TextView noLastTopText;
    public CircleImageView avatar1;
    public CircleImageView avatar2;
    public CircleImageView avatar3;
    public TextView nick1;
    public TextView nick2;
    public TextView nick3;

    public ImageView onliveFlag1;
    public ImageView onliveFlag2;
    public ImageView onliveFlag3;

    public ListView todayRankList;
    public TextView noTodayRankText;

    /**
     * Per-slot wrappers. An unused slot is set INVISIBLE rather than GONE, so the remaining slots
     * keep their positions.
     */
    public View lastTopLayout1;
    public View lastTopLayout2;
    public View lastTopLayout3;


    public LoveBeanDayRankContainer(Context context) {
        super(context);
    }


    public LoveBeanDayRankContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoveBeanDayRankContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Has no presenter; all data comes through the signal slots registered in onCreate.
     */
    @Override
    public SignalPresenter createPresenter() {
        return null;
    }

    /**
     * Receives the reply to the RevenueDayRankRequest sent on attach. A null holder or a null
     * inner response is ignored and the current views stay as they are.
     */
    @IASlot(executorID = 1)
    public void onGetRevenueDayRankList(RevenueDayRankHolder rsp) {
        if (rsp != null && rsp.rsp != null) {
            updateRankViews(rsp.rsp.iRankingChange, rsp.rsp.vCurRankItem, rsp.rsp.vPreRankTop);
        }
    }

    /**
     * A ranking-change notice carries the same three fields as the request reply, so it is drawn
     * the same way.
     */
    @IASlot(executorID = 1)
    public void onFaceRankChangeNotify(RevenueDayNoticeHolder notice) {
        if (notice != null && notice.notice != null) {
            updateRankViews(notice.notice.iRankingChange, notice.notice.vCurRankItem, notice.notice.vPreRankTop);
        }
    }

    /**
     * Redraws both sections from scratch on each call. A null list counts as empty, and the two
     * lists are handled independently.
     */
    public final void updateRankViews(int rankingChange, ArrayList<RevenueDayRankItem> curRankList, ArrayList<RevenueDayRankItem> lastTopRankList) {
        // With no previous-top data, the whole block is hidden and any running online-flag
        // animations are stopped, since their views are no longer visible.
        if (FP.isCollectionEmpty(lastTopRankList)) {
            rankLayout.setVisibility(View.INVISIBLE);
            noLastTopText.setVisibility(View.VISIBLE);
            stopAllAnimations();
        } else {
            rankLayout.setVisibility(View.VISIBLE);
            noLastTopText.setVisibility(View.INVISIBLE);


            RevenueDayRankItem lastTop1 = null;
            RevenueDayRankItem lastTop2 = null;
            RevenueDayRankItem lastTop3 = null;
            {
                // The size checks, with SafeLists returning null as a fallback, fill only the
                // slots the list covers. For example, a list of 2 leaves lastTop3 null, so slot 3
                // becomes INVISIBLE.
                int size = lastTopRankList.size();
                if (size >= 1) {
                    lastTop1 = SafeLists.get(lastTopRankList, 0, null);
                }

                if (size >= 2) {
                    lastTop2 = SafeLists.get(lastTopRankList, 1, null);
                }

                if (size >= 3) {
                    lastTop3 = SafeLists.get(lastTopRankList, 2, null);
                }
            }

            if (lastTop1 != null) {
                lastTopLayout1.setVisibility(View.VISIBLE);
                // An empty avatar URL falls back to a bundled drawable, chosen by whether the main
                // module name equals "VoiceChatSdk".
                if (!FP.isTextEmpty(lastTop1.sAvatarUrl)) {
                    ImageLoader.displayImage(avatar1, lastTop1.sAvatarUrl);
                } else {
                    if ("VoiceChatSdk".equals(LiveProperties.mainModuleName.get())) {
                        avatar1.setImageResource(R.drawable.hyzs_pitaya_new_user_default_img);
                    } else {
                        avatar1.setImageResource(R.drawable.hyzs_icon_presenter_avatar_default);
                    }

                }
                // The nickname is passed through TextLengthUtils.limit with 7 so that long names
                // fit the slot.
                nick1.setText(TextLengthUtils.limit(lastTop1.sNick, 7));

                //top1 是否在线
                if (lastTop1.iIsLive == 0) {   //未开播
                    onliveFlag1.setVisibility(View.GONE);
                    setAnimationState(onliveFlag1, false);
                } else {
                    onliveFlag1.setVisibility(View.VISIBLE);
                    setAnimationState(onliveFlag1, true);
                }
            } else {
                lastTopLayout1.setVisibility(View.INVISIBLE);
            }


            if (lastTop2 != null) {
                lastTopLayout2.setVisibility(View.VISIBLE);
                if (!FP.isTextEmpty(lastTop2.sAvatarUrl)) {
                    ImageLoader.displayImage(avatar2, lastTop2.sAvatarUrl);
                } else {
                    if ("VoiceChatSdk".equals(LiveProperties.mainModuleName.get())) {
                        avatar2.setImageResource(R.drawable.hyzs_pitaya_new_user_default_img);
                    } else {
                        avatar2.setImageResource(R.drawable.hyzs_icon_presenter_avatar_default);
                    }

                }
                nick2.setText(TextLengthUtils.limit(lastTop2.sNick, 7));
                //top2 是否在线
                if (lastTop2.iIsLive == 0) {   //未开播
                    onliveFlag2.setVisibility(View.GONE);
                    setAnimationState(onliveFlag2, false);
                } else {
                    onliveFlag2.setVisibility(View.VISIBLE);
                    setAnimationState(onliveFlag2, true);
                }
            } else {
                lastTopLayout2.setVisibility(View.INVISIBLE);
            }


            if (lastTop3 != null) {
                lastTopLayout3.setVisibility(View.VISIBLE);
                if (!FP.isTextEmpty(lastTop3.sAvatarUrl)) {
                    ImageLoader.displayImage(avatar3, lastTop3.sAvatarUrl);
                } else {
                    if ("VoiceChatSdk".equals(LiveProperties.mainModuleName.get())) {
                        avatar3.setImageResource(R.drawable.hyzs_pitaya_new_user_default_img);
                    } else {
                        avatar3.setImageResource(R.drawable.hyzs_icon_presenter_avatar_default);
                    }

                }
                nick3.setText(TextLengthUtils.limit(lastTop3.sNick, 7));
                //top3 是否在线
                if (lastTop3.iIsLive == 0) {   //未开播
                    onliveFlag3.setVisibility(View.GONE);
                    setAnimationState(onliveFlag3, false);
                } else {
                    onliveFlag3.setVisibility(View.VISIBLE);
                    setAnimationState(onliveFlag3, true);
                }
            } else {
                lastTopLayout3.setVisibility(View.INVISIBLE);
            }
        }

        // Today's list: an empty or null list shows the placeholder text and hides the ListView.
        if (FP.isCollectionEmpty(curRankList)) {
            noTodayRankText.setVisibility(View.VISIBLE);
            todayRankList.setVisibility(View.INVISIBLE);
        } else {
            noTodayRankText.setVisibility(View.INVISIBLE);
            todayRankList.setVisibility(View.VISIBLE);

            // The same adapter is reused across updates, so each call replaces its rows instead of
            // stacking new adapters.
            LoveBeanRankAdapter adapter = getAdapter();
            int size = curRankList.size();
            ArrayList<RevenueRankItem> rankList = new ArrayList<>(size);
            // The value -2 marks "current user not in the list". Otherwise meRank is the 0-based
            // index, e.g. a user found at index 4 gives meRank 4.
            int meRank = -2;
            for (int i = 0; i < size; ++i) {
                RevenueDayRankItem item = SafeLists.get(curRankList, i, null);
                // Only the row whose lPid equals the logged-in uid carries rankingChange; every
                // other row is built with 0.
                if (item.lPid == LoginApi.getUid()) {
                    SafeLists.add(rankList, new RevenueRankItem(item, rankingChange));
                    meRank = i;
                } else {
                    SafeLists.add(rankList, new RevenueRankItem(item, 0));
                }
            }

            // meRank is set before the items so the adapter already knows the user's row when the
            // new rows are applied.
            adapter.setMeRank(meRank);
            adapter.setItems(rankList);
        }
    }


    /**
     * Creates the adapter on first use and reuses it afterwards. The cast relies on this class
     * being the only code that sets the ListView's adapter.
     */
    private LoveBeanRankAdapter getAdapter() {
        LoveBeanRankAdapter adapter = null;
        if (todayRankList.getAdapter() == null) {
            adapter = new LoveBeanRankAdapter(getContext());
            todayRankList.setAdapter(adapter);
        } else {
            adapter = (LoveBeanRankAdapter) todayRankList.getAdapter();
        }
        return adapter;
    }


    @Override
    public void init() {
        // In the layout editor nothing is inflated, so every view field stays null.
        if (isInEditMode()) return;
        LayoutInflater.from(getContext()).inflate(R.layout.hyzs_love_beans_day_rank_container, this, true);
        rankLayout = (LinearLayout) findViewById(R.id.ll_has_last_top);
        noLastTopText = (TextView) findViewById(R.id.tv_no_last_top);
        avatar1 = (CircleImageView) findViewById(R.id.civ_avater_last_top_1);
        avatar2 = (CircleImageView) findViewById(R.id.civ_avater_last_top_2);
        avatar3 = (CircleImageView) findViewById(R.id.civ_avater_last_top_3);

        nick1 = (TextView) findViewById(R.id.tv_nick_last_top_1);
        nick2 = (TextView) findViewById(R.id.tv_nick_last_top_2);
        nick3 = (TextView) findViewById(R.id.tv_nick_last_top_3);

        //在线标识
        onliveFlag1 = findViewById(R.id.iv_onlive_flag_1);
        onliveFlag2 = findViewById(R.id.iv_onlive_flag_2);
        onliveFlag3 = findViewById(R.id.iv_onlive_flag_3);

        todayRankList = (ListView) findViewById(R.id.lv_today_rank);
        noTodayRankText = (TextView) findViewById(R.id.tv_no_today_rank);

        lastTopLayout1 = findViewById(R.id.ll_has_last_top1);
        lastTopLayout2 = findViewById(R.id.ll_has_last_top2);
        lastTopLayout3 = findViewById(R.id.ll_has_last_top3);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!isInEditMode()) {
            // Requests the day rank with the config sequence number narrowed to int; the reply
            // arrives in onGetRevenueDayRankList.
            ArkUtils.send(new RevenueDayRankRequest((int) LiveConfigManager.getInstance().getSeqNo()));
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration makes the IASlot methods receive signals; onDestroy undoes it.
        ArkUtils.register(this);
    }

    @Override
    public void onDestroy() {
        ArkUtils.unregister(this);
    }

    /**
     * Stops each flag's background animation. A null background is skipped, and each non-null
     * background is cast to AnimationDrawable.
     */
    private void stopAllAnimations() {
        AnimationDrawable anim1 = (AnimationDrawable) onliveFlag1.getBackground();
        if (anim1 != null) {
            anim1.stop();
        }
        AnimationDrawable anim2 = (AnimationDrawable) onliveFlag2.getBackground();
        if (anim2 != null) {
            anim2.stop();
        }
        AnimationDrawable anim3 = (AnimationDrawable) onliveFlag3.getBackground();
        if (anim3 != null) {
            anim3.stop();
        }
    }

    /**
     * Starts or stops the flag's background AnimationDrawable. A view without a background is left
     * untouched.
     */
    private void setAnimationState(ImageView imageView, boolean isPlaying) {
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
        if (animationDrawable != null) {
            if (isPlaying) {
                animationDrawable.start();
            } else {
                animationDrawable.stop();
            }
        }
    }
}
