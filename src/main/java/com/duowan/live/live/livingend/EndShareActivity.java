/*
 * Shows the streamer's summary when a live session ends and lets them share it. initViews reads
 * the session's LivingEndParam and the gift count from the launching intent, fills the avatar,
 * noble level, nickname, last game label, attendance and gift views, then registers the activity
 * as click listener. onClick maps each of the five share buttons to LivingEndShare.share with its
 * ShareHelper type, passing the same param and income that were shown, and the back image closes
 * the screen.
 */
package com.duowan.live.live.livingend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.auk.share.ShareHelper;
import com.duowan.auk.ui.ArkView;
import com.duowan.auk.ui.annotation.IAActivity;
import com.duowan.live.R;
import com.duowan.live.common.DigitUtil;
import com.duowan.live.common.framework.BaseActivity;
import com.duowan.live.common.viphead.NobleAvatarView;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.one.module.yysdk.Properties;

/**
 * 结束分享页面
 */

@IAActivity(R.layout.activity_end_share)
public class EndShareActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = EndShareActivity.class.getSimpleName();

    private ArkView<ImageButton> mIbWechatFriend;
    private ArkView<ImageButton> mIbWechatMoments;
    private ArkView<ImageButton> mIbSina;
    private ArkView<ImageButton> mIbQqFriend;
    private ArkView<ImageButton> mIbQqZone;
    private ArkView<ImageView> mIvBack;
    private ArkView<NobleAvatarView> mNavAvater;
    private ArkView<TextView> mTvNick;
    private ArkView<TextView> mTvLiveType;
    private ArkView<TextView> mTvAttendance;
    private ArkView<TextView> mTvGift;

    private LivingEndParam mParam;
    /**
     * Gift count for this session, shown on screen and passed to every share; stays 0 when the
     * intent has no "new_gifts" extra.
     */
    private long mThisIncome = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.initViews();
    }

    private void initViews() {
        // Everything, including the click listeners, is set up only when an intent exists; without
        // one the views stay empty and no button reacts.
        Intent intent = getIntent();
        if (intent != null) {
            // The caller must put a LivingEndParam under "key_param", because mParam is
            // dereferenced below for attendance and later handed to the share helper.
            mParam = (LivingEndParam) intent.getParcelableExtra("key_param");
            // Read with getIntExtra, so the sender must store the count as an int; an extra of
            // another type yields the default 0.
            mThisIncome = intent.getIntExtra("new_gifts", 0);

            mIvBack.get().setOnClickListener(this);

            // Falls back to the bundled default avatar when no portrait bitmap is held.
            if (Properties.portrait.get() != null) {
                mNavAvater.get().getAvatarImageView().setImageBitmap(Properties.portrait.get());
            } else {
                mNavAvater.get().getAvatarImageView().setImageResource(R.drawable.icon_presenter_avatar_default);
            }
            mNavAvater.get().setNobleLevel(Properties.nobleLevel.get());
            mTvNick.get().setText(Properties.nickName.get());

            ChannelConfig.LabelData lastLabel = ChannelConfig.getLastChannelLabelData();
            mTvLiveType.get().setText(getResources().getString(R.string.end_share_live_type_tips, lastLabel.getGameName()));

            mTvAttendance.get().setText(DigitUtil.shortFormat(mParam.getAttendance()));
            mTvGift.get().setText(DigitUtil.shortFormat(mThisIncome));

            mIbWechatFriend.setOnClickListener(this);
            mIbWechatMoments.setOnClickListener(this);
            mIbSina.setOnClickListener(this);
            mIbQqFriend.setOnClickListener(this);
            mIbQqZone.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Ids not listed are ignored; each share case hands the session data to LivingEndShare,
        // which itself checks that the platform client is installed.
        switch (v.getId()) {
            case R.id.ib_wechat_friend:
                LivingEndShare.share(this, ShareHelper.Type.WeiXin, mParam, mThisIncome);
                break;
            case R.id.ib_wechat_moments:
                LivingEndShare.share(this, ShareHelper.Type.Circle, mParam, mThisIncome);
                break;
            case R.id.ib_sina:
                LivingEndShare.share(this, ShareHelper.Type.SinaWeibo, mParam, mThisIncome);
                break;
            case R.id.ib_qq_friend:
                LivingEndShare.share(this, ShareHelper.Type.QQ, mParam, mThisIncome);
                break;
            case R.id.ib_qq_zone:
                LivingEndShare.share(this, ShareHelper.Type.QZone, mParam, mThisIncome);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
