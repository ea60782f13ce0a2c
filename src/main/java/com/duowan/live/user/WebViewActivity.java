/*
 * Hosts an in-app web page inside a BaseWebview and connects it to native features. onCreate reads
 * a WebViewInfo from the intent, inflates the web view, wires the load, title, key and navigation
 * listeners, picks the start URL from the privacy and login flags, and loads it. Page script calls
 * JsInterface.invoke, which moves to the main thread and dispatches by namespace and function name
 * to image picking, sharing, navigation, identity verification and feedback; answers go back as
 * javascript:unifiedResultToWeb calls. Fields such as mShareInfo, mShareType, mFromInvokeParam and
 * mWebImageOpenType carry state from a bridge call to its later callback, while the certificate
 * receiver and onResume reload the page with a built verification URL.
 */
package com.duowan.live.user;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.channelsetting.PhotoSelector;
import com.duowan.live.common.ImagePickerActivity;
import com.duowan.live.common.share.utils.ShareUtils;
import com.duowan.live.common.webview.BaseWebview;
import com.duowan.live.common.webview.jssdk.IAndroidJSInterface;
import com.duowan.live.common.webview.jssdk.IWebJump;
import com.duowan.live.common.webview.jssdk.WebEvents;
import com.duowan.live.common.widget.CustomTitleBar;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.one.util.DisplayUtil;
import com.duowan.live.one.util.ThreadPoolUtil;
import com.duowan.live.webview.api.DialogInfo;
import com.duowan.live.webview.api.WebViewCallback;
import com.duowan.live.webview.api.WebViewInfo;
import com.duowan.live.webview.jsbridge.RemoteJsBridge;
import com.duowan.networkmars.wup.WupHelper;
import com.dallevex.component.login.api.ILoginModule;
import com.dallevex.component.login.api.TokenInfo;
import com.dallevex.component.user.api.data.UserInfoConfig;
import com.dallevex.hybrid.webview.IHYWebView;
import com.dallevex.hybrid.webview.IWebViewLoadListenerAIDL;
import com.dallevex.hybrid.webview.listeners.ITitleListener;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.feedback.api.IFeedbackApiService;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.ui.base.BaseFragmentActivity;
import com.dallevex.live.utils.UriUtils;
import com.dallevex.live.webview.api.SubWebviewApi;
import com.dallevex.mtp.utils.StringUtils2;
import com.dallevex.mtp.utils.ThreadUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import app.faceverify.FaceVerifyHelper;
import app.image.util.ExifUtil;
import app.model.ConfigEntry;
import events.TranslucentTitleEvent;
import app.report4.ReportUtils2;
import app.webview2.FileChooserManager;
import common.model.InteractItem;
import common.util.StatusBarUtils;
import lifecycle.WebViewDestroyEvent;
import helper.BitmapLoader;
import helper.PackageHelper;
import util.SafeArrays;
import util.SafeSets;
import webconfig.RemoteWebConfig;
import webconfig.WebConfigProperties;

/**
 * Started with a WebViewInfo under WEBVIEW_INFO; when it finishes it returns RESULT_OK with the
 * page's open id under KEY_OPEN_ID.
 */
public class WebViewActivity extends BaseFragmentActivity {

    /**
     * Intent extra key read in onCreate for the parcelable WebViewInfo; a missing extra falls back
     * to a default WebViewInfo.
     */
    public static final String WEBVIEW_INFO = "webview_info";
    private static final String TAG = "WebViewActivityTAG";

    /**
     * Inflated from a ViewStub in onCreate and set to null by destroyWebView, which is why
     * callbacks that can run after destruction check it first.
     */
    protected BaseWebview mBindWeb;
    protected IAndroidJSInterface mJsBridge;
    /**
     * Global name under which JsInterface is exposed to page script through
     * addJavascriptInterface.
     */
    protected static final String JSBRIDGE_NAME = "AndroidJSInterfaceV2";
    /**
     * Raw URL from WebViewInfo, replaced by "" when null; it is the base for certificate result
     * URLs and the substring that onPageFinished looks for to confirm the login cookie.
     */
    private String mBaseUrl = "";
    private String titleName;
    /**
     * URL actually loaded in onCreate after any login rewriting; onBindPhone reloads it with an
     * extra query flag.
     */
    private String mLoadUrl = "";

    public static final String KEY_OPEN_ID = "open_id";
    private WebViewInfo mWebViewInfo;

    private CustomTitleBar mTitleBar;
    private TextView mShareTv;
    private boolean mSetCookie;
    /**
     * Read once in onCreate; when true the base URL is loaded as is, with no business or login
     * rewriting.
     */
    private boolean isShow;
    /**
     * Optional confirmation text from WebViewInfo; when null, closeWithConfirm finishes at once.
     */
    private DialogInfo mBackTips = null;
    /**
     * Picker type from openImagePicker; handleImageResult sends it as the first callback argument
     * when mFromInvokeParam is null.
     */
    private int mWebImageOpenType;
    /**
     * Set to "" or the page's value by mobile.selPic and to null by openImagePicker; null versus
     * non-null decides which callback format handleImageResult uses.
     */
    private String mFromInvokeParam;
    private LiveAlert mLiveAlert;
    /**
     * Whether the page asked for a share button; onPageStarted resets it so each page must ask
     * again.
     */
    private boolean mShowShare = false;
    /**
     * True when the right menu is a fixed button taken from WebViewInfo; share requests then leave
     * its visibility alone.
     */
    private boolean mShowRightBt = false;
    private static final int REQUEST_PERMISSION = 1;
    /**
     * Request code shared by PhotoSelector and ImagePickerActivity; onActivityResult routes it to
     * handleOldUrlIdentity.
     */
    private static final int CHOOSE_IDENTITY = 6;
    /**
     * Turned on by any back step or close request; onPageFinished shows the second left button
     * only when it is true.
     */
    private boolean mShowCloseBtn = false;
    private BroadcastReceiver mCertificateResultReceiver;
    public static final String CERTIFICATE_RESULT = "CERTIFICATE_RESULT";
    /**
     * Set after launching the external verification app; onResume consumes it once to load the
     * verification result page.
     */
    private boolean mIsJumpAlipayCertification = false;
    private ShareInfo mShareInfo;
    /**
     * Function name the share result is reported under, either "shareTo" or "shareShow".
     */
    private String mShareType;
    private static final String BIND_SEPARATOR = "?";
    private static final String BIND_AND = "&";
    /**
     * Placeholders in order: result, params, sign, token, token type, verify app id, uid, device
     * id, device data and app version. It starts with "?" so buildCertificateUrl can swap that for
     * "&" when the URL already has a query.
     */
    private static final String BIND_CREDIT_PARAM = "?isWaitingPage&type=2&result=%d&params=%s&sign=%s&appid=YOUR_APP_ID&ticket=%s&ticketType=%d&ticketAppid=%s&yyuid=%d&deviceId=%s&deviceData=%s&version=%s&client_ua=adr_zs";
    /**
     * When this query parameter of the loaded URL equals VALUE_HIDE_BAR, onCreate hides the title
     * bar.
     */
    public static final String KEY_HIDE_BAR = "hideBar";
    public static final String VALUE_HIDE_BAR = "1";

