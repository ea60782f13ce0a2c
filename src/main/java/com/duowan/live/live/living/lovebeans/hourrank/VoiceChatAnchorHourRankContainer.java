/*
 * Voice-chat version of the anchor hour-rank view. It gives the base class its layout, empty-text
 * string and view lookup, and shows the anchor's own rank, nickname and score in a bottom bar that
 * is hidden when there is no self entry.
 */
package com.duowan.live.live.living.lovebeans.hourrank;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.duowan.HUYA.RevenueHourRankItem;
import com.duowan.live.R;
import com.duowan.live.common.DigitUtil;
import com.duowan.live.common.EllipSize;

public class VoiceChatAnchorHourRankContainer extends BaseAnchorHourRankContainer {

    TextView mTvRank;
    TextView mTvNickName;
    TextView mTvScore;
    View mLlBottomLayout;

    public VoiceChatAnchorHourRankContainer(Context context) {
        super(context);
    }

    public VoiceChatAnchorHourRankContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.voice_chat_anchor_hour_rank_container;
    }

    /**
     * A score of 0 shows an orange "无" with no background, whatever iRanking is. Otherwise ranks 1
     * to 3 show a badge drawable with empty text, and any other rank shows its number with the
     * background cleared. For example, score 120 at rank 5 gives the text "5".
     */
    @Override
    protected void bindAnchorSelfRank(RevenueHourRankItem selfRank) {
        if (null == selfRank) {
            mLlBottomLayout.setVisibility(View.GONE);
        } else {
            mLlBottomLayout.setVisibility(View.VISIBLE);
            long lScore = selfRank.lScore;
            mTvScore.setText(String.valueOf(DigitUtil.longFormat(lScore)));

            if(lScore == 0){
                mTvRank.setTextColor(getContext().getResources().getColor(R.color.color_ffa200));
                mTvRank.setText("无");
                mTvRank.setBackgroundResource(0);
            }else{
                mTvRank.setTextColor(getContext().getResources().getColor(R.color.gray99));
                int rankBg = rankBackgroundResId(selfRank.iRanking);
                if (rankBg == 0) {
                    mTvRank.setText(String.valueOf(selfRank.iRanking));
                } else {
                    mTvRank.setText("");
                }
                mTvRank.setBackgroundResource(rankBg);
            }
            // The nickname is shortened by EllipSize.ellipsize with a limit of 11.
            mTvNickName.setText(EllipSize.ellipsize(selfRank.sNick,11));
        }
    }
    /**
     * bindAnchorSelfRank reads these fields, so they must be looked up before any self rank is
     * bound.
     */
    @Override
    protected void initView() {
        mTvRank = (TextView) findViewById(R.id.tv_ranking);
        mTvNickName = (TextView) findViewById(R.id.tv_nickname);
        mTvScore = (TextView) findViewById(R.id.tv_love_icon);
        mLlBottomLayout = findViewById(R.id.ll_bottom_layout);
    }

    /**
     * Returns 0 for any rank outside 1 to 3. That 0 tells bindAnchorSelfRank to show the number,
     * and as a resource id it clears the background.
     */
    private int rankBackgroundResId(int rank) {
        switch (rank) {
            case 1:
                return R.drawable.anchor_hour_rank_one;
            case 2:
                return R.drawable.anchor_hour_rank_two;
            case 3:
                return R.drawable.anchor_hour_rank_three;
        }
        return 0;
    }

    @Override
    protected int getEmptyText() {
        return R.string.anchor_hour_rank_empty;
    }
}
