/*
 * Hosts the channel settings screen: afterCreate puts a ChannelSettingContainer into the root
 * frame, and lifecycle, back, activity-result and configuration events are then forwarded to it.
 * On creation it also reports a page view, reports a live state left by an app kill or else asks
 * for a log-upload check, and passes the activity to the virtual service. Two event-bus slots
 * handle channel and sign-invite results: a nonzero channel sid is saved and starts a popup query
 * and a verify-info request whose result refreshes the container. onStart loads a cookie web view
 * while cookies are not yet set.
 */
package com.duowan.liveroom.channelsetting;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.duowan.HUYA.GetPresenterVeriInfoRsp;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.ArkView;
import com.duowan.auk.util.L;
import com.duowan.live.anchor.uploadvideo.event.UploadVideoEvent;
import com.duowan.live.channelsetting.ChannelSettingStore;
import com.duowan.live.common.DateUtils;
import com.duowan.live.common.webview.CookieWebView;
import com.duowan.live.common.widget.CommonDialog2;
import com.duowan.live.liveroom.R;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.module.uploadLog.UploadLogEvent;
import com.duowan.live.one.module.uploadLog.UploadLogHelper;
import com.duowan.live.virtual.api.IVirtualService;
import com.duowan.live.webview.api.IWebViewService;
import com.duowan.liveroom.LiveRoomBaseFragment;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.user.api.IUserService;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.live.pridator.PridaTorProperties;
import com.dallevex.live.channelinfo.api.ChannelInfoApi;
import com.dallevex.live.channelinfo.api.ChannelInfoCallback;
import com.dallevex.live.channelinfo.api.ChannelInfoInterface;
import com.dallevex.live.ns.observer.WupObserver;
import com.dallevex.live.rxutils.RxSchedulers;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.webview.api.SubWebviewApi;

public class ChannelSettingFragment extends LiveRoomBaseFragment  {

    public static final String TAG = "ChannelSettingFragment";
    public static final String FRAGMENT_TAG = "ChannelSettingFragment";
    public static final String KEY_INITED_DATA = "inited_data";
    /**
     * Created in afterCreate; every forwarding call checks it for null, so a callback that arrives
     * while it does not exist is ignored.
     */
    private ChannelSettingContainer mChannelSettingContainer;

    private ArkView<FrameLayout> mFlChannelSettingRoot;

    /**
     * Holds the temporary cookie web view added in onStart; its children are cleared before adding
     * and again when loading completes.
     */
    private ArkView<FrameLayout> mWebviewLayout;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_channel_setting;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        Report.event("PageView/Setting", "PV/配置页");

        mChannelSettingContainer = new ChannelSettingContainer(mContext);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams
            .MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Index 0 puts the container below any children the root already has from the layout, so
        // those views stay drawn on top.
        mFlChannelSettingRoot.get().addView(mChannelSettingContainer, 0, params);

        //notify point authority
        ArkUtils.send(new UploadVideoEvent.LanleViaAuthorityEvent());
        // A non-empty value is the state saved before the app was killed. It is cleared before the
        // upload so the same state is not reported again on the next launch.
        String lastLiveState = ChannelConfig.getLastLiveState();
        L.info(TAG, "lastLiveState %s ...", lastLiveState);
        //获取上次app被意外kill的状态点并反馈
        if (!TextUtils.isEmpty(lastLiveState)) {
            ChannelConfig.clearLastLiveState();
            // A stored sid of 0 is sent as null rather than "0"; for example, 12345 is sent as
            // "12345".
            long currentUid = ChannelSettingStore.getChannelSid(LoginApi.getUid());
            String currentChannelSid = currentUid != 0 ? String.valueOf(currentUid) : null;
            String ticket = getString(R.string.feedback_appkill);
            long liveId = PridaTorProperties.liveId.get();
            UploadLogHelper.uploadFeedback(ticket, lastLiveState, currentChannelSid, liveId);
        }else{
            ArkUtils.send(new UploadLogEvent.CheckUploadLog());
        }

        // Skipped when ServiceManager has no virtual service registered.
        IVirtualService virtualService = ServiceManager.getInstance().getService(IVirtualService.class);
        if (virtualService != null) {
            virtualService.setDisplaySize(mActivity);
        }

