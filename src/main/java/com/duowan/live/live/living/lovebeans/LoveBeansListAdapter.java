/*
 * Binds ranking entries into list rows of two kinds: the current user's row, found by matching
 * uid, and everyone else's. The type from getItemViewType picks the layout in getLayoutId, the
 * holder built in getViewHolder and the branch taken in bindView. The dialog passes the user's
 * list index through setMePosition; others' rows use it to place a special divider and to choose
 * wording for a zero score gap.
 */
package com.duowan.live.live.living.lovebeans;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.HUYA.FaceRankPresenterInfo;
import com.duowan.live.R;
import com.duowan.live.common.DigitUtil;
import com.duowan.live.common.ViewBind;
import com.duowan.live.common.framework.LiveBaseAdapter;
import com.duowan.live.common.widget.CircleImageView;
import com.duowan.live.one.module.yysdk.YY;
import com.yy.hymedia.utils.FP;

public class LoveBeansListAdapter extends LiveBaseAdapter<FaceRankPresenterInfo>{

    private static final int OTHERS_DATA = 0;
    private static final int ME_DATA = 1;
    /**
     * -2 marks that the user is not in the list; it must be updated together with each new data
     * list.
     */
    private int mMePosition = -2;

    LoveBeansListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId(int itemViewType) {
        // An unknown type yields 0.
        int layoutId = 0;
        switch (itemViewType) {
            case OTHERS_DATA:
                layoutId = R.layout.love_beans_item_others;
                break;
            case ME_DATA:
                layoutId = R.layout.love_beans_item_me;
                break;
            default:
                break;
        }
        return layoutId;
    }

    @Override
    public int getItemViewType(int position) {
        // The row type comes from each entry's uid, not from mMePosition, so the user's layout is
        // used even if the stored position is stale.
        return (mDataSource.get(position).getLUid() == YY.getUid() ? ME_DATA : OTHERS_DATA);
    }

    void setMePosition(int position) {
        this.mMePosition = position;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover both types 0 and 1, since ListView requires every type to fall below this
        // count.
        return 2;
    }

    @Override
    protected void bindView(ViewHolder holder, FaceRankPresenterInfo itemData, int position, int type) {
        switch (type) {
            case OTHERS_DATA:
                OthersViewHolder othersViewHolder = (OthersViewHolder) holder;
                // Rank 1 shows an icon with empty text. Other ranks clear the background with 0 so
                // a recycled rank-1 row does not keep the icon.
                if (itemData.getIRank() == 1) {
                    othersViewHolder.mTvRanking.setText("");
                    othersViewHolder.mTvRanking.setBackgroundResource(R.drawable.week_rank_1_icon);
                } else {
                    othersViewHolder.mTvRanking.setText(String.valueOf(itemData.getIRank()));
                    othersViewHolder.mTvRanking.setBackgroundResource(0);
                }
                if (! FP.empty(itemData.getSAvatarUrl())) {
                    ViewBind.mobileLiveUser(othersViewHolder.mCivAvater, itemData.getSAvatarUrl());
                }else {
                    othersViewHolder.mCivAvater.setImageResource(R.drawable.icon_presenter_avatar_default);
                }
                othersViewHolder.mTvLiving.setVisibility(
                        itemData.getTChannelInfo().getLTid() != 0 || itemData.getTChannelInfo().getLSid() != 0 ? View.VISIBLE : View.GONE);
                othersViewHolder.mTvNickName.setText(itemData.getSNickName());
                // A positive gap uses the down wording with the formatted number. A negative one
                // uses the up wording with its absolute value, e.g. -1500 is formatted as 1500.
                if (itemData.getIScoreDistance() > 0) {
                    othersViewHolder.mTvScore.setText(getContext().getString(R.string.love_beans_down_to,
                            DigitUtil.USFormat(itemData.getIScoreDistance())));
                } else if (itemData.getIScoreDistance() < 0) {
                    othersViewHolder.mTvScore.setText(getContext().getString(R.string.love_beans_up_to,
                            DigitUtil.USFormat(Math.abs(itemData.getIScoreDistance()))));
                } else {
                    // A zero gap gets wording from the row's side of the user. With mMePosition 4,
                    // row 2 says down and row 6 says up.
                    othersViewHolder.mTvScore.setText(getContext().getString(position < mMePosition ? R.string.love_beans_down_to : R.string.love_beans_up_to,
                            "0"));
                }
                // Only the row right above the user's gets the alternate divider; with mMePosition
                // 4 that is row 3, and with -2 no row matches.
                if (position == mMePosition - 1) {
                    othersViewHolder.mDeviderNormal.setVisibility(View.GONE);
                    othersViewHolder.mDeviderMe.setVisibility(View.VISIBLE);
                } else {
                    othersViewHolder.mDeviderNormal.setVisibility(View.VISIBLE);
                    othersViewHolder.mDeviderMe.setVisibility(View.GONE);
                }
                break;
            case ME_DATA:
                MeViewHolder meViewHolder = (MeViewHolder) holder;
                if (itemData.getIRank() == 1) {
                    meViewHolder.mTvRanking.setText("");
                    meViewHolder.mTvRanking.setBackgroundResource(R.drawable.week_rank_1_icon);
                } else {
                    // A rank of zero or below shows the none string instead of a number.
                    meViewHolder.mTvRanking.setText(itemData.getIRank() > 0 ? String.valueOf(itemData.getIRank()) : getContext().getString(R.string.none));
                    meViewHolder.mTvRanking.setBackgroundResource(0);
                }
                if (! FP.empty(itemData.getSAvatarUrl())) {
                    ViewBind.mobileLiveUser(meViewHolder.mCivAvater, itemData.getSAvatarUrl());
                }else {
                    meViewHolder.mCivAvater.setImageResource(R.drawable.icon_presenter_avatar_default);
                }
                meViewHolder.mTvNickName.setText(itemData.getSNickName());
                // The arrow appears only for a ranked user with a nonzero change, and is removed
                // otherwise so recycled rows do not keep an old arrow.
                if (itemData.getIRank() > 0) {
                    if (itemData.getIRankRange() > 0) {
                        meViewHolder.mIvRankChange.setVisibility(View.VISIBLE);
                        meViewHolder.mIvRankChange.setImageResource(R.drawable.ic_fans_score_up);
                    } else if (itemData.getIRankRange() < 0) {
                        meViewHolder.mIvRankChange.setVisibility(View.VISIBLE);
                        meViewHolder.mIvRankChange.setImageResource(R.drawable.ic_score_down);
                    } else {
                        meViewHolder.mIvRankChange.setVisibility(View.GONE);
                    }
                } else {
                    meViewHolder.mIvRankChange.setVisibility(View.GONE);
                }
                break;
        }

    }

