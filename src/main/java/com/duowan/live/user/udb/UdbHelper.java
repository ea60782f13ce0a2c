/*
 * Builds the registration SMS text and reads a verification code back out of a received SMS, and
 * shows error messages to the user. getVerifyCodeFromSms fills the same localized template with a
 * six-digit pattern in place of the placeholder. It finds that whole message inside the SMS body,
 * then takes the six digits from that match. showToastOrHtmlDialog shows the error in an HTML
 * dialog when the dialog class accepts the text, otherwise as a toast.
 */
package com.duowan.live.user.udb;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.one.util.ToastUtil;
import com.yy.udbauth.ui.widget.HtmlAlertDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UdbHelper {
    public static final String TAG = "UdbHelper";
    private static final String SMS_CODE = "{{code}}";
    private static final String REGEX_SMS_CODE = "\\d{6}"; // 匹配6位数字的正则

    public static final String KEY_PHONE = "phone";
    public static final String KEY_PWD = "pwd";
    public static final String KEY_SEND_CODE = "send_code";
    public static final String KEY_TYPE = "type";



    public static String getSmsText(Context context) {
        return context.getString(R.string.reg_sms_text, SMS_CODE);
    }

    public static String getSmsRegexText(Context context) {
        // The resource text becomes part of a regular expression, so any regex metacharacters in
        // it act as pattern syntax rather than literal text.
        return context.getString(R.string.reg_sms_text, REGEX_SMS_CODE);
    }

    public static String getVerifyCodeFromSms(Context context, String smsStr) {
        String regexText = getSmsRegexText(context);
        String findFullSmsText = findStringByRegex(smsStr, regexText);
        // If the first search finds nothing it yields "", and this call then logs and also returns
        // "", so callers get an empty string rather than null.
        String verifyCode = findStringByRegex(findFullSmsText, REGEX_SMS_CODE);
        return verifyCode;
    }



    /**
     * Returns the first match of regex in source, or "" when source is null, empty or has no
     * match; for example "code 123456 ok" with \d{6} gives "123456".
     */
    private static String findStringByRegex(String source, String regex) {
        String result = "";
        if (TextUtils.isEmpty(source)) {
            L.error(TAG, "source == null");
            return result;
        }
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(source);
        if (m.find()) {
            result = m.group();
        }
        return result;
    }


    public static void showToastOrHtmlDialog(Activity activity, String errMsg) {
        if (HtmlAlertDialog.isHtmlAlertDialog(errMsg)) {
            try {
                new HtmlAlertDialog(activity).setContent(errMsg).show();
            } catch (Exception e) {

            }
        } else {
            ToastUtil.showToast(errMsg, true);
        }
    }

}
