/*
 * Base class for feedback dialogs whose layout and view ids all come from a FeedbackBuilder, which
 * the subclass returns once in onCreate. onViewCreated looks up the back view, one radio button
 * per key of the builder's value map, the content and contact fields, the submit view and an
 * optional empty area. onCheckedChanged keeps the radio buttons acting as a single-choice group.
 * Submit is enabled only while a type is checked and the contact field is non-blank. onSubmit
 * checks the network, builds the message, sends it through FeedbackSender, shows a toast and
 * dismisses; every dismissal posts a FeedbackDismissEvent.
 */
package com.duowan.live.feedback;

import app.feedback.FeedbackBuilder;
import app.feedback.FeedbackSender;
import com.duowan.live.feedback.FeedbackEvents.FeedbackDismissEvent;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ui.toast.ToastCompat;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.live.feedback.R;
import com.duowan.live.one.util.NetworkUtil2;
import com.duowan.live.one.util.ToastHelper;
import com.dallevex.live.base.ui.widget.LiveTextView;
import com.dallevex.live.ui.CommInputDialogFragment;
import com.dallevex.mtp.utils.FP;

/**
 * 反馈弹窗
 */
public abstract class BaseFeedbackDialogFragment extends CommInputDialogFragment implements CompoundButton.OnCheckedChangeListener, TextWatcher, View.OnClickListener {

    public static String TAG = "BaseFeedbackDialogFragment";
    private EditText mEtContent;
    private EditText mEtContact;
    private LiveTextView mLtvSubmit;

    /**
     * Set in onCreate and then read by portLayout, onViewCreated, onClick and feedMsg, so all of
     * these depend on onCreate having run first.
     */
    private FeedbackBuilder mBuildOption;
    /**
     * Radio buttons keyed by view id, filled in onViewCreated. Only ids that are actually found in
     * the layout are added.
     */
    private SparseArray<RadioButton> mRadioButtonList = new SparseArray<>();

    /**
     * Called once from onCreate. Its builder supplies the layout id and every view id looked up
     * below.
     */
    public abstract FeedbackBuilder getFeedbackOption();

    @Override
    public int portLayout() {
        return mBuildOption.getItemId();
    }

    @Override
    public int getWindowWidth() {
        return -1;
    }

    @Override
    public int getWindowHeight() {
        return -1;
    }

    @Override
    public int getStyleId() {
        return R.style.HyzsInputHideDialog;
    }

