/*
 * Checks whether an extension may be launched before it opens. launchVerifyExt builds a
 * LaunchVerifyExtReq from the ExtMain, the user id, the config sequence number and the current
 * live info. It sends the request on the io scheduler and handles the answer on the main thread.
 * The listener's onCanUse runs when the server allows the launch, and also when the call fails or
 * returns no response. When isCanUse is 0, showAlert explains the block in a dialog or a toast and
 * may open a web page. The activity reference and the open alert are static, so every call shares
 * them, and showAlert relies on launchVerifyExt having set the activity.
 */
package com.dallevex.live.talnoto.wup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.duowan.HUYA.GameLiveInfo;
import com.duowan.MidExtAppStore.LaunchVerifyExtReq;
import com.duowan.MidExtAppStore.launchVerifyExtResp;
import com.duowan.MidExtComm.ExtCommonRequest;
import com.duowan.MidExtQuery.ExtMain;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.one.util.ToastUtil;
import com.duowan.live.webview.api.IWebViewService;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.hybrid.react.ReactLog;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.talnoto.api.IReactService;
import com.dallevex.live.talnoto.common.base.TalnoToUa;
import com.dallevex.live.talnoto.common.wup.IReactCommonWup;
import com.dallevex.live.talnoto.impl.TalnoToManager;
import com.dallevex.live.talnoto.report.MiniAPM;
import com.dallevex.live.talnoto.ui.callback.TalnoToPayWupListener;
import com.dallevex.live.talnoto.utils.ReactReportKeyHelper;
import com.dallevex.live.rn.api.IRNInfoProvider;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.mtp.hyns.NS;

import java.lang.ref.WeakReference;

import app.core.LiveConfigManager;
import io.reactivex.android.schedulers.AndroidSchedulers;
import schedulers.RxSchedulers;
import rxutil.EmptyObserver;

public class PayWupHelper {

    private static final String TAG = "PayWupHelper";
    /**
     * A weak reference keeps this helper from holding the activity alive; each launchVerifyExt
     * call replaces it.
     */
    private static WeakReference<Activity> mActivity;
    @SuppressLint("StaticFieldLeak")
    private static LiveAlert mLiveAlert;
    /**
     * These values are compared with extDisableInfo.dealTag. Values 2 and 3 both open the url when
     * the button is pressed, while 1 just closes the dialog.
     */
    private static final int DEAL_TAG_ALERT = 1;    //只弹框

    private static final int DEAL_TAG_ALERT_URL = 2; //弹框+跳转打开url地址

    private static final int DEAL_TAG_H5 = 3;       //弹框+调起h5页面

    private static void dismissAlert() {
        if (mLiveAlert != null) {
            mLiveAlert.dismiss();
            // The field is cleared so a later dismiss does not act on a dialog that is already
            // closed.
            mLiveAlert = null;
        }
    }

    /**
     * This is the extVersionType of a normal release. For example, type 1 sends extVersionId,
     * while type 3 leaves that field at its default.
     */
    private static final  int NORMAL_VERSION = 3;

