/*
 * Hosts a WebView that runs a real-name certification web flow and connects it to native features.
 * onCreate builds the first URL: it can append login-ticket parameters to the base URL
 * (getBindUrl) and wrap the result in a jump URL (getBusiUrl). It also registers JsBrdige, so page
 * script can call invoke(module, funcname, params, cbName). invoke runs each request on the UI
 * thread, which picks photos, shares, navigates, starts the credit SDK or the external
 * verification app, or returns parameters. Results come back through onActivityResult and go to
 * the page as javascript: URLs, mostly calling unifiedResultToWeb. Fields such as mIsNewUrl,
 * mWebImageOpenType, mShareType and the upload callbacks link a request to its later result, so
 * each must be set before the activity it waits on returns.
 */
package com.duowan.live.user;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.share.ShareHelper;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.anchor.CreditSDKLoadActivity;
import com.duowan.live.common.ImagePickerActivity;
import com.duowan.live.common.StartActivity;
import com.duowan.live.common.framework.BaseActivity;
import com.duowan.live.common.widget.CustomTitleBar;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.common.widget.sharecore.XBaseShareItem;
import com.duowan.live.common.widget.sharecore.XBaseShareView;
import com.duowan.live.live.channelsetting.PhotoSelector;
import com.duowan.live.live.living.share.ShareAlertFragment;
import com.duowan.live.live.living.share.shareitem.ShareInfo;
import com.duowan.live.one.AppCommon;
import com.duowan.live.one.module.anchor.AnchorCallback;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.module.report.Util;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.module.yysdk.YY;
import com.duowan.live.one.module.yysdk.user.module.login.LoginInterface;
import com.duowan.live.one.util.ResourceUtils;
import com.duowan.live.one.util.SystemUI;
import com.duowan.live.one.wup.WupHelper;
import com.google.gson.Gson;
import com.sydarel.bean.ResGetTicket;
import com.solletix.LoginProxy;
import com.yy.udbauth.AUtils;
import com.yy.udbauth.AuthSDK;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Full-screen WebView activity. All page-to-native traffic enters through JsBrdige.invoke, and all
 * native-to-page traffic leaves through mBindWeb.loadUrl with javascript: URLs.
 */
public class CertificationActivity extends BaseActivity {

    private static final String TAG = "CertificationActivity";

    /**
     * Bridge instance registered with the WebView under the name AndroidJSInterfaceV2.
     */
    private JsBrdige mJsBrdige;
    /**
     * Chooses the handler for request code 6 results: false sends them to onOldUrlIdentity, true
     * sends them to onNewUrlIdentity. Set by the photo request that was made last.
     */
    private boolean mIsNewUrl = false;
    /**
     * Maps a bridge function name to the JS callback name the page gave for it. Created lazily,
     * and a later call for the same function replaces the earlier name.
     */
    private Map<String, String> mCallbackMap = null;
    /**
     * Base certification URL from the intent, never null after onCreate. Credit results reload it
     * with extra query parameters.
     */
    private String mBaseUrl = "";
    private String mLoadUrl = "";
    /**
     * Set once a credit SDK result with a non-null intent has been handled. onDestroy then posts
     * RequestPresenterVeriInfo.
     */
    private boolean mHasCreditSdkReturned = false;

    /**
     * The exit-confirmation dialog now on screen, if any. Kept so it can be replaced or dismissed
     * on destroy.
     */
    private LiveAlert mLiveAlert;

    private WebView mBindWeb;
    private LinearLayout mLlMain;
    /**
     * Intent extra keys read in onCreate. IS_OTP is declared but is not read in this class.
     */
    public static final String BASE_URL = "base_url";
    public static final String JUMP_URL = "jump_url";
    public static final String BACK_TIPS = "back_tips";
    public static final String IS_BIND_LOGIN = "is_bind_login";
    public static final String IS_BUSIURL_BIND_LOGIN = "is_busiurl_bind_login";
    public static final String IS_OTP = "is_otp";
    public static final String TITLE_NAME = "title_name";
    /**
     * Five %s slots, filled by getBusiUrl in this order: domain, ticket, URL-encoded busiUrl, uid,
     * then the domain again as reqDomainList.
     */
    private static final String BASE_JUMP_URL = "https://%s/lgn/jump/authentication.do?ticket=%s&appid=5060&busiId=5480&busiUrl=%s&yyuid=%s&reqDomainList=%s&action=authenticate&client_ua=adr_zs";
    public static final String BASE_JUMP_SERVICE = "lgn.dallevex.com";
    private static final String BIND_AND = "&";
    private static final String BIND_SEPARATOR = "?";
    /**
     * Seven placeholders filled by getBindUrl. The deviceId slot always receives an empty string.
     */
    private static final String BIND_PARAM = "appid=5582&ticket=%s&ticketType=%d&ticketAppid=%s&yyuid=%d&deviceId=%s&deviceData=%s&version=%s&client_ua=adr_zs";
    /**
     * Starts with '?'. getCreditBindUrl replaces it with '&' when the base URL already has a
     * query.
     */
    private static final String BIND_CREDIT_PARAM = "?isWaitingPage&type=2&result=%d&params=%s&sign=%s&appid=5582&ticket=%s&ticketType=%d&ticketAppid=%s&yyuid=%d&deviceId=%s&deviceData=%s&version=%s&client_ua=adr_zs";

    /**
     * Exit-confirmation texts. When null, leaving finishes the activity with no prompt.
     */
    private DialogInfo mBackTips = null;
    /**
     * Host used as the jump domain and by isTrustedPage. It is a bare host name unless JUMP_URL
     * supplies something else.
     */
    private String mBaseJumpUrl = BASE_JUMP_SERVICE;