    /**
     * Sets the private mCalled flag of Activity by reflection on SDK levels above 28 and does
     * nothing at 28 or below; only onCreate's early-exit path calls it, and a reflection failure
     * is logged and ignored.
     */
    private void markCalledFlag() {
        if (Build.VERSION.SDK_INT <= 28) {
            return;
        }
        Class baseClass = android.app.Activity.class;
        try {
            Field field = baseClass.getDeclaredField("mCalled");
            field.setAccessible(true);
            field.set(this, true);
        } catch (Exception e) {
            L.error(TAG, e);
        }
    }

    /**
     * Maps a page navigation index to an action: 0 closes with optional confirmation, 1 goes
     * forward, -1 goes back or closes, 2 returns to the first history entry and 3 hands off to the
     * goLive callback and finishes; any other index is ignored. Both the bridge's jumpPage and
     * IWebJump.jumpPage come through here.
     */
    private void handleNavAction(int index) {
        if (index == 0) {
            L.info(TAG, "关闭");
            closeWithConfirm();
        } else if (index == 1) {
            L.info(TAG, "下一个页面");
            goForward();
        } else if (index == -1) {
            L.info(TAG, "前一个页面");
            goBackOrClose();
        } else if (index == 2) {
            L.info(TAG, "回到首页");
            goHome();
        } else if (index == 3) {
            L.info(TAG, "回到开播设置页");
            goLive2();
        }
    }

