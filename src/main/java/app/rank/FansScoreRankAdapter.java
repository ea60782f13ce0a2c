/*
 * Fills a fan score ranking list with two row types: a full fan row, and a tip row used when an
 * item's lUid is -1. getItemViewType picks the type, getItemLayout and createViewHolder build the
 * matching holder, and bindViewHolder fills it. The rank text and medal come from the list
 * position, not from the item. setTopScore and setBadgeText should be called before binding, since
 * every fan row reads topScore for the score column width and badgeText for its badge.
 */
package app.rank;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.HUYA.FansScoreUpItem;
import com.duowan.auk.ArkUtils;
import com.duowan.live.R;
import com.duowan.live.common.adapter.BaseListAdapter;
import com.duowan.live.common.utils.FansUtil;
import com.duowan.live.common.utils.NobleResUtils;
import com.duowan.live.common.utils.UserLevelUtils;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.giftlist.GiftRankProperties;
import com.dallevex.live.utils.DigitUtils;
import com.dallevex.live.utils.StringUtils2;
import com.dallevex.mtp.utils.FP;

import java.text.DecimalFormat;

import app.props.ActionCallback;
import util.SafeLists;

/**
 * 粉丝榜列表适配器
 */
public class FansScoreRankAdapter extends BaseListAdapter<FansScoreUpItem> {
    /**
     * Only used to size the score column; stays 0 until setTopScore is called.
     */
    public int topScore = 0;
    public String badgeText = null;
    /**
     * Groups digits in threes, e.g. 1234567 becomes "1,234,567" under a locale whose grouping
     * separator is a comma.
     */
    public final DecimalFormat numberFormat = new DecimalFormat("#,###");

    public FansScoreRankAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayout(int viewType) {
        switch (viewType) {
            case 0:
                return R.layout.hyzs_live_fans_ranking_item;
            case 1:
                return R.layout.hyzs_vip_rank_item_more_tips;
            default:
                return 0;
        }
    }

    @Override
    public ViewHolder createViewHolder(View convertView, int viewType) {
        ViewHolder holder = null;
        switch (viewType) {
            case 0:
                FansScoreRankHolder fansScoreRankHolder = new FansScoreRankHolder();
                fansScoreRankHolder.rootView = convertView;
                fansScoreRankHolder.rankingText = convertView.findViewById(R.id.tv_ranking);
                fansScoreRankHolder.nobleIcon = convertView.findViewById(R.id.iv_noble_icon);
                fansScoreRankHolder.nickText = convertView.findViewById(R.id.tv_nick_name);
                fansScoreRankHolder.levelIcon = convertView.findViewById(R.id.iv_user_level);
                fansScoreRankHolder.fansText = convertView.findViewById(R.id.tv_fans);
                fansScoreRankHolder.scoreText = convertView.findViewById(R.id.tv_score);
                fansScoreRankHolder.scoreIcon = convertView.findViewById(R.id.iv_score);
                holder = fansScoreRankHolder;
                break;
            case 1:
                FansMoreTipsHolder tipsHolder = new FansMoreTipsHolder();
                tipsHolder.tipsText = convertView.findViewById(R.id.tv_vip_more_tips);
                holder = tipsHolder;
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void bindViewHolder(ViewHolder viewHolder, FansScoreUpItem item, final int position, final int viewType) {
        switch (viewType) {
            case 0:
                FansScoreRankHolder holder = (FansScoreRankHolder) viewHolder;
                // The listener is set on every bind, so a recycled row reports the item it now
                // shows rather than the one it held before.
                holder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArkUtils.call(new ActionCallback(
                                item.lUid,
                                item.sNickName,
                                item.sLogo,
                                item.iNobleLevel));
                    }
                });
                // position is 0-based: positions 0 to 2 show no number over the rank1 to rank3
                // drawables, and position 3 shows "4" with no background.
                holder.rankingText.setText(rankLabel(position));
                holder.rankingText.setBackgroundResource(rankDrawable(position));
                NobleResUtils.setNobleIcon(holder.nobleIcon, item.iNobleLevel);
                holder.nickText.setText(StringUtils2.ellipsize(item.sNickName, 10));
                UserLevelUtils.setUserLevel(holder.levelIcon, item.iUserLevel);
                // Passes the logged-in user's uid from LoginApi, not the row's lUid, along with
                // the row's badge level, custom badge flag and badgeText.
                FansUtil.setRalreTia(holder.fansText, LoginApi.getUid(), 0, 0, item.iBadgeLevel, item.iCustomBadgeFlag, 0, badgeText);
                if (GiftRankProperties.showIntimateValue.get()) {
                    holder.scoreText.setVisibility(View.VISIBLE);
                    holder.scoreIcon.setVisibility(View.VISIBLE);

                    Paint paint = holder.scoreText.getPaint();
                    // The width comes from topScore's text plus 4 pixels, so every row's score
                    // column has the top score's width and the columns line up.
                    holder.scoreText.getLayoutParams().width =
                            (int) paint.measureText(DigitUtils.formatInt(topScore)) + 4;
                    // Reapplying the same params object makes the view pick up the changed width.
                    holder.scoreText.setLayoutParams(holder.scoreText.getLayoutParams());

                    holder.scoreText.setText(formatNumber(item.iScore));
                } else {
                    holder.scoreText.setVisibility(View.GONE);
                    holder.scoreIcon.setVisibility(View.GONE);
                }
                break;
            case 1:
                FansMoreTipsHolder tipsHolder = (FansMoreTipsHolder) viewHolder;
                tipsHolder.tipsText.setText(getContext().getString(R.string.hyzs_fans_rank_tips));
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list gives type 0; otherwise the row is a tip row only when the item at
        // position has lUid -1.
        boolean isEmpty = FP.isCollectionEmpty(mItems);
        if (!isEmpty && SafeLists.get(mItems, position, null).lUid == -1) {
            return 1;
        }
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover both values that getItemViewType returns.
        return 2;
    }

    public final String formatNumber(long count) {
        return numberFormat.format(count);
    }

    public final String rankLabel(int rank) {
        // Positions 0 to 2 get an empty label because their drawable marks the rank; position 9
        // gives "10".
        return rank < 3 ? "" : String.valueOf(rank + 1);
    }

    /**
     * 0 means no background, which is what every position from 3 on gets.
     */
    public final int rankDrawable(int rank) {
        int resId;
        switch (rank) {
            case 0:
                resId = R.drawable.hyzs_ic_rank1;
                break;
            case 1:
                resId = R.drawable.hyzs_ic_rank2;
                break;
            case 2:
                resId = R.drawable.hyzs_ic_rank3;
                break;
            default:
                resId = 0;
        }
        return resId;
    }

    public void setBadgeText(String badgeText) {
        this.badgeText = badgeText;
    }

    public void setTopScore(int topScore) {
        this.topScore = topScore;
    }

    public static class FansScoreRankHolder extends ViewHolder {
        public View rootView;
        public TextView rankingText;
        public ImageView nobleIcon;
        public TextView nickText;
        public ImageView levelIcon;
        public TextView fansText;
        public TextView scoreText;
        public ImageView scoreIcon;
    }

    public static class FansMoreTipsHolder extends ViewHolder {
        public TextView tipsText;
    }
}