    /**
     * Selects an OTP ticket with ticketType 2 instead of a token with ticketType 0 when bind URLs
     * are built.
     */
    private boolean mIsOtp = false;

    /**
     * 新样式
     */
    private ValueCallback<Uri[]> mUploadMessageAboveL;
    /**
     * Pending callback for the single-URI file chooser path. It is answered and cleared on the
     * request code 11 result.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * The type last passed to openCameraOrAlbum, echoed as the first argument of the old-style
     * photo result.
     */
    private int mWebImageOpenType;
    private ShareAlertFragment mShareDialogFragment;
    private ShareInfo mShareInfo;

    private CustomTitleBar mTitleBar;
    private String titleName;
    /**
     * Whether the title-bar share button should show. It is cleared on each intercepted navigation
     * and applied in onPageFinished, so a page must call shareShow again after it loads.
     */
    private boolean mShowShare = false;
    private TextView mShareTv;
    /**
     * Callback name used when a share result is sent to the page: "shareTo" for page-started
     * shares, "shareShow" for the title-bar button.
     */
    private String mShareType;
    /**
     * Set after the external verification app was opened. The next onResume uses it to reload the
     * page with a result.
     */
    private boolean mIsJumpAlipayCertification = false;


    private final String QQGROUP_API = "mqqopensdkapi://bizAgent/qm/qr";
    /**
     * Precomputed prefix length used by isJoinQQGroup.
     */
    private final int QQGROUP_API_LEN = QQGROUP_API.length();

    /**
     * Methods here are called by page script on a WebView background thread, not on the UI thread.
     */
    final class JsBrdige {