    @Override
    public String getFragmentTag() {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The id from getPaddingTop names the back view. It is used without a null check, so the
        // layout must contain it.
        View tvBack = view.findViewById(mBuildOption.getPaddingTop());
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPress();
            }
        });

        SparseIntArray types = mBuildOption.getValueMap();

        // getPaddingBottom holds a color resource id; 0 means the buttons keep their own text
        // color.
        int textColor = mBuildOption.getPaddingBottom() != 0 ?
                getResources().getColor(mBuildOption.getPaddingBottom()) : 0;

        if (types != null) {
            for (int i = 0; i < types.size(); i++) {
                int typeKey = types.keyAt(i);
                RadioButton rbType = view.findViewById(typeKey);
                if (rbType != null) {
                    mRadioButtonList.put(typeKey, rbType);
                    rbType.setOnCheckedChangeListener(this);
                    if (textColor != 0) {
                        rbType.setTextColor(textColor);
                    }
                }
            }
        }

        // getPaddingLeft and getPaddingRight give the content and contact field ids. Only edits to
        // the contact field re-check the submit state, since the content does not affect it.
        mEtContent = view.findViewById(mBuildOption.getPaddingLeft());
        mEtContact = view.findViewById(mBuildOption.getPaddingRight());

        mEtContact.addTextChangedListener(this);

        mLtvSubmit = view.findViewById(mBuildOption.getItemType());
        // Starts disabled until updateSubmitBtnEnable sees both a checked type and a contact.
        mLtvSubmit.setEnabled(false);
        mLtvSubmit.setOnClickListener(this);

        // Optional outside area; tapping it closes the dialog the same way the back view does.
        View vEmpty = view.findViewById(mBuildOption.getSpacing());
        if (vEmpty != null) {
            vEmpty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPress();
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBuildOption = getFeedbackOption();
    }

    @Override
    public void initViews() {

    }

    /**
     * Keeps one type checked. When a button turns on, every other stored button is unchecked; each
     * of those unchecks calls this method again with isChecked false, which does nothing.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (mRadioButtonList == null || mRadioButtonList.size() == 0) {
                return;
            }
            int layoutId = buttonView.getId();
            for (int i = 0; i < mRadioButtonList.size(); i++) {
                int key = mRadioButtonList.keyAt(i);
                if (mRadioButtonList.get(key) != null && key != layoutId) {
                    mRadioButtonList.get(key).setChecked(false);
                }
            }

            updateSubmitBtnEnable();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == mBuildOption.getItemType()) {
            onSubmit();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        updateSubmitBtnEnable();
    }

    public abstract void onBackPress();

    /**
     * Builds a message shaped like 【label】text（contact）. The label is the string resource of the
     * first checked type, followed by the trimmed content and the trimmed contact; blank parts are
     * left out.
     */
    private String feedMsg() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mRadioButtonList.size(); i++) {
            int key = mRadioButtonList.keyAt(i);
            if (mRadioButtonList.get(key) != null && mRadioButtonList.get(key).isChecked()) {
                if (mBuildOption != null) {
                    SparseIntArray map = mBuildOption.getValueMap();
                    if (map != null) {
                        sb.append("【");
                        sb.append(getString(map.get(key)));
                        sb.append("】");
                    }
                    break;
                }
            }
        }

        String msg = mEtContent.getText().toString().trim();
        if (!TextUtils.isEmpty(msg)) {
            sb.append(msg);
        }

        String contact = mEtContact.getText().toString().trim();
        if (!TextUtils.isEmpty(contact)) {
            sb.append("（");
            sb.append(contact);
            sb.append("）");
        }

        return sb.toString();
    }

    /**
     * Runs its checks in order: network, non-empty message, then non-blank contact. Each failed
     * check shows its own toast and leaves the dialog open.
     */
    private void onSubmit() {
        if (!NetworkUtil2.isNetworkAvailable(getActivity())) {
            ArkToast.show(R.string.hyzs_network_error_retry);
            return;
        }
        String msg = feedMsg();
        if (FP.isTextEmpty(msg)) {
            ToastHelper.showResToastShort(R.string.hyzs_feedback_notext);
            return;
        }
        if (TextUtils.isEmpty(mEtContact.getText().toString().trim())) {
            ToastHelper.showResToastShort(R.string.hyzs_feedback_no_contact);
            return;
        }

        // The success toast is shown before dismissal because it needs getActivity.
        FeedbackSender.submitFeedback(getString(R.string.hyzs_feedback_user), msg);
        showFeedbackOK();
        dismissAllowingStateLoss();
    }

    /**
     * Shows a custom view centered on screen, then cancels it after 500 ms through the fragment's
     * mHandler, so it stays up far shorter than LENGTH_LONG.
     */
    private void showFeedbackOK() {
        int duration = Toast.LENGTH_LONG;
        final Toast toast = ToastCompat.makeText(getActivity(), "", duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        View content = LayoutInflater.from(getActivity()).inflate(R.layout.hyzs_live_toast_feedback_ok, null);
        toast.setView(content);
        toast.show();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, 500);
    }

    /**
     * Enables submit only when a stored button is checked and the trimmed contact is non-empty.
     * With no stored buttons the state is left as it was, which is disabled from onViewCreated.
     */
    private void updateSubmitBtnEnable() {
        if (mRadioButtonList == null || mRadioButtonList.size() == 0) {
            return;
        }
        boolean isEnable = false;
        for (int i = 0; i < mRadioButtonList.size(); i++) {
            int key = mRadioButtonList.keyAt(i);
            if (mRadioButtonList.get(key) != null && mRadioButtonList.get(key).isChecked()) {
                if (!TextUtils.isEmpty(mEtContact.getText().toString().trim())) {
                    isEnable = true;
                }
                break;
            }
        }
        mLtvSubmit.setEnabled(isEnable);
    }

    /**
     * Clears mShown and broadcasts FeedbackDismissEvent through ArkUtils on every dismissal,
     * whether the dialog was submitted or closed.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        mShown = false;
        ArkUtils.send(new FeedbackDismissEvent());
    }
}
