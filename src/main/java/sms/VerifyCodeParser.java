package sms;

import android.content.Context;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds the verification code in a text message: the first run of 4 to 8 digits standing alone.
 */
public class VerifyCodeParser {

    private static final Pattern CODE = Pattern.compile("(?<!\\d)\\d{4,8}(?!\\d)");

    /** Returns the code, or null when the message holds none. */
    public static String parse(Context context, String body) {
        if (TextUtils.isEmpty(body)) {
            return null;
        }
        Matcher matcher = CODE.matcher(body);
        return matcher.find() ? matcher.group() : null;
    }
}
