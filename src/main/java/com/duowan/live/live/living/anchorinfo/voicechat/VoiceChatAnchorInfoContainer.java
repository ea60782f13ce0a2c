/*
 * A voice-chat live-room header view that fills itself from a layout in init, keeps its child
 * views in public fields, and exposes setters that the presenter calls for counters, live time,
 * title, and the lock and mute indicators. Tapping the avatar opens an anchor-info panel, through
 * a registered extension when one is configured, or otherwise through a dialog fragment.
 * Recommendation notifications lead to a portrait popup, a landscape popup or a toast. One
 * NoticeWindow and the rcmdType field link the popup that was shown to the click reports. The view
 * fields stay null until init has inflated the layout, and only setRoomLockVisible, setMuteVisible
 * and setLiveTime check for that.
 */
package com.duowan.live.live.living.anchorinfo.voicechat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.HUYA.HuYiLiveRcmdStatusChangeNotify;
import com.duowan.auk.ArkValue;
import com.duowan.auk.ui.utils.UIUtils;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.common.viphead.NewNobleAvatarView;
import com.duowan.live.common.widget.WaveView;
import com.duowan.live.live.living.anchorinfo.AnchorInfoDialogFragment;
import com.duowan.live.one.util.NetworkUtil2;
import com.duowan.live.one.util.ToastHelper;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.live.talnoto.api.IReactService;
import com.dallevex.live.talnoto.common.base.TalnoToStore;
import com.dallevex.live.ui.dialog.NoticeWindow;
import com.dallevex.live.userinfo.api.report.HUYIEntranceReportManager;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.utils.DigitUtils;
import com.dallevex.liveconfig.api.LiveProperties;

import app.constants2.PropertyKeys;

import java.util.HashMap;
import java.util.Map;

import throttle.ClickThrottle;

import com.duowan.live.live.living.anchorinfo.voicechat.VoiceChatAnchorInfoPresenter;

