/*
 * A two-type list adapter for the weekly rank: normal user rows and one tips row, which is marked
 * by uid -1. For each type it supplies a layout id, a view holder and a binding.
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

public class WeekLoveStateGiftRankListAdapter extends LiveBaseAdapter<UserInfo> {

    /**
     * A drawable resource id, drawn at the right end of each row's score text.
     */
    private int mLoveIconId;

    private static final int NORMAL_DATA = 0;
    private static final int MORE_TIPS = 1;

    public WeekLoveStateGiftRankListAdapter(Context context, int iconId) {
        super(context);
        mLoveIconId = iconId;
    }

    @Override
    protected int getLayoutId(int itemType) {
        int resId = 0;
        switch (itemType) {
            case NORMAL_DATA:
                resId = R.layout.love_state_week_rank_item;
                break;
            case MORE_TIPS:
                resId = R.layout.love_state_week_rank_tips_item;
                break;
        }
        return resId;
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes only from the row's uid, so any row with uid -1 is drawn as a tips row
        // wherever it appears.
        return !FP.empty(mDataSource) && mDataSource.get(position).uid == -1 ? MORE_TIPS : NORMAL_DATA;
    }

    @Override
    public int getViewTypeCount() {
        // Two types, so the list recycles tips rows and user rows separately.
        return 2;
    }

    /**
     * Ranks 1 to 3 get a badge drawable. Every other rank gets 0, which means no background, and
     * bindView then shows the number.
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
    protected void bindView(ViewHolder holder, final UserInfo data, int position, int itemViewType) {
        switch (itemViewType) {
            case NORMAL_DATA:
                LoveStateGiftWeekRankHolder mHolder = ((LoveStateGiftWeekRankHolder) holder);
                // Positions start at 0, so rank is position + 1. Position 0 gives rank 1: the
                // badge is drawn and the text is empty. Position 4 gives rank 5: there is no badge
                // and the text is "5".
                int rankId = rankBackgroundResId(position + 1);
                mHolder.mTvRanking.setText(rankId == 0 ? String.valueOf(position + 1) : "");
                mHolder.mTvRanking.setBackgroundResource(rankId);
                ViewBind.fillNobleLevel(mHolder.mNobleIcon, data.nobleLevel);
                mHolder.mNickname.setText(data.nickname);
                mHolder.mNickname.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the nickname posts ShowUserInfo with this row's user data.
                        ArkUtils.call(new LiveEvent.ShowUserInfo(data.uid, data.nickname, data.portrait, data.nobleLevel));
                    }
                });
                // The score is read from extra as a long and formatted by DigitUtil.longFormat.
                long weekStar = (long) data.extra;
                mHolder.mLoveIcon.setText(DigitUtil.longFormat(weekStar));
                mHolder.mLoveIcon.setCompoundDrawablesWithIntrinsicBounds(0, 0, mLoveIconId, 0);
                ViewBind.setUserLevel(mHolder.mUserLevel, data.userLevel);
                break;
            case MORE_TIPS:
                TipsViewHolder viewHolder = (TipsViewHolder) holder;
                // The tips row shows the text carried in nickname.
                viewHolder.mTvTips.setText(data.nickname);
                break;

        }
    }

    @Override
    protected ViewHolder getViewHolder(View convertView, int itemType) {
        // Stays null for an item type that neither case handles.
        ViewHolder holder = null;
        switch (itemType) {
            case NORMAL_DATA:
                LoveStateGiftWeekRankHolder normalHolder = new LoveStateGiftWeekRankHolder();
                holder = normalHolder;
                normalHolder.mTvRanking = (TextView) convertView.findViewById(R.id.tv_ranking);
                normalHolder.mNobleIcon = (ImageView) convertView.findViewById(R.id.iv_noble);
                normalHolder.mNickname = (TextView) convertView.findViewById(R.id.tv_nickname);
                normalHolder.mLoveIcon = (TextView) convertView.findViewById(R.id.tv_love_icon);
                normalHolder.mUserLevel = (ImageView) convertView.findViewById(R.id.user_level);
                break;
            case MORE_TIPS:
                TipsViewHolder tipsViewHolder = new TipsViewHolder();
                holder = tipsViewHolder;
                tipsViewHolder.mTvTips = (TextView) convertView.findViewById(R.id.tv_vip_more_tips);
                break;
        }
        return holder;
    }

    private static class LoveStateGiftWeekRankHolder extends ViewHolder {
        public TextView mTvRanking;
        public ImageView mNobleIcon;
        public TextView mNickname;
        public TextView mLoveIcon;
        public ImageView mUserLevel;
    }

    public static class TipsViewHolder extends ViewHolder {
        public TextView mTvTips;
    }

}
