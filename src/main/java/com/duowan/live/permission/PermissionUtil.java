/*
 * Decides whether a policy-update dialog must be shown, and builds and displays that dialog.
 * checkPolicyUpdate fetches a JSON document over HTTP, stores its raw text, and compares its
 * key_update_time with the stored time; on a change it saves the new time and may set or clear a
 * stored show-dialog flag. Each stored value goes through Config under a key suffixed with -1 in
 * debuggable builds and -2 otherwise, so the two build types keep separate values. buildLinkedText
 * turns marked phrases into clickable links, and showPermissionDialog displays PermissionWindow on
 * the main thread.
 */
package com.duowan.live.permission;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.Config;
import com.duowan.auk.util.L;
import com.duowan.live.webview.api.IWebViewService;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.mtp.utils.ThreadUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import parse.NumberParser;

public class PermissionUtil {

    private static final String TAG = "PrivacyUtil";
    private static final String SP_KEY_LAST_PRIVACY_UPDATE_TIME = "key_last_user_Policy_update_time";
    private static final String SP_KEY_NEED_SHOW_PRIVACY_DIALOG = "key_needShow_permission_dialog";

    private static final String SP_KEY_POLICY_STRING = "key_policy_string";


    /**
     * Read once at class initialization; later writes by checkPolicyUpdate change the stored flag
     * but do not refresh this field.
     */
    public static boolean needShowDialog = getNeedShowPermissionDialog();//是否需要弹泛化弹框

    public static void checkPolicyUpdateAsync(final boolean isFirstInst) {
        // Hands the work to ThreadUtils.execute because checkPolicyUpdate makes a blocking HTTP
        // request with timeouts of up to 2 s each.
        ThreadUtils.execute(() -> {
            checkPolicyUpdate(isFirstInst);
        });
    }

    public static void openPrivacyLink(String link, String title, Context context) {
        launchPrivacyWebActivity(link, title,context);
    }

    /**
     * Links the first occurrence of each map key found in str, with the key's value as the target.
     * Offsets come from the original str and stay valid in builder because each replacement has
     * exactly the key's length. Example: str "Read Privacy Policy", key "Privacy Policy" gives
     * start 5, so builder range 5 to 19 is replaced. A null str returns "".
     */
    public static CharSequence buildLinkedText(String str, Map<String, String> map, Context context) {
        if (str == null) {
            return "";
        } else {
            SpannableStringBuilder builder = new SpannableStringBuilder(str);
            Iterator<String> it = map.keySet().iterator();

            while (it.hasNext()) {
                String key = it.next();
                if (str.contains(key)) {
                    SpannableString linkText = createLinkSpan(map.get(key), key, context);
                    int start = str.indexOf(key);
                    builder.replace(start, key.length() + start, linkText);
                }
            }

            return builder;
        }
    }

    /**
     * The color and click spans both cover the whole text, and the text is passed on as the page
     * title when the link is clicked.
     */
    public static SpannableString createLinkSpan(String link, String text, Context context) {
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#5A81F7")), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new PrivacyLinkSpan() {
            @Override
            public void onClick(View view) {
                openPrivacyLink(link, text, context);
            }
        }, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Any exception, whether network, timeout, missing JSON field or parse error, is caught and
     * logged. Steps that finished before the exception keep their effect.
     */
    public static void checkPolicyUpdate(final boolean isFirstInst) {

        try {
            String urlString = buildPrivacyUrl();
            String content = fetchHtml(urlString,false);

            if (TextUtils.isEmpty(content)) {
                return;
            }

            // Stored before parsing, so a body that then fails JSON parsing still replaces the
            // saved string.
            PermissionUtil.setPrivacyJsonString(content);

            JSONObject obj = new JSONObject(content);
            String privacyValue = obj.getString("need_show_dialog");
            // need_show_dialog is read as a string and parsed, with 0 passed as the fallback
            // value.
            int needShowDialog = NumberParser.parseInt(privacyValue, 0);

            long updateTime = obj.getLong("key_update_time");
            long lastAgreeTime = getLastUpdateTime();
            // Only a changed update time leads to any write; an equal time leaves both the time
            // and the flag untouched.
            if (updateTime != lastAgreeTime) {
                setLastAgreePrivacyUpdateTime(updateTime);
                // The flag is set only when the server sends 1, this is not a first install, and a
                // time was stored before, -1 meaning none. Example: stored -1, server time 500,
                // need 1 saves 500 but does not set the flag. Values other than 0 and 1 leave the
                // flag as it was.
                if (needShowDialog == 1 && !isFirstInst && lastAgreeTime != -1L) {
                    setNeedShowPermissionDialog(true);
                } else if(needShowDialog == 0) {
                    setNeedShowPermissionDialog(false);
                }
            }
        } catch (Exception e) {
            L.error(TAG, e);
        }
    }

