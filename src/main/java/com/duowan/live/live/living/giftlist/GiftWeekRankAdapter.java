/*
 * Binds the weekly gift ranking to list rows of two kinds: a ranked user row and a trailing tips
 * row. A UserInfo whose uid is -1 marks the tips row. getItemViewType maps each entry to a kind,
 * getLayoutId and getViewHolder pick the layout and the holder for that kind, and bindView fills
 * the holder. Rank numbers and their badge colours come from the row position, not from the data.
 */
package com.duowan.live.live.living.giftlist;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.live.R;
import com.duowan.live.common.DigitUtil;
import com.duowan.live.common.ViewBind;
import com.duowan.live.common.framework.LiveBaseAdapter;
import com.duowan.live.live.living.LiveEvent;
import com.dallevex.component.user.api.data.UserInfo;
import com.yy.hymedia.utils.FP;

public class GiftWeekRankAdapter extends LiveBaseAdapter<UserInfo> {

    public GiftWeekRankAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId(int viewType) {
        // An unknown view type keeps layoutId at 0.
        int layoutId = 0;
        switch (viewType) {
            case NORMAL_DATA:
                layoutId = R.layout.gift_week_rank_item;
                break;
            case MORE_TIPS:
                layoutId = R.layout.vip_rank_item_more_tips;
                break;
            default:
                break;
        }
        return layoutId;
    }

    @Override
    public int getItemViewType(int position) {
        // The empty check returns NORMAL_DATA without indexing into an empty list; otherwise uid
        // -1 selects the tips row and any other uid selects a ranked row.
        return FP.empty(mDataSource) ? NORMAL_DATA : (mDataSource.get(position).uid == -1 ? MORE_TIPS : NORMAL_DATA);
    }

    @Override
    public int getViewTypeCount() {
        // Two types, numbered 0 and 1, so ListView recycles a row view only for a row of the same
        // kind, and the casts in bindView get the matching holder.
        return 2;
    }

    @Override
    protected void bindView(ViewHolder viewHolder, final UserInfo data, int position, int viewType) {
        switch (viewType) {
            case NORMAL_DATA:
                GiftWeekRankHolder mHolder = (GiftWeekRankHolder) viewHolder;

                // The rank shown is the position plus one, so the first row reads 1.
                mHolder.mTvRanking.setText(String.valueOf(position + 1));
                mHolder.mTvRanking.setBackgroundResource(rankBackgroundResId(position + 1));
                ViewBind.fillNobleLevel(mHolder.mNobleIcon, data.nobleLevel);

                mHolder.mNickname.setText(data.nickname);
                // Each bind sets a new listener, which replaces the one from the row's previous
                // use, so a click always opens the user currently bound.
                mHolder.mNickname.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ArkUtils.call(new LiveEvent.ShowUserInfo(data.uid, data.nickname, data.portrait, data.nobleLevel));
                    }
                });

                // extra must hold a non-null Integer bean count for this cast and unboxing to
                // succeed.
                int bean = (Integer) data.extra;
                mHolder.mGolden.setText(DigitUtil.longFormat(bean));

                ViewBind.setUserLevel(mHolder.mUserLevel, data.userLevel);
                break;
            case MORE_TIPS:
                TipsViewHolder viewHolder1 = (TipsViewHolder) viewHolder;
                viewHolder1.mTvTips.setText(getContext().getString(R.string.gift_week_rank_tips));
                break;
        }
    }

    /**
     * Ranks 1, 2 and 3 each get their own background; every other rank, for example 4, gets the
     * shared one.
     */
    private int rankBackgroundResId(int rank) {
        int resId;
        switch (rank) {
            case 1:
                resId = R.drawable.shape_bg_gift_week_rank_1;
                break;
            case 2:
                resId = R.drawable.shape_bg_gift_week_rank_2;
                break;
            case 3:
                resId = R.drawable.shape_bg_gift_week_rank_3;
                break;
            default:
                resId = R.drawable.shape_bg_gift_week_rank_other;
                break;
        }
        return resId;
    }

    @Override
    protected ViewHolder getViewHolder(View convertView, int viewType) {
        // An unknown view type returns a null holder.
        ViewHolder holder = null;
        switch (viewType) {
            case NORMAL_DATA:
                GiftWeekRankHolder giftHolder = new GiftWeekRankHolder();
                holder = giftHolder;
                giftHolder.mTvRanking = (TextView) convertView.findViewById(R.id.tv_ranking);
                giftHolder.mNobleIcon = (ImageView) convertView.findViewById(R.id.iv_noble);
                giftHolder.mNickname = (TextView) convertView.findViewById(R.id.tv_nickname);
                giftHolder.mGolden = (TextView) convertView.findViewById(R.id.tv_gold_bean);
                giftHolder.mUserLevel = (ImageView) convertView.findViewById(R.id.user_level);
                break;
            case MORE_TIPS:
                TipsViewHolder tipsHolder = new TipsViewHolder();
                holder = tipsHolder;
                tipsHolder.mTvTips = (TextView) convertView.findViewById(R.id.tv_vip_more_tips);
                break;
        }
        return holder;
    }

    private static class GiftWeekRankHolder extends ViewHolder {
        public TextView mTvRanking;
        public ImageView mNobleIcon;
        public TextView mNickname;
        public ImageView mUserLevel;
        public TextView mGolden;
    }

    public static class TipsViewHolder extends ViewHolder {
        public TextView mTvTips;
    }

    /**
     * The view type values must stay within 0 to getViewTypeCount() - 1, which is the range
     * ListView accepts.
     */
    private static final int NORMAL_DATA = 0;
    private static final int MORE_TIPS = 1;
}
