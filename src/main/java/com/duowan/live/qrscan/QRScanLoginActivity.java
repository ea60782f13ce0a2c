/*
 * Scans a QR code with the camera and uses it to approve a login elsewhere, then decides how this
 * app should continue. The scanned text is re-encoded and must be an http or https URL; its uri
 * query parameter goes out in a QR check request over the login protocol. Login events come back
 * on the main thread through onEvent, are decoded in onAuthEvent, and lead to a confirm or cancel
 * request. After a confirmed login the activity keeps requesting PC auth info for up to
 * RTMP_WAIT_TIME, and the failure paths call continuePreview so scanning resumes.
 */
package com.duowan.live.qrscan;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;

import com.duowan.HUYA.UserSettingItem;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.HyAssist4GameUtil;
import com.dallevex.live.rn.ui.loading.FrameAnimationView;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.live.channelsetting.PermissionDialog;
import com.duowan.live.one.Ln;
import com.duowan.live.one.framework.SS;
import com.duowan.live.one.module.yysdk.user.module.login.LoginCallback;
import com.duowan.live.one.module.yysdk.user.module.login.LoginInterface;
import com.duowan.live.one.util.PayUtils;
import com.duowan.live.one.util.ToastUtil;
import com.duowan.live.one.wup.WupHelper;
import com.google.zxing.client.android.CaptureActivity;
import com.yy.udbauth.AuthEvent;
import com.yy.udbauth.AuthRequest;
import com.yy.udbauth.AuthSDK;
import com.yyproto.base.IWatcher;
import com.yyproto.base.ProtoEvent;
import com.yyproto.outlet.IProtoMgr;
import com.yyproto.outlet.LoginEvent;
import com.yyproto.outlet.LoginRequest;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class QRScanLoginActivity extends CaptureActivity implements IWatcher
{
    private static final String TAG = "QRScanLoginActivity";

    /**
     * Limit in milliseconds (10 s) for repeating the PC auth info request while no live mode is
     * reported.
     */
    private static final long RTMP_WAIT_TIME = 10 * 1000;

    /**
     * Context string of the pending check or confirm request; set to null whenever a flow ends.
     */
    private String mCheckReq = null;

    private String mQRId = null;
    private String mAppId = null;
    private String mAppInfo = null;
    /**
     * Device info JSON with its double quotes backslash-escaped, reused by the check, confirm and
     * cancel requests.
     */
    String mobContext = null;

    private FrameAnimationView mLoadingIcon;

    /**
     * Time of the first PC auth info request, the starting point of the RTMP_WAIT_TIME window.
     */
    private long mPcAuthStartTime;

    @Override
    public void onCreate(Bundle icicle)
    {
        mLayoutId = R.layout.activity_qrscan_login;
        super.onCreate(icicle);
        mLoadingIcon = (FrameAnimationView) findViewById(R.id.loading_icon);
        // Registers for login protocol events and bus slots; onDestroy undoes all three
        // registrations.
        Ln.login().watch(this);
        SS.register(this);
        ArkUtils.register(this);
    }

    @Override
    protected void onDestroy()
    {
        Ln.login().revoke(this);
        SS.unregister(this);
        ArkUtils.unregister(this);
        super.onDestroy();
    }

    @Override
    protected void displayFrameworkBugMessageAndExit()
    {
        // Dismissing the permission dialog leaves the screen through onBackPressed.
        PermissionDialog dialog = new PermissionDialog(this);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialog)
            {
                onBackPressed();
            }
        });
        dialog.show();
    }

    @Override
    protected void handleScanResult(String strResult)
    {
        super.handleScanResult(strResult);
        if (strResult == null || strResult == "")
            return;

        L.info(TAG, "handleScanResult:" + strResult);
        // recode returns an empty string if decoding throws, and that empty string then fails the
        // URL check below.
        String result = recode(strResult);
        if (!URLUtil.isHttpsUrl(result) && !URLUtil.isHttpUrl(result))
        {
            // A non-URL code clears the pending request and resumes scanning.
            ArkToast.show(R.string.qrscan_fial);
            mCheckReq = null;
            continuePreview();
            return;
        }

        playBeepSoundAndVibrate();

        // Only the uri query parameter is used; it is null when absent, and the confirm and cancel
        // requests reuse it.
        mQRId = Uri.parse(result).getQueryParameter("uri");
        AuthRequest.QRCodeCheckReq req;
        mCheckReq = AuthSDK.generateContext();
        JSONObject mobContextJson = new JSONObject();
        try
        {
            mobContextJson.put("client_type", WupHelper.getClientType());
            mobContextJson.put("client_ver", WupHelper.getVersion());
            mobContextJson.put("client_channel", ArkValue.channelName());
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        mobContext = mobContextJson.toString();
        // Escapes each double quote with a backslash, so {"client_type":1} becomes
        // {\"client_type\":1}.
        mobContext = mobContext.replaceAll("\"", "\\\\\"");
        if (TextUtils.isEmpty(mobContext))
        {
            ToastUtil.showToast("设备信息获取错误，请重试");
            continuePreview();
            return;
        }
        req = new AuthRequest.QRCodeCheckReq(mQRId, mobContext, mCheckReq);
        // The auth request is marshalled and wrapped in a login request so it travels over the
        // login protocol; the reply comes back through onEvent.
        LoginRequest.LoginWithAuthReq protoReq = new LoginRequest.LoginWithAuthReq();
        protoReq.mAuthData = req.marshall();
        IProtoMgr.instance().getLogin().sendRequest(protoReq);

    }

    private String recode(String strResult)
    {
        String formart = "";
        try
        {
            // If every character fits in ISO-8859-1, the text is treated as GB2312 bytes read as
            // Latin-1 and decoded again; otherwise it is returned unchanged.
            boolean isISO = Charset.forName("ISO-8859-1").newEncoder().canEncode(strResult);
            if (isISO)
            {
                formart = new String(strResult.getBytes("ISO-8859-1"), "GB2312");
                Log.i("rescode ISO8859-1", formart);
            }
            else
            {
                formart = strResult;
                Log.i("rescode stringExtra", strResult);
            }
        } catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        return formart;
    }

    @Override
    public void onEvent(final ProtoEvent fevt)
    {
        // Handling runs on the main thread because the branches below show toasts and change
        // views.
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                switch (fevt.eventType())
                {
                    // Only event type 40 is handled: it is cast to a login result, result code 200
                    // is ignored, and code 4 carries auth data that is decoded and passed to
                    // onAuthEvent.
                    case 40:
                        L.info(TAG, fevt.toString());
                        LoginEvent.LoginResNGEvent res = (LoginEvent.LoginResNGEvent) fevt;
                        if (((res.uSrvResCode == 200) || (res.uSrvResCode == 4)))
                        {
                            if (res.uSrvResCode == 200)
                            {
                                break;
                            }
                            AuthEvent.AuthBaseEvent base = AuthSDK.toAuthEvent(res.strAuthData);
                            onAuthEvent(base);
                            break;
                        }
                        break;

                }
            }
        });
    }

    /**
     * Advances the QR login by the kind of auth event. A check reply with uiAction 0 sends a
     * confirm, and a confirm reply with uiAction 0 starts the PC auth info polling. uiAction 1 on
     * either reply sends a cancel and resumes scanning, and cancel, timeout or any other event
     * also resumes scanning.
     */
    public void onAuthEvent(AuthEvent.AuthBaseEvent base)
    {
        if (base instanceof AuthEvent.QRCodeCheckEvent)
        {
            AuthEvent.QRCodeCheckEvent et = (AuthEvent.QRCodeCheckEvent) base;
            mAppInfo = et.authAppInfo;
            mAppId = et.authAppId;
            if (et.uiAction == 0)
            {
                sendQRCodeConfirmRequest();
            } else if (et.uiAction == 1)
            {
                mCheckReq = null;
                sendQRCodeCancelRequest();
                L.error(TAG, String.format("出错了，请检查原因：\nerrCode:%s, \ndesc:%s", et.errCode, et.description));
                // QR code has expired
                if (et.errCode == 1140026)
                    ArkToast.show(R.string.qrscan_expired);
                else
                    ArkToast.show(R.string.qrscan_fial);
                continuePreview();
            }
        } else if (base instanceof AuthEvent.QRCodeConfirmEvent)
        {
            AuthEvent.QRCodeConfirmEvent et = (AuthEvent.QRCodeConfirmEvent) base;
            if (et.uiAction == 0)
            {
                mCheckReq = null;
                ArkToast.show(R.string.login_success);
                // Shows the loading view during polling; every exit of onPresenterPCAuthInfoResult
                // except a repeated request hides it again.
                mLoadingIcon.setVisibility(View.VISIBLE);
                // Waits 500 ms on the main looper before the first PC auth info request.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        getPcAuthInfo();
                    }
                }, 500);
            } else if (et.uiAction == 1)
            {
                L.error(String.format("出错了，请检查原因：\nerrCode:%s, \ndesc:%s", et.errCode, et.description));
                ArkToast.show(R.string.qrscan_fial);
                mCheckReq = null;
                sendQRCodeCancelRequest();
                continuePreview();
            }
        } else if (base instanceof AuthEvent.QRCodeCancelEvent)
        {
            continuePreview();
            AuthEvent.QRCodeCancelEvent event = (AuthEvent.QRCodeCancelEvent) base;
        } else if (base instanceof AuthEvent.TimeoutEvent)
        {
            continuePreview();
            AuthEvent.TimeoutEvent event = (AuthEvent.TimeoutEvent) base;
            ArkToast.show(R.string.login_timeout_retry);
        } else
        {
            continuePreview();
        }
    }

    private void sendQRCodeCancelRequest()
    {
        // The cancel gets its own context and leaves mCheckReq untouched, so callers clear it
        // themselves.
        String checkReq = AuthSDK.generateContext();
        AuthRequest.QRCodeCancelReq req = new AuthRequest.QRCodeCancelReq(mQRId, mobContext, checkReq);
        LoginRequest.LoginWithAuthReq protoReq = new LoginRequest.LoginWithAuthReq();
        protoReq.mAuthData = req.marshall();
        IProtoMgr.instance().getLogin().sendRequest(protoReq);
    }

    private void sendQRCodeConfirmRequest()
    {
        // Replaces the check context with a new one for the confirm request.
        mCheckReq = AuthSDK.generateContext();
        AuthRequest.QRCodeConfirmReq req = new AuthRequest.QRCodeConfirmReq(mQRId, mobContext, mCheckReq);
        LoginRequest.LoginWithAuthReq protoReq = new LoginRequest.LoginWithAuthReq();
        protoReq.mAuthData = req.marshall();
        IProtoMgr.instance().getLogin().sendRequest(protoReq);
    }

    private void getPcAuthInfo()
    {
        // The start time is recorded only here, so repeated requests from the result slot share
        // one 10 s window.
        mPcAuthStartTime = System.currentTimeMillis();
        ArkUtils.send(new LoginInterface.GetPresenterPCAuthInfo());
    }

    /**
     * Bus slot for the PC auth info reply. It polls again while Live_Mode is empty or 0, sends
     * mode 3 to the helper-app dialog, and returns any other mode to the caller as RESULT_OK.
     */
    @IASlot(executorID = 1)
    public void onPresenterPCAuthInfoResult(LoginCallback.GetPresenterPCAuthInfoResult resp)
    {
        // A null reply only hides the loading view and does not resume scanning.
        if (resp == null)
        {
            mLoadingIcon.setVisibility(View.GONE);
            return;
        }

        if (!resp.isOk || resp.mItems == null)
        {
            ToastUtil.showToast(R.string.login_timeout_retry);
            mLoadingIcon.setVisibility(View.GONE);
            continuePreview();
            return;
        }

        ArrayList<UserSettingItem> mItems = resp.mItems;
        String liveMode = null;
        String rtmpUrl = null;
        // If a key appears more than once, the last value wins.
        for (int i = 0; i < mItems.size(); i++)
        {
            UserSettingItem item = mItems.get(i);
            if ("Live_Mode".equals(item.getSKey()))
                liveMode = item.getSValue();

            if ("Mobile_Flv_Url".equals(item.getSKey()))
                rtmpUrl = item.getSValue();
        }

        L.info(TAG, "liveMode:%s ; rtmpUrl:%s", liveMode, rtmpUrl);
        // No live mode yet: keep polling until RTMP_WAIT_TIME has passed
        if (TextUtils.isEmpty(liveMode) || "0".equals(liveMode))
        {
            // For example, a reply 4000 ms after the start sends another request, while one at
            // 10500 ms gives up with a timeout toast.
            if (System.currentTimeMillis() - mPcAuthStartTime < RTMP_WAIT_TIME)
            {
                ArkUtils.send(new LoginInterface.GetPresenterPCAuthInfo());
            } else
            {
                mLoadingIcon.setVisibility(View.GONE);
                ToastUtil.showToast(R.string.login_timeout_retry);
                continuePreview();
            }
            return;
        }

        if (liveMode.equals("3"))
        {
            mLoadingIcon.setVisibility(View.GONE);
            joinPcPushChannel(rtmpUrl);
            return;
        } else
        {
            mLoadingIcon.setVisibility(View.GONE);
            joinChannel();
        }
    }

    private void joinChannel()
    {
        // Returns RESULT_OK to the activity that started the scan, with no data.
        setResult(Activity.RESULT_OK);
        finish();
    }

    private void joinPcPushChannel(String rtmpUrl)
    {
        // The confirm button starts the helper app if its package is installed and otherwise opens
        // its download; either way the screen then finishes.
        final boolean isInstall = PayUtils.isAppInstalled(this, "com.yy.huyaassist4game");
        new LiveAlert.Builder(this).message(R.string.qrscan_non_support)
                .positive(isInstall ? R.string.run_hy_game_assist : R.string.goto_download)
                .negative(R.string.cancel)
                .onClickListener(new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        if (which == DialogInterface.BUTTON_POSITIVE)
                        {
                            if (isInstall)
                                HyAssist4GameUtil.startGameHelper(QRScanLoginActivity.this);
                            else
                                HyAssist4GameUtil.downloadGameHelper(QRScanLoginActivity.this);
                            finish();
                        } else
                        {
                            // Any button other than confirm resumes scanning.
                            continuePreview();
                        }
                    }
                })
                .show();
    }
}