    public static void launchPrivacyWebActivity(String url, String title, Context context) {
        final IWebViewService service = ServiceManager.getInstance().getService(IWebViewService.class);
        if (service != null) {
            service.openPrivacyWebActivity(context, url, title);
        }
    }

    public static boolean getNeedShowPermissionDialog() {
        // -1 in debuggable builds and -2 otherwise, appended to the key so the two build types
        // read and write separate entries.
        int e = ArkValue.debuggable() ? -1 : -2;
        boolean needShow = Config.getInstance(ArkValue.gContext).getBoolean(SP_KEY_NEED_SHOW_PRIVACY_DIALOG + e, false);
        L.info(TAG, "getNeedShowPermissionDialog, needShow=%s", needShow);
        Log.i(TAG, "getNeedShowPermissionDialog, needShow=" + needShow);
        return needShow;
    }

    public static long getLastUpdateTime() {
        int e = ArkValue.debuggable() ? -1 : -2;
        // Returns -1 when nothing is stored, which checkPolicyUpdate treats as no earlier record.
        long lastUpdateTime = Config.getInstance(ArkValue.gContext).getLong(SP_KEY_LAST_PRIVACY_UPDATE_TIME + e, -1L);
        L.info(TAG, "getLastAgreePrivacyUpdateTime, lastUpdateTime=%d", lastUpdateTime);
        return lastUpdateTime;
    }

    public static String buildPrivacyUrl() {
        // The timestamp keeps only the first 7 digits of the current milliseconds. With a 13-digit
        // time it changes once every 1,000,000 ms (about 16.7 minutes), so requests within that
        // window use the same URL.
        String url = (ArkValue.debuggable() ?
                "https://test-zt-assets.cdn.example/zt/frontpage/f6/privacy3.html" :
                "https://diy-front.cdn.example/zt/frontpage/f6/privacy3.html")
                + "?timestamp=" + String.valueOf(System.currentTimeMillis()).substring(0, 7);
        return url;
    }

    public static String getPrivacyJsonString() {
        int mode = ArkValue.debuggable() ? -1 : -2;
        // Returns "" when nothing has been stored yet.
        String jsonStrig = Config.getInstance(ArkValue.gContext).getString(SP_KEY_POLICY_STRING + mode, "");
        L.info(TAG, "getPrivacyJsonString, jsonStrig=%s", jsonStrig);
        return jsonStrig;
    }

    /**
     * Given to PermissionWindow, which calls onAgree from its positive button and onDisagree from
     * its negative button.
     */
    public interface IPrivacyCallBack {
        void onAgree();

        void onDisagree();
    }

