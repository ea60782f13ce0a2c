/*
 * Adapts a list of UserInfo into weekly contribution rows, with at most 300 kept. An entry whose
 * uid is -1 becomes a "more" tip row, and every other entry becomes a rank row. A rank row shows
 * the 1-based rank on a top-three or generic background, plus noble icon, nickname, bean amount
 * and user level. Tapping a nickname posts a ShowUserInfo event carrying that row's user.
 */
package com.duowan.live.live.living.voicechat.contribution;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.app.BaseApp;
import com.duowan.live.R;
import com.duowan.live.common.DigitUtil;
import com.duowan.live.common.ViewBind;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.live.living.common.BaseRecyclerAdapter;
import com.dallevex.component.user.api.data.UserInfo;
import com.yy.hymedia.utils.FP;

import java.util.List;

public class VoiceChatContributionAdapter extends BaseRecyclerAdapter<UserInfo> {

    private static final int NORMAL_DATA = 0;
    private static final int MORE_TIPS = 1;
    /**
     * Cap on rows passed to the base adapter. For example, 350 entries keep only the first 300.
     */
    private static final int MAX_COUNT = 300;

    @Override
    public void setDatas(List<UserInfo> datas) {
        // datas must be non-null because its size is read first. subList returns a view backed by
        // the caller's list, not a copy.
        super.setDatas(datas.size() > MAX_COUNT ? datas.subList(0, MAX_COUNT) : datas);
    }

    @Override
    public int getItemViewType(int position) {
        // A uid of -1 is the sentinel for the tip row. FP.empty guards the lookup when the source
        // is empty.
        return !FP.empty(mDataSource) && mDataSource.get(position).uid == -1 ? MORE_TIPS : NORMAL_DATA;
    }

    @Override
    protected int getLayoutResource(int viewType) {
        // An unknown view type leaves 0 here. getViewHolder likewise returns null for it.
        int resId = 0;
        switch (viewType) {
            case NORMAL_DATA:
                resId = R.layout.gift_week_rank_item;
                break;
            case MORE_TIPS:
                resId = R.layout.vip_rank_item_more_tips;
                break;
        }
        return resId;
    }

    @Override
    protected ItemViewHolder getViewHolder(View itemView, int viewType) {
        ItemViewHolder holder = null;
        switch (viewType) {
            case NORMAL_DATA:
                holder = new ContributeRankViewHolder(itemView, this);
                break;
            case MORE_TIPS:
                holder = new ContributeRankTipViewHolder(itemView, this);
                break;
        }
        return holder;
    }

    private static class ContributeRankViewHolder extends ItemViewHolder<UserInfo, VoiceChatContributionAdapter> {

        private TextView mTvRanking;
        private ImageView mNobleIcon;
        private TextView mNickname;
        private TextView mGolden;
        private ImageView mUserLevel;

        public ContributeRankViewHolder(View itemView, VoiceChatContributionAdapter adapter) {
            super(itemView, adapter);
        }

        @Override
        protected void initView(View item) {
            mTvRanking = (TextView) findView(item, R.id.tv_ranking);
            mNobleIcon = (ImageView) findView(item, R.id.iv_noble);
            mNickname = (TextView) findView(item, R.id.tv_nickname);
            mGolden = (TextView) findView(item, R.id.tv_gold_bean);
            mUserLevel = (ImageView) findView(item, R.id.user_level);

        }

        @Override
        protected void setData(final UserInfo data, int position) {
            // Adapter positions are 0-based and the displayed rank is 1-based, so position 0 shows
            // "1".
            mTvRanking.setText(String.valueOf(position + 1));
            mTvRanking.setBackgroundResource(rankBackgroundResId(position + 1));

            ViewBind.fillNobleLevel(mNobleIcon, data.nobleLevel);
            mNickname.setText(data.nickname);
            // The listener is replaced on every bind, capturing this row's data. A recycled holder
            // therefore always reports the user it currently shows.
            mNickname.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArkUtils.call(new LiveEvent.ShowUserInfo(data.uid, data.nickname, data.portrait, data.nobleLevel));
                }
            });
            // The row's extra field holds the bean amount, which is formatted with
            // DigitUtil.longFormat.
            long bean = (long) data.extra;
            mGolden.setText(DigitUtil.longFormat(bean));
            ViewBind.setUserLevel(mUserLevel, data.userLevel);
        }

        private int rankBackgroundResId(int position) {
            // Only ranks 1, 2 and 3 get their own backgrounds. For example, rank 4 falls to
            // default and uses the "other" shape.
            int resId = R.drawable.shape_bg_gift_week_rank_other;
            switch (position) {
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
    }

    private static class ContributeRankTipViewHolder extends ItemViewHolder<UserInfo, VoiceChatContributionAdapter> {

        public TextView mTvTips;

        public ContributeRankTipViewHolder(View itemView, VoiceChatContributionAdapter adapter) {
            super(itemView, adapter);
        }

        @Override
        protected void initView(View item) {
            mTvTips = (TextView) findView(item, R.id.tv_vip_more_tips);
        }

        @Override
        protected void setData(UserInfo data, int position) {
            // Tip rows ignore their data and always show the same string from the application
            // context.
            mTvTips.setText(BaseApp.gContext.getString(R.string.gift_week_rank_tips));
        }
    }

}
