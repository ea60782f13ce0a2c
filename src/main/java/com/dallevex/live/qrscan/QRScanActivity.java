/*
 * Turns the text of a scanned QR code into an action: handing screen or USB capture settings back
 * to the caller, opening a login or plain web page, starting casting or a third-party flow,
 * following a deep link or app route, or showing an error. handleScanResult is the entry point. It
 * first runs the raw text through decodeScanText and ScanResultParser, then tests the result
 * against a fixed chain of branches, and the first match wins. Most branches end by calling
 * finish(). The capture branches return their settings to the calling activity with setResult
 * before finishing, and showTopMessage shows a snackbar that finishes or restores the status bar
 * when it hides.
 */
package com.dallevex.live.qrscan;

import common.util.StatusBarUtils;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.one.util.DisplayUtil;
import com.duowan.live.one.util.NetworkUtil2;
import com.duowan.live.one.util.ScreenUtils;
import com.duowan.live.thirdpush.api.IThirdPushService;
import com.duowan.live.utils.SystemInfoUtils;
import com.duowan.live.webview.api.IWebViewService;
import com.duowan.live.webview.api.WebViewInfo;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.hybrid.react.dev.ConfigHook;
import com.dallevex.live.dynamicres.api.IDynamicResInterceptor;
import com.dallevex.live.dynamicres.api.InterceptorCallback;
import com.dallevex.live.talnoto.api.IReactService;
import com.dallevex.live.pcplay.api.IPCPlayService;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.ui.TopSnackBar;
import com.dallevex.live.utils.UriUtils;
import com.google.zxing.Result;
import com.dallevex.liveconfig.api.LiveProperties;
import com.dallevex.mtp.utils.DensityUtil;
import com.dallevex.mtp.utils.StringUtils2;
import app.qrscan.QrScanConfig;
import app.settings.StatisticsConfig;
import app.router.RouterHelper;
import parser.ScanResultParser;
import systembar.NavigationBarUtils;
import util.SafeArrays;
import parse.NumberParser;
import bitmap.BitmapLoader;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Scan screen built on CaptureActivity; it supplies the layout, the scan frame geometry and the
 * handling of decoded results.
 */
public class QRScanActivity extends CaptureActivity {
    private static final String TAG = "QRScanActivity";

    public static boolean isHttpUrl(String url) {
        if (!QrScanConfig.enableQrH5.get()) {
            return false;
        }
        return (url != null && url.length() > 7 &&
                (url.toLowerCase(Locale.ROOT).startsWith("http://") || url.toLowerCase(Locale.ROOT).startsWith("https://")));
    }

    /**
     * A URL counts as a login URL only when it has a host. A non-empty scanWebsiteList config is
     * compiled as a case-insensitive regex that must match the whole host. Without it, only the
     * four fixed hosts are accepted, compared ignoring case.
     */
    public static boolean isLoginUrl(String url) {
        Uri uri = Uri.parse(url);
        if (uri != null && !TextUtils.isEmpty(uri.getHost())) {
            String host = uri.getHost() != null ? uri.getHost() : "";
            if (!TextUtils.isEmpty(QrScanConfig.scanWebsiteList.get())) {
                return Pattern.compile(QrScanConfig.scanWebsiteList.get(), Pattern.CASE_INSENSITIVE).matcher(host).matches();
            }
            return "login.example".compareToIgnoreCase(host) == 0
                    || "login-test.example".compareToIgnoreCase(host) == 0
                    || "auth.example".compareToIgnoreCase(host) == 0
                    || "auth-test.example".compareToIgnoreCase(host) == 0;
        }
        return false;
    }

    /**
     * True when ConfigHook's intercept call returns true for the URL; the caller then just closes
     * the scanner.
     */
    public static boolean isConfigHookUrl(String url) {
        if (ConfigHook.getInstance().intercept(url)) {
            return true;
        }
        return false;
    }

    /**
     * Leaves the decision to IReactService and returns false when that service is not registered.
     */
    public static boolean isReactDebugUrl(String url) {
        IReactService reactService = ServiceManager.getInstance().getService(IReactService.class);
        if (reactService != null) {
            return reactService.isReactDebugUri(url);
        }
        return false;
    }

