/*
 * Hosts the channel setting screen. afterCreate builds a ChannelSettingContainer and puts it into
 * the root FrameLayout; from then on, the lifecycle, back, activity-result and configuration
 * callbacks are passed to it whenever it is non-null. On creation the fragment also reports a page
 * view and asks for video authority. It then checks a saved last-live state to choose between
 * sending abnormal-exit feedback and asking whether logs should be uploaded. The IASlot methods
 * handle bus events on executor 1 for the upgrade dialog, the presenter level, the channel lookup
 * and the sign invite.
 */
package com.duowan.live.live.channelsetting;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.ArkView;
import com.duowan.auk.ui.annotation.IAFragment;
import com.duowan.auk.util.L;
import app.session.AppSession;
import com.duowan.live.R;
import com.duowan.live.common.StartActivity;
import com.duowan.live.common.TimeDayUtil;
import com.duowan.live.common.webview.CookieWebView;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.live.living.common.LiveHelper;
import com.duowan.live.live.living.virtual.VirtualModelMatrixManager;
import com.duowan.live.liveroom.LiveRoomBaseFragment;
import com.duowan.live.one.module.anchor.AnchorCallback;
import com.duowan.live.one.module.channelSetting.ChannelSettingCallback;
import com.duowan.live.one.module.channelSetting.ChannelSettingInterface;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.module.uploadLog.FeedBackInterface;
import com.duowan.live.one.module.video.VideoInterface;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.module.yysdk.user.module.login.LoginInterface;
import com.duowan.live.upgrade.NewUpgradeDialog;
import upgrade.UpgradeShowEvent;

@IAFragment(R.layout.fragment_channel_setting)
public class ChannelSettingFragment extends LiveRoomBaseFragment {

    public static final String TAG = "ChannelSettingFragment";

    public static final String FRAGMENT_TAG = TAG;

    /**
     * Argument key read in afterCreate. A missing key passes false to setInitedData, and when
     * getArguments() is null, setInitedData is not called at all.
     */
    public static final String KEY_INITED_DATA = "inited_data";

    /**
     * Null until afterCreate assigns it, which is why each forwarding callback checks it first.
     */
    private ChannelSettingContainer mChannelSettingContainer;

    private ArkView<FrameLayout> mFlChannelSettingRoot;
    private ArkView<FrameLayout> mWebviewLayout;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        Report.event(ChannelSettingReportConst.PageViewSetting, ChannelSettingReportConst.PageViewSettingDesc);

        mChannelSettingContainer = new ChannelSettingContainer(mContext);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Index 0 adds the container beneath any children the root FrameLayout already has, so
        // those children draw on top of it.
        mFlChannelSettingRoot.get().addView(mChannelSettingContainer, 0, layoutParams);
        ArkUtils.send(new VideoInterface.GetLanleViaAuthority());
        String lastLiveState = ChannelConfig.getLastLiveState();
        L.info(TAG, "lastLiveState %s ...", lastLiveState);
        // A non-empty saved state is treated as an abnormal exit: liveEnd runs, then feedback is
        // sent with that state. In that case the IsNeedUploadLog check in the else branch is
        // skipped.
        if (!TextUtils.isEmpty(lastLiveState)) {
            //如果存在上次的状态, 说明非正常退出, 反馈log
            ChannelConfig.liveEnd();
            LiveHelper.sendFeedback(getString(R.string.feedback_appkill), lastLiveState);
        } else {
            ArkUtils.send(new FeedBackInterface.IsNeedUploadLog());
        }
        VirtualModelMatrixManager.getInstance().setDisplaySize(mActivity);

