/*
 * Renders the current user's own row in the anchor hour rank under the list the base container
 * manages. The row shows rank, score, nickname and avatar. bindViews looks up the views from the
 * layout named by getLayoutResourceId, and showRankItem later fills them. The view fields are
 * assigned only in bindViews, so it must run before showRankItem. Ranks 1 to 3 show a badge
 * drawable instead of a number, and a zero score shows a placeholder instead of any rank.
 */
package com.dallevex.giftlist.container;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.duowan.HUYA.RevenueHourRankItem;
import com.duowan.auk.util.FP;
import com.duowan.live.common.widget.CircleImageView;
import com.dallevex.giftlist.R;
import com.dallevex.giftlist.adapter.AnchorHourRankAdapter;
import com.dallevex.live.utils.NickNameUtils;
import com.dallevex.live.utils.NumberParser;
import com.dallevex.live.utils.image.AvatarImageLoader;

public class FaceScoreAnchorHourRankContainer extends BaseAnchorHourRankContainer {

    TextView rankNumView;
    TextView nickView;
    TextView loveIconView;
    CircleImageView avatarView;
    View bottomLayout;

    public FaceScoreAnchorHourRankContainer(Context context, AttributeSet attrs){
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
    protected void showRankItem(RevenueHourRankItem item){
        // A null item hides the whole bottom strip rather than showing blank fields.
        if(item == null){
            bottomLayout.setVisibility(GONE);
        }else {
            bottomLayout.setVisibility(VISIBLE);
            long score = item.lScore;
            loveIconView.setText(String.valueOf(NumberParser.formatNumber(score)));
            //积分为0则不显示排名
            if(score == 0){
                rankNumView.setTextColor(getContext().getResources().getColor(R.color.color_ffa200));
                rankNumView.setText("无");
                // Removes any rank badge left over from an earlier item, since the same views are
                // reused on every update.
                rankNumView.setBackgroundResource(0);
            }else {
                rankNumView.setTextColor(getContext().getResources().getColor(R.color.gray99));
                // Example: ranking 2 yields the second-place badge with empty text. Ranking 7
                // yields 0, so "7" is shown as text and setBackgroundResource(0) clears any old
                // badge.
                int iconResId = getRankIconRes(item.iRanking);
                if(iconResId == 0) {
                    rankNumView.setText(String.valueOf(item.iRanking));
                }else {
                    rankNumView.setText("");
                }
                rankNumView.setBackgroundResource(iconResId);
            }
            // The nickname is shortened by NickNameUtils.ellipsize with a limit of 11.
            nickView.setText(NickNameUtils.ellipsize(item.sNick, 11));
            avatarView.setVisibility(VISIBLE);
            // An empty avatar URL shows the bundled default presenter avatar instead of starting a
            // load.
            if(!FP.empty(item.sAvatarUrl)) {
                AvatarImageLoader.loadAvatar(avatarView, item.sAvatarUrl, R.drawable.default_photo_circle);
            }else{
                avatarView.setImageResource(R.drawable.icon_presenter_avatar_default);
            }
        }
    }

    @Override
    protected void bindViews() {
        rankNumView = (TextView) findViewById(R.id.tv_rank_num);
        nickView = (TextView) findViewById(R.id.tv_rank_nick);
        loveIconView = (TextView) findViewById(R.id.tv_love_icon);
        avatarView = (CircleImageView) findViewById(R.id.civ_avatar);
        bottomLayout = findViewById(R.id.ll_bottom_layout);
    }

    /**
     * Maps rankings 1 to 3 to badge drawables. Any other value, including 0 or negatives, returns
     * 0, meaning no badge.
     */
    private int getRankIconRes(int ranking) {
        int iconRes = 0;
        switch (ranking) {
            case 1:
                iconRes = R.drawable.anchor_hour_rank_one;
                break;
            case 2:
                iconRes = R.drawable.anchor_hour_rank_two;
                break;
            case 3:
                iconRes = R.drawable.anchor_hour_rank_three;
                break;
            default:
                break;
        }
        return iconRes;
    }

    @Override
    protected AnchorHourRankAdapter createAdapter() {
        return new AnchorHourRankAdapter(getContext(),true);
    }
}
