/*
 * Fills an hourly ranking list with one row layout and one holder type. bindViewHolder takes the
 * rank from the item's 1-based iRanking, shows the avatar only when showAvatar was set at
 * construction, animates a live flag for rows that are live, and shows the score with an optional
 * icon. showIcon and showScore start as false and true and change through setFlags.
 */
package app.rank;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.HUYA.RevenueHourRankItem;
import com.duowan.live.R;
import com.duowan.live.common.adapter.BaseListAdapter;
import com.duowan.live.common.widget.CircleImageView;
import com.dallevex.live.utils.DigitUtils;
import com.dallevex.live.utils.StringUtils2;
import com.dallevex.liveconfig.api.LiveProperties;
import com.dallevex.mtp.utils.FP;

import imageloader.ImageLoader;

/**
 * 主播小时榜列表适配器
 */
public class RevenueHourRankAdapter extends BaseListAdapter<RevenueHourRankItem> {
    public boolean showScore = true;
    public boolean showIcon = false;
    public boolean showAvatar;
    /**
     * Drawable drawn to the right of the score; 0 means none, so no icon appears even when
     * showIcon is true.
     */
    public int iconResId;

    public RevenueHourRankAdapter(Context context, boolean showAvatar, int iconResId) {
        super(context);
        this.showAvatar = showAvatar;
        this.iconResId = iconResId;
    }

    @Override
    public int getItemLayout(int position) {
        return R.layout.hyzs_anchor_hour_rank_item;
    }

    @Override
    public ViewHolder createViewHolder(View convertView, int position) {
        ViewHolder holder = new RevenueHourRankHolder(convertView);
        return holder;
    }

    @Override
    public void bindViewHolder(ViewHolder viewHolder, RevenueHourRankItem item, int position, int viewType) {
        RevenueHourRankHolder holder = (RevenueHourRankHolder) viewHolder;
        // iRanking is 1-based: ranks 1 to 3 leave the text empty over their medal background, rank
        // 5 shows "5" on the shared other shape, and a rank of 0 or less shows empty text on that
        // shape.
        int bgResId = rankBackground(item.iRanking);
        int rankNum = item.iRanking;
        if (rankNum > 3) {
            holder.rankText.setText(String.valueOf(rankNum));
        } else {
            holder.rankText.setText("");
        }
        holder.rankText.setBackgroundResource(bgResId);

        if (showAvatar) {
            holder.avatarView.setVisibility(View.VISIBLE);
            // 头像
            String logoUrl = item.sAvatarUrl;
            // An empty avatar URL falls back to a bundled placeholder chosen by
            // LiveProperties.mainModuleName.
            if (!FP.isTextEmpty(logoUrl)) {
                ImageLoader.load(holder.avatarView, logoUrl);
            } else {
                if ("VoiceChatSdk".equals(LiveProperties.mainModuleName.get())) {
                    holder.avatarView.setImageResource(R.drawable.hyzs_pitaya_new_user_default_img);
                } else {
                    holder.avatarView.setImageResource(R.drawable.hyzs_icon_presenter_avatar_default);
                }
            }
        } else {
            holder.avatarView.setVisibility(View.GONE);
        }

        // 用户昵称
        holder.nickText.setText(StringUtils2.ellipsize(item.sNick, 11));

        // 是否正在开播
        if (item.iIsLive == 1) {
            holder.liveFlagView.setVisibility(View.VISIBLE);
            AnimationDrawable animationDrawable = (AnimationDrawable) holder.liveFlagView.getBackground();
            if (animationDrawable != null) {
                animationDrawable.start();
            }
        } else {
            holder.liveFlagView.setVisibility(View.GONE);
            AnimationDrawable animationDrawable = (AnimationDrawable) holder.liveFlagView.getBackground();
            if (animationDrawable != null) {
                animationDrawable.stop();
            }
        }

        // 用户心动数
        if (showScore) {
            holder.loveText.setVisibility(View.VISIBLE);

            holder.loveText.setText(String.valueOf(DigitUtils.formatLong(item.lScore)));
            // The compound drawable is set here when both showIcon and a nonzero iconResId
            // hold, and cleared otherwise.
            if (showIcon && iconResId != 0) {
                holder.loveText.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconResId, 0);
            } else {
                holder.loveText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        } else {
            // INVISIBLE rather than GONE keeps the score's space, so the rest of the row keeps its
            // layout.
            holder.loveText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Maps ranks 1, 2 and 3 to their medal drawables and any other rank to the shared shape, so it
     * never returns 0.
     */
    public final int rankBackground(int rank) {
        int resId;
        switch (rank) {
            case 1:
                resId = R.drawable.hyzs_anchor_hour_rank_one;
                break;
            case 2:
                resId = R.drawable.hyzs_anchor_hour_rank_two;
                break;
            case 3:
                resId = R.drawable.hyzs_anchor_hour_rank_three;
                break;
            default:
                resId = R.drawable.hyzs_giftlist_shape_rank_other;
                break;
        }
        return resId;
    }

    /**
     * Only rows bound after this call reflect the new flags.
     */
    public void setFlags(boolean showIcon, boolean showScore){
        this.showIcon = showIcon;
        this.showScore = showScore;
    }

    public static class RevenueHourRankHolder extends ViewHolder {
        public TextView rankText;            // 用户排名
        public TextView nickText;            // 用户昵称
        public TextView loveText;            // 心跳数
        public CircleImageView avatarView;   // 头像
        public ImageView liveFlagView;       // 直播中

        /**
         * Each view is looked up once here so bindViewHolder can reuse it; the casts need the
         * layout's views to have these types.
         */
        public RevenueHourRankHolder(View convertView) {
            this.rankText = (TextView) convertView.findViewById(R.id.tv_rank_num);
            this.nickText = (TextView) convertView.findViewById(R.id.tv_rank_nick);
            this.loveText = (TextView) convertView.findViewById(R.id.tv_love_icon);
            this.avatarView = (CircleImageView) convertView.findViewById(R.id.civ_avatar);
            this.liveFlagView = (ImageView) convertView.findViewById(R.id.iv_onlive_flag);
        }
    }
}
