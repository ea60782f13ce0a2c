/*
 * Shows a privacy-policy prompt in a dialog with clickable agreement links and cancel and confirm
 * buttons, and reports the choice through IPrivacyPolicy. Callers obtain it through getInstance,
 * which reuses a fragment already added under TAG, then set the listener and call show with the
 * text and link list. When the view is created, initView, initData and initListener run in that
 * order. That order ensures the views are bound before text and listeners are applied to them.
 */
package com.duowan.live.user;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.login.agreement.LoginAgreementHelper;
import com.duowan.live.R;
import com.duowan.live.one.util.DisplayUtil;
import com.dallevex.live.ui.base.BaseSupportDialogFragment;
import com.dallevex.mtp.utils.DensityUtil;

import java.util.List;

/**
 * 隐私政策提示弹窗
 */
public class PrivacyPolicyTipDialogFragment extends BaseSupportDialogFragment implements View.OnClickListener {
    private static final String TAG = "PrivacyPolicyTipDialogFragment";
    private TextView mLoginTipContent;
    private TextView mTvCancel, mTvConfirm;
    private String mTipContent;
    /**
     * Links passed to LoginAgreementHelper for the clickable parts of mTipContent; stored as
     * given.
     */
    private List<String> mUrlList; //隐私政策内容点击协议的链接

    /**
     * Button callback; when it is null, the buttons only dismiss the dialog.
     */
    private IPrivacyPolicy mIPrivacyPolicy;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.HyzsWidget_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Removes the title bar and makes the window background transparent, so only the inflated
        // layout is visible.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x0));
        return inflater.inflate(R.layout.hyzs_dialog_fragment_privacy_policy_tip, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Width is the screen width minus 20 dp on each side, and height is fixed at 130 dp.
            // For example, a 1080 px wide screen at 3 px per dp gives 1080 − 120 = 960 px wide by
            // 390 px high.
            dialog.getWindow().setLayout(DisplayUtil.getScreenWidth(getActivity()) - DensityUtil.dp2px(getActivity(), 20.0F) * 2, DensityUtil.dp2px(getActivity(), 130.0F));
        }
    }

    public void setIPrivacyPolicy(IPrivacyPolicy sharePrivacyPolicy) {
        this.mIPrivacyPolicy = sharePrivacyPolicy;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
        initListener();
    }

    private void initData() {
        String content = mTipContent;
        // With empty text, the view keeps its layout text and no links are built.
        if(!TextUtils.isEmpty(content)) {
            SpannableStringBuilder spannableStringBuilder = LoginAgreementHelper.buildClickableText(content, mUrlList, getActivity());
            // LinkMovementMethod makes the clickable spans respond to taps. The transparent
            // highlight colour hides the tap highlight.
            mLoginTipContent.setMovementMethod(LinkMovementMethod.getInstance());
            mLoginTipContent.setText(spannableStringBuilder);
            mLoginTipContent.setHighlightColor(Color.TRANSPARENT);
        }
    }

    private void initListener() {
        mTvCancel.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
    }

    private void initView(View view) {
        mTvCancel = view.findViewById(R.id.tv_dialog_cancel);
        mTvConfirm = view.findViewById(R.id.tv_dialog_confirm);
        mLoginTipContent = view.findViewById(R.id.tv_privacy_policy_content);
    }

    @Override
    public void onClick(View view) {
        // Each button dismisses first and then notifies the listener. dismissAllowingStateLoss
        // lets this run even after the activity state has been saved.
        if (view.getId() == R.id.tv_dialog_cancel) {
            dismissAllowingStateLoss();
            if(mIPrivacyPolicy != null) {
                mIPrivacyPolicy.onCancel();
            }
        } else if (view.getId() == R.id.tv_dialog_confirm) {
            dismissAllowingStateLoss();
            if(mIPrivacyPolicy != null) {
                mIPrivacyPolicy.onConfirm();
            }
        }
    }

    /**
     * show() commits its transaction asynchronously. The text and links stored just after it are
     * read later, when onViewCreated calls initData.
     */
    public void show(FragmentManager fm, String tipContent,List<String> urlList) {
        show(fm, TAG);
        this.mTipContent = tipContent;
        this.mUrlList = urlList;
    }

    /**
     * Returns the fragment already added under TAG in this manager, or a new one if none exists. A
     * dialog already added is therefore reused rather than duplicated.
     */
    public static PrivacyPolicyTipDialogFragment getInstance(FragmentManager fm) {
        Fragment fragment = fm.findFragmentByTag(TAG);

        if (fragment == null) {
            return new PrivacyPolicyTipDialogFragment();
        }

        return (PrivacyPolicyTipDialogFragment) fragment;
    }

    /**
     * 隐私政策弹窗的按钮回调
     */
    public interface IPrivacyPolicy {
        void onCancel();

        void onConfirm();
    }
}
