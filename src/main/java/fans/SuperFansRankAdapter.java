/*
 * Renders a ranked list of super fans with two row types: ranked fan rows and a tips row marked by
 * an item whose lUid is -1. getItemViewType picks the type for each item, createViewHolder looks
 * up that row's views into a matching holder, and bindViewHolder fills them. A fan row gets a
 * medal or number for its rank, noble and level icons, a truncated nickname, a fan badge from
 * FansUtil and, when enabled, a score. Clicking a fan row passes that fan's uid, nickname, logo
 * and noble level to ArkUtils.call inside an ActionCallback. The caller sets uid and fansTag, and
 * binding reads them.
 */
package fans;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.HUYA.SuperFansRankItem;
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
import app.props.ActionCallback;
import util.SafeLists;

import java.text.DecimalFormat;

public class SuperFansRankAdapter extends BaseListAdapter<SuperFansRankItem> {

    /**
     * View type for marker rows (lUid == -1) that show the tips text instead of a ranked fan;
     * ranked fans use type 0.
     */
    private static final int VIEW_TYPE_MORE_TIPS = 1;
    /**
     * Used only to size the score view during binding; the caller sets it through setUid.
     */
    public long uid;
    /**
     * Groups digits, so 1234567 becomes 1,234,567 in a locale that groups with commas.
     */
    public final DecimalFormat scoreFormat = new DecimalFormat("#,###");
    /**
     * Passed unchanged to FansUtil.setRalreTia for every ranked row.
     */
    public String fansTag;

    public SuperFansRankAdapter(Context context) {
        super(context);
    }

    public void setFansTag(String fansTag) {
        this.fansTag = fansTag;
    }

    public static class RankHolder extends ViewHolder {
        public View itemView;
        public TextView rankView;
        public ImageView nobleIcon;
        public TextView nickNameView;
        public ImageView levelIcon;
        public TextView fansView;
        public TextView scoreView;
        public ImageView scoreIcon;
    }

    public static class TipsHolder extends ViewHolder {
        public TextView tipsView;
    }

    @Override
    public int getItemLayout(int position) {
        // Chooses the layout from the argument's value: 0 gives the ranking row, 1 gives the tips
        // row, and any other value gives 0.
        switch (position) {
            case 0:
                return R.layout.hyzs_live_super_fans_ranking_item;
            case VIEW_TYPE_MORE_TIPS:
                return R.layout.hyzs_vip_rank_item_more_tips;
        }

        return 0;
    }

    @Override
    public ViewHolder createViewHolder(View view, int viewType) {
        // The holder class matches viewType, so the cast in bindViewHolder for the same type
        // succeeds; an unknown type yields null.
        switch (viewType) {
            case 0:
                RankHolder holder = new RankHolder();
                holder.itemView = view;
                holder.rankView = (TextView) view.findViewById(R.id.tv_ranking);
                holder.nobleIcon = (ImageView) view.findViewById(R.id.iv_noble_icon);
                holder.nickNameView = (TextView) view.findViewById(R.id.tv_nick_name);
                holder.levelIcon = (ImageView) view.findViewById(R.id.iv_user_level);
                holder.fansView = (TextView) view.findViewById(R.id.tv_fans);
                holder.scoreView = (TextView) view.findViewById(R.id.tv_score);
                holder.scoreIcon = (ImageView) view.findViewById(R.id.iv_score);
                return holder;

            case VIEW_TYPE_MORE_TIPS:
                TipsHolder tipsHolder = new TipsHolder();
                tipsHolder.tipsView = (TextView) view.findViewById(R.id.tv_vip_more_tips);
                return tipsHolder;
        }
        return null;
    }

    @Override
    public void bindViewHolder(ViewHolder holder, final SuperFansRankItem rankItem, int position, int viewType) {
        switch (viewType) {
            case 0:
                final RankHolder rankHolder = (RankHolder) holder;

                // The listener captures this bind's item, so a recycled view always reports the
                // item it was last bound to.
                rankHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ArkUtils.call(new ActionCallback(rankItem.lUid, rankItem.sNickName, rankItem.sLogo, rankItem.tNobleLevel.iNobleLevel));
                    }
                });
                // Positions 0 to 2 show a medal drawable with empty text, and later rows show a
                // plain number with no background.
                rankHolder.rankView.setText(rankText(position));
                rankHolder.rankView.setBackgroundResource(rankIcon(position));
                NobleResUtils.setNobleIcon(rankHolder.nobleIcon, rankItem.tNobleLevel.iNobleLevel);
                rankHolder.nickNameView.setText(StringUtils2.truncate(rankItem.sNickName, 10));
                UserLevelUtils.setUserLevel(rankHolder.levelIcon, rankItem.iUserLevel);
                FansUtil.setRalreTia(rankHolder.fansView, LoginApi.getUid(), rankItem.iSFFlag, rankItem.iSFFlag, rankItem.iBadgeLevel,rankItem.iCustomBadgeFlag, 0, fansTag);

                // The score and its icon are shown or hidden together, following the
                // showIntimateValue flag.
                if(GiftRankProperties.showIntimateValue.get()) {
                    rankHolder.scoreView.setVisibility(View.VISIBLE);
                    rankHolder.scoreIcon.setVisibility(View.VISIBLE);
                    Paint textPaint = rankHolder.scoreView.getPaint();

                    // The width is the measured pixel width of the formatted uid plus 4;
                    // setLayoutParams is called again because changing the width field alone does
                    // not request a new layout.
                    rankHolder.scoreView.getLayoutParams().width = (int) textPaint.measureText(DigitUtils.formatNumber(uid)) + 4;
                    rankHolder.scoreView.setLayoutParams(rankHolder.scoreView.getLayoutParams());
                    rankHolder.scoreView.setText(formatScore(rankItem.lScore));
                }else{
                    rankHolder.scoreView.setVisibility(View.GONE);
                    rankHolder.scoreIcon.setVisibility(View.GONE);
                }
                break;

            case VIEW_TYPE_MORE_TIPS:
                TipsHolder tipsHolder = (TipsHolder) holder;
                tipsHolder.tipsView.setText(getContext().getString(R.string.hyzs_super_fans_rank_tips));
                break;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Covers both types, 0 and 1, that getItemViewType can return.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {

        // Only an item whose lUid is -1 becomes the tips row; every other item renders as a ranked
        // fan.
        if (!FP.isCollectionEmpty(mItems) && SafeLists.get(mItems, position,null).lUid == -1) {
            return VIEW_TYPE_MORE_TIPS;
        }

        return 0;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    private String formatScore(long score) {
        return scoreFormat.format(score);
    }

    private String rankText(int rank) {
        // Positions 0 to 2 get empty text because rankIcon supplies a medal for them; position 5
        // gets "6".
        return rank < 3 ? "" : String.valueOf(rank + 1);
    }

    private int rankIcon(int rank) {
        switch (rank) {
            case 0:
                return R.drawable.hyzs_ic_rank1;

            case 1:
                return R.drawable.hyzs_ic_rank2;

            case 2:
                return R.drawable.hyzs_ic_rank3;
        }

        // Resource 0 clears any medal background left on a recycled row.
        return 0;
    }
}