    /**
     * Marks the close button visible, then either finishes at once or, when mBackTips is set,
     * shows a confirmation dialog built from its texts. An already shown dialog is dismissed first
     * so only one is open at a time.
     */
    private void closeWithConfirm() {
        mShowCloseBtn = true;
        if (mBackTips == null) {
            finish();
        } else {
            if (mLiveAlert != null && mLiveAlert.isShowing()) {
                mLiveAlert.dismiss();
                mLiveAlert = null;
            }
            mLiveAlert = new LiveAlert.Builder(this)
                    .setTitle(mBackTips.mTitle)
                    .setMessage(mBackTips.mMsg)
                    .setPositiveButton(mBackTips.mConfirmMsg)
                    .setNegativeButton(mBackTips.mCancelMsg)
                    .setCancelable(true)
                    .setButtonListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only the positive button finishes; negative and cancel just dismiss
                            // and clear mLiveAlert, and the isFinishing check stops a second
                            // finish while the activity is already closing.
                            if (which == DialogInterface.BUTTON_POSITIVE && !isFinishing()) {
                                finish();
                            }
                            dialog.dismiss();
                            mLiveAlert = null;
                        }
                    }).show();
        }
    }

    /**
     * finish runs even when no WebViewCallback is registered, so index 3 always leaves the page.
     */
    private void goLive2() {
        if (WebViewCallback.getCallback() != null) {
            WebViewCallback.getCallback().goLive(this);
        }
        finish();
    }

    /**
     * On API 31 and later the receiver is registered as not exported, so broadcasts from other
     * apps do not reach it; older levels use the plain overload. onDestroy unregisters it.
     */
    private void registerCertificateReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(CERTIFICATE_RESULT);
        mCertificateResultReceiver = new CertificateReceiver();
        if (Build.VERSION.SDK_INT >= 31) {
            registerReceiver(mCertificateResultReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mCertificateResultReceiver, intentFilter);
        }
    }

    /**
     * WebView Certificate Receiver
     */
    public class CertificateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the params, sign and result extras, with result defaulting to 0, and wraps
            // them in an InteractItem; onCertificateResult then uses only the result value.
            if (CERTIFICATE_RESULT.equals(intent.getAction())) {
                L.info(TAG, "receive certificate result");
                String params = intent.getStringExtra("params");
                String sign = intent.getStringExtra("sign");
                int resultCode = intent.getIntExtra("result", 0);
                onCertificateResult(new InteractItem(params, sign, resultCode));
            }
        }
    }

    /**
     * Shares whatever mShareInfo the page last supplied through shareShow, shareTo or
     * onSetShareInfoEvent. It does nothing without info or a share URL, and a blank title falls
     * back to the page title from WebViewInfo.
     */
    private void shareCurrent() {
        if (mShareInfo == null) {
            L.error(TAG, "mShareInfo == null");
            return;
        }
        if (TextUtils.isEmpty(mShareInfo.shareUrl)) {
            L.error(TAG, "分享url为空");
            return;
        }
        if (TextUtils.isEmpty(mShareInfo.title)) {
            mShareInfo.title = titleName;
        }
        shareH5Internal(mShareInfo.shareUrl, mShareInfo.imageUrl, mShareInfo.title, mShareInfo.content);
    }


    /**
     * Clears any cached face-verify callback, then unloads the page by loading about:blank before
     * destroying the web view; the field is nulled so later callbacks that check it stop touching
     * the view.
     */
    public final void destroyWebView() {
        // destroy webView
        if(FaceVerifyHelper.hasCallbackCached()) {
            L.info(TAG, "destroyWebView:clearCallback");
            FaceVerifyHelper.clearCallbackCache();
        }
        if (mBindWeb != null) {
            mBindWeb.loadUrl("about:blank");
            mBindWeb.destroy();
            mBindWeb = null;
        }
    }

    /**
     * Opens the external verification app with the certify URL URL-encoded into its start link and
     * sets mIsJumpAlipayCertification so onResume loads the result page when the user returns. A
     * failed start is only printed; when the app is missing, only a toast is shown.
     */
    public final void doVerify(String s) {
        L.info(TAG, "doVerify " + s);
        if (isAlipayInstalled()) {
            try {
                Intent action = new Intent(Intent.ACTION_VIEW);
                String url = "alipays://platformapi/startapp?appId=20000067&url=" + URLEncoder.encode(s);
                action.setData(Uri.parse(url));
                startActivity(action);
                mIsJumpAlipayCertification = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ArkToast.show("请先安装支付宝");
        }
    }

    /**
     * As a side effect the current page is blanked first. For url "u" the result is
     * "u?isWaitingPage&type=2&result=0…", while for "u?a=1" it is
     * "u?a=1&isWaitingPage&type=2&result=0…", because substring(1) drops the leading "?". An empty
     * token is only logged and still formatted in (a null token prints as "null"); device id and
     * device data are always empty.
     */
    public final String buildCertificateUrl(String url, int result, String params, String sign) {
        mBindWeb.loadUrl("about:blank");
        ILoginModule module = ServiceManager.getInstance().getService(ILoginModule.class);
        TokenInfo defaultToken = module.getDefaultToken();
        String token = defaultToken.getToken();
        int tokenType = defaultToken.getTokenType();
        if (token == null || token.isEmpty()) {
            L.warn(TAG, "get token empty");
        }
        String param = String.format(BIND_CREDIT_PARAM, result, params, sign, token, tokenType,
                module.getUdbVerifyAppId(), module.getUid(), "", "", WupHelper.getAppVersion());
        return url + (url.contains(BIND_SEPARATOR) ? BIND_AND + param.substring(1) : param);
    }

    /**
     * Hides the soft keyboard first; when nothing has focus, getCurrentFocus returns null and the
     * exception is caught and printed, so finishing still goes on. The result is always RESULT_OK,
     * with the open id or "" when no WebViewInfo exists.
     */
    @Override
    public void finish() {
        try {
            // 关闭键盘
            InputMethodManager m = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            m.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent intent = new Intent();
        intent.putExtra(KEY_OPEN_ID, mWebViewInfo != null ? mWebViewInfo.mOpenId : "");
        setResult(RESULT_OK, intent);
        super.finish();
    }

    public final boolean isAlipayInstalled() {
        return FaceVerifyHelper.hasAlipay(this);
    }




    /**
     * Calls the page function unifiedResultToWeb with funcName quoted and params inserted raw as a
     * JavaScript expression, so params must already be valid script; jsCallWeb("hasAlipay", "2")
     * loads javascript:unifiedResultToWeb('hasAlipay',2). It is ignored after destroyWebView.
     */
    public final void jsCallWeb(String funcName, String params) {
        L.info(TAG, "jsCallWeb=>funcName:%s , param:%s", funcName, params);
        String jsStr = String.format("javascript:unifiedResultToWeb('%s',%s)", funcName, params);
        if (mBindWeb != null) {
            mBindWeb.loadUrl(jsStr);
        }
    }

    /**
     * Runs a prebuilt javascript: URL, such as the one from handleImageResult; it does nothing
     * once the web view is destroyed.
     */
    public final void jsCall(String jsStr) {
        if (mBindWeb != null) {
            L.error(TAG, "jscall:" + jsStr);
            mBindWeb.loadUrl(jsStr);
        }
    }


    /**
     * Object exposed to page script. It holds the activity only weakly so the bridge does not keep
     * a finished activity alive, and RemoteJsBridge handles the function names found in
     * RemoteWebConfig.getTrustedHosts.
     */
    public static class JsInterface implements IAndroidJSInterface {

        public RemoteJsBridge jsBridge;
        public WeakReference<WebViewActivity> mActivityRef;

        public JsInterface(WebViewActivity activity, IHYWebView hyWebview) {
            mActivityRef = new WeakReference<WebViewActivity>(activity);
            jsBridge = new RemoteJsBridge(hyWebview);
        }

        @JavascriptInterface
        public void invoke(final String nameSpace, final String funcname, final String params, final String cbName) {
            if (PackageHelper.isMainProcess(ArkValue.gContext) && mActivityRef.get() == null) {
                L.error(TAG, "main process mActivityRef.get() == null");
                return;
            }
            L.info(TAG, "funcname %s,params %s,cbName %s", funcname, params, cbName);
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    JSONObject paramsJsonObj = null;
                    try {
                        paramsJsonObj = new JSONObject(params);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (nameSpace.equals("ui")) {
                        if (funcname.equals("openCameraOrAlbumCommon")) {
                            if (paramsJsonObj == null) {
                                return;
                            }
                            try {
                                // Type 2 opens the album and any other value the camera; the
                                // picked image comes back through onActivityResult under
                                // CHOOSE_IDENTITY.
                                int type = paramsJsonObj.getInt("type");
                                mActivityRef.get().openImagePicker(type);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (funcname.equals("popViewController")) {
                            mActivityRef.get().closeWithConfirm();
                        } else if (funcname.equals("share")) {
                            if (paramsJsonObj == null) {
                                return;
                            }
                            try {
                                // A missing shareUrl makes getString throw, which is caught; a
                                // present one is only copied to the clipboard, and no share panel
                                // opens.
                                String shareUrl = paramsJsonObj.getString("shareUrl");
                                if (TextUtils.isEmpty(shareUrl)) {
                                    return;
                                }
                                ClipboardManager clipboardManager = (ClipboardManager) ArkValue.gContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                clipboardManager.setPrimaryClip(ClipData.newPlainText("simple text", shareUrl));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (funcname.equals("onBindPhoneResult")) {
                            L.info(TAG, "onBindPhoneResult:%s", params);
                            if (paramsJsonObj != null) {
                                try {
                                    // Only code 0 reloads the page with fromBindMobile=1; any
                                    // other code is just logged.
                                    int code = paramsJsonObj.getInt("code");
                                    if (code == 0) {
                                        mActivityRef.get().onBindPhone();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    // Resets mFromInvokeParam to "" so handleImageResult uses the named
                    // 'mobile.selPic' callback even when the page sends none. Width and height
                    // default to 0 and are passed to PhotoSelector, and the chosen image returns
                    // under CHOOSE_IDENTITY.
                    if (funcname.equals("mobile.selPic")) {
                        if (mActivityRef.get().isFinishing()) {
                            return;
                        }
                        mActivityRef.get().mFromInvokeParam = "";
                        int width = 0;
                        int height = 0;
                        if (null != paramsJsonObj) {
                            try {
                                if (paramsJsonObj.has("fromInvokeParam")) {
                                    String fromInvokeParam = paramsJsonObj.getString("fromInvokeParam");
                                    mActivityRef.get().mWebImageOpenType = 0;
                                    mActivityRef.get().mFromInvokeParam = fromInvokeParam;
                                }
                                if (paramsJsonObj.has("width")) {
                                    width = paramsJsonObj.getInt("width");
                                }
                                if (paramsJsonObj.has("height")) {
                                    height = paramsJsonObj.getInt("height");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        PhotoSelector photoManager = PhotoSelector.getInstance(width, height,
                                CHOOSE_IDENTITY, false);
                        photoManager.show(mActivityRef.get().getSupportFragmentManager(), PhotoSelector.TAG);
                    } else if (funcname.equals("zmCerticate")) {
                        // Passes the raw params text, which callZmCerticate parses for certifyUrl.
                        mActivityRef.get().callZmCerticate(params);
                    } else if (funcname.equals("ApplicationForm")) {
                        mActivityRef.get().finish();
                    } else if (funcname.equals("keyShare")) {
                        // Expects exactly three ';'-separated parts, e.g. "a;b;KEY". Only the
                        // third is used, appended to a fixed deep link and opened externally; a
                        // wrong count or an empty third part shows the error toast instead.
                        if (TextUtils.isEmpty(params)) {
                            ArkToast.show(R.string.hyzs_install_qq_group_error_tips);
                            L.error(TAG, "keyShare params is empty");
                            return;
                        }
                        String[] cardInfo = params.split(";");
                        if (cardInfo.length != 3 || TextUtils.isEmpty(SafeArrays.getString(cardInfo, 2, ""))) {
                            L.error(TAG, "keyShare params format is error");
                            ArkToast.show(R.string.hyzs_install_qq_group_error_tips);
                            return;
                        }
                        String qqGroupCardUrl = "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + SafeArrays.getString(cardInfo, 2, "");
                        ExternalUriHelper.openExternalUri(qqGroupCardUrl);
                    } else if (funcname.equals("jumpPage")) {
                        if (paramsJsonObj == null) {
                            return;
                        }
                        try {
                            // The index goes to handleNavAction; a missing index throws
                            // JSONException, which is caught, so nothing happens.
                            int index = paramsJsonObj.getInt("index");
                            mActivityRef.get().handleNavAction(index);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (funcname.equals("HYUDBMSDKClose")) {
                        L.info(TAG, "关闭");
                        mActivityRef.get().closeWithConfirm();
                    } else if (funcname.equals("shareShow")) {
                        // 初始化分享
                        if (paramsJsonObj == null) {
                            return;
                        }
                        // Only stores the share info and toggles the button, unless the right
                        // button is fixed. Sharing happens later when the user taps the right
                        // menu, which reports under "shareShow". optString gives "" for missing
                        // keys, so shareCurrent then stops on the empty share URL.
                        boolean isShow = paramsJsonObj.optBoolean("show", false);
                        mActivityRef.get().mShowShare = isShow;
                        if (!mActivityRef.get().mShowRightBt) {
                            mActivityRef.get().mShareTv.setVisibility(mActivityRef.get().mShowShare ? View.VISIBLE : View.GONE);
                        }
                        String platform = paramsJsonObj.optString("platform");
                        String title = paramsJsonObj.optString("title");
                        String content = paramsJsonObj.optString("content");
                        String shareUrl = paramsJsonObj.optString("shareUrl");
                        String imageUrl = paramsJsonObj.optString("imageUrl");
                        mActivityRef.get().mShareInfo = new ShareInfo(title, content, shareUrl, imageUrl, platform);

                    } else if (funcname.equals("shareTo")) {
                        if (paramsJsonObj == null) {
                            return;
                        }
                        // Unlike shareShow this shares at once and reports the result to the page
                        // under "shareTo".
                        String platform = paramsJsonObj.optString("platform");
                        String title = paramsJsonObj.optString("title");
                        String content = paramsJsonObj.optString("content");
                        String shareUrl = paramsJsonObj.optString("shareUrl");
                        String imageUrl = paramsJsonObj.optString("imageUrl");
                        mActivityRef.get().mShareInfo = new ShareInfo(title, content, shareUrl, imageUrl, platform);
                        mActivityRef.get().mShareType = "shareTo";
                        mActivityRef.get().shareCurrent();

                    } else if (funcname.equals("hasAlipay")) {
                        // Replies to the page with 2 when the verification app is installed and 3
                        // otherwise, through jsCallWeb.
                        int result = 3;
                        if (mActivityRef.get().isAlipayInstalled()) {
                            result = 2;
                        }
                        mActivityRef.get().jsCallWeb("hasAlipay", String.valueOf(result));
                    } else if (SafeSets.contains(RemoteWebConfig.getTrustedHosts(), funcname, false)) {
                        jsBridge.invoke(nameSpace, funcname, params, paramsJsonObj, cbName);
                    } else if (funcname.equals("appFeedback")) {
                        if (paramsJsonObj == null) {
                            return;
                        }
                        // The fields are formatted into one text through a string resource and
                        // sent with typeName as the category when the feedback service exists;
                        // nothing is answered to the page.
                        String content = paramsJsonObj.optString("content");
                        String typeName = paramsJsonObj.optString("typeName");
                        String contact = paramsJsonObj.optString("contact");
                        String picUrls = paramsJsonObj.optString("picUrls");
                        String finalContent = ArkValue.gContext.getString(R.string.hyzs_feedback_format, content, contact, picUrls);
                        IFeedbackApiService feedbackApiService = ServiceManager.getInstance().getService(IFeedbackApiService.class);
                        if (feedbackApiService != null) {
                            feedbackApiService.sendFeedback(typeName, finalContent);
                        }

                    }

                }
            });

        }
    }


    /**
     * Appends fromBindMobile=1 with '&' or '?' depending on whether a '?' is already there:
     * "u?a=1" becomes "u?a=1&fromBindMobile=1" and "u" becomes "u?fromBindMobile=1". mLoadUrl
     * itself is not changed, so repeated calls still add the flag only once.
     */
    public final void onBindPhone() {
        L.info(TAG, "onBindPhoneResult...");
        String url = mLoadUrl;
        if (url.contains(BIND_SEPARATOR)) {
            url = mLoadUrl + BIND_AND + "fromBindMobile=1";
        } else {
            url = mLoadUrl + BIND_SEPARATOR + "fromBindMobile=1";
        }
        mBindWeb.loadUrl(url);
    }

    /**
     * Reached from CertificateReceiver; only resp.count is used as the result, while params and
     * sign are sent as empty strings.
     */
    public void onCertificateResult(InteractItem resp) {
        if (resp == null) {
            return;
        }
        L.info(TAG, "onGetCertificateParams, resp.result:" + resp.count);
        String url = buildCertificateUrl(mBaseUrl, resp.count, "", "");
        mBindWeb.loadUrl(url);
    }

    /**
     * The face verify controller gets the result first only when both the remote config and the
     * page info allow it, and a consumed result stops here. File chooser codes go to
     * FileChooserManager; all other codes go to the share API and, for CHOOSE_IDENTITY, to image
     * handling whatever the result code, where a cancelled pick with null data ends quietly.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (WebConfigProperties.supportH5FaceVerify.get() && mWebViewInfo.supportFaceVerify) {
            if (FaceVerifyController.getInstance().onActivityResult(requestCode, resultCode, data)) {
                return;
            }
        }
        if (FileChooserManager.getInstance().isRequestCode(requestCode)) {
            FileChooserManager.getInstance().onActivityResult(this,requestCode, resultCode, data);
        } else {
            if (BaseApi.getShareApi() != null) {
                BaseApi.getShareApi().onActivityResult(this, requestCode, resultCode, data);
            }
            // 老的方案中的选择证件照的回调
            if (requestCode == CHOOSE_IDENTITY) {
                L.error(TAG, "onActivityResult:resultCode:" + resultCode);
                handleOldUrlIdentity(data);
            }
        }
    }


    /**
     * Runs on a pool thread. The image is decoded sampled toward 1080 by 1080, rotated by its EXIF
     * angle and encoded as JPEG at quality 100; while the output exceeds 5120 KB, each pass
     * recompresses at the current quality and then lowers it by 10. The bytes become unwrapped
     * Base64.
     */
    public final void handleImageResult(Intent data) {
        Uri photoUrl = data.getData();
        L.info(TAG, "bitmap.uri:" + photoUrl.toString());
        String encodedImage = "";
        try {
            Bitmap bitmap = BitmapLoader.decodeSampledBitmap(photoUrl, 1080, 1080);
            int rotation = ExifUtil.getExifRotation(this, photoUrl);
            Bitmap rotateBitmap = BitmapLoader.rotateBitmap(bitmap, rotation);
            if (rotateBitmap != null) {
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                int options = 100;
                rotateBitmap.compress(Bitmap.CompressFormat.JPEG, options, os);
                L.info(TAG,
                        "bitmap.getWidth:" + rotateBitmap.getWidth() + ";" + rotateBitmap.getHeight()
                                + " size:" + os.toByteArray().length + ";getByteCount:"
                                + rotateBitmap.getByteCount());
                // 超过 5120KB 时逐步降低 JPEG 质量
                while (os.toByteArray().length / 1024.0 > 5120.0) {
                    L.info(TAG, "压缩: " + os.toByteArray().length / 1024.0 + ";options:" + options);
                    os.reset();
                    rotateBitmap.compress(Bitmap.CompressFormat.JPEG, options, os);
                    options -= 10;
                }
                byte[] array = os.toByteArray();
                encodedImage = Base64.encodeToString(array, Base64.NO_WRAP);
                L.info(TAG, "after byteArray.length:%d encodedBitmap.length %d", array.length,
                        encodedImage.length());
            }
        } catch (FileNotFoundException e) {
            ArkToast.show(R.string.hyzs_not_found_picture);
            e.printStackTrace();
            return;
        }

        // Empty when the decoded or rotated bitmap is null; nothing is sent to the page then.
        if (TextUtils.isEmpty(encodedImage)) {
            return;
        }
        // The page receives {"code":1,"data":[{"thumbnail":…,"localFileName":millis}]}, plus
        // fromInvokeParam when it is non-empty.
        JSONObject response = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject json = new JSONObject();
            json.put("thumbnail", encodedImage);
            json.put("localFileName", System.currentTimeMillis());
            jsonArray.put(0, json);
            response.put("code", 1);
            response.put("data", jsonArray);
            if (!TextUtils.isEmpty(mFromInvokeParam)) {
                response.put("fromInvokeParam", mFromInvokeParam);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String jSMethod;
        // A non-null mFromInvokeParam, set by mobile.selPic even as "", selects the
        // 'mobile.selPic' callback; null, set by openImagePicker, sends the numeric picker type
        // instead. The JSON is single-quoted, so the page receives it as a string.
        if (mFromInvokeParam != null) {
            jSMethod =
                    String.format(Locale.CHINA, "javascript:unifiedResultToWeb('%s','%s')", "mobile.selPic",
                            response.toString());
        } else {
            jSMethod =
                    String.format(Locale.CHINA, "javascript:unifiedResultToWeb(%d,'%s')", mWebImageOpenType,
                            response.toString());
        }

        final String finalJSMethod = jSMethod;
        // Posted through the handler because this method runs on a pool thread and the web view
        // must be driven from the UI thread.
        mHandler.post(() -> jsCall(finalJSMethod));
    }

    /**
     * Always returns true, so the back key is consumed. With a previous history entry it goes back
     * one step, and when that entry's URL contains the authentication path it calls itself again
     * for one more step; with no usable history it falls back to closeWithConfirm.
     */
    public final boolean goBackOrClose() {
        L.info(TAG, "onBackClick:" + mBindWeb.canGoBack());
        if (mBindWeb.canGoBack()) {
            WebBackForwardList forwardList = mBindWeb.copyBackForwardList();
            if ((forwardList.getCurrentIndex() > 0)) {
                int backIndex = forwardList.getCurrentIndex() - 1;
                String backUrl = null;
                if (backIndex > -1) {
                    WebHistoryItem currentItem = forwardList.getItemAtIndex(backIndex);
                    backUrl = currentItem.getUrl();
                }
                if (backUrl == null) {
                    closeWithConfirm();
                    return true;
                }
                // 上一页是h5实名登陆页时，后退后再退一次
                if (backUrl.contains("lgn/jump/authentication.do")) {
                    mBindWeb.goBack();
                    goBackOrClose();
                    mShowCloseBtn = true;
                    return true;
                }
                mBindWeb.goBack();
                mShowCloseBtn = true;
            } else {
                closeWithConfirm();
            }
        } else {
            closeWithConfirm();
        }
        return true;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        super.onCreate(savedInstanceState);
        // Without the global context the page cannot run, so the activity marks its create flag
        // and finishes before any layout is set.
        if (ArkValue.gContext == null) {
            L.error("base api need init");
            markCalledFlag();
            finish();
            return;
        }
        setContentView(R.layout.hyzs_activity_webview);
        //设置状态栏颜色
        StatusBarUtils.applyActivityStatusBar(this, true, true, -1, false);
        registerCertificateReceiver();
        mTitleBar = (CustomTitleBar) findViewById(R.id.title_bar);
        isShow = UserInfoConfig.isShowPrivacyPolicy();
        // A missing extra gives a default WebViewInfo, so later reads of its fields need no null
        // check.
        mWebViewInfo = intent.getParcelableExtra(WEBVIEW_INFO);
        if (mWebViewInfo == null) {
            mWebViewInfo = new WebViewInfo();
        }

        mBaseUrl = mWebViewInfo.mUrl;
        if (mBaseUrl == null) {
            mBaseUrl = "";
        }
        L.info(TAG, "mBaseUrl:" + mBaseUrl);
        mBackTips = mWebViewInfo.mDialogInfo;
        boolean isBindLogin = mWebViewInfo.isBindLogin;
        boolean isBusiurlBindLogin = mWebViewInfo.isBusiurlBindLogin;
        String jumpUrl = mWebViewInfo.mJumpUrl;
        ViewStub viewStub = (ViewStub) findViewById(R.id.tbs_view_stub);
        try {
            // Inflation can throw when the web view cannot be created; the null result then leads
            // to the toast and finish below.
            mBindWeb = (BaseWebview) viewStub.inflate();
        } catch (Exception e) {
            L.error(TAG, e);
            mBindWeb = null;
        }

        //项目中必须检测空指针，否则遇到webview异常将会闪退
        if (mBindWeb == null) {
            ArkToast.show(R.string.hyzs_webview_error);
            L.info(TAG, "mBindWeb is NULL");
            finish();
            return;
        }

        // onPageStarted hides the share button until the new page asks again; onPageFinished
        // restores it, shows the close button once navigation has happened, records cookie success
        // and applies a dynamic title.
        mBindWeb.setHYLoadListener(new IWebViewLoadListenerAIDL.Stub() {

            @Override
            public void onDomContentLoaded(String url) throws RemoteException {

            }

            @Override
            public void onPageStarted(String url) throws RemoteException {
                if (!mShowRightBt) {
                    // 页面加载开始的时候，重置 右上角分享按钮
                    mShowShare = false;
                    mShareTv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageFinished(String url) throws RemoteException {
                L.info(TAG, "onPageFinished: " + url);
                if (!mShowRightBt) {
                    mShareTv.setVisibility(mShowShare ? View.VISIBLE : View.GONE);
                }

                if (mBindWeb != null && mTitleBar.getLeft2() != null) {
                    mTitleBar.getLeft2().setVisibility(
                            mShowCloseBtn ? View.VISIBLE : View.INVISIBLE);
                }
                // Login cookie success is taken as given when the finished URL contains mBaseUrl,
                // e.g. after the login jump redirects back to the base page; mSetCookie is cleared
                // so cookieSet is written only once.
                if (mSetCookie) {
                    if (url.contains(mBaseUrl)) {
                        L.info(TAG, "isCookieSet success...");
                        mSetCookie = false;
                        WebConfigProperties.cookieSet.set(true);
                    } else {
                        L.info(TAG, "未登录...");
                    }
                }
                // 动态标题
                if (mBindWeb != null && mWebViewInfo != null && mWebViewInfo.isDynamicTitle) {
                    L.info(TAG, "onPageFinished getTitle :%s", mBindWeb.getTitle());
                    mTitleBar.getTitle().setText(mBindWeb.getTitle());
                }
            }

            @Override
            public void onProgressChanged(int progress) {

            }

            @Override
            public void onReceivedError(int errorCode, String description, String failingUrl)
                    throws RemoteException {

            }
        });

        // Trimmed, non-blank titles replace the bar title only for pages marked isDynamicTitle.
        mBindWeb.setTitleLisenter(new ITitleListener() {
            @Override
            public void onReceivedTitle(String title) {
                if (title != null && !TextUtils.isEmpty(title.trim())) {
                    title = title.trim();
                    // 动态标题
                    if (mWebViewInfo != null && mWebViewInfo.isDynamicTitle) {
                        L.info(TAG, "onReceivedTitle :%s", title);
                        mTitleBar.getTitle().setText(title);
                    }
                }
            }
        });

        // Face verification is bound only when both the remote config and the page info allow it;
        // onActivityResult checks the same pair.
        if (WebConfigProperties.supportH5FaceVerify.get() && mWebViewInfo.supportFaceVerify) {
            FaceVerifyController.getInstance().bind(mBindWeb , this);
        }

        // The back key is handled only on ACTION_UP; the matching down event returns false and
        // falls through.
        mBindWeb.setOnKeyListener(new View.OnKeyListener() { // webview can go back
            @Override
            public boolean onKey(View v, int keyCode,
                                 android.view.KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_BACK)
                        && event.getAction() == KeyEvent.ACTION_UP) {
                    return goBackOrClose();
                }
                return false;
            }
        });
        // Lets BaseWebview route navigation requests; unlike close, onQuit finishes without any
        // confirmation dialog.
        mBindWeb.setWebJump(new IWebJump() {
            @Override
            public void jumpPage(int index) {
                handleNavAction(index);
            }

            @Override
            public boolean onGoBack() {
                goBackOrClose();
                return true;
            }

            @Override
            public void onQuit() {
                L.info("OnQuit", "OnQuit = " + this.toString() + ",mIsResume:" + mIsResume);
                finish();
            }
        });
        // When customCacheEnabled is set, long clicks are consumed by a listener returning true,
        // so the web view's default long-press handling does not run.
        if (WebConfigProperties.customCacheEnabled) {
            L.info(TAG, "Tinker Patch huawei Android 10 Webview longclick disable");
            mBindWeb.setLongClickable(true);
            mBindWeb.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
        }
        mShareTv = mTitleBar.getRightMenu();
        // The right menu becomes a fixed button only when it has a title and either a non-zero
        // type or a URL; otherwise it becomes the share icon, hidden until a page asks for
        // sharing.
        if ((mWebViewInfo.mRightType == 0 && StringUtils2.isEmpty(mWebViewInfo.mRightUrl)) ||
                (TextUtils.isEmpty(mWebViewInfo.mRightTitle))) {
            mShowRightBt = false;
            mShareTv.setVisibility(View.GONE);
            mShareTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.hyzs_menu_selector_share, 0);
        } else {
            mShowRightBt = true;
            mShareTv.setVisibility(View.VISIBLE);
            mShareTv.setText(mWebViewInfo.mRightTitle);
        }
        // Reserves 100 dp on each side of the title so long titles stay clear of the left and
        // right buttons.
        mTitleBar.getTitle().setPadding(DisplayUtil.dpToPx(100.0F), 0, DisplayUtil.dpToPx(100.0F), 0);
        mTitleBar.setCustomTitleBarClickAction(new CustomTitleBar.CustomTitleBarClickAction() {
            @Override
            public void onClickBack() {
                goBackOrClose();
            }

            @Override
            public void onclickLeft2() {
                closeWithConfirm();
            }

            @Override
            public void onclickRight2() {
            }

            @Override
            public void onclickRightMenu() {
                L.info(TAG, "onclickRightMenu：");
                // A fixed button opens its URL when one is set and otherwise the type activity;
                // without a fixed button the tap shares the current page info.
                if (mShowRightBt) {
                    if (WebViewCallback.getCallback() != null) {
                        if (StringUtils2.isEmpty(mWebViewInfo.mRightUrl)) {
                            WebViewCallback.getCallback().openTypeActivity(WebViewActivity.this,
                                    mWebViewInfo.mRightType);
                        } else {
                            WebViewCallback.getCallback().openWebActivity(WebViewActivity.this,
                                    mWebViewInfo.mRightUrl, mWebViewInfo.mRightTitle);
                        }
                    }
                } else {
                    mShareType = "shareShow";
                    shareCurrent();
                }
            }
        });

        titleName = mWebViewInfo.mTitle;
        if (TextUtils.isEmpty(titleName)) {
            titleName = "";
        }
        if (mTitleBar != null) {
            mTitleBar.setTitle(titleName);
        }
        // Any page loaded in this web view can reach invoke through this bridge.
        mJsBridge = new JsInterface(this, mBindWeb);

        mBindWeb.addJavascriptInterface(mJsBridge, JSBRIDGE_NAME);
        //webview cookie
        L.info(TAG,
                "onCreate isCookieSet:" + SubWebviewApi.isCookieSet() + " isBindLogin:" + isBindLogin
                        + " isShow:" + isShow);
        // The cookie write is needed only for bind-login pages whose cookie is not yet set.
        mSetCookie = isBindLogin && !SubWebviewApi.isCookieSet();
        // When the flag is false, the base URL may be rewritten by getBusinessUrl for
        // isBusiurlBindLogin and then wrapped in the login jump URL while the cookie still needs
        // writing; with no login module the base URL is kept.
        if (isShow) {
            //如果隐私权限弹出框没有弹，直接加载原url
            L.info(TAG, "use mBaseUrl");
            mLoadUrl = mBaseUrl;
        } else {
            ILoginModule loginModule = ServiceManager.getInstance().getService(ILoginModule.class);
            String businessUrl = mBaseUrl;
            if (isBusiurlBindLogin && loginModule != null) {
                //需要绑定的URL，拼接成webapiurl
                businessUrl = loginModule.getBusinessUrl(mBaseUrl);
            }
            if (isBindLogin && mSetCookie && loginModule != null) {
                L.info(TAG, "未登录,准备写cookie");
                mLoadUrl = loginModule.getLgnJumpUrl(jumpUrl, businessUrl);
            } else {
                //已经登录了，直接加载url
                L.info(TAG, "has login use businessUrl");
                mLoadUrl = businessUrl;
            }
        }
        // Checked after mLoadUrl is chosen, so a custom jumpUrl still shapes the loaded URL but
        // turns off the cookie success check in onPageFinished.
        if (!TextUtils.isEmpty(jumpUrl) && !"lgn.example".equals(jumpUrl)) {
            //跳转到其他域名时不写cookie
            mSetCookie = false;
        }
        L.info(TAG, "mLoadUrl:%s", mLoadUrl);
        mBindWeb.loadUrl(mLoadUrl);
        // The close button starts hidden; onPageFinished shows it once mShowCloseBtn is set.
        if (mTitleBar.getLeft2() != null) {
            mTitleBar.getLeft2().setVisibility(View.INVISIBLE);
        }
        // '#' is removed so a fragment does not hide the query: "u#/p?hideBar=1" parses as
        // "u/p?hideBar=1", giving hideBar "1". The stub's top margin is then zeroed so the page
        // fills the space left by the bar.
        String hideBar = UriUtils.getQueryParameter(Uri.parse(mLoadUrl.replaceAll("#", "")), KEY_HIDE_BAR, null);
        if (VALUE_HIDE_BAR.equals(hideBar)) {
            mTitleBar.setVisibility(View.GONE);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewStub.getLayoutParams();
            layoutParams.topMargin = 0;
            viewStub.setLayoutParams(layoutParams);
        } else {
            mTitleBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered and the web view destroyed before WebViewDestroyEvent is
        // sent, so listeners see a fully torn-down page.
        if (mCertificateResultReceiver != null) {
            unregisterReceiver(mCertificateResultReceiver);
        }
        destroyWebView();
        if (mLiveAlert != null) {
            if (mLiveAlert.isShowing()) {
                mLiveAlert.dismiss();
            }
            mLiveAlert = null;
        }
        ArkUtils.send(new WebViewDestroyEvent());
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // New intents go to the share API so share callbacks that reopen this activity reach it.
        if (BaseApi.getShareApi() != null) {
            BaseApi.getShareApi().onNewIntent(intent);
        }
    }

    @Override
    public void onResume() {
        // Runs before super.onResume; coming back from the external verification app reloads the
        // result page once with result 0.
        if (mIsJumpAlipayCertification) {
            mIsJumpAlipayCertification = false;
            String url = buildCertificateUrl(mBaseUrl, 0, "", "");
            mBindWeb.loadUrl(url);
        }
        super.onResume();
    }

    @IASlot(executorID = 1)
    public void onSetShareInfoEvent(ConfigEntry configEntry) {
        L.info(TAG,
                "onSetShareInfoEvent isShow %b, title %s, content %s, shareUrl %s, imageUrl %s",
                configEntry.enabled, configEntry.label, configEntry.description, configEntry.iconUrl,
                configEntry.actionUrl);
        updateShareInfo(configEntry.enabled, "", configEntry.label, configEntry.description,
                configEntry.iconUrl, configEntry.actionUrl);
    }

    @IASlot(executorID = 1)
    public void onShareTo(WebEvents.ShareEvent shareEvent) {
        L.info(TAG,
                "onShareTo platform %s, title %s, content %s, shareUrl %s, imageUrl %s, needRequestShareUrl %b",
                shareEvent.platform, shareEvent.title, shareEvent.content, shareEvent.shareUrl,
                shareEvent.imageUrl, shareEvent.needRequestShareUrl);
        if (WebViewCallback.getCallback() != null) {
            if (shareEvent.platform.equals("all")) {
                WebViewCallback.getCallback()
                        .shareH5(getSupportFragmentManager(), shareEvent.shareUrl, shareEvent.imageUrl,
                                shareEvent.title, shareEvent.content, new ShareUtils.OnShareListener() {
                            @Override
                            public void onShareResult(boolean bSuccess) {}
                        });
            } else {
                WebViewCallback.getCallback()
                        .share(this, shareEvent.shareUrl, shareEvent.imageUrl, shareEvent.title,
                                shareEvent.content, shareEvent.platform, new ShareUtils.OnShareListener() {
                            @Override
                            public void onShareResult(boolean bSuccess) {}
                        });
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Does nothing when there is no forward history.
     */
    public final void goForward() {
        if (mBindWeb.canGoForward()) {
            mBindWeb.goForward();
        }
    }

    /**
     * Jumps back by the current index to entry 0; at index 3 it calls goBackOrForward(-3).
     */
    public final void goHome() {
        if (mBindWeb.canGoBack()) {
            WebBackForwardList forwardList = mBindWeb.copyBackForwardList();
            if (forwardList != null) {
                int index = forwardList.getCurrentIndex();
                mBindWeb.goBackOrForward(-index);
            }
        }
    }

    /**
     * Null data or a null URI is ignored; decoding and compressing are moved off the main thread.
     */
    public final void handleOldUrlIdentity(final Intent data) {
        if (data == null || data.getData() == null) {
            L.info(TAG, "onOldUrlIdentity intent data null");
            return;
        }
        ThreadPoolUtil.executorAsync(new Runnable() {
            @Override
            public void run() {
                handleImageResult(data);
            }
        });
    }

    /**
     * On the UI thread it first calls the page's initZmCerticateCallback. Only when the
     * verification app is installed does it report a click event, parse certifyUrl from params and
     * pass it to doVerify; parse errors are printed.
     */
    public final void callZmCerticate(final String params) {
        L.info(TAG, "onzmCerticate, params %s", params);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String jsStr = String.format("javascript:%s()", "initZmCerticateCallback");
                L.info(TAG, String.format("onzmCerticate, %s", jsStr));
                mBindWeb.loadUrl(jsStr);
                L.info(TAG, String.format("onzmCerticate, params %s", params));
                if (isAlipayInstalled()) {
                    try {
                        ReportUtils2.reportEventWithValue("Click/Personal/Certification/Alipay",
                                "\u70b9\u51fb/\u6211\u7684/\u5b9e\u540d\u8ba4\u8bc1/\u652f\u4ed8\u5b9d");
                        JSONObject json = (JSONObject) new JSONTokener(params).nextValue();
                        String certifyUrl = json.getString("certifyUrl");
                        doVerify(certifyUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @IASlot(executorID = 1)
    public void translucentTitle(TranslucentTitleEvent event) {
        L.info(TAG, "JsSdkCallback.translucentTitle...");
        try {
            if (mTitleBar != null) {
                mTitleBar.setBackgroundColor(Color.TRANSPARENT);
                mTitleBar.getTitle().setText("");
            }

            if (mBindWeb != null) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mBindWeb.getLayoutParams();
                lp.topMargin = 0;
                mBindWeb.requestLayout();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Clears mFromInvokeParam to null so handleImageResult answers with the numeric type. Type 2
     * picks from the album and anything else uses the camera, with 640 by 640 passed to the
     * picker.
     */
    public final void openImagePicker(int type) {
        mWebImageOpenType = type;
        mFromInvokeParam = null;
        int openType = ImagePickerActivity.PICTYPE_CAMERA;
        if (type == 2) { //相册
            openType = ImagePickerActivity.PICTYPE_ALBUM;
        }
        ImagePickerActivity.startForResult(this, CHOOSE_IDENTITY, openType, true, 640, 640,"");
    }

    /**
     * Same update as the shareShow bridge call: the button toggles only when no fixed right button
     * is set, and the new info replaces the old one.
     */
    public final void updateShareInfo(boolean isShow, String platform, String title, String content,
                                      String shareUrl, String imageUrl) {
        mShowShare = isShow;
        if (!mShowRightBt) {
            mShareTv.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
        mShareInfo = new ShareInfo(title, content, shareUrl, imageUrl, platform);
    }

    /**
     * Reports the share outcome under mShareType, e.g.
     * unifiedResultToWeb('shareTo',{"status":200,"data":{},"msg":""}) on success and status -1
     * otherwise. It is skipped once the web view is destroyed, and nothing happens without a
     * registered callback.
     */
    final public void shareH5Internal(String shareUrl, String imageUrl, String shareTitle,
                             String shareContent) {
        if (WebViewCallback.getCallback() != null) {
            WebViewCallback.getCallback()
                    .shareH5(getSupportFragmentManager(), shareUrl, imageUrl, shareTitle, shareContent,
                            new ShareUtils.OnShareListener() {
                                @Override
                                public void onShareResult(boolean bSuccess) {
                                    if (mBindWeb == null) {
                                        return;
                                    }
                                    L.error(TAG, mShareType + " " + "分享成功-》 " + bSuccess);
                                    int status = -1;
                                    if (bSuccess) {
                                        status = 200;
                                    }

                                    JSONObject jsonObject = new JSONObject();
                                    try {
                                        JSONObject dataObject = new JSONObject();
                                        jsonObject.put("status", status);
                                        jsonObject.put("data", dataObject);
                                        jsonObject.put("msg", "");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    mBindWeb.loadUrl(String.format("javascript:unifiedResultToWeb('%s',%s)", mShareType, jsonObject.toString()));
                                }
                            });
        }
    }

    /**
     * Mutable holder for the page's share data; shareCurrent may fill in an empty title.
     */
    public static class ShareInfo {
        public ShareInfo(String title, String content, String shareUrl, String imageUrl, String platform) {
            this.title = title;
            this.content = content;
            this.shareUrl = shareUrl;
            this.imageUrl = imageUrl;
            this.platform = platform;
        }

        public String title;
        public String content;
        public String shareUrl;
        public String imageUrl;
        public String platform;
    }

}
