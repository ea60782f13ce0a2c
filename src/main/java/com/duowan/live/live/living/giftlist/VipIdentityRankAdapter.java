/*
 * Adapts a list of VipBarItem rows that come in two kinds: a member row, and a trailing tip row
 * that counts the members not listed. getItemViewType marks an item as a tip row when its uid is
 * -1, which is the sentinel VipIdentityRankContainer appends. getLayoutId and getViewHolder then
 * pick the layout and holder for that kind, and bindView fills the holder. The badge name and V
 * logo are set once before the data and shared by every member row.
 */
package com.duowan.live.live.living.giftlist;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.HUYA.VipBarItem;
import com.duowan.auk.ArkUtils;
import com.duowan.live.common.widget.AsyncImageView;
import com.duowan.auk.util.StringUtils;
import com.duowan.live.R;
import com.duowan.live.common.ViewBind;
import com.duowan.live.common.framework.LiveBaseAdapter;
import com.duowan.live.common.viphead.NobleAvatarView;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.module.yysdk.YY;
import com.duowan.live.one.module.yysdk.service.YYServiceModule;
import com.yy.hymedia.utils.FP;

public class VipIdentityRankAdapter extends LiveBaseAdapter<VipBarItem> {

    /**
     * Passed to ViewBind.setFans for each member row; every row uses the same value.
     */
    private String mBadgeName;
    /**
     * When this is empty, rows whose V flag is set show the default V badge drawable instead of
     * loading this URL.
     */
    private String mVLogo;

    /** 0 keeps the nickname colour of the row layout. */
    private int mNickColor;

    public VipIdentityRankAdapter(Context context) {
        super(context);
    }

    public VipIdentityRankAdapter(Context context, int nickColor) {
        super(context);
        mNickColor = nickColor;
    }

    public void setBadgeName(String badgeName) {
        this.mBadgeName = badgeName;
    }

    public void setVLogo(String vLogo) {
        this.mVLogo = vLogo;
    }

    /**
     * View type ids must lie in [0, getViewTypeCount()) for Android list recycling, which is why
     * they are 0 and 1 with a count of 2.
     */
    private static final int NORMAL_DATA = 0;

    private static final int MORE_TIPS = 1;

    @Override
    protected int getLayoutId(int viewType) {
        // An unknown view type yields 0 as the layout id.
        int layoutRes = 0;
        switch (viewType) {
            case NORMAL_DATA:
                layoutRes = R.layout.vip_rank_item_normal_data;
                break;
            case MORE_TIPS:
                layoutRes = R.layout.vip_rank_item_more_tips;
                break;

            default:
                break;
        }
        return layoutRes;
    }

