/*
 * Launches the app's screens and dialog fragments through static helpers. Each helper builds an
 * explicit Intent or Bundle from its arguments and starts it, mostly inside a try that prints and
 * swallows any exception, so a failed launch leaves the caller on its current screen. Screens that
 * report back use startActivityForResult with the request-code constants declared first, so a
 * caller's onActivityResult matches on those values. Overloads fill in defaults and pass them one
 * step down to a full version, as the web view chain does before one method builds a WebViewInfo.
 * Login picks its target from the package of the top running task, looked up in two static tables
 * filled once at class load, while the IM helpers reuse a fragment already registered under a tag
 * before creating a new one.
 */
package com.duowan.live.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.FragmentManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.duowan.HUYA.MsgSession;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.kiwi.base.im.api.IImModel;
import com.duowan.live.R;
import com.duowan.live.activeCenter.ActiveCenterActivity;
import com.duowan.live.airlive.AirLiveActivity;
import com.duowan.live.anchor.AboutHUYAActivity;
import com.duowan.live.anchor.AnchorActivity;
import com.duowan.live.anchor.AnchorAnnouncementActivity;
import com.duowan.live.anchor.AnchorGiftsActivity;
import com.duowan.live.anchor.AnchorLiveHistoryActivity;
import com.duowan.live.anchor.DividendActivity;
import com.duowan.live.anchor.FeedBackActivity;
import com.duowan.live.anchor.HelpCenterActivity;
import com.duowan.live.anchor.HuyaRulesActivity;
import com.duowan.live.anchor.MessageSessionActivity;
import com.duowan.live.anchor.MyMessagesActivity;
import com.duowan.live.anchor.MyMessagesDetailsActivity;
import com.duowan.live.anchor.PersonalInfoActionActivity;
import com.duowan.live.anchor.SettingActivity;
import com.duowan.live.anchor.SuperviseActivity;
import com.duowan.live.anchor.UploadPhotoActivity;
import com.duowan.live.anchor.WithdrawActivity;
import com.duowan.live.anchor.uploadvideo.UploadVideoActivity;
import com.duowan.live.anchor.uploadvideo.VideoGameSelectActivity;
import com.duowan.live.anchor.uploadvideo.VideoInfoEditActivity;
import com.duowan.live.anchor.uploadvideo.VideoPlayActivity;
import com.duowan.live.anchor.uploadvideo.LanleViaEditActivity;
import com.duowan.live.cover.CoverActivity;
import com.duowan.live.cropimg.CropImage;
import com.duowan.live.debug.DebugActivity;
import com.duowan.live.im.BlackListFragment;
import com.duowan.live.im.ChatSettingFragment;
import com.duowan.live.im.ContactListFragment;
import com.duowan.live.im.ConversationListFragment;
import com.duowan.live.im.IMMessageListFragment;
import com.duowan.live.im.ImBaseActivity;
import com.duowan.live.im.MessageSettingFragment;
import com.duowan.live.im.StrangerConversationListFragment;
import com.duowan.live.im.interact.ImInteractListFragment;
import com.duowan.live.im.interact.ImInteractSettingFragment;
import com.duowan.live.live.channelbuilder.ChannelBuilderActivity;
import com.duowan.live.live.channelbuilder.ChannelHelpGuide;
import com.duowan.live.live.channelsetting.ChannelSettingActivity;
import com.duowan.live.live.channelsetting.PhoneBind;
import com.duowan.live.live.living.LivingActivity;
import com.duowan.live.live.living.LivingLandActivity;
import com.duowan.live.live.living.SwitchChannelActivity;
import com.duowan.live.live.livingend.EndShareActivity;
import com.duowan.live.live.livingend.LivingEndActivity;
import com.duowan.live.live.livingend.LivingEndParam;
import com.duowan.live.newuser.UserH5Activity;
import com.duowan.live.one.module.anchor.AnchorCallback;
import com.duowan.live.one.module.anchor.AnchorInterface;
import com.duowan.live.one.module.anchor.PersonalMessageDta;
import com.duowan.live.one.module.anchor.VideoGameInfo;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.qrscan.LivingPreviewActivity;
import com.duowan.live.qrscan.LivingTipActivity;
import com.duowan.live.qrscan.QRScanLoginActivity;
import com.duowan.live.rtmp.RtmpPushActivity;
import com.duowan.live.rtmp.VrLiveActivity;
import com.duowan.live.user.CountrySelectActivity;
import com.duowan.live.webview.api.DialogInfo;
import com.duowan.live.user.FindPwdActivity;
import com.duowan.live.user.LoginActivity;
import com.duowan.live.user.RegisterActivity;
import com.duowan.live.user.VerifyCodeActivity;
import com.duowan.live.user.VerifySuccessActivity;
import com.duowan.live.user.WebViewActivity;
import com.duowan.live.webview.api.WebViewInfo;
import com.solletix.LoginProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Holds no instance state. The only shared data are the two login tables below, which the static
 * block writes and the helpers only read, so the helpers can be called from any screen in any
 * order.
 */
public class StartActivity {

