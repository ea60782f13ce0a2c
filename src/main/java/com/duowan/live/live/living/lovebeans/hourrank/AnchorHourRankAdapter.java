/*
 * Renders each hourly revenue rank item as one list row with a rank badge or number, an optional
 * avatar, a shortened nickname, an animated live marker and a formatted score. The overrides
 * supply the row layout and a holder that looks up the row's child views once. bindView then fills
 * those cached views from one item, resetting every view it touches so that a reused row keeps
 * nothing from its previous item.
 */
package com.duowan.live.live.living.lovebeans.hourrank;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.HUYA.RevenueHourRankItem;
import com.duowan.live.R;
import com.duowan.live.common.DigitUtil;
import com.duowan.live.common.EllipSize;
import com.duowan.live.common.ImageBind;
import com.duowan.live.common.framework.LiveBaseAdapter;
import com.duowan.live.common.widget.CircleImageView;
import com.yy.hymedia.utils.FP;

public class AnchorHourRankAdapter extends LiveBaseAdapter<RevenueHourRankItem> {

    /**
     * EllipSize shortens nicknames to this count. FaceScoreAnchorHourRankContainer reuses the
     * constant for its own bottom row.
     */
    public static final int MAX_NICK_NAME_COUNT = 11;

    /**
     * This is fixed at construction. When it is false, every row sets its avatar view to GONE.
     */
    private boolean mShowAvatar;

    public AnchorHourRankAdapter(Context context, boolean showAvatar) {
        super(context);
        this.mShowAvatar = showAvatar;
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.anchor_hour_rank_item;
    }

    private static class AnchorHourRankViewHolder extends ViewHolder {

        TextView mTvRank;
        TextView mTvNickName;
        TextView mTvScore;
        CircleImageView mIvAvatar;
        ImageView mIvOnLiveFlag;

        /**
         * Finds each child view once, so that bindView does not search the row again on every
         * bind.
         */
        AnchorHourRankViewHolder(View itemView) {
            mTvRank = (TextView) itemView.findViewById(R.id.tv_rank_num);
            mTvNickName = (TextView) itemView.findViewById(R.id.tv_rank_nick);
            mTvScore = (TextView) itemView.findViewById(R.id.tv_love_icon);
            mIvAvatar = (CircleImageView) itemView.findViewById(R.id.civ_avatar);
            mIvOnLiveFlag = (ImageView) itemView.findViewById(R.id.iv_onlive_flag);
        }
    }

    /**
     * Maps rankings 1 to 3 to badge drawables. Any other ranking, including 0 or a negative value,
     * falls through to 0, which bindView treats as "show the number instead".
     */
    private int rankBackgroundResId(int ranking){
        int resId=0;
        switch (ranking){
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
    protected void bindView(ViewHolder holder, RevenueHourRankItem data, int position, int viewType) {
        AnchorHourRankViewHolder viewHolder = (AnchorHourRankViewHolder) holder;
        // A badge replaces the number. Rank 2 gets the second badge with empty text. Rank 7 gets
        // the text "7" and resource 0, which clears any badge left behind by the row's previous
        // item.
        int textRankBg = rankBackgroundResId(data.iRanking);
        if(textRankBg==0){
            viewHolder.mTvRank.setText(String.valueOf(data.iRanking));
        } else{
            viewHolder.mTvRank.setText("");
        }
        viewHolder.mTvRank.setBackgroundResource(textRankBg);
        // An empty avatar URL shows the default presenter picture instead of starting a load.
        if (mShowAvatar) {
            viewHolder.mIvAvatar.setVisibility(View.VISIBLE);
            if (!FP.empty(data.sAvatarUrl)) {
                ImageBind.avatarAnchor(viewHolder.mIvAvatar, data.sAvatarUrl);
            } else {
                viewHolder.mIvAvatar.setImageResource(R.drawable.icon_presenter_avatar_default);
            }
        } else {
            viewHolder.mIvAvatar.setVisibility(View.GONE);
        }
        viewHolder.mTvNickName.setText(EllipSize.ellipsize(data.sNick, MAX_NICK_NAME_COUNT));
        // Only iIsLive == 1 counts as live. The marker's background must be an AnimationDrawable,
        // because the cast fails on any other drawable type. A null background is tolerated and
        // simply skipped.
        if (data.iIsLive == 1) {
            viewHolder.mIvOnLiveFlag.setVisibility(View.VISIBLE);
            AnimationDrawable animationDrawable = (AnimationDrawable) viewHolder.mIvOnLiveFlag.getBackground();
            if (animationDrawable != null) {
                animationDrawable.start();
            }
        } else {
            // The animation is stopped as well as hidden, so a reused row that last showed a live
            // item does not keep animating while it is invisible.
            viewHolder.mIvOnLiveFlag.setVisibility(View.GONE);
            AnimationDrawable animationDrawable = (AnimationDrawable) viewHolder.mIvOnLiveFlag.getBackground();
            if (animationDrawable != null) {
                animationDrawable.stop();
            }
        }
        // DigitUtil.longFormat shortens the raw long score before it is placed in the score text.
        viewHolder.mTvScore.setText(String.valueOf(DigitUtil.longFormat(data.lScore)));
    }

    @Override
    protected ViewHolder getViewHolder(View convertView, int viewType) {
        return new AnchorHourRankViewHolder(convertView);
    }
}
