/*
 * Builds the anchor-info strip for voice-chat rooms and acts as the view for a
 * VoiceChatAnchorInfoPresenter. It inflates its layout in init and binds the child views there.
 * After that, the presenter pushes values into it: noble level, popularity, fans, charm, share
 * count and mic state. Clicking the avatar frame opens the anchor management dialog through
 * onShowAnchorInfo. That is also the entry the presenter uses when a ShowAnchorInfo event arrives.
 * Live time and the room-lock icon are set directly through the two public setters. The wave
 * animation is stopped in onDestroy.
 */
package com.duowan.live.live.living.voicechat.anchorInfo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.auk.ui.utils.UIUtils;
import com.duowan.live.R;
import com.duowan.live.common.DigitUtil;
import com.duowan.live.common.LIVE;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.common.viphead.NewNobleAvatarView;
import com.duowan.live.live.living.voicechat.widget.WaveView;
import com.duowan.live.live.living.widget.AnchorInfoDialogFragment;
import com.duowan.live.one.module.anchor.AnchorCallback;

public class VoiceChatAnchorInfoContainer extends BaseViewContainer<VoiceChatAnchorInfoPresenter>
        implements IVoiceChatAnchorInfoView, View.OnClickListener {

    /**
     * Running share total kept for the life of this container. It starts at 0 and nothing here
     * resets it.
     */
    private int mAddShareCount = 0;
    private TextView mTvPopularity;
    private TextView mTvFans;
    private TextView mTvCharm;
    private TextView mTvShareCount;
    private NewNobleAvatarView mAnchorAvatar;
    private FrameLayout mMuteLayout;
    private WaveView mAnimationView;
    private ImageView mIvRoomLockIcon;
    private TextView mTvLiveTime;
    private FrameLayout mFlAvatar;

    public VoiceChatAnchorInfoContainer(Context context) {
        super(context);
    }

    public VoiceChatAnchorInfoContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoiceChatAnchorInfoContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        // In layout-editor preview nothing is inflated or looked up, so every view field stays
        // null. The null checks further down guard against that case.
        if (isInEditMode()) {
            return;
        }
        // The last argument attaches the inflated layout to this container itself, so findViewById
        // below searches the new children.
        UIUtils.inflate(getContext(), R.layout.voice_chat_anchor_info, this, true);
        mAnimationView = (WaveView) findViewById(R.id.frame_animation_view);
        mMuteLayout = (FrameLayout) findViewById(R.id.fl_mute);
        mFlAvatar = (FrameLayout) findViewById(R.id.fl_avatar);
        mAnchorAvatar = (NewNobleAvatarView) findViewById(R.id.user_avatar);
        mTvPopularity = (TextView) findViewById(R.id.tv_popularity);
        mTvFans = (TextView) findViewById(R.id.tv_fans);
        mTvCharm = (TextView) findViewById(R.id.tv_charm);
        mTvShareCount = (TextView) findViewById(R.id.tv_share_count);
        mIvRoomLockIcon = (ImageView) findViewById(R.id.iv_room_lock_state);
        mTvLiveTime = (TextView) findViewById(R.id.tv_live_time);

        // The avatar frame is the only view given this listener, so onClick only needs to handle
        // its id.
        mFlAvatar.setOnClickListener(this);

        LIVE.updatePortrait(mAnchorAvatar.getAvatarImageView(), R.drawable.icon_presenter_avatar_default);
    }

    @Override
    public VoiceChatAnchorInfoPresenter createPresenter() {
        // The presenter receives this container as its view and keeps it only through a
        // WeakReference.
        return new VoiceChatAnchorInfoPresenter(this);
    }

    @Override
    protected void onDestroy() {
        // The animation view is null when init returned early in edit mode.
        if (mAnimationView != null) {
            mAnimationView.stop();
        }
    }

    @Override
    public void setNobleLevel(int nobleLevel) {
        mAnchorAvatar.setNobleLevel(nobleLevel);
    }

    @Override
    public void setPopularity(int value) {
        // Popularity is shortened with DigitUtil.shortFormat1 before it is placed into the string
        // resource. Fans and charm below use plain String.valueOf instead.
        String text = getContext().getString(R.string.living_popularity_value, DigitUtil.shortFormat1(value));
        mTvPopularity.setText(text);
    }

    @Override
    public void setFans(int value) {
        String text = getContext().getString(R.string.living_fans_value, String.valueOf(value));
        mTvFans.setText(text);
    }

    @Override
    public void setCharm(long value) {
        String text = getContext().getString(R.string.voice_chat_living_charme_value, String.valueOf(value));
        mTvCharm.setText(text);
    }

    @Override
    public void setShowCharm(boolean show) {
    }

    @Override
    public void addShareCount(int count) {
        // The count adds to the total rather than replacing it. For example, calls with 2 and then
        // 3 display 5.
        mAddShareCount += count;
        mTvShareCount.setText(getContext().getString(R.string.living_share_count, mAddShareCount));
    }

    @Override
    public void setShowShare(boolean showShare) {

    }

    @Override
    public void enableShowMore(boolean eanble) {

    }

    @Override
    public void onHostRank(int iHostRank) {

    }

    @Override
    public void onShowAnchorInfo() {
        // 弹出主播管理页面
        AnchorInfoDialogFragment dialogFragment = AnchorInfoDialogFragment.getInstance(getFragmentManager());
        // The same fragment manager is used both to look up the dialog instance and to show it.
        dialogFragment.show(getFragmentManager());
    }

    @Override
    public void onStartLiveSuccess() {
    }

    @Override
    public void onShowPresenterLevel(AnchorCallback.GetPresenterLevelProgress rsp) {

    }

    @Override
    public void onUpdatePresenterLevel(AnchorCallback.SendPresenterLevelNotice notice) {

    }

    @Override
    public void onClick(View v) {
        // The only registered id is fl_avatar. Any other id falls through to default and does
        // nothing.
        switch (v.getId()) {
            case R.id.fl_avatar:
                onShowAnchorInfo();
                break;
            default:
                break;
        }
    }

    public void setLiveTime(String time) {
        // Null-checked because the text view is unbound in edit mode.
        if (mTvLiveTime != null) {
            mTvLiveTime.setText(time);
        }
    }


    public void showRoomLock(boolean show) {
        if (mIvRoomLockIcon != null) {
            // Hidden uses GONE, so the icon releases its layout space instead of leaving a gap.
            mIvRoomLockIcon.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void updateAnchorMicState(boolean isOn) {
        if (mMuteLayout != null) {
            // The mute overlay is the inverse of the mic state. When isOn is true it is hidden,
            // and when isOn is false it is shown.
            mMuteLayout.setVisibility(isOn ? GONE : VISIBLE);
        }
    }

}