    /**
     * Request codes passed to startActivityForResult. The launched screen's result comes back to
     * the caller's onActivityResult with the same number, so a caller that handles several of them
     * tells the results apart only by these values.
     */
    public static final int LOGIN = 1;
    public static final int OTHER_APP_LOGIN = 2;
    public static final int REGISTER = 3;
    public static final int VERIFY_SUCCESS = 4;
    public static final int FORGET_PASSWORD = 5;
    public static final int CHOOSE_AVATAR = 6;
    public static final int CHOOSE_COVER = 7;
    public static final int CHOOSE_COVER_CROP = 8;
    public static final int CREDIT_SDK_REQUST = 9;
    public static final int QRSCAN_LOGIN_REQUST = 10;
    public static final int CHOOSE_ONLINE_SERVICE_REQUST = 11;
    public static final int LIVING = 12;
    public static final int REQ_CODE_MESSAGE_SESSION = 13;
    /**
     * Has the same value as CHOOSE_AVATAR, and chooseIdentity launches with CHOOSE_AVATAR itself,
     * so a handler that checks request codes sees an identity pick and an avatar pick as the same
     * case.
     */
    public static final int CHOOSE_IDENTITY = 6;

    /**
     * Maps a calling package to the fully qualified class name of a login activity inside that
     * package. login(Activity) hands off to another app only for packages that are keys here.
     */
    private static final Map<String, String> OTHER_APP_NAME_MAP;

    /**
     * Packages that, when found as the caller, keep the user on this app's own LoginActivity.
     */
    private static final List<String> OTHER_APP_NAME;


