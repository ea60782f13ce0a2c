package com.yy.udbauth.ui.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import java.util.regex.Pattern;

/**
 * Stand-in for the UDB sign-in SDK's error dialog (the SDK is no registry's): shows a sign-in error message that
 * comes as HTML (with its links) in an alert with one button.
 */
public class HtmlAlertDialog {
    private static final Pattern TAG = Pattern.compile("<[a-zA-Z/][^>]*>");

    private final Activity mActivity;
    private CharSequence mContent = "";

    public HtmlAlertDialog(Activity activity) {
        mActivity = activity;
    }

    /** True when the message carries HTML markup. */
    public static boolean isHtmlAlertDialog(String message) {
        return message != null && TAG.matcher(message).find();
    }

    public HtmlAlertDialog setContent(String html) {
        mContent = html == null ? "" : Html.fromHtml(html);
        return this;
    }

    public void show() {
        TextView text = new TextView(mActivity);
        int pad = (int) (16 * mActivity.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setText(mContent);
        text.setMovementMethod(LinkMovementMethod.getInstance());
        new AlertDialog.Builder(mActivity).setView(text).setPositiveButton(android.R.string.ok, null).show();
    }
}