    /**
     * Overrides updateDrawState without super, so only the underline is removed and the color
     * comes from the separate ForegroundColorSpan.
     */
    public static abstract class PrivacyLinkSpan extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }

    /**
     * Reuses a PermissionWindow already registered under its TAG, or creates a new one. It sets
     * all the texts and the callback before show so that the window's view creation picks them up.
     * A null manager shows nothing.
     */
    public static void showPermissionWindow(FragmentManager fragmentManager, CharSequence title,
                                   CharSequence msg, CharSequence posButton, CharSequence negButton,
                                   IPrivacyCallBack callBack){
        if(fragmentManager == null){
            return;
        }

        PermissionWindow window = PermissionWindow.getInstance(fragmentManager);
        window.setTitleText(title);
        window.setMessageText(msg);
        window.setPositiveButtonText(posButton);
        window.setNegativeButtonText(negButton);
        window.setClickCallBack(callBack);
        window.show(fragmentManager, PermissionWindow.TAG);
    }

    public static void showPermissionDialog(final FragmentManager fragmentManager, final CharSequence title, final CharSequence msg, final CharSequence posButton, final CharSequence negButton, final IPrivacyCallBack callBack) {
        // Fragment transactions belong on the main thread; from any other thread the same work is
        // posted to the main looper.
        if(Looper.getMainLooper() == Looper.myLooper()){
            showPermissionWindow(fragmentManager, title, msg, posButton, negButton, callBack);
        }else{
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> {
                showDialogDirect(fragmentManager, title, msg, posButton, negButton, callBack);
            });
        }
    }

    public static void showDialogDirect(FragmentManager fragmentManager, CharSequence title,
                                         CharSequence msg, CharSequence posButton, CharSequence negButton,
                                         IPrivacyCallBack callBack) {
        showPermissionWindow(fragmentManager, title, msg, posButton, negButton, callBack);
    }

    /**
     * Connect and read timeouts are 2000 ms each. A failed connection or error status throws from
     * getInputStream to the caller, and disconnect runs in finally either way. The bytes are
     * decoded as GBK when isGBK is true and as UTF-8 otherwise.
     */
    public static String fetchHtml(String linkUrl, boolean isGBK) throws Exception {
        Log.e(TAG, "getHtml:" + linkUrl);
        URL url = new URL(linkUrl);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod("GET");
        connection.addRequestProperty("User-Agent", "");
        connection.setConnectTimeout(2000);
        connection.setReadTimeout(2000);
        try {
            InputStream inputStream = connection.getInputStream();
            byte[] bytes = readAllBytes(inputStream);
            String pageContent = new String(bytes, isGBK ? "GBK" : "UTF-8");
            return pageContent;
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Copies in chunks of up to 1024 bytes until read returns -1 at end of stream, then closes the
     * stream.
     */
    public static byte[] readAllBytes(InputStream in) throws Exception {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        while ((len = in.read(buffer)) != -1) {
            baos.write(buffer, 0, len);
        }
        in.close();
        return baos.toByteArray();
    }

    public static void setLastAgreePrivacyUpdateTime(long privacyUpdateTime) {
        int mode = ArkValue.debuggable() ? -1 : -2;
        L.info(TAG, "setLastAgreePrivacyUpdateTime, privacyUpdateTime=%d", privacyUpdateTime);
        Config.getInstance(ArkValue.gContext).setLongAsync(SP_KEY_LAST_PRIVACY_UPDATE_TIME + mode, privacyUpdateTime);
    }

    public static void setNeedShowPermissionDialog(boolean needShow) {
        int md = ArkValue.debuggable() ? -1 : -2;
        L.info(TAG, "setNeedShowPermissionDialog, needShow=%s", needShow);
        Config.getInstance(ArkValue.gContext).setBooleanAsync(SP_KEY_NEED_SHOW_PRIVACY_DIALOG + md, needShow);
    }

    public static void setPrivacyJsonString(String s) {
        int md = ArkValue.debuggable() ? -1 : -2;
        L.info(TAG, "setPrivacyJsonString, content=%s", s);
        Config.getInstance(ArkValue.gContext).setStringAsync(SP_KEY_POLICY_STRING + md, s);
    }
}
