/*
 * Opens other apps from this one, or offers a fallback when they are missing. isAppInstalled asks
 * the package manager. When the target is present, each launch method builds an intent and adds
 * credential extras only when AppUtils.validateSignature passes and the stored account has a
 * non-empty name and password. It then adds the uid from WupHelper and starts the intent in a new
 * task with CLEAR_TOP. When the target is missing, the launchers fall back to showDownloadDialog
 * or, in launchAppOrWebView, to an in-app web view.
 */
package common.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.duowan.live.common.AppUtils;
import com.duowan.live.R;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.utils.SystemInfoUtils;
import com.duowan.live.webview.api.IWebViewService;
import com.duowan.networkmars.wup.WupHelper;
import com.dallevex.component.login.Account;
import com.dallevex.component.login.LoginProperties;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.service.ServiceManager;

public class AppLauncher {
    /**
     * 检查应用是否安装
     *
     * @param context     Context
     * @param packageName package name
     * @return true if app installed
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        // Only NameNotFoundException counts as not installed; any other exception from the lookup
        // reaches the caller.
        try {
            SystemInfoUtils.getPackageInfo(pm, packageName, 1);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * 显示未安装对应应用提示下载弹框
     *
     * @param context  Context
     * @param url      下载地址
     * @param showName 应用显示名称
     */
    public static void showDownloadDialog(final Context context, final String url, String showName) {
        if (context == null) {
            return;
        }
        String message = context.getString(R.string.hyzs_download_hyassist, showName);
        // The dialog cannot be cancelled by back or by an outside touch, so it closes only through
        // its buttons, and every button press dismisses it.
        final LiveAlert alert = new LiveAlert.Builder(context)
                .setMessage(message)
                .setNegativeButton(R.string.hyzs_cancel)
                .setPositiveButton(R.string.hyzs_ok)
                .setCancelable(false)
                .create();

        alert.setButtonListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // NEW_TASK lets the view intent start even when context is not an Activity; a
                    // failure such as no app handling the URL is swallowed.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                alert.dismiss();
            }
        });
        alert.show();
    }

    /**
     * 启动助手应用
     *
     * @param activity Activity
     */
    public static void launchAssistApp(Activity activity) {
        // A finishing activity is skipped so that no launch or dialog starts from a window that is
        // going away.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (isAppInstalled(activity, "")) {
            // Any exception while building or starting the launch intent is printed and swallowed,
            // and the method returns normally.
            try {
                PackageManager pm = activity.getPackageManager();
                Intent intent = pm.getLaunchIntentForPackage("");
                if (AppUtils.validateSignature(activity, activity.getPackageName(), "")) {
                    Account account = LoginProperties.account.get();
                    String name = account.account;
                    String pwd = account.password;
                    if (name != null && !name.isEmpty() && pwd != null && !pwd.isEmpty()) {
                        intent.putExtra("userName", "");
                        intent.putExtra("password", "");
                    }
                }
                intent.putExtra("", WupHelper.getUid());
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // 未安装，提示去下载
            showDownloadDialog(activity, "https://rel.app.example/apk/zs?key=syandroid", "");
        }
    }

    public static void launchMaimai(Context context) {
        if (context == null) {
            return;
        }
        // Unlike the other launchers, this one builds its intent from an action instead of the
        // package's launch intent. It adds a room id from LoginApi.getUid and uses addFlags, which
        // merges flags instead of replacing them.
        if (isAppInstalled(context, "")) {
            Intent intent = new Intent();
            intent.setAction("com.dallevex.keke.activity.maimai");

            if (AppUtils.validateSignature(context, context.getPackageName(), "")) {
                Account account = LoginProperties.account.get();
                if(account != null && !TextUtils.isEmpty(account.account) && !TextUtils.isEmpty(account.password)) {
                    intent.putExtra("userName", "");
                    intent.putExtra("password", "");
                }
            }

            intent.putExtra("", WupHelper.getUid());
            intent.putExtra("maimai_room_id", LoginApi.getUid());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

        } else {
            showDownloadDialog(context, "https://maimai.app.example/", "\u9ea6\u9ea6");
        }
    }

    /**
     * 启动指定包名的应用或打开对应应用未安装的对应加载链接
     *
     * @param activity    Activity
     * @param packageName package name
     * @param title       title
     * @param url         如果包名对应的应用未安装，跳转本页展示指定链接
     * @param needShare 是否需要加载分享能力
     */
    public static void launchAppOrWebView(Activity activity, String packageName, String title, String url, boolean needShare) {
        // An empty package name returns early, before the install check or the web view fallback.
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(packageName)) {
                return;
            }

        // The install check decides between launching the app and opening url with title in a web
        // view.
        if (isAppInstalled(activity, packageName)) {
            try {
                PackageManager pm = activity.getPackageManager();
                Intent intent = pm.getLaunchIntentForPackage(packageName);
                // needShare controls both the credential extras here and the share option passed
                // to the web view.
                if (needShare && AppUtils.validateSignature(activity, activity.getPackageName(), packageName)) {
                    Account account = LoginProperties.account.get();
                    String name = account.account;
                    String pwd = account.password;
                    if (name != null && !name.isEmpty() && pwd != null && !pwd.isEmpty()) {
                        intent.putExtra("userName", "");
                        intent.putExtra("password", "");
                    }
                }
                intent.putExtra("", WupHelper.getUid());
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // If ServiceManager has no IWebViewService, nothing is opened.
            IWebViewService service = ServiceManager.getInstance().getService(IWebViewService.class);
            if (service != null) {
                service.openWebViewActivity(activity, url, title, needShare);
            }
        }
    }
}