    @Override
    public int getItemViewType(int position) {
        // The emptiness check keeps get(position) from being called on an empty source. An uid of
        // -1 marks the appended "more" sentinel.
        if (!FP.empty(mDataSource) && mDataSource.get(position).getLUid() == -1) {
            return MORE_TIPS;
        } else {
            return NORMAL_DATA;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must cover both NORMAL_DATA and MORE_TIPS so recycled views are only reused for rows of
        // the same kind.
        return 2;
    }

    @Override
    protected void bindView(final ViewHolder holder, final VipBarItem data, int position, int viewType) {
        switch (viewType) {
            case NORMAL_DATA:
                // The cast holds because getViewHolder creates a VipNormalDataViewHolder for this
                // same view type.
                final VipNormalDataViewHolder normalDataViewHolder = (VipNormalDataViewHolder) holder;

                int nobleLevel = data.getTNobleInfo().iNobleLevel;
                normalDataViewHolder.ivAvatar.setNobleLevel(nobleLevel);
                // A null or empty logo shows the bundled default avatar; otherwise ViewBind loads
                // the logo URL into the avatar image.
                if (StringUtils.isNullOrEmpty(data.sLogo)) {
                    normalDataViewHolder.ivAvatar.getAvatarImageView()
                            .setImageResource(R.drawable.icon_presenter_avatar_default);
                } else {
                    ViewBind.mobileLiveUser(normalDataViewHolder.ivAvatar.getAvatarImageView(), data.sLogo);
                }

                normalDataViewHolder.nickTv.setText(data.sNickName);
                // At 0 the text colour is never set, so rows keep the layout's colour. A non-zero
                // value is applied on every bind, so recycled rows stay consistent.
                if (mNickColor != 0) {
                    normalDataViewHolder.nickTv.setTextColor(mNickColor);
                }
                ViewBind.setUserLevel(normalDataViewHolder.userLevel, data.iUserLevel);
                ViewBind.setGuard(normalDataViewHolder.guardTv, data);
                ViewBind.setFans(normalDataViewHolder.fansTv, data, mBadgeName );

                // Only a flag of 1 shows the V badge. Both branches set visibility because a
                // recycled view may carry the previous row's state.
                if (data.tFansInfo.iVFlag == 1) {
                    normalDataViewHolder.aivBadgeV.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(mVLogo)) {
                        normalDataViewHolder.aivBadgeV.setImageResource(R.drawable.badge_v_icon_default);
                    } else {
                        // The configured logo passes through YYServiceModule.getRightUrl before it
                        // is loaded.
                        ViewBind.coverImage(normalDataViewHolder.aivBadgeV, YYServiceModule.getRightUrl(mVLogo), null);
                    }
                } else {
                    normalDataViewHolder.aivBadgeV.setVisibility(View.GONE);
                }

                // Landscape always hides the location. In portrait, the location is shown for
                // every member except the row whose uid equals the current user's uid.
                if (Properties.isLandscape.get()) {
                    normalDataViewHolder.tvLocation.setVisibility(View.GONE);
                } else {
                    if (data.lUid != YY.getUid()) {
                        ViewBind.setVipLoaction(normalDataViewHolder.tvLocation, data);
                    } else {
                        normalDataViewHolder.tvLocation.setVisibility(View.GONE);
                    }
                }
                // A new listener is set on each bind so that a recycled row reports its current
                // member. The click sends a ShowUserInfo event carrying that member's uid,
                // nickname, logo and noble level.
                normalDataViewHolder.mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ArkUtils.call(
                                new LiveEvent.ShowUserInfo(data.getLUid(), data.getSNickName(), data.getSLogo(),
                                        data.getTNobleInfo().getINobleLevel()));
                    }
                });

                break;

            case MORE_TIPS:
                VipMoreTipsViewHolder viewHolder = (VipMoreTipsViewHolder) holder;
                // On the sentinel row, lExpiredTS holds the number of members not listed rather
                // than a time. For example, a total of 25 with 20 items gives 5, which is
                // formatted into the tip string.
                viewHolder.mTvMmoreTips.setText(getContext().getString(R.string.vip_list_more_tips, data.getLExpiredTS()));

                break;

            default:
                break;
        }
    }

    @Override
    protected ViewHolder getViewHolder(View convertView, int viewType) {
        // An unknown view type returns a null holder.
        ViewHolder viewHolder = null;
        switch (viewType) {
            case NORMAL_DATA:
                VipNormalDataViewHolder normalViewHolder = new VipNormalDataViewHolder();
                viewHolder = normalViewHolder;
                // The row's root view is kept so that bindView can put the click listener on the
                // whole row.
                normalViewHolder.mView = convertView;
                normalViewHolder.ivAvatar = (NobleAvatarView) convertView.findViewById(R.id.iv_avatar);
                normalViewHolder.nickTv = (TextView) convertView.findViewById(R.id.tv_username);
                normalViewHolder.userLevel = (ImageView) convertView.findViewById(R.id.iv_level);
                normalViewHolder.guardTv = (TextView) convertView.findViewById(R.id.guard_tv);
                normalViewHolder.fansTv = (TextView) convertView.findViewById(R.id.fans_tv);
                normalViewHolder.tvLocation = (TextView) convertView.findViewById(R.id.tv_location);
                normalViewHolder.aivBadgeV = (AsyncImageView) convertView.findViewById(R.id.aiv_badge_v);
                break;

            case MORE_TIPS:
                VipMoreTipsViewHolder moreTipsViewHolder = new VipMoreTipsViewHolder();
                viewHolder = moreTipsViewHolder;
                moreTipsViewHolder.mTvMmoreTips = (TextView) convertView.findViewById(R.id.tv_vip_more_tips);
                break;

            default:
                break;
        }
        return viewHolder;
    }

    /**
     * Holds a member row's views. They are found once in getViewHolder and reused on each bind.
     */
    public static class VipNormalDataViewHolder extends ViewHolder {
        public View mView;
        public NobleAvatarView ivAvatar;
        public TextView nickTv;
        public ImageView userLevel;
        public TextView guardTv;
        public TextView fansTv;
        public TextView tvLocation;
        public AsyncImageView aivBadgeV;
    }

    public static class VipMoreTipsViewHolder extends ViewHolder {
        public TextView mTvMmoreTips;
    }

}
