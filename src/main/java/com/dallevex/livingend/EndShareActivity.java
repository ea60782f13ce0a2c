/*
 * Shows the end-of-live share screen. It fills avatar, noble level and nickname from AvatarConfig,
 * the last channel label from ChannelInfoConfig, and attendance and new-gift income from the
 * launching intent. Each share button forwards the same LivingEndParam and income to
 * LivingEndShareHelper with a different XShareType, and the back button closes the screen.
 */
package com.dallevex.livingend;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.auk.ArkValue;
import com.duowan.auk.asignal.Property;
import com.duowan.auk.ui.ArkView;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.duowan.live.common.viphead.NobleAvatarView;
import com.duowan.live.common.widget.sharecore.XShareType;
import com.dallevex.live.ui.base.BaseFragmentActivity;
import com.dallevex.live.utils.DigitUtils;

import avatar.AvatarConfig;

import liveend.share.LivingEndShareHelper;

public class EndShareActivity extends BaseFragmentActivity implements View.OnClickListener {
    public static final String TAG = "EndShareActivity";

    private ArkView<ImageView> mIvBack;
    private ArkView<NobleAvatarView> mNavAvater;
    private ArkView<TextView> mTvNick;
    private ArkView<TextView> mTvLiveType;
    private ArkView<TextView> mTvAttendance;
    private ArkView<TextView> mTvGift;
    private ArkView<ImageButton> mIbWechatFriend;
    private ArkView<ImageButton> mIbWechatMoments;
    private ArkView<ImageButton> mIbSina;
    private ArkView<ImageButton> mIbQqFriend;
    private ArkView<ImageButton> mIbQqZone;

    /**
     * Read from the "key_param" extra; may stay null, in which case attendance shows as 0 and null
     * is passed on to the share helper.
     */
    private LivingEndParam mParam;
    /**
     * Filled from the int extra "new_gifts", defaulting to 0, and passed to the share helper as
     * the income figure.
     */
    private long mThisIncome = 0;

    @Override
    public int getLayoutId() {
        return R.layout.hyzs_activity_end_share;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the global context the screen finishes before setupViews, so no view or config
        // is touched.
        if (ArkValue.gContext == null) {
            L.error("base api need init");
            finish();
            return;
        }
        setupViews();
    }

    private void setupViews() {
        Intent intent = getIntent();
        // With no intent the method stops before reading extras or wiring any listener, leaving
        // views unfilled and buttons inactive.
        if (null == intent)
            return;

        mParam = intent.getParcelableExtra("key_param");
        mThisIncome = intent.getIntExtra("new_gifts", 0);

        mIvBack.get().setOnClickListener(this);

        Property<Bitmap> avatarBitmap = AvatarConfig.avatarBitmap;
        // Uses the cached avatar bitmap when present, otherwise the default avatar drawable.
        if (avatarBitmap.get() != null) {
            mNavAvater.get().getAvatarImageView().setImageBitmap(avatarBitmap.get());
        } else {
            mNavAvater.get().getAvatarImageView().setImageResource(R.drawable.hyzs_icon_presenter_avatar_default);
        }
        mNavAvater.get().setNobleLevel(AvatarConfig.nobleLevel.get());
        mTvNick.get().setText(AvatarConfig.nickName.get());

        ChannelInfoConfig.LastChannelLabel labelInfo = ChannelInfoConfig.getLastChannelLabelData();
        // The channel label name is inserted into a formatted string resource.
        mTvLiveType.get().setText(getResources().getString(R.string.hyzs_end_share_live_type_tips, labelInfo.getLabelName()));
        // Both counts go through DigitUtils.formatCount; a missing param shows attendance as 0.
        mTvAttendance.get().setText(DigitUtils.formatCount(mParam != null ? mParam.getAttendance() : 0L));
        mTvGift.get().setText(DigitUtils.formatCount(mThisIncome));

        mIbWechatFriend.setOnClickListener(this);
        mIbWechatMoments.setOnClickListener(this);
        mIbSina.setOnClickListener(this);
        mIbQqFriend.setOnClickListener(this);
        mIbQqZone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Back finishes at once; each share button id maps to one XShareType, and any other id
        // does nothing.
        int i = v.getId();
        if (i == R.id.iv_back) {
            finish();
            return;
        }

        if (i == R.id.ib_wechat_friend) {
            LivingEndShareHelper.shareAfterFetchingUrl(this, XShareType.WEIXIN, mParam, mThisIncome);

        } else if (i == R.id.ib_wechat_moments) {
            LivingEndShareHelper.shareAfterFetchingUrl(this, XShareType.PENYOUQUAN, mParam, mThisIncome);

        } else if (i == R.id.ib_sina) {
            LivingEndShareHelper.shareAfterFetchingUrl(this, XShareType.SINA, mParam, mThisIncome);

        } else if (i == R.id.ib_qq_friend) {
            LivingEndShareHelper.shareAfterFetchingUrl(this, XShareType.QQ, mParam, mThisIncome);

        } else if (i == R.id.ib_qq_zone) {
            LivingEndShareHelper.shareAfterFetchingUrl(this, XShareType.QZONE, mParam, mThisIncome);

        }
    }
}
