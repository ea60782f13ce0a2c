/*
 * Provides an hourly rank panel variant that shows avatars in the list and adds a bottom row for
 * the current rank item passed down from the base container. It supplies the base class with its
 * layout, its empty text and an adapter that shows avatars. initView looks up the bottom-row
 * views, and bindAnchorSelfRank fills them each time the base container receives data.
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
import com.duowan.live.common.ViewBind;
import com.duowan.live.common.widget.CircleImageView;
import com.yy.hymedia.utils.FP;

public class FaceScoreAnchorHourRankContainer extends BaseAnchorHourRankContainer {

    TextView mTvRank;
    TextView mTvNickName;
    TextView mTvScore;
    CircleImageView mAvatar;
    View mLlBottomLayout;

    public FaceScoreAnchorHourRankContainer(Context context) {
        super(context);
    }

    public FaceScoreAnchorHourRankContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getEmptyText() {
        return R.string.face_score_anchor_hour_rank_empty;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.face_score_anchor_hour_rank_container;
    }

    @Override
    protected void bindAnchorSelfRank(RevenueHourRankItem anchorItemSelf) {
        // Null hides the whole bottom row. The base container passes null whenever the list is
        // empty.
        if (null == anchorItemSelf) {
            mLlBottomLayout.setVisibility(View.GONE);
        } else {
            mLlBottomLayout.setVisibility(View.VISIBLE);
            long score = anchorItemSelf.lScore;
            mTvScore.setText(String.valueOf(DigitUtil.longFormat(score)));
            // A score of 0 shows a fixed placeholder text in color_ffa200 and clears the badge.
            // Any other score uses gray99 and follows the same badge rules as the list rows.
            if (score == 0) {
                mTvRank.setTextColor(getContext().getResources().getColor(R.color.color_ffa200));
                mTvRank.setText("\u65e0");
                mTvRank.setBackgroundResource(0);
            } else {
                mTvRank.setTextColor(getContext().getResources().getColor(R.color.gray99));
                // For example, ranking 1 shows the first badge with empty text, and ranking 12
                // shows "12" with no badge.
                int textRankBg = rankBackgroundResId(anchorItemSelf.iRanking);
                if (textRankBg == 0) {
                    mTvRank.setText(String.valueOf(anchorItemSelf.iRanking));
                } else {
                    mTvRank.setText("");
                }
                mTvRank.setBackgroundResource(textRankBg);

            }
            mTvNickName.setText(EllipSize.ellipsize(anchorItemSelf.sNick, AnchorHourRankAdapter.MAX_NICK_NAME_COUNT));
            mAvatar.setVisibility(VISIBLE);
            // Loading goes through ViewBind.mobileLiveUser, whereas the list rows use
            // ImageBind.avatarAnchor. An empty URL gets the default presenter picture.
            if (!FP.empty(anchorItemSelf.sAvatarUrl)) {
                ViewBind.mobileLiveUser(mAvatar, anchorItemSelf.sAvatarUrl);
            } else {
                mAvatar.setImageResource(R.drawable.icon_presenter_avatar_default);
            }
        }
    }

    @Override
    protected void initView() {
        // This runs at the end of the base init, after inflation, so these lookups find views
        // inside face_score_anchor_hour_rank_container.
        mTvRank = (TextView) findViewById(R.id.tv_rank_num);
        mTvNickName = (TextView) findViewById(R.id.tv_rank_nick);
        mTvScore = (TextView) findViewById(R.id.tv_love_icon);
        mAvatar = (CircleImageView) findViewById(R.id.civ_avatar);
        mLlBottomLayout = findViewById(R.id.ll_bottom_layout);
    }

    /**
     * Uses the same mapping as the adapter's private helper: rankings 1 to 3 get badges, and
     * anything else gets 0.
     */
    private int rankBackgroundResId(int ranking) {
        int resId = 0;
        switch (ranking) {
            case 1:
                resId = R.drawable.anchor_hour_rank_one;
                break;
            case 2:
                resId = R.drawable.anchor_hour_rank_two;
                break;
            case 3:
                resId = R.drawable.anchor_hour_rank_three;
                break;
        }
        return resId;
    }

    @Override
    protected AnchorHourRankAdapter createAdapter() {
        // Passing true makes every list row show its avatar.
        return new AnchorHourRankAdapter(getContext(), true);
    }
}