        if (null != getArguments()) {
            boolean initedData = getArguments().getBoolean(KEY_INITED_DATA, false);
            mChannelSettingContainer.setInitedData(initedData);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every start while isCookieSet is false. Each run clears mWebviewLayout
        // before adding a fresh cookie web view, and the load callback clears the layout again
        // only if the fragment is still visible.
        if (!Properties.isCookieSet.get()) {
            try {
                L.info(TAG, "写入cookie");
                CookieWebView mCookieWebview = new CookieWebView(mContext);
                mCookieWebview.setLoadCompleted(new CookieWebView.LoadCompleted() {
                    @Override
                    public void onLoadCompleted() {
                        if (isVisible()) mWebviewLayout.get().removeAllViews();
                    }
                });
                mWebviewLayout.get().removeAllViews();
                mWebviewLayout.get().addView(mCookieWebview);
                mCookieWebview.cookieUrl(Properties.cookieUrl.get());
            } catch (Exception e) {
                L.error(TAG, "CookieWebView Exception %s", e.toString());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mChannelSettingContainer != null) {
            mChannelSettingContainer.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mChannelSettingContainer != null) {
            mChannelSettingContainer.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mChannelSettingContainer != null) {
            mChannelSettingContainer.onDestroy();
        }
    }

    @Override
    public boolean onBackPressed() {
        if (mChannelSettingContainer != null) {
            mChannelSettingContainer.onBackPressed();
        }
        // Returns false even after forwarding, so the back press is reported as not consumed.
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events here, and touch events below, are never consumed.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mChannelSettingContainer != null) {
            mChannelSettingContainer.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mChannelSettingContainer != null) {
            mChannelSettingContainer.onConfigurationChanged(newConfig);
        }
    }

    @IASlot(executorID = 1)
    public void onRequestShowNewUpgradeDialog(UpgradeShowEvent resp) {
        // The event's fields are not read. The dialog is shown, then the showNewUpgradeDialog
        // property is reset.
        NewUpgradeDialog.showInstance(mActivity);
        Properties.showNewUpgradeDialog.reset();
    }

    @IASlot(executorID = 1)
    public void onGetUserProfile(AnchorCallback.GetUserProfile getUserProfile) {
        // The level is stored only when the profile and its presenter base are present and the uid
        // equals Properties.uid. Profiles for any other uid leave presenterLevel unchanged.
        if (getUserProfile.userProfile != null && getUserProfile.userProfile.getTPresenterBase() != null
                && getUserProfile.uid == Properties.uid.get()) {
            int presenterLevel = getUserProfile.userProfile.getTPresenterBase().iPresenterLevel;
            Properties.presenterLevel.set(presenterLevel);
        }
    }

    @IASlot(executorID = 1)
    public void onGetMobilePresenterChannel(ChannelSettingCallback.GetMobilePresenterChannel resp) {
        // A channelSid of 0 is treated as a failed lookup and is only logged. Any other value goes
        // to setChannelData.
        if (resp.channelSid == 0L) {
            L.error(TAG, "获取顶级频道失败");
        } else {
            setChannelData(resp.channelSid);
        }
    }

    private void setChannelData(long sid) {
        // Saves sid as the last channel for the current uid. Popup data is queried only if label
        // data exists, passing sid as both ids along with the label's game id; the verification
        // request is sent either way.
        ChannelConfig.setLastChannel(Properties.uid.get(), sid);
        ChannelConfig.LabelData labelData = ChannelConfig.getLastChannelLabelData();
        if (labelData != null) {
            ArkUtils.call(new ChannelSettingInterface.QueryPopupData(sid, sid, labelData.getGameId()));
        }
        ArkUtils.call(new LoginInterface.RequestPresenterVeriInfo());
    }

    @IASlot(executorID = 1)
    public void onGetPresenterSignInvite(ChannelSettingCallback.GetPresenterSignInvite invite) {
        // The alert needs a non-null rsp, a userId of 0 or below, iHaveInvite equal to 1, and
        // isSameWeekWithToday returning false for the stored popup time. That time is saved before
        // showing, so cancelling still updates it for the next check.
        if (invite != null && invite.rsp != null && AppSession.getInstance().userId <= 0 && invite.rsp.iHaveInvite == 1
                && !TimeDayUtil.isSameWeekWithToday(ChannelConfig.lastPresenterSignPopupTime(), System.currentTimeMillis())) {
            ChannelConfig.setPresenterSignPopupTime(System.currentTimeMillis());
            new LiveAlert.Builder(mContext).title(R.string.presenter_sign_invite_title).message(invite.rsp.sMsg)
                    .positive(R.string.goto_sign).negative(R.string.cancel).cancelable(true)
                    .onClickListener(new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only the positive button opens sJumpUrl in a web activity titled
                            // with the invite title; the other button does nothing here.
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                String title = getString(R.string.presenter_sign_invite_title);
                                StartActivity.openWebViewActivity(mContext, invite.rsp.sJumpUrl,
                                        title, false, "", null, false, "", 0, true, true);
                            }
                        }
                    }).show();
        }
    }
}