        /**
         * Entry point for every page request. module only matters for the "ui" group; the second
         * dispatch chain checks funcname whatever module is.
         */
        @JavascriptInterface
        public void invoke(final String module, final String funcname, final String params, final String cbName) {
            // Recorded on the calling thread before the UI work is posted, so a later lookup by
            // getCallbackName finds the name.
            addToCallbackMap(funcname, cbName);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Invalid JSON leaves paramsObj null. Branches that need it return or skip,
                    // while keyShare and zmCerticate use the raw params string.
                    JSONObject paramsObj = null;
                    try {
                        paramsObj = new JSONObject(params);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (module.equals("ui")) {
                        if (funcname.equals("openCameraOrAlbumCommon")) {
                            if (paramsObj == null) {
                                return;
                            }
                            try {
                                // Sends the coming request code 6 result to onOldUrlIdentity.
                                mIsNewUrl = false;
                                // type 1 opens the camera and type 2 the album. A missing "type"
                                // key throws and is only logged.
                                openCameraOrAlbum(paramsObj.getInt("type"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (funcname.equals("popViewController")) {
                            onBack();
                        } else if (funcname.equals("share")) {
                            if (paramsObj == null) {
                                return;
                            }
                            try {
                                String shareUrl = paramsObj.getString("shareUrl");
                                if (TextUtils.isEmpty(shareUrl)) {
                                    return;
                                }

                                // Copies the link to the clipboard instead of opening a share
                                // dialog.
                                ClipboardManager clipboard = (ClipboardManager) BaseApp.gContext.getSystemService(BaseApp.gContext.CLIPBOARD_SERVICE);
                                ClipData clip = ClipData.newPlainText("simple text", shareUrl);
                                clipboard.setPrimaryClip(clip);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (funcname.equals("onBindPhoneResult")) {
                            L.info(TAG, "onBindPhoneResult:%s", params);
                        }
                    }
                    if (funcname.equals("mobile.selPic")) {   //新的url相关接口
                        // Sends the coming photo result to onNewUrlIdentity, which replies through
                        // the callback registered for "mobile.selPic".
                        mIsNewUrl = true;
                        PhotoSelector ps = new PhotoSelector();
                        ps.show(getFragmentManager(), PhotoSelector.TAG);
                    } else if (funcname.equals("zmCerticate")) {
                        onzmCerticate(params);
                    } else if (funcname.equals("ApplicationForm")) {
                        finish();
                    } else if (funcname.equals("keyShare")) {
                        if (TextUtils.isEmpty(params)) {
                            ArkToast.show(R.string.install_qq_group_error_tips);
                            L.error(TAG, "keyShare params is empty");
                        } else {
                            // Expects exactly three ';'-separated parts. For "a;b;KEY" only KEY is
                            // used, appended after the encoded k= parameter of the group URL.
                            String[] keys = params.split(";");
                            if (keys.length == 3 && !TextUtils.isEmpty(keys[2])) {
                                String url = QQGROUP_API + "?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + keys[2];
                                joinQQGroup(url);
                            } else {
                                L.error(TAG, "keyShare params format is error");
                                ArkToast.show(R.string.install_qq_group_error_tips);
                            }
                        }
                    } else if (funcname.equals("jumpPage")) {
                        if (paramsObj != null) {
                            try {
                                // 0 closes the page, 1 goes forward, -1 goes back, and 2 returns
                                // to the first history entry. Any other index is ignored.
                                int index = paramsObj.getInt("index");
                                if (index == 0) {
                                    L.info(TAG, "关闭");
                                    onBack();
                                } else if (index == 1) {
                                    L.info(TAG, "下一个页面");
                                    onGoForwardClicik();
                                } else if (index == -1) {
                                    L.info(TAG, "前一个页面");
                                    onBackClick();
                                } else if (index == 2) {
                                    L.info(TAG, "回到首页");
                                    onGoHome();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (funcname.equals("shareShow")) {
                        if (paramsObj != null) {
                            // A missing "show" key hides the button. The ShareInfo is replaced
                            // even when hidden, so a later button press shares the newest data.
                            mShowShare = paramsObj.optBoolean("show", false);
                            L.info(TAG, "显示分享：" + mShowShare);
                            mShareTv.setVisibility(mShowShare ? View.VISIBLE : View.GONE);
                            String platform = paramsObj.optString("platform");
                            String title = paramsObj.optString("title");
                            String content = paramsObj.optString("content");
                            String shareUrl = paramsObj.optString("shareUrl");
                            String imageUrl = paramsObj.optString("imageUrl");
                            mShareInfo = new ShareInfo(title, content, shareUrl, imageUrl, platform);
                        }
                    } else if (funcname.equals("shareTo")) {
                        if (paramsObj != null) {
                            L.info(TAG, "shareTo：");
                            String platform = paramsObj.optString("platform");
                            String title = paramsObj.optString("title");
                            String content = paramsObj.optString("content");
                            String shareUrl = paramsObj.optString("shareUrl");
                            String imageUrl = paramsObj.optString("imageUrl");
                            mShareInfo = new ShareInfo(title, content, shareUrl, imageUrl, platform);
                            mShareType = "shareTo";
                            showShare();
                        }
                    } else if (funcname.equals("hasAlipay")) {
                        // Answers at once with a bare true or false, from the same check
                        // zmCerticate uses to choose its path.
                        String jscall = String.format("javascript:unifiedResultToWeb('%s',%s)", "hasAlipay", hasApplication() ? "true" : "false");
                        mBindWeb.loadUrl(jscall);
                    } else if (funcname.equals("getComnParam")) {
                        // These three requests are answered only while isTrustedPage passes for
                        // the current URL; otherwise no reply is sent.
                        if (isTrustedPage()) onGetComnParam();
                    } else if (funcname.equals("getLoginedToken")) {
                        if (isTrustedPage()) onGetLoginedToken();
                    } else if (funcname.equals("getBindMobileParam")) {
                        if (isTrustedPage()) onGetBindMobileParam();
                    }
                }
            });
        }
    }

    /**
     * Reads the intent, configures the WebView before super.onCreate, then inflates the layout,
     * attaches the WebView and loads the computed first URL.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mBaseUrl = getIntent().getStringExtra(BASE_URL);
        // Null becomes "" so that contains, format and Uri.parse on mBaseUrl work later.
        if (mBaseUrl == null) {
            mBaseUrl = "";
        }

        String jumpUrl = getIntent().getStringExtra(JUMP_URL);

        mBackTips = (DialogInfo) getIntent().getParcelableExtra(BACK_TIPS);

        if (TextUtils.isEmpty(jumpUrl)){
            mBaseJumpUrl = BASE_JUMP_SERVICE;
        }else {
            mBaseJumpUrl = jumpUrl;
        }

        // Both flags default to true, so without extras the base URL is loaded with ticket
        // parameters inside the jump URL.
        final boolean isBindLogin = getIntent().getBooleanExtra(IS_BIND_LOGIN, true);
        final boolean isBusiurlBindLogin = getIntent().getBooleanExtra(IS_BUSIURL_BIND_LOGIN, true);

        mBindWeb = new WebView(this);
        WebSettings webSettings = mBindWeb.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Downloads are not handled in the WebView. The URL goes to an external ACTION_VIEW
        // handler, and a toast shows when none exists.
        mBindWeb.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    ArkToast.show(R.string.no_web_browser_found);
                }
            }
        });
        mBindWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                mShowShare = false;

                // URLs that URLUtil accepts load in the WebView (false). Others go to the
                // group-join handler or a generic intent; if that fails, false is returned and the
                // WebView tries to load the URL itself.
                if (!URLUtil.isValidUrl(url)) {
                    if (isJoinQQGroup(url)) {
                        return joinQQGroup(url);
                    } else {
                        return runOtherAppUri(url);
                    }
                }

                return false;
            }

            //网页加载完成时方法
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                L.info(TAG, "onPageFinished->" + url);

                // Applies the share flag after each page finishes, so it matches what the new page
                // sent via shareShow.
                mShareTv.setVisibility(mShowShare ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops loading any page with a certificate error.
                handler.cancel();
            }
        });
        mBindWeb.setWebChromeClient(new XHSWebChromeClient());
        mBindWeb.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Handles only ACTION_UP, so one key press triggers one back step instead of two.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    return onBackClick();
                }
                return false;
            }
        });
        // Failures to turn on JavaScript are only logged; the bridge calls then never arrive.
        try {
            mBindWeb.getSettings().setJavaScriptEnabled(true);

        } catch (Throwable t) {
            L.error(TAG, t.toString());
        }

        mBindWeb.getSettings().setDomStorageEnabled(true);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        mBindWeb.getSettings().setAppCachePath(appCachePath);

        // Called after the WebView is built, so setContentView and the view lookups below come
        // after the web settings.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        mLlMain = (LinearLayout) findViewById(R.id.ll_main);
        mTitleBar = (CustomTitleBar) findViewById(R.id.title_bar);
        // The title bar's right menu serves as the share button, hidden until a page asks for it.
        mShareTv = mTitleBar.getRightMenu();
        mShareTv.setVisibility(View.GONE);
        TextView title = mTitleBar.getTitle();
        // Side padding keeps a long title clear of the title-bar buttons.
        title.setPadding(SystemUI.dpToPx(100), 0, SystemUI.dpToPx(100), 0);

        mTitleBar.setCustomTitleBarClickAction(new CustomTitleBar.CustomTitleBarClickAction() {

            @Override
            public void onclickRight2() {

            }

            @Override
            public void onclickRightMenu() {
                L.info(TAG, "onclickRightMenu：");
                mShareType = "shareShow";
                showShare();
            }

            // The secondary left button leaves the activity, while the back button walks web
            // history first.
            @Override
            public void onclickLeft2() {
                onBack();
            }

            @Override
            public void onClickBack() {
                onBackClick();
            }
        });
        mLlMain.addView(mBindWeb, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        TextView txtTitle = (TextView) findViewById(R.id.tv_title);

        // With no TITLE_NAME extra, titleName stays null, and showShare's title fallback then
        // gives null.
        if (getIntent().hasExtra(TITLE_NAME)) {
            titleName = getIntent().getStringExtra(TITLE_NAME);
            if (txtTitle != null && !titleName.isEmpty()) {
                mTitleBar.getTitle().setText(titleName);
            }
        } else {
            mTitleBar.getTitle().setText(getString(R.string.real_name_title));
        }


        mJsBrdige = new JsBrdige();
        // The name is the JS global that page script calls invoke on.
        mBindWeb.addJavascriptInterface(mJsBrdige, "AndroidJSInterfaceV2");

        mLoadUrl = isBindLogin ? getBusiUrl(mBaseJumpUrl, isBusiurlBindLogin ? getBindUrl(mBaseUrl) : mBaseUrl) : mBaseUrl;
        mBindWeb.loadUrl(mLoadUrl);
    }

    @Override
    protected void onResume() {
        // Runs when returning from the verification app. The flag is cleared first, so only the
        // first resume afterward reloads the base with result 0.
        if (mIsJumpAlipayCertification) {
            mIsJumpAlipayCertification = false;
            String url = getCreditBindUrl(mBaseUrl, 0, "", "");
            mBindWeb.loadUrl(url);
        }
        super.onResume();
    }

    /**
     * Steps back one history entry, but if that entry is the jump authentication page it steps
     * again, so the user is not sent back into the redirect. Always returns true so the key event
     * counts as handled.
     */
    private boolean onBackClick() {
        if (mBindWeb.canGoBack()) {
            WebBackForwardList mWebBackForwardList = mBindWeb.copyBackForwardList();
            if (mWebBackForwardList.getCurrentIndex() > 0) {
                int curIndex = mWebBackForwardList.getCurrentIndex();
                String upUrl = null;
                if ((curIndex - 1) >= 0) {
                    upUrl = mWebBackForwardList.getItemAtIndex(curIndex - 1).getUrl();
                }
                if (upUrl == null) {
                    onBack();
                } else if (upUrl.contains("lgn/jump/authentication.do")) {
                    mBindWeb.goBack();
                    onBackClick();
                } else {
                    mBindWeb.goBack();
                }
            } else {
                onBack();
            }
        } else {
            onBack();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    /**
     * Finishes at once when no back tips were given; otherwise asks for confirmation.
     */
    private void onBack() {
        if (mBackTips == null) {
            finish();
        } else {
            // Any dialog still on screen is dismissed first, so at most one confirmation shows.
            if (mLiveAlert != null && mLiveAlert.isShowing()) {
                mLiveAlert.dismiss();
                mLiveAlert = null;
            }
            mLiveAlert = new LiveAlert.Builder(this).
                    title(mBackTips.mTitle).
                    message(mBackTips.mMsg).
                    positive(mBackTips.mConfirmMsg).
                    negative(mBackTips.mCancelMsg).
                    cancelable(true).
                    onClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only the positive button finishes. The negative button just closes
                            // the dialog.
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                if (!isFinishing()) {
                                    finish();
                                }
                            }
                            dialog.dismiss();
                            mLiveAlert = null;
                        }
                    }).show();
        }

    }


    @Override
    public void onDestroy() {
        // The WebView is torn down before the verification-info request and super.onDestroy.
        destroyWebView();
        if (mHasCreditSdkReturned) {
            ArkUtils.send(new LoginInterface.RequestPresenterVeriInfo());
        }
        if (mLiveAlert != null) {
            if (mLiveAlert.isShowing()) {
                mLiveAlert.dismiss();
            }
            mLiveAlert = null;
        }
        super.onDestroy();
    }

    /**
     * Loading about:blank before detach and destroy stops the current page. Nulling the field
     * makes a second call do nothing.
     */
    private void destroyWebView(){
        if (mBindWeb != null){
            mBindWeb.loadUrl("about:blank");
            mLlMain.removeView(mBindWeb);
            mBindWeb.destroy();
            mBindWeb = null;
        }
    }

    /**
     * Passes when the current page's host matches, ignoring case, the host of mBaseUrl or the
     * whole mBaseJumpUrl string. So mBaseJumpUrl matches only when it holds a bare host name. A
     * null WebView, URL or host gives false.
     */
    private boolean isTrustedPage() {
        String url = mBindWeb == null ? null : mBindWeb.getUrl();
        String host = url == null ? null : Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        return host.equalsIgnoreCase(Uri.parse(mBaseUrl).getHost()) || host.equalsIgnoreCase(mBaseJumpUrl);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share helper sees every result before the request codes below are checked.
        ShareHelper.onActivityResult(this, requestCode, resultCode, data);
        switch (requestCode) {
            // Photo results from the identity picker. The old path replies even when data is null,
            // with code 2; the new path needs data.
            case 6:
                if (!mIsNewUrl) {
                    onOldUrlIdentity(data);
                } else if (data != null) {
                    onNewUrlIdentity(data);
                }
                break;
            // Credit SDK result, requested by onzmCerticate.
            case 9:
                dealCreditSdkReturn(data);
                break;
            // File-chooser result. The legacy single-URI callback is served first; a canceled or
            // empty result sends null so the page's pending chooser is released.
            case 11: {
                if (null != mUploadMessage) {
                    Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
                    mUploadMessage.onReceiveValue(result);
                    // Cleared so each callback is answered once and the next chooser request can
                    // set a new one.
                    mUploadMessage = null;
                } else if (null != mUploadMessageAboveL) {
                    onActivityResultAboveL(requestCode, resultCode, data);
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Builds the Uri array for the multi-URI chooser callback. A non-OK result or null intent
     * gives null.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (mUploadMessageAboveL == null)
            return;
        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // Multi-select results come through ClipData, one Uri per item.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }

                // A single data Uri replaces any ClipData results when both are present.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        // The callback gets exactly one answer, even a null one, and is then dropped; WebView
        // expects this before it can show a chooser again.
        mUploadMessageAboveL.onReceiveValue(results);
        mUploadMessageAboveL = null;
    }

    /**
     * Wraps busiUrl in the jump authentication URL on the given domain. An empty token is only
     * logged, and the URL is still built with it.
     */
    public String getBusiUrl(String domain, String busiUrl) {
        String userToken = YY.safeGetToken();
        if (userToken == null || userToken.isEmpty()) {
            L.warn(TAG, "get token empty");
        }

        String busiUrlEncode = null;
        try {
            busiUrlEncode = URLEncoder.encode(busiUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The domain fills both the host slot and reqDomainList.
        String url = String.format(BASE_JUMP_URL,
                domain,
                userToken,
                busiUrlEncode,
                String.valueOf(YY.getUid()),
                domain);
        L.info(TAG, String.format("getBusiUrl, url=%s", url));
        return url;
    }

    /**
     * Appends login-ticket parameters to baseUrl, choosing '&' or '?' by whether a query already
     * exists.
     */
    private String getBindUrl(String baseUrl) {
        String userToken = null;
        if (mIsOtp) {
            userToken = YY.safeGetOtp(AppCommon.getUdbVerifyAppId());
        } else {
            userToken = YY.safeGetToken(AppCommon.getUdbVerifyAppId());
        }

        //otp
        int tickType = 0;
        // ticketType is 2 for an OTP and 0 for a normal token.
        if (mIsOtp) {
            tickType = 2;
        }

        if (userToken == null || userToken.isEmpty()) {
            L.warn(TAG, "get token empty");
        }
        String paramStr = "";
        if (baseUrl.contains(BIND_SEPARATOR)) {
            paramStr = BIND_AND + BIND_PARAM;
        } else {
            paramStr = BIND_SEPARATOR + BIND_PARAM;
        }
        String param = String.format(paramStr,
                userToken,
                tickType,
                AppCommon.getUdbVerifyAppId(),
                YY.getUid(),
                "",
                AuthSDK.getDeviceData(),
                WupHelper.getVersion());
        return baseUrl + param;
    }

    /**
     * Reads the bitmap from the "data" extra, compresses it to JPEG at quality 100, Base64-encodes
     * it without line breaks, and passes it to the callback registered for "mobile.selPic".
     */
    private void onNewUrlIdentity(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null) {
            Log.e(TAG, "dealExtrasData, extras is null");
        } else {
            Bitmap photo = extras.getParcelable("data");
            if (photo == null) {
                Log.e(TAG, "dealExtrasData, photo is null");
            } else {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                photo.compress(
                        Bitmap.CompressFormat.JPEG, 100, baos);
                byte[] bytes = baos.toByteArray();
                String base64 = Base64.encodeToString(bytes, Base64.NO_WRAP);

                String callbackName = getCallbackName("mobile.selPic");
                // Without a registered callback the photo is dropped with only a log line.
                if (TextUtils.isEmpty(callbackName)) {
                    L.info(TAG, " onzmCerticate, zmCerticate's callback is null or empty.");
                } else {
                    String jscall = String.format("javascript:%s('%s')", callbackName, base64);
                    mBindWeb.loadUrl(jscall);
                }
            }
        }
    }

    /**
     * Any type other than 2 opens the camera. The type is stored so the reply can echo it back.
     */
    private void openCameraOrAlbum(int type) {
        int pictype = ImagePickerActivity.PICTYPE_CAMERA;
        if (type == 1) {
            pictype = ImagePickerActivity.PICTYPE_CAMERA;
        } else if (type == 2) {
            pictype = ImagePickerActivity.PICTYPE_ALBUM;
        }
        mWebImageOpenType = type;
        StartActivity.chooseIdentity(this, pictype, true);
    }

    /**
     * Sends the page a JSON result: code 1 when the intent carried a Uri, code 2 otherwise. A Uri
     * that cannot be decoded still gives code 1, with an empty thumbnail.
     */
    private void onOldUrlIdentity(Intent intent) {
        String base64 = "";
        int code = 2;
        if (intent != null && intent.getData() != null) {
            code = 1;
            Uri uri = intent.getData();
            try {
                InputStream in = getContentResolver().openInputStream(uri);
                Bitmap photo = null;
                if (in != null) {
                    try {
                        photo = BitmapFactory.decodeStream(in);
                    } finally {
                        try {
                            in.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
                if (photo != null) {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    photo.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    byte[] bi = baos.toByteArray();
                    base64 = Base64.encodeToString(bi, Base64.NO_WRAP);
                }
            } catch (FileNotFoundException e) {
                ArkToast.show(R.string.not_found_picture);
                e.printStackTrace();
            }
        }
        // Payload shape: {"code":1,"data":[{"thumbnail":"<base64>","localFileName":<millis>}]}.
        JSONObject args = new JSONObject();
        try {
            JSONArray vdata = new JSONArray();
            JSONObject d = new JSONObject();
            d.put("thumbnail", base64);
            d.put("localFileName", System.currentTimeMillis());

            vdata.put(0, d);

            args.put("code", code);
            args.put("data", vdata);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The first argument is the stored type number, not a function name as in jsCallWeb.
        String jscall = String
                .format("javascript:unifiedResultToWeb(%d,'%s')", mWebImageOpenType, args.toString());
        mBindWeb.loadUrl(jscall);
    }

    /**
     * param goes in unquoted, so callers must pass a JSON or JS literal such as
     * JSONObject.toString().
     */
    private void jsCallWeb(String funcName, String param) {
        L.info(TAG, "jsCallWeb=>funcName:%s , param:%s", funcName, param);
        String jscall = String.format("javascript:unifiedResultToWeb('%s',%s)", funcName, param);
        mBindWeb.loadUrl(jscall);
    }

    /**
     * Builds the common request parameters. appSign is the MD5 of appid, version and appKey joined
     * with no separators, with appid and appKey taken from manifest meta-data that default to "".
     */
    private void onGetComnParam() {
        L.info(TAG, "onGetComnParam...");
        String appid = ResourceUtils.getMetaValue(this, "HY_APPID", "");
        String appKey = ResourceUtils.getMetaValue(this, "HY_APPKEY", "");
        String version = WupHelper.getVersion();
        String appSign = Util.md5(appid + version + appKey);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("returnCode", 0);
            jsonObject.put("passport", YY.getPassport());
            jsonObject.put("uid", YY.getUid());
            jsonObject.put("uri", 0);
            jsonObject.put("version", version);
            // A fresh random UUID on each call.
            jsonObject.put("context", UUID.randomUUID());
            jsonObject.put("appId", appid);
            jsonObject.put("lcid", "zh-CN");

            jsonObject.put("byPass", LoginProxy.getHyUdbByPass());
            jsonObject.put("timestamp", System.currentTimeMillis());
            jsonObject.put("terminalType", 1);
            jsonObject.put("appSign", appSign);
            jsonObject.put("deviceId", AUtils.getDeviceId(this));
            // Format "brand,model,release" from android.os.Build.
            String deviceData = android.os.Build.BRAND + "," + Build.MODEL + "," + Build.VERSION.RELEASE;
            jsonObject.put("deviceData", deviceData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsCallWeb("getComnParam", jsonObject.toString());
    }

    /**
     * Returns the token type and token for the verify app id, as "etokType" and "sToken".
     */
    private void onGetLoginedToken() {
        L.info(TAG, "onGetLoginedToken...");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("returnCode", 0);
            ResGetTicket resGetTicket = LoginProxy.getInstance().getDefaultToken(AppCommon.getUdbVerifyAppId());
            jsonObject.put("etokType", resGetTicket.getTokenType());
            jsonObject.put("sToken", resGetTicket.getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsCallWeb("getLoginedToken", jsonObject.toString());
    }

    /**
     * Carries the same fields as BIND_PARAM. The ticket here comes from the no-argument
     * safeGetToken, not the app-id variant used in getBindUrl.
     */
    private void onGetBindMobileParam() {
        L.info(TAG, "onGetBindMobileParam...");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appid", 5582);
            jsonObject.put("ticket", YY.safeGetToken());
            jsonObject.put("ticketType", YY.safeGetTokenType());
            jsonObject.put("ticketAppid", AppCommon.getUdbVerifyAppId());
            jsonObject.put("yyuid", YY.getUid());
            jsonObject.put("deviceId", AUtils.getDeviceId(this));
            jsonObject.put("deviceData", AuthSDK.getDeviceData());
            jsonObject.put("from", "adr_zs");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsCallWeb("getBindMobileParam", jsonObject.toString());
    }

    /**
     * Does nothing when there is no forward history.
     */
    private void onGoForwardClicik() {
        if (mBindWeb.canGoForward()) {
            mBindWeb.goForward();
        }
    }

    /**
     * Starts certification through either the external verification app or the credit SDK. Called
     * on the UI thread from invoke, so runOnUiThread runs the body at once.
     */
    private void onzmCerticate(final String params) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Tells the page to set up its certification callback before any app or SDK is
                // started.
                String jscall = String.format("javascript:%s()", "initZmCerticateCallback");
                L.info(TAG, String.format("onzmCerticate, %s", jscall));
                mBindWeb.loadUrl(jscall);
                L.info(TAG, String.format("onzmCerticate, params %s", params));
                // Without the app, or with the feature property off, the credit SDK path runs, and
                // its result returns as request code 9.
                if (!hasApplication()) {
                    try {
                        Report.event("Click/Personal/Certification/SDK", "点击/我的/实名认证/SDK");
                        // In this path certifyUrl must itself be a JSON string holding the three
                        // zmxy fields. Any parse or cast failure is only logged, and nothing
                        // starts.
                        JSONTokener jsonTokener = new JSONTokener(params);
                        JSONObject ojt = (JSONObject) jsonTokener.nextValue();
                        String certifyUrlStr = ojt.getString("certifyUrl");
                        Gson gson = new Gson();
                        CreditUserInfo certifyUrl = gson.fromJson(certifyUrlStr, CreditUserInfo.class);
                        Intent it = new Intent(CertificationActivity.this, CreditSDKLoadActivity.class);
                        it.putExtra("zmxyAppId", certifyUrl.zmxyAppId);
                        it.putExtra("zmxyBizNo", certifyUrl.zmxyBizNo);
                        it.putExtra("zmxyMerchantNo", certifyUrl.zmxyMerchantNo);
                        startActivityForResult(it, 9);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    try {
                        Report.event("Click/Personal/Certification/Alipay", "点击/我的/实名认证/支付宝");
                        JSONTokener jsonTokener = new JSONTokener(params);
                        JSONObject ojt = (JSONObject) jsonTokener.nextValue();
                        String certifyUrlStr = ojt.getString("certifyUrl");
                        // In this path certifyUrl is passed on as a URL.
                        doVerify(certifyUrlStr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * Reloads the page based on the SDK's return_type. A null intent returns early without setting
     * mHasCreditSdkReturned.
     */
    private void dealCreditSdkReturn(Intent resultIntent) {
        if (resultIntent == null) {
            L.error(TAG, " dealCreditSdkReturn, data == null");
            return;
        }
        L.info(TAG, "dealCreditSdkReturn");
        int type = resultIntent.getIntExtra("return_type", 0);
        switch (type) {
            // 0 reloads the base with result 0.
            case 0:
                L.error(TAG, "RETURN_COMPLETE");
                String url = getCreditBindUrl(mBaseUrl, 0, "", "");
                mBindWeb.loadUrl(url);
                break;
            // 1 wraps the result-1 URL in a jump URL that always uses BASE_JUMP_SERVICE, not
            // mBaseJumpUrl.
            case 1:
                String businessUrl = getCreditBindUrl(mBaseUrl, 1, "", "");
                String adurl = getBusiUrl(BASE_JUMP_SERVICE, businessUrl);
                mBindWeb.loadUrl(adurl);
                break;
        }
        // Set for any non-null result, including return_type values with no reload.
        mHasCreditSdkReturned = true;
    }

    /**
     * Builds the base URL with the credit-result query. Token and ticketType are chosen as in
     * getBindUrl.
     */
    private String getCreditBindUrl(String baseUrl, int result, String params, String sign) {
        String userToken = null;
        if (mIsOtp) {
            userToken = YY.safeGetOtp(AppCommon.getUdbVerifyAppId());
        } else {
            userToken = YY.safeGetToken(AppCommon.getUdbVerifyAppId());
        }
        int tickType = 0;
        //otp
        if (mIsOtp) {
            tickType = 2;
        }
        if (userToken == null || userToken.isEmpty()) {
            L.warn(TAG, "get token empty");
        }

        String param = String.format(BIND_CREDIT_PARAM,
                result,
                params,
                sign,
                userToken,
                tickType,
                AppCommon.getUdbVerifyAppId(),
                YY.getUid(),
                "",
                AuthSDK.getDeviceData(),
                WupHelper.getVersion());
        return baseUrl + (baseUrl.contains(BIND_SEPARATOR) ? BIND_AND + param.substring(1) : param);
    }


    /**
     * Event-bus slot: a certificate-params response reloads the base with its result code. A null
     * response is ignored.
     */
    @IASlot(executorID = 1)
    public void onGetCertificateParams(AnchorCallback.GetCertificateParams resp) {
        if (resp != null) {
            L.info(TAG, "onGetCertificateParams");
            String url = getCreditBindUrl(mBaseUrl, resp.result, "", "");
            mBindWeb.loadUrl(url);
        }
    }

    /**
     * Empty function or callback names are not stored.
     */
    private void addToCallbackMap(String functionName, String callbackName) {
        if (TextUtils.isEmpty(functionName) || TextUtils.isEmpty(callbackName)) {
            return;
        }
        if (mCallbackMap == null) {
            mCallbackMap = new HashMap<String, String>();
        }
        mCallbackMap.put(functionName, callbackName);
    }

    private String getCallbackName(String functionName) {
        return mCallbackMap == null ? null : mCallbackMap.get(functionName);
    }

    /**
     * Routes the page's file-input requests to the image chooser and keeps the WebView callback
     * until request code 11 returns.
     */
    public class XHSWebChromeClient extends WebChromeClient {
        // Hidden file chooser callback used by older WebView versions
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            // Only the legacy single-URI field is set, so onActivityResult answers it first.
            mUploadMessage = uploadMsg;
            openImageChooserActivity();
        }

        @Override
        public boolean onShowFileChooser(
                WebView webView, ValueCallback<Uri[]> filePathCallback,
                FileChooserParams fileChooserParams) {
            // An earlier unanswered callback is released with null before being replaced, so the
            // page's old request finishes.
            if (mUploadMessageAboveL != null) {
                mUploadMessageAboveL.onReceiveValue(null);
            }
            L.info(TAG, "file chooser params：" + fileChooserParams.toString());
            mUploadMessageAboveL = filePathCallback;
            openImageChooserActivity();
            // true tells WebView the app will deliver the result later through the stored
            // callback.
            return true;
        }
    }

    /**
     * Both chooser paths use request code 11, and onActivityResult picks the callback that is set.
     */
    private void openImageChooserActivity() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), 11);
    }


    private void onGoHome() {
        if (mBindWeb.canGoBack()) {
            WebBackForwardList mWebBackForwardList = mBindWeb.copyBackForwardList();
            if (mWebBackForwardList != null) {
                int currentIndex = mWebBackForwardList.getCurrentIndex();
                // With the current index at 3, goBackOrForward(-3) lands on index 0.
                mBindWeb.goBackOrForward(-currentIndex); // pop stack to first
            }
        }
    }

    /**
     * Needs a ShareInfo with a non-empty share URL. An empty title falls back to titleName.
     */
    private void showShare() {
        if (mShareInfo == null) {
            L.error(TAG, "mShareInfo == null");
            return;
        }

        if (TextUtils.isEmpty(mShareInfo.mShareUrl)) {
            L.error(TAG, "分享url为空");
            return;
        }

        if (TextUtils.isEmpty(mShareInfo.mTitle)) {
            mShareInfo.mTitle = titleName;
        }

        shareH5(mShareInfo.mShareUrl, mShareInfo.mImageUrl, mShareInfo.mTitle, mShareInfo.mContent);
    }

    /**
     * H5 分享
     *
     * @param url
     */
    private void shareH5(String url, String bigimageUrl, String title, String content) {
        // The fragment and its listener are created once and reused. mShareType is read when a
        // result arrives, so the latest showShare caller decides the callback name.
        if (mShareDialogFragment == null) {
            mShareDialogFragment = ShareAlertFragment.getInstance(getFragmentManager(), true);
            mShareDialogFragment.setOnShareResultListener(new XBaseShareView.OnShareResultListener() {
                @Override
                public void onShareResultListener(XBaseShareItem shareItem, boolean bResult) {
                    L.error(TAG, shareItem.getShareType() + " 分享成功-》 " + bResult);

                    int status;
                    if (bResult) {
                        // 200 means success and -1 failure, sent with empty data and msg.
                        status = 200;
                    } else {
                        status = -1;
                    }

                    JSONObject jsonObject = new JSONObject();
                    try {
                        JSONObject vdata = new JSONObject();
                        jsonObject.put("status", status);
                        jsonObject.put("data", vdata);
                        jsonObject.put("msg", "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String jscall = String.format("javascript:unifiedResultToWeb('%s',%s)", mShareType, jsonObject.toString());
                    mBindWeb.loadUrl(jscall);
                }
            });
        }

        mShareDialogFragment.setShareData(url, bigimageUrl, title, content);
        mShareDialogFragment.show(getFragmentManager());
    }

    /**
     * Gson target for the JSON string in certifyUrl. Each field is passed on to the credit SDK
     * activity as an extra.
     */
    private class CreditUserInfo {
        public String zmxyAppId = "";
        public String zmxyBizNo = "";
        public String zmxyMerchantNo = "";
    }

    /**
     * Case-insensitive prefix test. The URL must be longer than the prefix, so the bare prefix
     * with no query returns false.
     */
    public boolean isJoinQQGroup(String url) {
        if (url != null && url.length() > QQGROUP_API_LEN) {
            return url.substring(0, QQGROUP_API_LEN).equalsIgnoreCase(QQGROUP_API);
        } else {
            return false;
        }
    }

    /**
     * @return whether the QQ group link could be opened
     * @param url
     */
    public boolean joinQQGroup(String url) {
        // Returns true when an activity started for the URI. Any exception shows the install tip
        // and returns false.
        boolean installedKehu = true;
        Intent intent = new Intent();
        intent.setData(Uri.parse(url));
        try {
            startActivity(intent);
        } catch (Exception e) {
            ArkToast.show(R.string.install_qq_group_tips);
            installedKehu = false;
        }
        return installedKehu;
    }


    /**
     * Opens the external verification app with the certify URL encoded into its url parameter. The
     * single-argument URLEncoder.encode uses the platform default charset.
     */
    private void doVerify(String certifyUrlStr) {
        L.info(TAG, "doVerify " + certifyUrlStr);
        if (hasApplication()) {
            try {
                Intent action = new Intent(Intent.ACTION_VIEW);
                action.setData(Uri.parse("alipays://platformapi/startapp?appId=20000067&url=" + URLEncoder.encode(certifyUrlStr)));
                startActivity(action);
                // Set only after startActivity succeeds, so onResume reloads only when the app
                // opened.
                mIsJumpAlipayCertification = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The app vanished between the two checks, or the property is off: only a tip dialog
            // is shown.
            new LiveAlert.Builder(this)
                    .message("请先安装支付宝")
                    .positive(R.string.confirm).show();
        }
    }


    private boolean hasApplication() {
        boolean hasApp = false;
        if (Properties.alipayCertification.get()) {
            PackageManager manager = getPackageManager();
            Intent action = new Intent(Intent.ACTION_VIEW);
            action.setData(Uri.parse("alipays://"));
            List<ResolveInfo> list = manager.queryIntentActivities(action, PackageManager.GET_RESOLVED_FILTER);
            if (list != null && list.size() > 0) {
                hasApp = true;
            }
        }
        return hasApp;
    }

    /**
     * Shorthand with no new-task flag and no error toast, used for non-web URLs from the WebView.
     */
    public boolean runOtherAppUri(final String otheruri) {
        L.error(TAG, "runOtherAppUri:%s", otheruri);
        return runOtherAppUri(otheruri, false, null);

    }

    /**
     * Starts an implicit view intent for the URI. Parse or start failures return false, with a
     * toast only when toastError is non-empty.
     */
    public boolean runOtherAppUri(final String otheruri, final boolean needNewTask, final String toastError) {
        Intent intent = new Intent();
        boolean succ = true;
        try {
            intent.setData(Uri.parse(otheruri));
            if (needNewTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            startActivity(intent);
        } catch (Exception e) {
            if (!TextUtils.isEmpty(toastError)) {
                ArkToast.show(toastError);
            }
            succ = false;
        }
        return succ;
    }
}