public class VoiceChatAnchorInfoContainer extends BaseViewContainer<VoiceChatAnchorInfoPresenter> implements
        IVoiceChatAnchorInfoView,
        View.OnClickListener {

    public NewNobleAvatarView nobleAvatarView;
    public TextView popularityText;
    public TextView fansText;
    public TextView charmText;
    public TextView shareCountText;
    public TextView liveTimeText;
    public TextView titleText;
    /**
     * Running total shown in shareCountText; setOnlineCount adds to it and never resets it.
     */
    public int shareCount = 0;
    public WaveView waveView;
    public FrameLayout muteLayout;
    public ImageView roomLockIcon;
    public FrameLayout avatarLayout;
    public RelativeLayout liveInfoLayout;

    public NoticeWindow noticeWindow;
    /**
     * Popup kind used by the NoticeWindow click reports: 0 after a portrait popup, 1 after a
     * landscape one; assigned in onRcmdStatusChanged before the dialog is posted.
     */
    public int rcmdType = 0;

    public VoiceChatAnchorInfoContainer(Context context) {
        super(context);
    }

    public VoiceChatAnchorInfoContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoiceChatAnchorInfoContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnlineCount(int count) {
        // Adds the value instead of replacing it, so calls with 3 and then 2 display 5.
        shareCount += count;
        shareCountText.setText(getContext().getString(R.string.hyzs_living_share_count, shareCount));
    }

    @Override
    public void setRoomLockVisible(boolean show) {
        if (roomLockIcon == null)
            return;
        roomLockIcon.setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    public VoiceChatAnchorInfoPresenter createPresenter() {
        return new VoiceChatAnchorInfoPresenter(this);
    }

    @Override
    public void init() {
        // In the layout editor preview the method returns before inflating, so every view field
        // and noticeWindow stay null there.
        if (isInEditMode()) {
            return;
        }
        UIUtils.inflate(getContext(), R.layout.hyzs_voice_chat_anchor_info, this, true);
        waveView = (WaveView) findViewById(R.id.frame_animation_view);
        muteLayout = (FrameLayout) findViewById(R.id.fl_mute);
        avatarLayout = (FrameLayout) findViewById(R.id.fl_avatar);
        nobleAvatarView = (NewNobleAvatarView) findViewById(R.id.user_avatar);
        popularityText = (TextView) findViewById(R.id.tv_popularity);
        fansText = (TextView) findViewById(R.id.tv_fans);
        charmText = (TextView) findViewById(R.id.tv_charm);
        shareCountText = (TextView) findViewById(R.id.tv_share_count);
        roomLockIcon = (ImageView) findViewById(R.id.iv_room_lock_state);
        liveTimeText = (TextView) findViewById(R.id.tv_live_time);
        titleText = findViewById(R.id.tv_title);
        liveInfoLayout = (RelativeLayout) findViewById(R.id.rl_live_info);
        // Only the avatar frame gets this listener, which is why onClick checks for fl_avatar
        // alone.
        avatarLayout.setOnClickListener(this);

        // The same NoticeWindow and callback serve both popup methods; the callback reads rcmdType
        // when the click happens, so reports carry the kind of the popup most recently requested.
        noticeWindow = NoticeWindow.getInstance(getSupportFragmentManager());
        noticeWindow.setClickCallBack(new NoticeWindow.ICallBack() {
            @Override
            public void onPositiveClick() {
                HUYIEntranceReportManager.reportClickHuyiRecommendPopup(rcmdType, "know");
            }

            @Override
            public void onCancelClick(boolean isCloseClick) {
                if (isCloseClick) {
                    HUYIEntranceReportManager.reportClickHuyiRecommendPopup(rcmdType, "close");
                } else {
                    HUYIEntranceReportManager.reportClickHuyiRecommendPopup(rcmdType, "view");

                    openDataHistoryFromNotice();
                }
            }
        });
        // The default portrait image depends on the main module name; any module other than
        // "VoiceChatSdk" gets the circular default photo.
        if ("VoiceChatSdk".equals(LiveProperties.mainModuleName.get())) {
            UserApi.updatePortrait(nobleAvatarView.getAvatarImageView(), R.drawable.hyzs_pitaya_new_user_default_img);
        } else {
            UserApi.updatePortrait(nobleAvatarView.getAvatarImageView(), R.drawable.hyzs_default_photo_circle);
        }
    }

    @Override
    public void setMuteVisible(boolean isGagged) {
        if (muteLayout == null)
            return;
        // The mute frame is hidden when isGagged is true and shown when it is false.
        muteLayout.setVisibility(isGagged ? GONE : VISIBLE);

    }

    /**
     * Unlike the landscape variant, this one does not dismiss the window first, and it switches to
     * the vertical button layout only after show; it reports popup kind 0.
     */
    public final void showPortraitRecommendDialog(HuYiLiveRcmdStatusChangeNotify notify) {
        if (noticeWindow != null) {
            noticeWindow.setTitleText(notify.sTitle);
            noticeWindow.setMessageText(notify.sText);
            noticeWindow.setPositiveButtonText(getResources().getString(R.string.hyzs_i_known));
            noticeWindow.setNegativeButtonText("");  //竖屏弹窗文案请保持为空
            noticeWindow.show(getSupportFragmentManager(), "VoiceChatAnchorInfoContainer");
            noticeWindow.setIsLandButtonLayout(false);
            HUYIEntranceReportManager.reportShowHuyiRecommendPopup(0);
            // The view closes the popup on its own after 10 * 1000 = 10,000 ms, whether or not it
            // was clicked.
            postDelayed(noticeWindow::dismissAllowingStateLoss, 10 * 1000);
        }
    }

    @Override
    public void onRcmdStatusChanged(HuYiLiveRcmdStatusChangeNotify notify) {
        // iType 1 selects portrait, 2 selects landscape and 3 a toast; any other value does
        // nothing. The dialogs are posted to this view's queue so they open on the UI thread after
        // the current work, while the toast and its report run at once.
        switch (notify.iType) {
            case 1:
                rcmdType = 0;
                post(() -> {
                    showPortraitRecommendDialog(notify);
                });
                break;
            case 2:
                rcmdType = 1;
                post(() -> {
                    showLandscapeRecommendDialog(notify); });
                break;
            case 3:
                ToastHelper.showToast(notify.sText, true);
                HUYIEntranceReportManager.reportShowHuyiRecommendToast(1, notify.sText);
                break;
        }
    }

    public final void showLandscapeRecommendDialog(HuYiLiveRcmdStatusChangeNotify notify) {
        if (noticeWindow != null) {
            // Closes any popup still on screen before the text and the horizontal button layout
            // are set and it is shown again; reports popup kind 0 for portrait is replaced here by
            // 1.
            noticeWindow.dismissAllowingStateLoss();
            noticeWindow.setTitleText(notify.sTitle);
            noticeWindow.setMessageText(notify.sText);
            noticeWindow.setPositiveButtonText(getResources().getString(R.string.hyzs_i_known));
            noticeWindow.setNegativeButtonText(getResources().getString(R.string.hyzs_common_look_for_details));
            noticeWindow.setIsLandButtonLayout(true);
            noticeWindow.show(getSupportFragmentManager(), "VoiceChatAnchorInfoContainer");
            HUYIEntranceReportManager.reportShowHuyiRecommendPopup(1);
            postDelayed(noticeWindow::dismissAllowingStateLoss, 10 * 1000);
        }
    }

    @Override
    public void showAnchorInfo() {

        // A second tap within 1000 ms is ignored, as is any tap when there is no network, before
        // anything is opened.
        if (ClickThrottle.isFastClick(1000L)) {
            return;
        }

        if (!NetworkUtil2.isNetworkAvailable(ArkValue.gContext)) {
            ArkToast.show("网络异常，请检查网络连接");
            return;
        }

        String anchorInfoExtid = PropertyKeys.anchorInfoExtidProperty.get();
        IReactService service = ServiceManager.getInstance().getService(IReactService.class);
        // Without a configured extension id or without the service, the built-in dialog fragment
        // is used; if the extension is already running as a floating panel, nothing is opened, so
        // it never appears twice.
        if (anchorInfoExtid == null || service == null) {
            AnchorInfoDialogFragment.getInstance(getSupportFragmentManager()).show(getSupportFragmentManager());
        } else {
            if (TalnoToStore.getInstance().isRunningFloatExt(anchorInfoExtid)) {
                return;
            } else {
                service.openTalnoTo(anchorInfoExtid, getSupportFragmentManager());
            }
        }
    }

    private void openDataHistoryFromNotice() {

        if (ClickThrottle.isFastClick(1000L)) {
            return;
        }

        if (!NetworkUtil2.isNetworkAvailable(ArkValue.gContext)) {
            ArkToast.show("网络异常，请检查网络连接");
            return;
        }

        // Opens the secondary extension with jumpToPage set to dataHistory; unlike showAnchorInfo
        // there is no fallback, so a missing service leaves the tap without effect.
        String extid = PropertyKeys.secondaryKey;
        IReactService service = ServiceManager.getInstance().getService(IReactService.class);
        Map<String, Object> map = new HashMap<>();
        map.put("jumpToPage", "dataHistory");
        if (service != null) {
            if (TalnoToStore.getInstance().isRunningFloatExt(extid)) {
                return;
            } else {
                service.openTalnoTo(extid, getSupportFragmentManager(), null, map);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.fl_avatar) {
            showAnchorInfo();
        }
    }

    @Override
    public void onDestroy() {
        // Stops the wave animation; the field is null if init returned early in edit mode.
        if (waveView != null) {
            waveView.stop();
        }
    }

    @Override
    public void onStartLiveSuccess() {
        // Once the broadcast has started, the presenter requests contribution data for the current
        // user id; the presenter may not exist yet.
        if (null != mBasePresenter) {
            mBasePresenter.requestContribution(UserApi.getUserId());
        }
    }

    @Override
    public void setCharm(long charm) {
        // Charm is inserted as its plain decimal string, while popularity below goes through
        // DigitUtils.formatCount.
        String charmText2 = getContext().getString(R.string.hyzs_voice_chat_living_charme_value, String.valueOf(charm));
        charmText.setText(charmText2);
    }

    @Override
    public void setFans(int fans) {
        String text = getContext().getString(R.string.hyzs_living_fans_value, String.valueOf(fans));
        fansText.setText(text);
    }

    @Override
    public void setLiveTime(String showTime) {
        if (liveTimeText == null) {
            return;
        }
        liveTimeText.setText(showTime);
    }

    public void setLiveTitle(String liveTitle) {
        titleText.setText(liveTitle);
    }

    @Override
    public void setNobleLevel(int level) {
        nobleAvatarView.setNobleLevel(level);
    }

    @Override
    public void setPopularity(int popularity) {
        String title = getContext().getString(R.string.hyzs_living_popularity_value, DigitUtils.formatCount(popularity));
        popularityText.setText(title);
    }

    public void setShowLiveTitle(boolean isShow) {
        // The title and the live-info block are mutually exclusive: true shows only the title,
        // false shows only the info block.
        liveInfoLayout.setVisibility(isShow ? GONE : VISIBLE);
        titleText.setVisibility(isShow ? VISIBLE : GONE);
    }
}