        // Without arguments the container's inited-data flag is left untouched; with arguments, a
        // missing key reads as false.
        if (getArguments() != null) {
            boolean isInitedData = getArguments().getBoolean(KEY_INITED_DATA, false);
            mChannelSettingContainer.setInitedData(isInitedData);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Repeats on every start until SubWebviewApi reports the cookie as set. removeAllViews
        // before addView keeps at most one cookie view in the layout. On completion the view is
        // removed only while the fragment is visible; otherwise it stays until the next start
        // clears it.
        if (!SubWebviewApi.isCookieSet()) {
            try {
                L.info(TAG, "写入cookie");
                CookieWebView view = new CookieWebView(mContext);
                view.setLoadCompleted(new CookieWebView.LoadCompleted() {
                    @Override
                    public void onLoadCompleted() {
                        if (isVisible()) {
                            mWebviewLayout.get().removeAllViews();
                        }
                    }
                });
                mWebviewLayout.get().removeAllViews();
                mWebviewLayout.get().addView(view);
                view.cookieUrl(com.duowan.live.dynamicconfig.properties.DynamicConfigProperties.cookieUrl.get());
            } catch (Exception e) {
                // Any failure while building or loading the web view is only logged, and the
                // screen carries on without the cookie.
                L.error(TAG, "CookieWebView Exception %s", e.toString());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
       if( mChannelSettingContainer != null ){
           mChannelSettingContainer.onResume();
       }
    }

    @Override
    public void onPause() {
        super.onPause();
        if( mChannelSettingContainer != null ){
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
        // The container handles back first; returning false reports the press as not consumed.
        if (mChannelSettingContainer != null) {
            mChannelSettingContainer.handleBack();
        }
        return false;
    }

    // ================ Event Bus ================


    /**
     * 手机频道资料，目前只关注底频道sid
     */
    @IASlot(executorID = 1)
    public void onGetMobilePresenterChannel(final ChannelInfoCallback.GetMobilePresenterChannel getMobilePresenterChannelEvent) {
        // A sid of 0 means no top channel was found. If the request itself succeeded, a channel is
        // created under the user's nickname; the error is logged in both cases. Any other sid goes
        // to setChannelData.
        long channelSid = getMobilePresenterChannelEvent.channelSid;
        if (channelSid == 0l) {
            if (getMobilePresenterChannelEvent.success) {
                ChannelInfoApi.createChannel(UserApi.getNickname());
            }
            L.error(TAG, "获取顶级频道失败");
        } else {
            setChannelData(channelSid);

        }
    }

    /**
     * 设置频道数据
     */
    private void setChannelData(long channelSid) {

        // The sid is saved under the current uid first. Then popup data is queried with the sid
        // passed as both channel ids and with the stored game id, and the verify-info request
        // follows.
        ChannelSettingStore.saveChannelSid(LoginApi.getUid(), channelSid);
        ChannelSettingStore.ChannelInfo data = ChannelSettingStore.getChannelInfo();
        ArkUtils.call(new ChannelInfoInterface.QueryPopupData(channelSid, channelSid, data.getGameId()));
        requestPresentVerifyInfo();
    }

    /**
     * 获取主播实名认证信息结果回调
     */
    private void requestPresentVerifyInfo() {
        // Skipped when no user service is registered. The request runs on the schedulers from
        // RxSchedulers and is bound to this fragment through RxLife, so it is disposed along with
        // the fragment's lifecycle.
        IUserService userService = ServiceManager.getInstance().getService(IUserService.class);
        if (userService != null) {
            userService.getPresenterVeriInfo()
                .a(RxSchedulers.applySchedulers())
                .as(com.rxjava.rxlife.RxLife.as(this))
                .subscribe(new WupObserver<GetPresenterVeriInfoRsp>() {
                    @Override
                    public void onNext(GetPresenterVeriInfoRsp rsp) {
                        // Success and error both just refresh the presenter part of the container;
                        // the response content is not read here.
                        onPresenterInfoReceived(rsp);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if(mChannelSettingContainer!= null){
                            mChannelSettingContainer.refreshPresenter();
                        }
                    }

                    private void onPresenterInfoReceived(GetPresenterVeriInfoRsp rsp) {
                        if (mChannelSettingContainer != null) {
                            mChannelSettingContainer.refreshPresenter();
                        }
                    }
                });
        }
    }

    @IASlot(executorID = 1)
    public void onGetPresenterSignInvite(final ChannelInfoCallback.GetPresenterSignInvite event){
        // Ignored for a missing event or response, or whenever IxroVoManager reports a transfer
        // uid above 0.
        if(event == null || event.rsp == null || com.dallevex.live.ixrovo.manager.IxroVoManager.getInstance().getTransferUid() > 0){
            return;
        }
        // When an invite exists, the dialog shows at most once per day as judged by
        // DateUtils.isSameDay. The time is stored before showing, so a reminder at 09:00 blocks
        // any other later that same day.
        if (event.rsp.iHaveInvite == 1) {
            // 弹框提示，记录每天弹一次
            long lastRemindTime = ChannelConfig.getLastSignInviteTime();
            if(!DateUtils.isSameDay(lastRemindTime, System.currentTimeMillis())){
                ChannelConfig.setLastSignInviteTime(System.currentTimeMillis());
                new CommonDialog2.Builder(mContext)
                        .title(R.string.presenter_sign_invite_title)
                        .message(event.rsp.sMsg)
                        .positiveButton(R.string.goto_sign)
                        .negativeButton(R.string.cancel)
                        .cancelable(true)
                        .listener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only the positive button opens the invite's jump URL in a web
                                // view titled with the invite title; the other button does nothing
                                // here.
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    //签约邀请弹窗
                                    String title = getString(R.string.presenter_sign_invite_title);
                                    IWebViewService webViewService = ServiceManager.getInstance().getService(IWebViewService.class);
                                    if (webViewService != null) {
                                        webViewService.openWebViewActivity(mContext, event.rsp.sJumpUrl, title, false, "", null, false, "", 0, true, true);
                                    }
                                }
                            }
                        })
                        .show();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events are never consumed by this fragment, and neither are touch events below.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to the container; super is not called, so the base fragment's own handling
        // does not run.
        if (mChannelSettingContainer != null) {
            mChannelSettingContainer.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The container is told about rotation and other configuration changes after the base
        // fragment.
        if(mChannelSettingContainer != null){
            mChannelSettingContainer.onConfigurationChanged(newConfig);
        }
    }
}
