/*
 * Shows a non-cancelable privacy policy dialog whose title, HTML content, link URL and button mode
 * all come from ArkRemoteConfig, and only when both the local show flag and the remote switch are
 * on. The first link in the content is swapped for a PrivacyPolicyLinkSpan that opens the
 * configured URL in-app. Accepting clears the local flag, reports the click and calls the callback
 * once before dismissing. Declining depends on the action type: type 1 exits the process, type 2
 * is handled like accepting.
 */
package com.duowan.live.user;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.report4.ReportUtils2;

import com.duowan.auk.ArkValue;
import com.duowan.auk.app.ArkRemoteConfig;
import com.duowan.live.R;
import com.dallevex.component.user.api.data.UserInfoConfig;
import com.dallevex.live.ui.base.BaseSupportDialogFragment;
import androidx.core.content.ContextCompat;
import util.SafeArrays;

@Deprecated
public class PrivacyPolicyDialogFragment extends BaseSupportDialogFragment implements View.OnClickListener {

    private static final String TAG = "PrivacyPolicyDialogFragment";
    /**
     * Remote action types: 1 offers agree and disagree, where disagree exits; 2 offers agree and
     * only-read, both of which accept.
     */
    private static final int PRIVACY_POLICY_ACTION_TYPE_ONE = 1;
    private static final int PRIVACY_POLICY_ACTION_TYPE_TOW = 2;
    /**
     * Remote config keys; title, content and URL default to empty, action type to 1 and the show
     * flag to false.
     */
    private static final String KEY_PRIVACY_POLICY_TITLE = "privacyPolicy/privacyPolicyTitle";
    private static final String KEY_PRIVACY_POLICY_CONTENT = "privacyPolicy/privacyPolicyContent";
    private static final String KEY_PRIVACY_POLICY_URL = "privacyPolicy/privacyPolicyUrl";
    private static final String KEY_PRIVACY_POLICY_ACTION_TYPE = "privacyPolicy/action_type";
    private static final String KEY_PRIVACY_POLICY_ISSHOW = "privacyPolicy/isShowDialog";

    /**
     * Called at most once per setCb, since both accept paths clear it after calling onAgree.
     */
    private onCallback mCb;

    public static PrivacyPolicyDialogFragment getInstance(FragmentManager fragmentManager) {
        PrivacyPolicyDialogFragment fragment = (PrivacyPolicyDialogFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PrivacyPolicyDialogFragment();
        }
        return fragment;
    }

    private int mPrivacyPolicyActionType;
    /**
     * Package-private so PrivacyPolicyLinkSpan can read it when the link is tapped.
     */
    String mPrivacyPolicyUrl;
    private String mPrivacyPolicyTitle;
    private String mPrivacyPolicyContent;
    private TextView mTvAgree;
    private TextView mTvDisagree;
    private TextView mTvContent;
    private TextView mTvTitle;

    private void getPrivacyPolicySetting() {
        mPrivacyPolicyTitle = ArkRemoteConfig.getInstance().getString(KEY_PRIVACY_POLICY_TITLE, "");
        mPrivacyPolicyContent = ArkRemoteConfig.getInstance().getString(KEY_PRIVACY_POLICY_CONTENT, "");
        mPrivacyPolicyUrl = ArkRemoteConfig.getInstance().getString(KEY_PRIVACY_POLICY_URL, "");
        mPrivacyPolicyActionType = ArkRemoteConfig.getInstance().getInt(KEY_PRIVACY_POLICY_ACTION_TYPE, PRIVACY_POLICY_ACTION_TYPE_ONE);
    }


    /**
     * Any other action type keeps the layout's own button texts.
     */
    private void handlerActionType() {
        if (mPrivacyPolicyActionType == PRIVACY_POLICY_ACTION_TYPE_ONE) {
            mTvAgree.setText(getString(R.string.hyzs_agree_privacy_policy));
            mTvDisagree.setText(getString(R.string.hyzs_disagree_privacy_policy));
        } else if (mPrivacyPolicyActionType == PRIVACY_POLICY_ACTION_TYPE_TOW) {
            mTvAgree.setText(getString(R.string.hyzs_agree_privacy_policy));
            mTvDisagree.setText(getString(R.string.hyzs_only_read_privacy_policy));
        }
    }