    static {
        // Runs once at class load, before any helper can read the tables. Nothing in this class
        // adds to or removes from either table after this block.
        OTHER_APP_NAME_MAP = new HashMap<String, String>();
        OTHER_APP_NAME_MAP.put("com.duowan.webapp", "com.duowan.webapp.ui.UserLoginActivity");

        OTHER_APP_NAME = new ArrayList<String>();
        OTHER_APP_NAME.add("com.duowan.test");
        OTHER_APP_NAME.add("com.duowan.lolbox");
        OTHER_APP_NAME.add("com.duowan.mobile");
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP means that if a LoginActivity already sits in the task, the
     * activities above it are finished and that instance is brought forward, rather than a second
     * login screen being stacked. AUTO_LOGIN carries isAutoLogin.
     */
    public static void login(Activity context, boolean isAutoLogin) {
        try {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("AUTO_LOGIN", isAutoLogin);
            context.startActivityForResult(intent, LOGIN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike most helpers here, this one has no try, so a failure in startActivityForResult
     * reaches the caller. It also sets no flags, so a new LoginActivity is pushed on top. GO_LIVE
     * carries isGoLive next to AUTO_LOGIN.
     */
    public static void login(Activity context, boolean isAutoLogin, boolean isGoLive) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("AUTO_LOGIN", isAutoLogin);
        intent.putExtra("GO_LIVE", isGoLive);
        context.startActivityForResult(intent, LOGIN);
    }

    /**
     * Chooses the login target from getCallingPackage. Only a package that is a key of
     * OTHER_APP_NAME_MAP goes to loginFromOtherApp with request code OTHER_APP_LOGIN. A package
     * listed in OTHER_APP_NAME, any unlisted package, or the empty string from a failed lookup all
     * end in loginFromOwn with LOGIN. For example, "com.duowan.webapp" hands off to its
     * UserLoginActivity, while "com.duowan.lolbox" opens this app's LoginActivity.
     */
    public static void login(Activity context) {
        String packageName = getCallingPackage(context);

        // An empty name, which getCallingPackage returns whenever the lookup throws, skips both
        // table checks and falls through to the own login.
        if (TextUtils.isEmpty(packageName) == false) {
            if (OTHER_APP_NAME_MAP.containsKey(packageName)) {
                loginFromOtherApp(context, packageName);
                return;
            } else if (OTHER_APP_NAME.contains(packageName)) {
                loginFromOwn(context);
                return;
            }
        }
        loginFromOwn(context);
    }

    /**
     * Pre-fills the login screen with the given credentials under the extras "userName" and
     * "password". CLEAR_TOP is added only when taskFlag is true; otherwise a new LoginActivity
     * goes on top of the stack.
     */
    public static void login(Activity context, String userName, String pwd, boolean taskFlag) {
        try {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("userName", userName);
            intent.putExtra("password", pwd);
            if (taskFlag) {
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            context.startActivityForResult(intent, LOGIN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Plain login launch with no extras and no flags. Every path of login(Activity) except the
     * OTHER_APP_NAME_MAP case ends here.
     */
    private static void loginFromOwn(Activity context) {
        try {
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivityForResult(intent, LOGIN);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Targets an activity in another package through an explicit ComponentName, whose class name
     * comes from OTHER_APP_NAME_MAP. Its only caller checks the key first. If the target app is
     * not installed or does not let this app start that activity, the start throws, the catch
     * prints it, and nothing opens.
     */
    private static void loginFromOtherApp(Activity context, String packageName) {
        try {
            Intent intent = new Intent();
            ComponentName serviceName = new ComponentName(packageName, OTHER_APP_NAME_MAP.get(packageName));
            intent.setComponent(serviceName);

            context.startActivityForResult(intent, OTHER_APP_LOGIN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens channel setting with no failure reason and switch_channel_type false, by way of the
     * two-argument overload.
     */
    public static void goLive(final Context context) {
        goLive(context, null);
    }

    /**
     * SINGLE_TOP together with CLEAR_TOP reuses an existing ChannelSettingActivity in the task:
     * the activities above it are finished and it receives this intent instead of being recreated.
     * fail_reason carries the given string code, which is null when called through
     * goLive(Context).
     */
    public static void goLive(final Context context, final String cuAuthErrorStringCode, boolean switchChannelType) {
        try {
            final Intent intent = new Intent(context, ChannelSettingActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("fail_reason",
                    cuAuthErrorStringCode);
            intent.putExtra("switch_channel_type", switchChannelType);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps switch_channel_type false and forwards the failure code unchanged.
     */
    public static void goLive(final Context context, final String cuAuthErrorStringCode) {
        goLive(context, cuAuthErrorStringCode, false);
    }

    /**
     * Writes is_prepare_mode into the caller's own bundle before delegating, so the caller's
     * bundle still holds that key afterwards. This line is outside any try, so a null bundle
     * throws a NullPointerException to the caller.
     */
    public static void goLiving(Activity context, Bundle bundle, boolean isLand, boolean isPrepareMode) {
        bundle.putBoolean("is_prepare_mode", isPrepareMode);
        goLiving(context, bundle, isLand);
    }

    /**
     * isLand selects the landscape LivingLandActivity, otherwise the portrait LivingActivity.
     * Every key of the bundle is copied as an extra, and the result returns under LIVING.
     */
    public static void goLiving(Activity context, Bundle bundle, boolean isLand) {
        try {
            final Intent intent;
            if (isLand) {
                intent = new Intent(context, LivingLandActivity.class);
            } else {
                intent = new Intent(context, LivingActivity.class);
            }
            intent.putExtras(bundle);
            context.startActivityForResult(intent, LIVING);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the bundle into the intent for LivingPreviewActivity and starts it without waiting
     * for a result.
     */
    public static void goPreview(Context context, Bundle bundle) {
        try {
            final Intent intent;
            intent = new Intent(context, LivingPreviewActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the package name of the base activity of the top running task,
     * or an empty string if it cannot be determined.
     */
    private static String getCallingPackage(Activity context) {
        String packageName = "";
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Asks for only the single most recent task. An empty list makes get(0) throw, and a
            // null baseActivity fails on the next line; both land in the empty catch, so
            // packageName keeps its initial "".
            ActivityManager.RunningTaskInfo info = am.getRunningTasks(1).get(0);
            packageName = info.baseActivity.getPackageName();
        } catch (Exception e) {

        }

        return packageName;
    }

    /**
     * Branches on LoginProxy.mH5Config. When isHyRegister is false, the native RegisterActivity
     * opens for result REGISTER. When it is true, the page from getH5UrlRegister opens through
     * userH5, which uses startActivity, so no REGISTER result comes back to the caller on that
     * path.
     */
    public static void register(Activity context) {
        if (!LoginProxy.mH5Config.isHyRegister()) {
            try {
                Intent intent = new Intent(context, RegisterActivity.class);
                context.startActivityForResult(intent, REGISTER);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            userH5(context, context.getString(R.string.label_register_home), LoginProxy.getInstance().getH5UrlRegister());
        }
    }

    /**
     * Same split as register: the native FindPwdActivity with request code FORGET_PASSWORD, or the
     * H5 find-password page through userH5, which returns no result.
     */
    public static void forgetPassword(Activity context) {
        if (!LoginProxy.mH5Config.isHyFindPassword()) {
            try {
                Intent intent = new Intent(context, FindPwdActivity.class);
                context.startActivityForResult(intent, FORGET_PASSWORD);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            userH5(context, context.getString(R.string.find_back_password), LoginProxy.getInstance().getH5UrlFindPassword());
        }
    }

    /**
     * Shows the caller's url in the H5 user screen under the bind-mobile title. No result is
     * returned.
     */
    public static void bindMobile(Activity context, String url) {
        userH5(context, context.getString(R.string.bind_mobile), url);
    }

    /**
     * Passes phone, type and the send_code flag taken from sendMsg, and starts the screen without
     * waiting for a result.
     */
    public static void registerVerifyCode(Activity context, String phone, int type, boolean sendMsg) {
        try {
            Intent intent = new Intent(context, VerifyCodeActivity.class);
            intent.putExtra("phone", phone);
            intent.putExtra("type", type);
            intent.putExtra("send_code", sendMsg);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The password travels under the key "pwd", not "password" as in login. The result returns
     * under VERIFY_SUCCESS.
     */
    public static void registerVerifySuccess(Activity context, String phone, String password, int type) {
        try {
            Intent intent = new Intent(context, VerifySuccessActivity.class);
            intent.putExtra("phone", phone);
            intent.putExtra("pwd", password);
            intent.putExtra("type", type);
            context.startActivityForResult(intent, VERIFY_SUCCESS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The caller supplies the request code and must match that same value in its own
     * onActivityResult.
     */
    public static void countrySelect(Activity context, int requestCode) {
        try {
            Intent intent = new Intent(context, CountrySelectActivity.class);
            context.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void phoneBind(Activity context) {
        try {
            Intent intent = new Intent(context, PhoneBind.class);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses a literal request code instead of one of the named constants, so a result handler must
     * compare against that same literal.
     */
    public static void channelBuilderForResult(Activity context) {
        try {
            Intent intent = new Intent(context, ChannelBuilderActivity.class);
            context.startActivityForResult(intent, 0x000000c9);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void channelIdHelpGuide(Activity context) {
        try {
            Intent intent = new Intent(context, ChannelHelpGuide.class);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * LivingEndParam goes under key_param, the same key endShare uses for EndShareActivity.
     */
    public static void livingEnd(Activity context, LivingEndParam livingEndParam) {
        try {
            Intent intent = new Intent(context, LivingEndActivity.class);
            intent.putExtra("key_param", livingEndParam);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes needCrop and the outputX by outputY crop size through unchanged, with request code
     * CHOOSE_AVATAR.
     */
    public static void chooseAvatar(Activity context, int pictype, boolean needCrop, int outputX, int outputY) {
        imagePicker(context, CHOOSE_AVATAR, pictype, needCrop, outputX, outputY);
    }

    /**
     * Cropping is turned on only when both sizes are nonzero. For example, 200 by 200 crops to
     * that size, while 0 by 640 picks without cropping but still passes 0 and 640 as the crop
     * size.
     */
    public static void chooseAvatar(Activity context, int pictype, int outputX, int outputY) {
        imagePicker(context, CHOOSE_AVATAR, pictype, outputX != 0 && outputY != 0, outputX, outputY);
    }

    /**
     * A cover pick never crops. It returns under CHOOSE_COVER, with the 640 by 640 default size
     * still sent as extras.
     */
    public static void chooseCover(Activity context, int pictype) {
        imagePicker(context, CHOOSE_COVER, pictype, false);
    }

    /**
     * Launches with the CHOOSE_AVATAR request code and the 640 by 640 default crop size, so the
     * result arrives the same way an avatar pick does.
     */
    public static void chooseIdentity(Activity context, int pictype, boolean needCrop) {
        imagePicker(context, CHOOSE_AVATAR, pictype, needCrop);
    }

    /**
     * Fills in the default crop size of 640 by 640 for callers that do not give one.
     */
    public static void imagePicker(Activity context, int requestCode, int pictype, boolean needCrop) {
        imagePicker(context, requestCode, pictype, needCrop, 640, 640);
    }

    /**
     * ImagePickerActivity is used without an import, so Java resolves it in this same package. All
     * four values go out as extras, and the picked image returns under requestCode.
     */
    public static void imagePicker(Activity context, int requestCode, int pictype, boolean needCrop,
                                    int outputX, int outputY) {
        try {
            Intent intent = new Intent(context, ImagePickerActivity.class);
            intent.putExtra("key_picktype", pictype);
            intent.putExtra("key_need_crop", needCrop);
            intent.putExtra("key_crop_width", outputX);
            intent.putExtra("key_crop_height", outputY);
            context.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each web view overload supplies defaults and delegates one step down: isBindLogin true,
     * jumpUrl "", no DialogInfo, isBusiurlBindLogin true, rightTitle "", right type 0 and
     * isDynamicTitle false. The chain ends at the ten-argument version.
     */
    public static void openWebViewActivity(Context context, String url, int strId) {
        openWebViewActivity(context, url, strId, true);
    }

    /**
     * Resolves strId through the app-wide BaseApp.gContext rather than the passed context, so the
     * title lookup does not depend on which Context the caller holds.
     */
    public static void openWebViewActivity(Context context, String url, int strId, boolean isBindLogin) {
        String title = BaseApp.gContext.getString(strId);
        openWebViewActivity(context, url, title, isBindLogin);
    }

    public static void openWebViewActivity(Context context, String url, String title) {
        openWebViewActivity(context, url, title, true);
    }

    public static void openWebViewActivity(Context context, String url, String title, boolean isBindLogin) {
        openWebViewActivity(context, url, title, isBindLogin, "");
    }

    /**
     * Adds a null DialogInfo and isBusiurlBindLogin true; this is the entry point that
     * onlineService and certification use.
     */
    public static void openWebViewActivity(Context context, String url, String title, boolean isBindLogin, String jumpUrl) {
        openWebViewActivity(context, url, title, isBindLogin, jumpUrl, null, true);
    }

    public static void openWebViewActivity(Context context, String url, String title, boolean isBindLogin, String jumpUrl, DialogInfo dialogInfo, boolean isBusiurlBindLogin) {
        openWebViewActivity(context, url, title, isBindLogin, jumpUrl, dialogInfo, isBusiurlBindLogin, "", 0);
    }

    /**
     * Adds isDynamicTitle false; liveHistoryActivity enters the chain here to set a right title
     * and type.
     */
    public static void openWebViewActivity(Context context, String url, String title, boolean isBindLogin, String jumpUrl, DialogInfo dialogInfo, boolean isBusiurlBindLogin, String rightTitle, int type) {
        openWebViewActivity(context, url, title, isBindLogin, jumpUrl, dialogInfo, isBusiurlBindLogin, rightTitle, type, false);
    }

    /**
     * Builds the WebViewInfo carried under webview_info. A null or empty url opens nothing; it
     * only logs an error and shows a toast from a string resource.
     */
    public static void openWebViewActivity(Context context, String url, String title, boolean isBindLogin, String jumpUrl, DialogInfo dialogInfo, boolean isBusiurlBindLogin, String rightTitle, int type, boolean isDynamicTitle) {
        if (url == null || url.isEmpty()) {
            L.error("url == null || url.isEmpty()");
            ArkToast.show(R.string.url_is_null_or_empty);
        } else {
            Intent intent = new Intent(context, WebViewActivity.class);

            WebViewInfo webViewInfo = new WebViewInfo();

            // A jumpUrl that is null, empty, or exactly "login.example" leaves mJumpUrl untouched.
            // For example, liveHistoryActivity passes null, so no jump url is set, while
            // onlineService's configured jump url is copied only when it is non-empty and differs
            // from that value.
            if (!TextUtils.isEmpty(jumpUrl) && !jumpUrl.equals("login.example")) {
                webViewInfo.mJumpUrl = jumpUrl;
            }

            webViewInfo.mUrl = url;
            webViewInfo.mTitle = title;
            webViewInfo.isBindLogin = isBindLogin;
            webViewInfo.isBusiurlBindLogin = isBusiurlBindLogin;
            webViewInfo.mDialogInfo = dialogInfo;
            webViewInfo.mRightTitle = rightTitle;
            webViewInfo.mRightType = type;
            webViewInfo.isDynamicTitle = isDynamicTitle;
            intent.putExtra("webview_info", webViewInfo);

            // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity
            // context such as the application context. With an Activity context the page opens in
            // that activity's task. The start below is not inside a try, so a failure here reaches
            // the caller.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            context.startActivity(intent);
        }
    }

    /**
     * Opens the real-name verification url read from Properties.verifyUrl, with both bind-login
     * flags true, no jump url and no dialog.
     */
    public static void certification(Activity context) {
        StartActivity.openWebViewActivity(context, Properties.verifyUrl.get(), context.getString(R.string.real_name_title), true, "", null, true);
    }

    /**
     * Started for a result under the request code the caller chooses.
     */
    public static void anchorActivity(Activity context, int requesCode) {
        try {
            Intent intent = new Intent(context, AnchorActivity.class);
            context.startActivityForResult(intent, requesCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void anchorGiftActivity(Activity context) {
        try {
            Intent intent = new Intent(context, AnchorGiftsActivity.class);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void aboutHUYA(Activity context) {
        try {
            Intent intent = new Intent(context, AboutHUYAActivity.class);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void withdraw(Activity context) {
        try {
            Intent intent = new Intent(context, WithdrawActivity.class);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void huyaRules(Activity context) {
        try {
            Intent intent = new Intent(context, HuyaRulesActivity.class);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void coverCropImg(Activity context, Uri data, String outputFormat, boolean returnData, Uri uri, int outputX, int outputY) {

        try {
            Intent intent = new Intent(context, CropImage.class);
            intent.setDataAndType(data, "image/*");
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("return-data", false);
            intent.putExtra("outputX", outputX);
            intent.putExtra("outputY", outputY);
            intent.putExtra("output", uri);

            context.startActivityForResult(intent, CHOOSE_COVER_CROP);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the cover screen with is_go_live false.
     */
    public static void coverActivity(Activity context) {
        coverActivity(context, false);
    }

    /**
     * is_go_live carries isGoLive to the cover screen, which is started without waiting for a
     * result.
     */
    public static void coverActivity(Activity context, boolean isGoLive) {
        try {
            Intent intent = new Intent(context, CoverActivity.class);
            intent.putExtra("is_go_live", isGoLive);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void personalInfoActionActivity(Activity context) {
        try {
            Intent intent = new Intent(context, PersonalInfoActionActivity.class);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void setting(Activity context) {
        try {
            Intent intent = new Intent(context, SettingActivity.class);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same target as setting, but started for a result under the caller's request code.
     */
    public static void settingForResult(Activity context, int requestCode) {
        try {
            Intent intent = new Intent(context, SettingActivity.class);
            context.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void feedback(Activity context) {
        try {
            Intent intent = new Intent(context, FeedBackActivity.class);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens DividendActivity, started without waiting for a result.
     */
    public static void brokeragek(Activity context) {
        try {
            Intent intent = new Intent(context, DividendActivity.class);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void supervise(Activity context) {
        try {
            Intent intent = new Intent(context, SuperviseActivity.class);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void uploadPhoto(Activity context) {
        try {
            Intent intent = new Intent(context, UploadPhotoActivity.class);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void myMessage(Activity activity) {
        try {
            Intent intent = new Intent(activity, MyMessagesActivity.class);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies only title and content from the message. A null personalMessageDta throws inside the
     * try and is swallowed, so nothing opens.
     */
    public static void myMessageDetails(Activity activity, PersonalMessageDta personalMessageDta) {
        try {
            Intent intent = new Intent(activity, MyMessagesDetailsActivity.class);
            intent.putExtra("title", personalMessageDta.title);
            intent.putExtra("content", personalMessageDta.content);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The whole MsgSession goes under message_session, and the result returns under
     * REQ_CODE_MESSAGE_SESSION.
     */
    public static void messageSession(Activity activity, MsgSession msgSession) {
        try {
            Intent intent = new Intent(activity, MessageSessionActivity.class);
            intent.putExtra("message_session", msgSession);
            activity.startActivityForResult(intent, REQ_CODE_MESSAGE_SESSION);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void anchorAnnouncement(Activity activity) {
        try {
            Intent intent = new Intent(activity, AnchorAnnouncementActivity.class);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void helpCenter(Activity activity) {
        try {
            Intent intent = new Intent(activity, HelpCenterActivity.class);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * needGifts travels under new_gifts next to the same key_param that livingEnd uses.
     */
    public static void endShare(Activity context, LivingEndParam livingEndParam, int needGifts) {
        try {
            Intent intent = new Intent(context, EndShareActivity.class);
            intent.putExtra("key_param", livingEndParam);
            intent.putExtra("new_gifts", needGifts);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The extra keys here are upper-case: UID, LIVEID, GAME_NAME and LIVE_DESC.
     */
    public static void livingTipActivity(Activity activity, String gameName, String liveDesc, long uId, long liveId) {
        try {
            Intent intent = new Intent(activity, LivingTipActivity.class);
            intent.putExtra("UID", uId);
            intent.putExtra("LIVEID", liveId);
            intent.putExtra("GAME_NAME", gameName);
            intent.putExtra("LIVE_DESC", liveDesc);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * CLEAR_TOP reuses an existing QRScanLoginActivity in the task instead of stacking another
     * one. The result comes back under the caller's request code.
     */
    public static void startQRScanLoginActivity(Activity context, int requestCode) {
        try {
            Intent intent = new Intent();
            intent.setClass(context, QRScanLoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads both URLs from Properties on each call. The DialogInfo carries title, message, confirm
     * and cancel texts from string resources, and the page opens through the seven-argument
     * overload with both bind-login flags true.
     */
    public static void onlineService(Activity activity) {
        String jumpUrl = Properties.onlineJump.get();
        String url = Properties.onlineServiceUrl.get();
        DialogInfo dialogInfo = new DialogInfo();
        dialogInfo.mTitle = activity.getString(R.string.online_service_back_tips_title);
        dialogInfo.mMsg = activity.getString(R.string.online_service_back_tips_msg);
        dialogInfo.mConfirmMsg = activity.getString(R.string.online_service_back_tips_confirm);
        dialogInfo.mCancelMsg = activity.getString(R.string.cancel);
        openWebViewActivity(activity, url, activity.getString(R.string.online_service), true, jumpUrl, dialogInfo, true);
    }

    /**
     * Picks from the album without cropping. The result returns under
     * CHOOSE_ONLINE_SERVICE_REQUST.
     */
    public static void setChooseOnlineCover(Activity context) {
        imagePicker(context, StartActivity.CHOOSE_ONLINE_SERVICE_REQUST, ImagePickerActivity.PICTYPE_ALBUM, false);
    }

    public static void myVideo(Activity context) {
        try {
            Intent intent = new Intent();
            intent.setClass(context, UploadVideoActivity.class);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The current selection goes under select_game, and the result returns under the caller's
     * request code.
     */
    public static void selectVideoGame(Activity context, int requestCode, VideoGameInfo selectGame) {
        try {
            Intent intent = new Intent();
            intent.setClass(context, VideoGameSelectActivity.class);
            intent.putExtra("select_game", selectGame);
            context.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always sets NEW_TASK, so any Context, including a non-Activity one, can start it. backToApp
     * and backToActivity are passed through unchanged under their KEY_BACK_TO keys.
     */
    public static void rtmpPush(Context context, String backToApp, String backToActivity) {
        try {
            Intent intent = new Intent();
            intent.setClass(context, RtmpPushActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("KEY_BACK_TO_APP", backToApp);
            intent.putExtra("KEY_BACK_TO_ACTIVITY", backToActivity);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Type codes that openTypeActivity dispatches on. liveHistoryActivity passes TYPE_LIVE_HISTORY
     * as the web view's right-button type.
     */
    public static final int TYPE_FEED_BACK = 100;
    public static final int TYPE_LIVE_HISTORY = 101;

    /**
     * Each known type opens its screen and then records a click event through Report.event. Any
     * other value does nothing.
     */
    public static void openTypeActivity(Activity context, int type) {
        if (type == TYPE_FEED_BACK) {
            feedback(context);
            Report.event("Click/Help/Feedback", "点击/帮助中心/反馈");
        } else if (type == TYPE_LIVE_HISTORY) {
            anchorLiveHistoryActivity(context);
            Report.event("Click/Personal/Play/Detail", "点击/我的/最近直播/详细记录");
        }
    }

    /**
     * Uses Properties.liveInfoUrl as a format template filled with Properties.uid. Locale.CHINA
     * fixes how numbers are rendered whatever the device locale is. For example, a template ending
     * in "uid=%d" with uid 42 would produce a url ending in "uid=42".
     */
    public static void anchorLiveHistoryActivity(Activity activity) {
        String url = String.format(Locale.CHINA, Properties.liveInfoUrl.get(), Properties.uid.get());
        String title = activity.getString(R.string.live_history_info);
        openWebViewActivity(activity, url, title, true);
    }

    /**
     * mHistoryUrlEnable chooses between two targets. When it is true, the web history page opens
     * with a right-side title and type TYPE_LIVE_HISTORY; otherwise the native
     * AnchorLiveHistoryActivity opens. The null jumpUrl counts as empty in openWebViewActivity, so
     * no jump url is set.
     */
    public static void liveHistoryActivity(Activity activity) {
        if (Properties.mHistoryUrlEnable.get()) {
            String url = Properties.liveHistoryUrl.get();
            String title = activity.getString(R.string.live_history);
            String rightTitle = activity.getString(R.string.live_history_info);
            openWebViewActivity(activity, url, title, true, null, null, true, rightTitle, TYPE_LIVE_HISTORY);
        } else {
            try {
                Intent intent = new Intent(activity, AnchorLiveHistoryActivity.class);
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void airLive(Activity activity) {
        try {
            Intent intent = new Intent();
            intent.setClass(activity, AirLiveActivity.class);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates with an empty extension string.
     */
    public static void pointVideo(Activity activity, AnchorCallback.GetLanleViaList.PointData data) {
        pointVideo(activity, data, "");
    }

    /**
     * The video url becomes the intent data, so a null data or a null videoUrl throws inside the
     * try and nothing opens. The custom VIEW action is set alongside the explicit class, and the
     * class still decides the target.
     */
    private static void pointVideo(Activity activity, AnchorCallback.GetLanleViaList.PointData data, String ext) {
        try {
            Intent intent = new Intent();
            intent.setClass(activity, LanleViaEditActivity.class);
            intent.setData(Uri.parse(data.videoUrl));
            intent.putExtra("point_data", data);
            intent.putExtra("extension", ext);
            intent.setAction("com.duowan.live.action.VIEW");
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates with an empty extension string.
     */
    public static void playVideo(Activity activity, AnchorCallback.GetVideolist.VideoData data) {
        playVideo(activity, data, "");
    }

    /**
     * Same shape as pointVideo, but it targets VideoPlayActivity and puts the data under
     * video_data.
     */
    private static void playVideo(Activity activity, AnchorCallback.GetVideolist.VideoData data, String ext) {
        try {
            Intent intent = new Intent();
            intent.setClass(activity, VideoPlayActivity.class);
            intent.setData(Uri.parse(data.videoUrl));
            intent.putExtra("video_data", data);
            intent.putExtra("extension", ext);
            intent.setAction("com.duowan.live.action.VIEW");
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Request code 0 and result_type 2 are both literals, so the caller's onActivityResult must
     * match request code 0 to see the edit result.
     */
    public static void publishLanleViaForResult(Activity activity, AnchorInterface.PublishLanleVia data) {
        try {
            Intent intent = new Intent();
            intent.setClass(activity, VideoInfoEditActivity.class);
            intent.putExtra("publish_data", data);
            intent.putExtra("result_type", 2);
            activity.startActivityForResult(intent, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void vrLive(Activity activity) {
        try {
            Intent intent = new Intent(activity, VrLiveActivity.class);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void switchChannel(Activity activity) {
        try {
            Intent intent = new Intent(activity, SwitchChannelActivity.class);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void activityCenter(Activity activity) {
        try {
            Intent intent = new Intent();
            intent.setClass(activity, ActiveCenterActivity.class);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openHuyaAppMessage(Activity activity) {
    }

    /**
     * Opens ImBaseActivity with the fragment class and tag it should host, and with
     * from_notification fixed to false. The session fields use the same keys that imMessageList
     * puts into its Bundle. A null msgSession throws inside the try, and nothing opens.
     */
    public static void imTest(Activity activity, IImModel.MsgSession msgSession) {
        try {
            Intent intent = new Intent(activity, ImBaseActivity.class);
            intent.putExtra("fragment_class", IMMessageListFragment.class);
            intent.putExtra("fragment_tag", "IMMessageListFragment");
            intent.putExtra("from_notification", false);
            intent.putExtra("session_id", msgSession.getMsgSessionId());
            intent.putExtra("session_title", msgSession.getMsgTitle());
            intent.putExtra("session_type", msgSession.getSessionType());
            intent.putExtra("session_icon", msgSession.getMsgIcon());
            intent.putExtra("session_new_msg_count", msgSession.getNewMsgCount());
            intent.putExtra("session_latest_msg_id", msgSession.getLatestMsgId());
            intent.putExtra("session_notify_switch", msgSession.getNotifySwitch());
            intent.putExtra("session_user_relation", msgSession.getUserRelation());
            intent.putExtra("session_user_draft", msgSession.getMsgDraft());
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reuses a fragment already registered under the "ConversationListFragment" tag, or else
     * creates one. If a fragment of another type holds that tag, the cast throws and the catch
     * swallows it.
     */
    public static void conversationList(FragmentManager fragmentManager) {
        try {
            ConversationListFragment conversationListFragment = (ConversationListFragment) fragmentManager.findFragmentByTag("ConversationListFragment");
            if (conversationListFragment == null) {
                conversationListFragment = new ConversationListFragment();
            }
            conversationListFragment.show(fragmentManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the activity's framework FragmentManager from android.app.
     */
    public static void conversationList(Activity activity) {
        conversationList(activity.getFragmentManager());
    }

    /**
     * Same find-or-create pattern, keyed by the "ContactListFragment" tag.
     */
    public static void contactList(FragmentManager fragmentManager) {
        try {
            ContactListFragment contactListFragment = (ContactListFragment) fragmentManager.findFragmentByTag("ContactListFragment");
            if (contactListFragment == null) {
                contactListFragment = new ContactListFragment();
            }
            contactListFragment.show(fragmentManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same find-or-create pattern, keyed by the "BlackListFragment" tag.
     */
    public static void imBlackList(FragmentManager fragmentManager) {
        try {
            BlackListFragment blackListFragment = (BlackListFragment) fragmentManager.findFragmentByTag("BlackListFragment");
            if (blackListFragment == null) {
                blackListFragment = new BlackListFragment();
            }
            blackListFragment.show(fragmentManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same find-or-create pattern, keyed by the "StrangerConversationListFragment" tag.
     */
    public static void strangerConversationList(FragmentManager fragmentManager) {
        try {
            StrangerConversationListFragment strangerConversationListFragment = (StrangerConversationListFragment) fragmentManager
                    .findFragmentByTag("StrangerConversationListFragment");
            if (strangerConversationListFragment == null) {
                strangerConversationListFragment = new StrangerConversationListFragment();
            }
            strangerConversationListFragment.show(fragmentManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the session id and four independent flags into arguments on the found or new fragment,
     * then shows it. The two set_ flags and the two is_ flags are stored separately, so any
     * combination can be sent.
     */
    public static void chatSetting(FragmentManager fragmentManager, long msgSessionId, boolean isMsgMute, boolean isBlacklist, boolean isSetMsgMute, boolean isSetBlacklist) {
        try {
            ChatSettingFragment chatSettingFragment = (ChatSettingFragment) fragmentManager.findFragmentByTag("ChatSettingFragment");
            if (chatSettingFragment == null) {
                chatSettingFragment = new ChatSettingFragment();
            }

            Bundle bundle = new Bundle();
            bundle.putLong("session_id", msgSessionId);
            bundle.putBoolean("set_black_list", isSetBlacklist);
            bundle.putBoolean("set_msg_mute", isSetMsgMute);
            bundle.putBoolean("is_msg_mute", isMsgMute);
            bundle.putBoolean("is_black_list", isBlacklist);
            chatSettingFragment.setArguments(bundle);
            chatSettingFragment.show(fragmentManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies each session field into the fragment's arguments under the same key names imTest uses
     * as intent extras. A null msgSession throws inside the try, so nothing is shown.
     */
    public static void imMessageList(FragmentManager fragmentManager, boolean fromNotification, IImModel.MsgSession msgSession) {
        try {
            IMMessageListFragment imMessageListFragment = (IMMessageListFragment) fragmentManager.findFragmentByTag("IMMessageListFragment");
            if (imMessageListFragment == null) {
                imMessageListFragment = new IMMessageListFragment();
            }
            Bundle bundle = new Bundle();
            bundle.putBoolean("from_notification", fromNotification);
            bundle.putLong("session_id", msgSession.getMsgSessionId());
            bundle.putString("session_title", msgSession.getMsgTitle());
            bundle.putInt("session_type", msgSession.getSessionType());
            bundle.putString("session_icon", msgSession.getMsgIcon());
            bundle.putInt("session_new_msg_count", msgSession.getNewMsgCount());
            bundle.putLong("session_latest_msg_id", msgSession.getLatestMsgId());
            bundle.putInt("session_notify_switch", msgSession.getNotifySwitch());
            bundle.putInt("session_user_relation", msgSession.getUserRelation());
            bundle.putString("session_user_draft", msgSession.getMsgDraft());
            imMessageListFragment.setArguments(bundle);
            imMessageListFragment.show(fragmentManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same find-or-create pattern, keyed by the "MessageSettingFragment" tag.
     */
    public static void messageSetting(FragmentManager fragmentManager) {
        try {
            MessageSettingFragment messageSettingFragment = (MessageSettingFragment) fragmentManager.findFragmentByTag("MessageSettingFragment");
            if (messageSettingFragment == null) {
                messageSettingFragment = new MessageSettingFragment();
            }
            messageSettingFragment.show(fragmentManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows url with title in UserH5Activity and returns no result. register, forgetPassword and
     * bindMobile all open their web pages through here.
     */
    public static void userH5(Activity activity, String title, String url) {
        try {
            Intent intent = new Intent();
            intent.setClass(activity, UserH5Activity.class);
            intent.putExtra("title", title);
            intent.putExtra("url", url);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void debugActivity(Activity activity) {
        try {
            Intent intent = new Intent();
            intent.setClass(activity, DebugActivity.class);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks the fragment up by ImInteractSettingFragment.TAG instead of a literal, so the lookup
     * follows whatever tag that class defines. The comment and like notify values go in as ints.
     */
    public static void imInteractSetting(FragmentManager fragmentManager, int notiCom, int notiLike) {
        try {
            ImInteractSettingFragment chatSettingFragment = (ImInteractSettingFragment) fragmentManager.findFragmentByTag(ImInteractSettingFragment.TAG);
            if (chatSettingFragment == null) {
                chatSettingFragment = new ImInteractSettingFragment();
            }

            Bundle bundle = new Bundle();
            bundle.putInt("key_interact_comment_notify", notiCom);
            bundle.putInt("key_interact_like_notify", notiLike);
            chatSettingFragment.setArguments(bundle);
            chatSettingFragment.show(fragmentManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same find-or-create pattern, keyed by the "ImInteractListFragment" tag.
     */
    public static void imInteract(FragmentManager fragmentManager) {
        try {
            ImInteractListFragment imInteractListFragment = (ImInteractListFragment) fragmentManager.findFragmentByTag("ImInteractListFragment");
            if (imInteractListFragment == null) {
                imInteractListFragment = new ImInteractListFragment();
            }
            imInteractListFragment.show(fragmentManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