    @Override
    protected ViewHolder getViewHolder(View convertView, int type) {
        // An unknown type returns a null holder.
        ViewHolder viewHolder = null;
        switch (type) {
            case OTHERS_DATA:
                OthersViewHolder othersViewHolder = new OthersViewHolder();
                viewHolder = othersViewHolder;
                othersViewHolder.mTvRanking = (TextView) convertView.findViewById(R.id.tv_ranking);
                othersViewHolder.mCivAvater = (CircleImageView) convertView.findViewById(R.id.civ_avater);
                othersViewHolder.mTvLiving = (TextView) convertView.findViewById(R.id.tv_living);
                othersViewHolder.mTvNickName = (TextView) convertView.findViewById(R.id.tv_nick_name);
                othersViewHolder.mTvScore = (TextView) convertView.findViewById(R.id.tv_score);
                othersViewHolder.mDeviderNormal = convertView.findViewById(R.id.devider_normal);
                othersViewHolder.mDeviderMe = convertView.findViewById(R.id.devider_me);
                break;
            case ME_DATA:
                MeViewHolder meViewHolder = new MeViewHolder();
                viewHolder = meViewHolder;
                meViewHolder.mTvRanking = (TextView) convertView.findViewById(R.id.tv_ranking);
                meViewHolder.mCivAvater = (CircleImageView) convertView.findViewById(R.id.civ_avater);
                meViewHolder.mTvNickName = (TextView) convertView.findViewById(R.id.tv_nick_name);
                meViewHolder.mIvRankChange = (ImageView) convertView.findViewById(R.id.iv_rank_change);
                break;
        }
        return viewHolder;
    }

    /**
     * The holder keeps references to the views of one inflated row, looked up once in
     * getViewHolder.
     */
    private static class OthersViewHolder extends ViewHolder {
        private TextView mTvRanking;
        private CircleImageView mCivAvater;
        private TextView mTvLiving;
        private TextView mTvNickName;
        private TextView mTvScore;
        private View mDeviderNormal;
        private View mDeviderMe;
    }

    /**
     * The user's row has no live badge, score text or dividers, only a rank-change arrow.
     */
    private static class MeViewHolder extends ViewHolder {
        private TextView mTvRanking;
        private CircleImageView mCivAvater;
        private TextView mTvNickName;
        private ImageView mIvRankChange;
    }
}