    private void handlerContent() {
        // An empty remote title or content keeps whatever the layout shows.
        if (!TextUtils.isEmpty(mPrivacyPolicyTitle)) {
            mTvTitle.setText(mPrivacyPolicyTitle);
        }
        if (!TextUtils.isEmpty(mPrivacyPolicyContent)) {
            // Flag 0 is legacy HTML mode; anchors come back as URLSpan.
            Spanned spanned = Html.fromHtml(mPrivacyPolicyContent, 0);
            try {
                SpannableStringBuilder ssb = new SpannableStringBuilder(spanned);
                URLSpan[] urlSpans = ssb.getSpans(0, ssb.length(), URLSpan.class);
                // Only the first link is replaced; later URLSpans stay and open their own URLs
                // through LinkMovementMethod.
                if (urlSpans.length > 0) {
                    // replace the first link with an in-app link span in the highlight color
                    URLSpan urlSpan = SafeArrays.getObject(urlSpans, 0, null);
                    // Start, end and flags are read from the original span before removeSpan,
                    // because after removal they would be -1.
                    ssb.setSpan(new PrivacyPolicyLinkSpan(PrivacyPolicyDialogFragment.this), ssb.getSpanStart(urlSpan), ssb.getSpanEnd(urlSpan), ssb.getSpanFlags(urlSpan));
                    ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(ArkValue.gContext, R.color.hyzs_color_blue_7AA3D9)), ssb.getSpanStart(urlSpan), ssb.getSpanEnd(urlSpan), ssb.getSpanFlags(urlSpan));
                    ssb.removeSpan(urlSpan);
                }
                mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
                mTvContent.setText(ssb);
            } catch (Exception e) {
                e.printStackTrace();
                mTvContent.setText(spanned);
            }

        }
    }

    /**
     * Settings must load before content and button texts, which read the fields it fills.
     */
    private void initData() {
        getPrivacyPolicySetting();
        handlerContent();
        handlerActionType();
    }

    private void initListener() {
        mTvAgree.setOnClickListener(this);
        mTvDisagree.setOnClickListener(this);
    }

    private void initView(View view) {
        mTvAgree = view.findViewById(R.id.tv_agree_privac_policy);
        mTvDisagree = view.findViewById(R.id.tv_disagree_privac_policy);
        mTvContent = view.findViewById(R.id.tv_privacy_policy_content);
        mTvTitle = view.findViewById(R.id.tv_privacy_policy_title);
    }

    /**
     * Remote master switch; false by default, so missing config means no dialog.
     */
    public static boolean isEnable() {
        return ArkRemoteConfig.getInstance().getBoolean(KEY_PRIVACY_POLICY_ISSHOW, false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_agree_privac_policy) {
            // Clearing the local flag makes later show calls return without displaying.
            UserInfoConfig.setShowPrivacyPolicy(false);
            ReportUtils2.reportEventWithValues("Click/PrivacyWindow", "点击/隐私弹窗", getString(R.string.hyzs_agree_privacy_policy));
            if (mCb != null) {
                mCb.onAgree();
                mCb = null;
            }
            dismissAllowingStateLoss();
        } else if (v.getId() == R.id.tv_disagree_privac_policy) {
            // Type 1 decline reports the click and exits the process 500 ms later; the callback is
            // never called and the dialog is not dismissed first.
            if (mPrivacyPolicyActionType == PRIVACY_POLICY_ACTION_TYPE_ONE) {
                ReportUtils2.reportEventWithValues("Click/PrivacyWindow", "点击/隐私弹窗", getString(R.string.hyzs_disagree_privacy_policy));
                ArkValue.gMainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        System.exit(0);
                    }
                }, 500);
            } else if (mPrivacyPolicyActionType == PRIVACY_POLICY_ACTION_TYPE_TOW) {
                // Type 2 decline does what agree does; only the reported label differs. With any
                // other type a decline click does nothing.
                UserInfoConfig.setShowPrivacyPolicy(false);
                ReportUtils2.reportEventWithValues("Click/PrivacyWindow", "点击/隐私弹窗", getString(R.string.hyzs_only_read_privacy_policy));
                if (mCb != null) {
                    mCb.onAgree();
                    mCb = null;
                }
                dismissAllowingStateLoss();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Not cancelable, so back and outside touches are ignored and only the two buttons close
        // it.
        setCancelable(false);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.HyzsWidget_Dialog);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return inflater.inflate(R.layout.hyzs_dialog_fragment_privacypolicy, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
        initListener();
    }

    /**
     * Returns this for chaining, e.g. getInstance(fm).setCb(cb).show(fm).
     */
    public PrivacyPolicyDialogFragment setCb(onCallback cb) {
        mCb = cb;
        return PrivacyPolicyDialogFragment.this;
    }

    public void show(FragmentManager fragmentManager) {
        // Both the local flag and the remote switch must be true; otherwise nothing is shown or
        // reported.
        if (!UserInfoConfig.isShowPrivacyPolicy() || !isEnable()) return;
        show(fragmentManager, TAG);
        ReportUtils2.reportEvent("Pageview/PrivacyWindow", "展示/隐私弹窗");
    }

    /**
     * An inner, non-static span that draws links without underline and does nothing on click;
     * subclasses need an enclosing fragment instance.
     */
    public class NoUnderlineClickableSpan extends ClickableSpan {
        @Override
        public void onClick(View view) {

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }

    /**
     * Called when the user accepts, or reads under type 2.
     */
    public interface onCallback {
        void onAgree();
    }
}