    public static void launchVerifyExt(final ExtMain extMain, final String from, final TalnoToPayWupListener listener, Activity activity) {
        // When the user is not logged in, the method returns without calling the listener, so
        // onCanUse never fires.
        if (!LoginApi.isLogined()) {
            L.error(TAG, "launchVerifyExt->not login,return");
            return;
        }
        final IReactService service = ServiceManager.getInstance().getService(IReactService.class);
        if (service != null) {
            // Starts the auth-check timing record keyed by uuid and from; the callbacks later
            // close it with a fail or success key.
            service.updateReactExtTime(ReactReportKeyHelper.KEY_CHECK_AUTH_START, extMain.extUuid, from);
        }
        // The activity is saved before the request so the callback's showAlert uses this activity.
        mActivity = new WeakReference<>(activity);
        ExtCommonRequest request = new ExtCommonRequest();
        request.customUaTag = TalnoToUa.getCustomUaTag();

        LaunchVerifyExtReq launchVerifyExtReq = new LaunchVerifyExtReq();
        launchVerifyExtReq.tId = BaseApi.getApi(IRNInfoProvider.class).getMidExtCommUserId();
        launchVerifyExtReq.extUuid = extMain.extUuid;

        // 非普通版本时才带上版本号
        if (extMain.extVersionType != NORMAL_VERSION) {
            launchVerifyExtReq.extVersionId = extMain.extVersionId;
        }

        launchVerifyExtReq.request = request;
        launchVerifyExtReq.gameId = (int) LiveConfigManager.getInstance().getSeqNo();

        GameLiveInfo gameLiveInfo = TalnoToManager.get().getLiveInfo();
        // Without live info, gameType and signChannel keep the request's default values.
        if (gameLiveInfo != null) {
            launchVerifyExtReq.gameType = gameLiveInfo.iGameType;
            launchVerifyExtReq.signChannel = gameLiveInfo.lSignChannel;
        }

        // Callbacks run on the main thread, which is needed because showAlert creates dialogs and
        // toasts.
        NS.get(IReactCommonWup.class).launchVerifyExt(launchVerifyExtReq).subscribeOn(RxSchedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new EmptyObserver<launchVerifyExtResp>() {
            @Override
            public void onError(Throwable e) {
                ReactLog.error(TAG, "launchVerifyExt->onError:%s ", e.getMessage());
                if (service != null) {
                    service.updateReactExtTime(ReactReportKeyHelper.KEY_CHECK_AUTH_FAIL, extMain.extUuid, from);
                }
                if (listener != null) {
                    // A failed call still lets the extension open, after the failure timing key is
                    // logged.
                    listener.onCanUse();
                }
            }

            @Override
            public void onNext(launchVerifyExtResp launchVerifyExtResp) {
                // A null response is also let through. The timing key records a failure, while
                // MiniAPM records CHECK_PER_SUCCESS.
                if (launchVerifyExtResp == null || launchVerifyExtResp.response == null) {
                    if (service != null) {
                        service.updateReactExtTime(ReactReportKeyHelper.KEY_CHECK_AUTH_FAIL, extMain.extUuid, from);
                    }
                    if (listener != null) {
                        listener.onCanUse();
                    }
                    MiniAPM.Code.report(extMain.extUuid, from, MiniAPM.Code.FROM_CLICK, MiniAPM.Code.CHECK_PER_SUCCESS, null);
                    return;
                }

                ReactLog.debug(TAG, "launchVerifyExt->onNext:%s ", launchVerifyExtResp.response.msg);

                // An isCanUse of 0 blocks the launch and onCanUse is not called; any other value
                // allows it.
                if (launchVerifyExtResp.isCanUse == 0) {
                    if (service != null) {
                        service.updateReactExtTime(ReactReportKeyHelper.KEY_CHECK_AUTH_FAIL, extMain.extUuid, from);
                    }
                    // An empty noticeMsg falls back to the server's response message.
                    String message = TextUtils.isEmpty(launchVerifyExtResp.extDisableInfo.noticeMsg) ? launchVerifyExtResp.response.msg : launchVerifyExtResp.extDisableInfo.noticeMsg;
                    // An empty button text falls back to the hyzs_ok string resource.
                    String buttonText = TextUtils.isEmpty(launchVerifyExtResp.extDisableInfo.buttonText) ? ArkValue.gContext.getResources().getString(R.string.hyzs_ok) : launchVerifyExtResp.extDisableInfo.buttonText;
                    // Any nonzero isLogin becomes true and is passed on to the web page opener.
                    showAlert(message, buttonText, launchVerifyExtResp.extDisableInfo.hrefUrl, launchVerifyExtResp.extDisableInfo.dealTag, launchVerifyExtResp.extDisableInfo.isLogin != 0);
                    MiniAPM.Code.report(extMain.extUuid, from, MiniAPM.Code.FROM_CLICK, MiniAPM.Code.CHECK_PER_FAILED, message);
                } else {
                    if (service != null) {
                        service.updateReactExtTime(ReactReportKeyHelper.KEY_CHECK_AUTH_SUCC, extMain.extUuid, from);
                    }
                    if (listener != null) {
                        listener.onCanUse();
                    }
                    MiniAPM.Code.report(extMain.extUuid, from, MiniAPM.Code.FROM_CLICK, MiniAPM.Code.CHECK_PER_SUCCESS, null);
                }
            }
        });
    }

    private static void showAlert(final String message, final String buttonText, final String url, final int dealTag, final boolean isLogin) {
        // If no activity is alive, only a toast shows the message, with no button and no url.
        if (mActivity == null || mActivity.get() == null) {
            ToastUtil.getToastApi().setType(1).showToast(message);
        } else {
            dismissAlert();
            mLiveAlert = new LiveAlert.Builder(mActivity.get()).setTitle(R.string.hyzs_tips).setMessage(message).setPositiveButton(buttonText).setButtonListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            // A dealTag of 1 or any unknown value only closes the dialog.
                            if (dealTag == DEAL_TAG_ALERT_URL || dealTag == DEAL_TAG_H5) { //调起h5页面
                                IWebViewService webViewService = ServiceManager.getInstance().getService(IWebViewService.class);
                                if (webViewService != null && !TextUtils.isEmpty(url)) {
                                    // The button text is passed along with the url to the web view
                                    // activity.
                                    webViewService.openWebViewActivity(mActivity.get(), url, buttonText, isLogin);
                                }
                            }
                            break;
                    }
                }
            }).show();
        }
    }
}
