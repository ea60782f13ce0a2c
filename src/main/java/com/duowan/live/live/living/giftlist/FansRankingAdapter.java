/*
 * Renders the fans ranking list, with two row types. Any item whose uid is not -1 becomes a ranked
 * fan row; an item with uid -1 becomes a row of tip text. getLayoutId and getViewHolder map each
 * type to its layout and holder, and bindView fills the holder for one item. setMaxScore and
 * setBadgeName hold shared values that every fan row reads while binding, so they are meant to be
 * set before the data arrives.
 */
package com.duowan.live.live.living.giftlist;

import android.content.Context;
import android.text.TextPaint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.HUYA.FansScoreUpItem;
import com.duowan.auk.ArkUtils;
import com.duowan.live.R;
import com.duowan.live.common.DigitUtil;
import com.duowan.live.common.ViewBind;
import com.duowan.live.common.framework.LiveBaseAdapter;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.one.module.yysdk.Properties;
import com.yy.hymedia.utils.FP;

/**
 * @Description: 粉丝排行榜
 */
public class FansRankingAdapter extends LiveBaseAdapter<FansScoreUpItem> {

    /**
     * Row type values. ListView needs each one to lie between 0 and getViewTypeCount() - 1.
     */
    private static final int NORMAL_DATA = 0;
    private static final int MORE_TIPS = 1;
    /**
     * Highest score in the list, used only to size the score column; stays 0 until setMaxScore is
     * called.
     */
    private int mMaxScore = 0;
    /**
     * Badge name passed to ViewBind.setFans for every fan row; null until set.
     */
    private String mBadgeName = null;

    public FansRankingAdapter(Context context) {
        super(context);
    }

    public void setMaxScore(int maxScore) {
        mMaxScore = maxScore;
    }

    public void setBadgeName(String badgeName) {
        mBadgeName = badgeName;
    }

    @Override
    protected int getLayoutId(int type) {
        // An unknown type falls through and yields 0 as the layout id.
        switch (type) {
            case NORMAL_DATA:
                return R.layout.live_fans_ranking_item;
            case MORE_TIPS:
                return R.layout.vip_rank_item_more_tips;
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // An empty data source returns NORMAL_DATA before get(position) is reached, so no lookup
        // happens on an empty list.
        if (FP.empty(mDataSource) || mDataSource.get(position).getLUid() != -1) {
            return NORMAL_DATA;
        }
        return MORE_TIPS;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType can return.
        return 2;
    }

    /**
     * Ranks 1 to 3 (positions 0 to 2) each get their own background; position 5, for example,
     * falls through to the shared "other" background.
     */
    private int rankingBgResId(int position) {
        switch (position) {
            case 0:
                return R.drawable.shape_bg_gift_week_rank_1;
            case 1:
                return R.drawable.shape_bg_gift_week_rank_2;
            case 2:
                return R.drawable.shape_bg_gift_week_rank_3;
        }
        return R.drawable.shape_bg_gift_week_rank_other;
    }

    @Override
    protected void bindView(final ViewHolder viewHolder, final FansScoreUpItem data, final int position, int type) {
        switch (type) {
            case NORMAL_DATA:
                FansViewHolder fansViewHolder = (FansViewHolder) viewHolder;
                // The listener is set again on every bind because row views are reused, and it
                // captures this bind's final data, so a click opens the user shown in the row.
                fansViewHolder.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArkUtils.call(new LiveEvent.ShowUserInfo(data.getLUid(), data.getSNickName(), data.getSLogo(), data.getINobleLevel()));
                    }
                });

                // Positions start at 0 while the shown rank starts at 1; position 0 shows "1".
                fansViewHolder.tvRanking.setText(String.valueOf(position + 1));
                fansViewHolder.tvRanking.setBackgroundResource(rankingBgResId(position));
                ViewBind.fillNobleLevel(fansViewHolder.ivNobleIcon, data.getINobleLevel());
                fansViewHolder.tvNickName.setText(data.getSNickName());
                ViewBind.setUserLevel(fansViewHolder.ivUserLevel, data.getIUserLevel());
                // Combines the uid stored in Properties.uid with this row's badge level and the
                // shared badge name.
                ViewBind.setFans(fansViewHolder.tvFans, Properties.uid.get(), data.getIBadgeLevel(), mBadgeName);
                TextPaint fPaint = fansViewHolder.tvScore.getPaint();
                // The width comes from measuring the formatted maximum score, not this row's
                // score, so every row's score column is equally wide. For example, a measured 40.5
                // px truncates to 40, plus 4 gives 44.
                fansViewHolder.tvScore.getLayoutParams().width = (int) fPaint.measureText(DigitUtil.USFormat(mMaxScore)) + 4;
                // Assigning the changed params again makes the view lay itself out at the new
                // width.
                fansViewHolder.tvScore.setLayoutParams(fansViewHolder.tvScore
                        .getLayoutParams());
                fansViewHolder.tvScore.setText(DigitUtil.USFormat(data.getIScore()));
                break;
            case MORE_TIPS:
                TipsViewHolder tipsViewHolder = (TipsViewHolder) viewHolder;
                tipsViewHolder.mTvTips.setText(getContext().getString(R.string.fans_rank_tips));
                break;
        }
    }

    @Override
    protected ViewHolder getViewHolder(View v, int type) {
        // An unknown type returns a null holder.
        ViewHolder viewHolder = null;
        switch (type) {
            case NORMAL_DATA:
                FansViewHolder fansViewHolder = new FansViewHolder();
                viewHolder = fansViewHolder;

                fansViewHolder.view = v;
                fansViewHolder.tvRanking = (TextView) v.findViewById(R.id.tv_ranking);
                fansViewHolder.ivNobleIcon = (ImageView) v.findViewById(R.id.iv_noble_icon);
                fansViewHolder.tvNickName = (TextView) v.findViewById(R.id.tv_nick_name);
                fansViewHolder.ivUserLevel = (ImageView) v.findViewById(R.id.iv_user_level);
                fansViewHolder.tvFans = (TextView) v.findViewById(R.id.tv_fans);
                fansViewHolder.tvScore = (TextView) v.findViewById(R.id.tv_score);

                break;
            case MORE_TIPS:
                TipsViewHolder tipsViewHolder = new TipsViewHolder();
                viewHolder = tipsViewHolder;
                tipsViewHolder.mTvTips = (TextView) v.findViewById(R.id.tv_vip_more_tips);
                break;
        }

        return viewHolder;
    }


    /**
     * Holds the views of one fan row, found once in getViewHolder and reused on each bind.
     */
    private static class FansViewHolder extends ViewHolder {
        public View view;
        public TextView tvRanking;
        public ImageView ivNobleIcon;
        public TextView tvNickName;
        public ImageView ivUserLevel;
        public TextView tvFans;
        public TextView tvScore;
    }

    /**
     * Holds the single text view of the trailing tip row.
     */
    public static class TipsViewHolder extends ViewHolder {
        public TextView mTvTips;
    }
}
