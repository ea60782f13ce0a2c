package com.duowan.live.common;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.duowan.android.base.Tea;
import com.duowan.live.R;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.one.module.yysdk.Properties;
import com.dallevex.component.login.Account;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Locale;

public class HyAssist4GameUtil {
    private static final String HY_APP_URL = "http://www.app.example/tg/dtredirect";
    private static final String HY_ASSIST_URL = "http://rel.app.example/apk/zs?key=syandroid";
    private static final String MAIMAI_ASSIST_URL = "http://chat.app.example/";
    public static final String HY_GAME_PACKAGE_NAME = "com.yy.huyaassist4game";
    public static final String MAIMAI_PACKAGE_NAME = "com.dallevex.keke";


    /**
     * 启动手游助手，未安装时提示下载
     *
     * @param mContext
     */
    public static void startGameHelper(Activity mContext) {
        // A finishing activity gets neither a launch nor a download dialog.
        if (mContext == null || mContext.isFinishing()) {
            return;
        }

        if (isAppInstalled(mContext, HY_GAME_PACKAGE_NAME)) {
            try {

                // If the package has no launcher activity this is null, and the exception raised
                // on the next use lands in the catch below, so nothing opens.
                Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(HY_GAME_PACKAGE_NAME);
                //如果相应的apk签名一致，就加入参数
                if (AppUtils.validateSignature(mContext, mContext.getPackageName(), HY_GAME_PACKAGE_NAME)) {
                    // Credentials are added only when both name and password are non-empty and
                    // both encrypt to non-null bytes; otherwise the app is launched without them.
                    Account account = Properties.account.get();
                    if (account.account != null && !account.account.isEmpty() && account.password != null && !account.password.isEmpty()) {
                        byte[] username = Tea.encrypt("YOUR_TEA_KEY", account.account);
                        byte[] password = Tea.encrypt("YOUR_TEA_KEY", account.password);
                        if (username != null && password != null) {
                            intent.putExtra("userName", username); //byte[] 1部分
                            intent.putExtra("password", password);//byte[] 2部分
                        }
                    }
                }
                // setFlags replaces any flags the launch intent already carried; CLEAR_TOP brings
                // an existing instance forward and removes activities above it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // When the app is not installed, the user is asked to download it from the fixed
            // assist URL.
            showAlertDialog(mContext, HY_ASSIST_URL, "虎牙手游");
        }
    }


    /**
     * 跳转到外部其他跳转
     *
     * @param context
     * @param url    ，不在的话去跳到的地址
     * @param addLoginInfo 是否把登录信息加入返去
     */
    public static void startOtherApp(Activity context, String packageName, String title, String url, boolean addLoginInfo) {
        if (context == null || context.isFinishing()) {
            return;
        }
        // An empty package name does nothing at all, not even the web fallback.
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        if (isAppInstalled(context, packageName)) {
            try {

                Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                //如果相应的apk签名一致，就加入参数
                if (addLoginInfo && AppUtils.validateSignature(context, context.getPackageName(), packageName)) {
                    Account account = Properties.account.get();
                    if (account.account != null && !account.account.isEmpty() && account.password != null && !account.password.isEmpty()) {
                        byte[] username = Tea.encrypt("YOUR_TEA_KEY", account.account);
                        byte[] password = Tea.encrypt("YOUR_TEA_KEY", account.password);
                        if (username != null && password != null) {
                            intent.putExtra("userName", username); //byte[] 1部分
                            intent.putExtra("password", password);//byte[] 2部分
                        }
                    }
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // When the package is missing, the given url opens in the in-app web view, and
            // addLoginInfo is passed on to that page.
            StartActivity.openWebViewActivity(context, url, title, addLoginInfo);//直接打开链接
        }
    }

    private static void showAlertDialog(final Context activity, final String  url, String appName) {
        if (activity == null) {
            return;
        }

        // appName is put into the download_hyassist string resource as its format argument.
        String msg = activity.getString(R.string.download_hyassist, appName);
        final LiveAlert liveAlert = new LiveAlert.Builder(activity)
                .message(msg)
                .negative(R.string.cancel)
                .positive(R.string.cover_confirm)
                .cancelable(false)
                .create();
        // The dialog cannot be cancelled, so these buttons are the only way to close it; only the
        // positive button opens the url, and both buttons dismiss it.
        liveAlert.setButtonListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    Uri uri = Uri.parse(url);
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // If no app can view the url, the exception is printed and the dialog is still
                    // dismissed.
                    try {
                        activity.startActivity(it);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                liveAlert.dismiss();
            }
        });
        liveAlert.show();
    }


    /**
     * Opens the download URL straight away with no prompt; a null activity makes this a no-op.
     */
    public static void downloadGameHelper(Activity activity) {
        Uri uri = Uri.parse(HY_ASSIST_URL);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (activity != null) {
            activity.startActivity(it);
        }
    }

    /**
     * Launches an explicit component with no install check, so a missing package or class makes
     * startActivity throw to the caller.
     */
    public static void startOneGameApp(final Context mContext, String pkg, String cls) {

        Intent intent = new Intent(Intent.ACTION_MAIN);
        ComponentName componentName = new ComponentName(pkg, cls);
        intent.setComponent(componentName);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }


    /**
     * 检测是否有相应的应用
     *
     * @param context
     * @param uri
     * @return
     */
    private static boolean isAppInstalled(Context context, String uri) {
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        try {
            // Only whether the lookup succeeds matters, and the returned info is dropped; the uri
            // parameter holds a package name.
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }


    public static void startMaiMaiHelper(Context mContext) {
        if (mContext == null) {
            return;
        }

        if (isAppInstalled(mContext, MAIMAI_PACKAGE_NAME)) {

            // Targets one custom action inside the package instead of the package's launch intent.
            Intent intent = new Intent();
            intent.setAction("com.dallevex.keke.activity.maimai");
            intent.setPackage(MAIMAI_PACKAGE_NAME);
            //如果相应的apk签名一致，就加入参数
            if (AppUtils.validateSignature(mContext, mContext.getPackageName(), MAIMAI_PACKAGE_NAME)) {
                Account account = Properties.account.get();
                Tea tea = new Tea();
                if (account != null && !TextUtils.isEmpty(account.account) && !TextUtils.isEmpty(account.password)) {
                    byte[] username = tea.encrypt("YOUR_TEA_KEY", account.account);
                    byte[] password = tea.encrypt("YOUR_TEA_KEY", account.password);
                    if (username != null && password != null) {
                        intent.putExtra("userName", username); //byte[] 1部分
                        intent.putExtra("password", password);//byte[] 2部分
                    }
                }
            }
            // The current uid from Properties is always sent as the room id, whether or not
            // credentials were added.
            intent.putExtra("maimai_room_id", Properties.uid.get());
            // addFlags keeps any flags already set, unlike setFlags in the other launch paths.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } else {
            showAlertDialog(mContext, MAIMAI_ASSIST_URL, "麦麦");
        }
    }

    private static String getEncodePass(String password) {
        String encodeString = "";
        if (TextUtils.isEmpty(password)) {
            return encodeString;
        }

        // ISO-8859-1 maps each byte to one char from 0 to 255, so every encrypted byte survives in
        // the string; URL encoding then writes a byte 0xE9 as the char é, encoded in UTF-8 as
        // "%C3%A9".
        encodeString = new String(Tea.encrypt("YOUR_TEA_KEY", password), Charset.forName("ISO-8859-1"));
        try {
            encodeString = URLEncoder.encode(encodeString, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // An encoding failure gives the same empty result as an empty password.
            encodeString = "";
        }
        return encodeString;
    }


    /**
     * banner action
     *
     * @param momentid
     * @param commonid
     * @param momentuid
     */

    public static void startCommentHelper(Context mContext, long momentid, long commonid, long momentuid) {
        if (mContext == null) {
            return;
        }
        Account account = Properties.account.get();
        boolean verified = getVerifiedHandlerPackage(mContext,
                new Intent(Intent.ACTION_VIEW, Uri.parse("yykiwi://openurl"))) != null;

        String ppt = account == null || !verified ? "" : getEncodePass(account.account);//TEA加密，然后url编码
        String phh = account == null || !verified ? "" : getEncodePass(account.password);

        String momenturl = "https://m.app.example?hyaction=comment&momentid=%d&commentid=%d&momentuid=%d&ppt=%s&phh=%s";
        // The fixed locale keeps %d from changing with the device locale; empty ppt and phh leave
        // the parameters present with no value.
        momenturl = String.format(Locale.CHINA, momenturl, momentid, commonid, momentuid, ppt, phh);
        startHyApp(mContext, momenturl);
    }


    public static void startLikeHelper(Context mContext, long momentid) {
        if (mContext == null) {
            return;
        }
        Account account = Properties.account.get();
        boolean verified = getVerifiedHandlerPackage(mContext,
                new Intent(Intent.ACTION_VIEW, Uri.parse("yykiwi://openurl"))) != null;

        String ppt = account == null || !verified ? "" : getEncodePass(account.account);//TEA加密，然后url编码
        String phh = account == null || !verified ? "" : getEncodePass(account.password);

        String momenturl = "https://m.app.example?hyaction=moment&momentid=%d&ppt=%s&phh=%s";
        momenturl = String.format(Locale.CHINA, momenturl, momentid, ppt, phh);
        startHyApp(mContext, momenturl);

    }


    public static void startHyApp(Context mContext, String momenturl) {
        if (mContext == null) {
            return;
        }
        try {
            String url = "yykiwi://openurl?banneraction=%s";
            url = String.format(Locale.CHINA,
                    url,
                    URLEncoder.encode(URLEncoder.encode(momenturl, "utf-8"), "utf-8"));
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(url));
            // When a signed handler exists the intent is pinned to it; otherwise it stays
            // implicit, and the system may pick any app that handles the scheme.
            String handlerPackage = getVerifiedHandlerPackage(mContext, intent);
            if (handlerPackage != null) {
                intent.setPackage(handlerPackage);
            }
            mContext.startActivity(intent);
        } catch (Exception ex) {
            StartActivity.openWebViewActivity(mContext, HY_APP_URL, "虎牙直播", false);//直接打开链接
        }

    }

    private static String getVerifiedHandlerPackage(Context context, Intent intent) {
        // MATCH_DEFAULT_ONLY limits the match to activities in the default category, as an
        // implicit startActivity would use; the package is returned only if it passes the
        // signature check.
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (info == null || info.activityInfo == null || TextUtils.isEmpty(info.activityInfo.packageName)) {
            return null;
        }
        String pkg = info.activityInfo.packageName;
        return AppUtils.validateSignature(context, context.getPackageName(), pkg) ? pkg : null;
    }

}
