/*
 * Shows a start-live agreement dialog that cannot be cancelled, with text that holds two tappable
 * links, and reports agree or disagree to an optional Listener. onViewCreated builds the text in
 * order: the first tip, the protocol link, a conjunction, the privacy link and the second tip.
 * generateString colours each link and makes it clickable, and goToWebView opens the link's URL in
 * a web activity titled with the link text. Agreeing records the agreement for the logged-in uid
 * before notifying the listener. needShowLiveRules lets callers decide whether to show the dialog
 * at all.
 */
package com.dallevex.live.liveroom.rules;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.duowan.live.R;
import com.duowan.live.webview.api.IWebViewService;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.ui.base.BaseSupportDialogFragment;

import appversion.AppVersionUtil;
import com.dallevex.component.login.api.LoginApi;
import com.duowan.live.one.framework.preference.GlobalPreference;

public class StartLiveRulesDialogFragment extends BaseSupportDialogFragment implements View.OnClickListener {

    //开播直播协议
    private static final String START_LIVE_PROTOCOL = "https://terms.example/13593/mobile/index.html";
    //隐私政策
    private static final String PRIVACY_POLICY_URL = "https://terms.example/13583/mobile/index.html";

    public static String TAG = "StartLiveRulesDialogFragment";

    /**
     * May be null, in which case agree and disagree only dismiss the dialog. It is a plain field
     * and is not kept across fragment recreation.
     */
    private Listener listener;

    public static StartLiveRulesDialogFragment getInstance(FragmentManager fragmentManager) {
        // A fragment already added under TAG is reused, which prevents a second dialog from
        // stacking.
        Fragment fragment = fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new StartLiveRulesDialogFragment();
        }
        return (StartLiveRulesDialogFragment) fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog cannot be closed by back press or outside taps, so the user must choose agree
        // or disagree.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The window is set up before the layout is inflated because requestWindowFeature must
        // come before content is added.
        Dialog dialog = getDialog();
        if (null != dialog) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = dialog.getWindow();
            if (null != window) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        View view = inflater.inflate(R.layout.hyzs_fragment_start_live_rules, container, false);

        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.tv_agree).setOnClickListener(this);
        view.findViewById(R.id.tv_disagree).setOnClickListener(this);
        TextView textView = (TextView) findViewById(R.id.tv_huya_rules);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        String text = getActivity().getString(R.string.hyzs_live_rules_tips1);
        spannableStringBuilder.append(text);
        spannableStringBuilder.append(generateString(START_LIVE_PROTOCOL, R.string.hyzs_start_live_protocol));
        // This fixed conjunction joins the two links between the tip strings.
        spannableStringBuilder.append("和");
        spannableStringBuilder.append(generateString(PRIVACY_POLICY_URL, R.string.hyzs_privacy_policy));
        spannableStringBuilder.append(getActivity().getString(R.string.hyzs_live_rules_tips2));
        // A transparent highlight stops a coloured block from flashing over a link when it is
        // tapped.
        textView.setHighlightColor(Color.TRANSPARENT);
        textView.setText(spannableStringBuilder);
        // LinkMovementMethod is needed to send taps to the ClickableSpans; without it the links
        // are colored but inert.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_agree) {
            // The dialog is dismissed first, then the agreement is recorded for the logged-in uid,
            // then the listener hears about it.
            dismissAllowingStateLoss();
            AppVersionUtil.setRulesAgreed(LoginApi.getUid(), false);
            if (listener != null) {
                listener.onAgree();
            }
        } else if (id == R.id.tv_disagree) {
            // Disagreeing records nothing and only dismisses the dialog and notifies the listener.
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onDisagree();
            }
        }
    }


    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void show(FragmentManager manager, String name, int fullScreen) {
        show(manager, name);
    }

    private SpannableString generateString(final String url, final int stringRes) {
        // Both spans cover the whole link string, from 0 to its length, and are exclusive at both
        // ends, so text appended around them does not pick up the style.
        SpannableString rltStr = new SpannableString(getActivity().getString(stringRes));
        rltStr.setSpan(
                new ForegroundColorSpan(Color.parseColor("#7AA3DA")),
                0,
                rltStr.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        rltStr.setSpan(
                new NoUnderlineClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // The captured string resource works both as the link text and as the web
                        // page title.
                        goToWebView(url, stringRes);
                    }
                },
                0,
                rltStr.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return rltStr;
    }

    private void goToWebView(String url, int stringId) {
        IWebViewService webViewService = ServiceManager.getInstance().getService(IWebViewService.class);
        // If the web view service is not registered, tapping a link does nothing.
        if (null != webViewService) {
            webViewService.openPrivacyWebActivity(getActivity(), url, getActivity().getString(stringId));
        }
    }

    public abstract static class NoUnderlineClickableSpan extends ClickableSpan {

        @Override
        public void updateDrawState(TextPaint ds) {
            // super is not called here, so ClickableSpan's default link color is never applied;
            // the color comes only from the ForegroundColorSpan.
            ds.setUnderlineText(false);
        }
    }

    /**
     * onAgree is called after the agreement is recorded; onDisagree is called when the user
     * refuses. Both come after the dialog is dismissed.
     */
    public interface Listener {
        void onAgree();

        void onDisagree();
    }

    public static boolean needShowLiveRules() {
        // The decision is left entirely to the preference stored for the logged-in uid.
        return GlobalPreference.livingNewRules(LoginApi.getUid());
    }
}
