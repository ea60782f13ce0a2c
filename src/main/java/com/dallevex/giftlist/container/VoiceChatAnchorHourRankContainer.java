/*
 * Shows the current user's own row in an hourly anchor rank, inside a voice chat layout. When no
 * item is given, the bottom row is hidden. Otherwise the row shows the score, a rank badge or rank
 * number, and the nickname. onViewsCreated binds the four views. It must run before
 * updateCurrentRankItem, which uses those fields without null checks. getRankDrawable gives badge
 * drawables to ranks one to three; every other rank is shown as plain text.
 */
package com.dallevex.giftlist.container;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.duowan.HUYA.RevenueHourRankItem;
import com.duowan.live.R;
import com.dallevex.live.utils.DigitUtils;
import com.dallevex.live.utils.StringUtils2;

public class VoiceChatAnchorHourRankContainer extends BaseAnchorHourRankContainer{

    public TextView rankingText;
    public TextView nicknameText;
    public TextView loveIconText;
    public View bottomLayout;

    public VoiceChatAnchorHourRankContainer(Context context) {
        super(context);
    }

    public VoiceChatAnchorHourRankContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void updateCurrentRankItem(RevenueHourRankItem item, boolean showGoldFlag, boolean showCurrency) {
        // A null item means the user is not on the list, so the whole row is hidden.
        if (item == null) {
            //自己没上榜，直接返回
            bottomLayout.setVisibility(GONE);
        } else {
            bottomLayout.setVisibility(VISIBLE);
            long currencyNum = item.lScore;
            //设置金鲸数目
            if (showCurrency) {
                loveIconText.setText(String.valueOf(DigitUtils.formatLong(currencyNum)));
                loveIconText.setVisibility(VISIBLE);
                // The gold-bean icon is drawn to the right of the score only when both
                // showCurrency and showGoldFlag are true.
                if (showGoldFlag) {
                    loveIconText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.hyzs_icon_gold_bean, 0);
                } else {
                    loveIconText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            } else {
                // INVISIBLE rather than GONE keeps the score's space, so the rest of the row does
                // not shift.
                loveIconText.setVisibility(INVISIBLE);
            }

            // A zero score shows a placeholder label in the highlight colour and removes any
            // badge, whatever iRanking holds.
            if (currencyNum == 0) {
                rankingText.setTextColor(getContext().getResources().getColor(R.color.hyzs_color_ffa200));
                rankingText.setText("无");
                rankingText.setBackgroundResource(0);
            } else {
                rankingText.setTextColor(getContext().getResources().getColor(R.color.hyzs_gray99));
                // For example, iRanking 2 gets a badge and empty text. iRanking 7 gets resId 0, so
                // the text is "7" and setBackgroundResource(0) removes any earlier badge.
                int resId = getRankDrawable(item.iRanking);
                if (resId == 0) {
                    rankingText.setText(String.valueOf(item.iRanking));
                } else {
                    rankingText.setText("");
                }
                rankingText.setBackgroundResource(resId);
            }
            nicknameText.setText(StringUtils2.truncate(item.sNick, 11));
        }
    }

    @Override
    public void onViewsCreated() {
        rankingText = (TextView) findViewById(R.id.tv_ranking);
        nicknameText = (TextView) findViewById(R.id.tv_nickname);
        loveIconText = (TextView) findViewById(R.id.tv_love_icon);
        bottomLayout = findViewById(R.id.ll_bottom_layout);
    }

    @Override
    public int getEmptyText() {
        return R.string.hyzs_anchor_hour_rank_empty;
    }


    @Override
    public int getLayoutResourceId() {
        return R.layout.hyzs_voice_chat_anchor_hour_rank_container;
    }


    /**
     * Returns 0 for any rank outside 1 to 3, including 0 and negatives; callers treat 0 as "no
     * badge".
     */
    public final int getRankDrawable(int rank) {
        switch (rank) {
            case 1:
                return R.drawable.hyzs_anchor_hour_rank_one;
            case 2:
                return R.drawable.hyzs_anchor_hour_rank_two;
            case 3:
                return R.drawable.hyzs_anchor_hour_rank_three;
            default:
                return 0;
        }
    }

}