    /**
     * Leaves the decision to IThirdPushService and returns false when that service is not
     * registered.
     */
    public static boolean isGalsaFenUrl(String url) {
        IThirdPushService service = ServiceManager.getInstance().getService(IThirdPushService.class);
        if (service != null) {
            return service.isGalsaFenUrl(url);
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The frame is recomputed on every resume, so it follows the current UI size after
        // returning to the screen.
        updateScanFrame();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate runs, so the value is already in place during the superclass's
        // creation.
        layoutId = R.layout.hyzs_activity_scan;
        super.onCreate(savedInstanceState);
        StatusBarUtils.setActivityStatusBarMode(this, true);
        // Without a navigation bar, the title bar is pushed down by the status bar height so it is
        // not drawn under the status bar.
        if (!NavigationBarUtils.hasNavigationBar(this)) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) findViewById(R.id.rl_title).getLayoutParams();
            params.topMargin = DisplayUtil.getStatusBarHeight();
        }
        ImageView mTipsImageView = (ImageView) findViewById(R.id.iv_tips);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Marks the asset as a 480 dpi source, so BitmapFactory scales the tips image to the
        // screen density.
        options.inDensity = 480;
        mTipsImageView.setImageBitmap(BitmapLoader.decodeAsset(this, "hyzs/qrscan/hyzs_qrscan_ic_sacn_bg.png",options));
        // Registration is paired with ArkUtils.unregister in onDestroy.
        ArkUtils.register(this);
        findViewById(R.id.returnBtn).setOnClickListener(v -> onReturnClicked(v));
    }

    @Override
    public void onDestroy() {
        ArkUtils.unregister(this);
        super.onDestroy();
    }

    private void onReturnClicked(View v) {
        finish();
    }

    @Override
    public void handleScanResult(Result rawResult) {
        super.handleScanResult(rawResult);

        // scanHandled is read only after super.handleScanResult has run; once it is set, later
        // results are ignored.
        if (scanHandled) {
            return;
        }
        String text = rawResult.getText();
        if (StringUtils2.isEmpty(text)) {
            return;
        }
        L.info(TAG, "handleScanResult:" + text);
        L.info(TAG, "localip:" + NetworkUtil2.getLocalIp(ArkValue.gContext));
        // The same decoded string feeds every branch below, including ScanResultParser.
        final String decodeResult = decodeScanText(text);
        StatisticsConfig config = ScanResultParser.parse(decodeResult);
        // Capture codes come first. With the phone camera switch off they only toast and close. A
        // code with an endpoint or channel goes to the screen path, a code without them but marked
        // encrypted goes to the USB path, and any other capture code falls through with nothing
        // done.
        if (config.reportEnabled) {
            if (!QrScanConfig.enablePhoneCamera.get()) {
                ArkToast.show(R.string.hyzs_phone_fail);
                finish();
                return;
            }
            // onScreenQR
            if (!TextUtils.isEmpty(config.endpoint) || !TextUtils.isEmpty(config.channel)) {
                handleScreenResult(config);
            } else if (config.encrypted) {
                // onUsbQR
                handleUsbResult(config);
            }
        } else if (isLoginUrl(decodeResult)) {
            finish();
            IWebViewService service = ServiceManager.getInstance().getService(IWebViewService.class);
            if (service != null) {
                WebViewInfo viewInfo = new WebViewInfo.Builder()
                        .setUrl(decodeResult)
                        .setTitle(ArkValue.gContext.getString(R.string.hyzs_qrscan_login))
                        .setDynamicTitle(true)
                        .build();
                service.openWebViewActivity(this, viewInfo);
            }
        } else if (isReactDebugUrl(decodeResult)) {
            ServiceManager.getInstance().getService(IReactService.class).openReactDebugUrl(this, decodeResult);
        } else if (isConfigHookUrl(decodeResult)) {
            finish();
        } else if (!TextUtils.isEmpty(decodeResult) && decodeResult.startsWith("MultiLiveMask://")) {
            final String token = UserApi.getGUID();
            if (TextUtils.isEmpty(token)) {
                L.error(TAG, " guid is null");
                ArkToast.show(R.string.hyzs_device_data_error);
                finish();
                return;
            } else if (LiveProperties.onlyGame.get()) {
                showTopMessage(getString(R.string.hyzs_qr_no_support), false);
                return;
            }
            try {
                String[] splits = decodeResult.substring(16).split("&");
                int size = splits.length;
                long ts = 0;
                String userName = null;
                for (int mi = 0; mi < size; mi++) {
                    String temp = SafeArrays.getString(splits, mi, "");
                    int i = temp.indexOf("=");
                    if (i != -1) {
                        // Keys are matched with startsWith, so any key beginning with "ts" or
                        // "guid" is taken. An unparsable ts becomes 0, and the guid value becomes
                        // the user name passed on.
                        if (temp.startsWith("ts")) {
                            ts = NumberParser.parseLong(temp.substring(i + 1), 0);
                        } else if (temp.startsWith("guid")) {
                            userName = temp.substring(i + 1);
                        }
                    }
                }
                if (ts != 0) {     //无时间戳不判断
                    // The code is valid for 60 seconds after ts in milliseconds. For example, ts =
                    // now - 61000 gives 61000 >= 60000, so the code is reported as timed out and
                    // the scanner stays open.
                    if (System.currentTimeMillis() - ts >= 60 * 1000) {
                        showTopMessage(getString(R.string.hyzs_qr_time_out), false);
                        return;
                    }
                }
                IDynamicResInterceptor interceptor = ServiceManager.getInstance().getService(IDynamicResInterceptor.class);
                if (interceptor != null) {
                    final String aUserName = userName;
                    // When the interceptor exists, the push select screen opens only if its
                    // callback reports success. Either way, finish() below runs right after this
                    // call, without waiting for the callback.
                    interceptor.goToTouPin(new InterceptorCallback<Boolean>() {
                        @Override
                        public void onCallback(Boolean isSuccess) {
                            if (isSuccess) {
                                ServiceManager.getInstance().getService(IPCPlayService.class).startPushSelectActivity(QRScanActivity.this, aUserName);
                            } else {
                                L.error( "goPhoneCamera failed");
                            }
                        }
                    }, this);
                } else {
                    ServiceManager.getInstance().getService(IPCPlayService.class).startPushSelectActivity(this, userName);
                }

                finish();
                return;

            } catch (NumberFormatException | IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
            showTopMessage(getString(R.string.hyzs_data_error), false);
        } else if (isGalsaFenUrl(decodeResult)) {
            IThirdPushService service = ServiceManager.getInstance().getService(IThirdPushService.class);
            if (service != null) {
                service.startGalsaFen(this, decodeResult);
            }
            finish();
        } else if (RouterHelper.getRouteType(decodeResult).equals("deeplink")) {
            String deeplink = UriUtils.getQueryParameter(Uri.parse(decodeResult), "deeplink", null);
            if (!StringUtils2.isEmpty(deeplink)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (!RouterHelper.isIntentResolvable(intent, this)) {
                    ArkToast.show("未安装该应用，无法跳转");
                    finish();
                    return;
                }
                startActivity(intent);
            }
            finish();
        } else if (tryOpenQrScanUrl(decodeResult)) {
            finish();
        } else if (isHttpUrl(decodeResult)) {
            IWebViewService service = ServiceManager.getInstance().getService(IWebViewService.class);
            if (service != null) {
                service.openWebViewActivity(this, decodeResult, "");
            }
            finish();
        } else if (openExternalIntent(decodeResult)) {
            finish();
        } else {
            L.info(TAG, "handleScanResult: fail");
            // Nothing matched: a 2.5 second warning is shown and the activity finishes when it
            // hides.
            TopSnackBar.makeWithResource(this, R.string.hyzs_qrscan_fail, 2500)
                    .setType(TopSnackBar.SnackBarType.TYPE_WARNING)
                    .setListener(new TopSnackBar.SnackBarListener() {
                        @Override
                        public void onSnackBarHide() {
                            QRScanActivity.this.finish();
                        }

                        @Override
                        public void changeStatusBarColor(int color) {

                        }
                    }).show();
        }
    }

    /**
     * Opens the URL through RouterHelper with "QrScan" as its source, and returns true only when
     * the router accepts it.
     */
    public final boolean tryOpenQrScanUrl(String url) {
        if (RouterHelper.canRoute(url, "QrScan")) {
            RouterHelper.openUriFrom(this, url, "QrScan");
            return true;
        }
        return false;
    }

    /**
     * 更新扫描框位置
     */
    public final void updateScanFrame() {
        // Builds a 240 dp square centred horizontally, 135 dp from the top. For example, with a
        // 1080 px wide UI at 3x density, the side is 720 and left is (1080 - 720) * 0.5 = 180. The
        // frame then runs from (180, 405) to (900, 1125).
        Point outSize = ScreenUtils.getUiSize();
        int widthHeight = DensityUtil.dpToPx(this, 240f);
        int left = (int) ((outSize.x - widthHeight) * 0.5f);
        int top = DensityUtil.dpToPx(this, 135);
        Rect rect = new Rect(left, top, left + widthHeight, top + widthHeight);
        getViewFinder().setFrameRect(rect);
        // The visible frame view is sized and placed to match the rectangle given to the view
        // finder.
        if (scanFrameView != null) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) scanFrameView.getLayoutParams();
            lp.width = widthHeight;
            lp.height = widthHeight;
            lp.topMargin = top;
            scanFrameView.setLayoutParams(lp);
        }
    }

    /**
     * Returns screen capture settings to the caller through setResult, then finishes.
     */
    public final void handleScreenResult(StatisticsConfig config) {
        L.info(TAG, "onScreenQR");
        // A maxCacheSize of 0 marks the screen device type. There, audio is on if the screen audio
        // switch or debugMode is set; for other types only debugMode turns it on.
        final boolean isDeviceTypeScreen = config.maxCacheSize == 0;
        final boolean openAudio = isDeviceTypeScreen
                ? QrScanConfig.enableScreenAudio.get()
                || config.debugMode
                : config.debugMode;
        if (!isDeviceTypeScreen && LiveProperties.onlyGame.get()) {
            showTopMessage(getString(R.string.hyzs_qr_no_support), false);
            return;
        }
        // rtc，需要去streamid，若使用本地服务器，则转为投屏
        if (!LiveProperties.enableWebrtc.get() && !TextUtils.isEmpty(config.channel) && config.channel.contains("127.0.0.1")) {
            handleUsbResult(config);
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("key_open_audio", openAudio);
        intent.putExtra("key_orientation", config.compressEnabled);
        intent.putExtra("key_device_type", config.maxCacheSize);
        // Stream type -4 carries the channel when WebRTC is on and a channel exists; otherwise
        // type -3 carries the endpoint.
        if (LiveProperties.enableWebrtc.get() && !TextUtils.isEmpty(config.channel)) {
            intent.putExtra("key_stream_type", -4);
            intent.putExtra("key_scan_url", config.channel);
        } else {
            intent.putExtra("key_stream_type", -3);
            intent.putExtra("key_scan_url", config.endpoint);
        }
        L.error(TAG, "onScreenQR");
        setResult(RESULT_OK, intent);
        finish();
    }

    public final void handleUsbResult(StatisticsConfig config) {
        int port = config.retryCount;
        if (port == 0) {
            L.error(TAG, "isUsb:false,port is 0");
            ArkToast.show(R.string.hyzs_qrscan_fail);
            finish();
        } else {
            String usb = String.format(Locale.CHINA, "rtsp://127.0.0.1:%d", port);
            Intent intent = new Intent();
            intent.putExtra("key_scan_url", usb);
            intent.putExtra("key_orientation", false);
            intent.putExtra("key_stream_type", -3);
            intent.putExtra("key_open_audio", QrScanConfig.enableScreenAudio.get() || config.debugMode);
            L.info(TAG, "onUsbQR");
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * If every character fits in ISO-8859-1, those bytes are read again as GB2312; otherwise the
     * text is returned unchanged. If an encoding is unsupported, the result is the empty string.
     */
    public final String decodeScanText(String url) {
        String rescode = "";
        try {
            if (Charset.forName("ISO-8859-1").newEncoder().canEncode(url)) {
                rescode = new String(url.getBytes("ISO-8859-1"), "GB2312");
                Log.i("rescode ISO8859-1", rescode);
            } else {
                rescode = url;
                Log.i("rescode stringExtra", rescode);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return rescode;
    }

    /**
     * Shows a 3 second warning. On hide it either finishes, or clears the translucent status bar
     * flag and paints the status bar black.
     */
    public final void showTopMessage(String msg, final boolean finishActivity) {
        View parent = getWindow().getDecorView();
        TopSnackBar.makeWithText(this, msg, 3000).setListener(new TopSnackBar.SnackBarListener() {
            @Override
            public void onSnackBarHide() {
                if (finishActivity) {
                    finish();
                } else {
                    Window window = getWindow();
                    if (window != null) {
                        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                        window.setStatusBarColor(Color.BLACK);
                    }
                }
            }

            @Override
            public void changeStatusBarColor(int color) {

            }
        }).setType(TopSnackBar.SnackBarType.TYPE_WARNING).show();
    }

    /**
     * Returns true both when no app can handle the URL, after a toast, and when the activity
     * starts. It returns false only when startActivity throws.
     */
    public boolean openExternalIntent(final String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        List<ResolveInfo> activities = SystemInfoUtils.queryIntentActivities(getPackageManager(),intent, 0);
        if (activities.isEmpty()) {
            ArkToast.show("未安装该应用，无法跳转");
            return true;
        } else {
            try {
                startActivity(intent);
            } catch (Exception e) {
                L.error(TAG, e);
                return false;
            }
            return true;
        }
    }
}
