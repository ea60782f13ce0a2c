/*
 * Shows a feedback dialog during a live session where the user either picks one of three preset
 * reasons or writes their own text, then sends it. The layout, the window animation, the size and
 * the gravity all follow the current orientation: a panel on the right in landscape, a bottom
 * sheet in portrait. Check changes and text edits both go through updateSubmitBtnEnable, which
 * decides whether the submit button is enabled. onSubmit builds the message with feedmsg, sends it
 * and dismisses the dialog. The mShown flag is shared by show, hide, dismiss and onDismiss to
 * track visibility, and the back control returns to the setting board for the current orientation
 * using the weakly held presenter.
 */
package com.duowan.live.live.living.settingboard;

import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.util.FP;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.live.living.ILivingPresenter;
import com.duowan.live.live.living.common.LiveHelper;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.util.ToastUtil;

import java.lang.ref.WeakReference;

public class SettingFeedBackFragment extends BaseDialogFragment implements CompoundButton.OnCheckedChangeListener,
        View.OnClickListener,TextWatcher {
    public static final String TAG = SettingFeedBackFragment.class.getSimpleName();
    private RadioButton mRbFeedbackA;
    private RadioButton mRbFeedbackB;
    private RadioButton mRbFeedbackC;
    private RadioButton mRbFeedbackOther;
    private EditText mEtContent;
    private Button mBtnSubmit;

    /**
     * True from a successful show call until hide, dismiss or onDismiss clears it. It covers the
     * gap after show() while the fragment transaction is still pending and isAdded is false, so a
     * second show call in that window does nothing.
     */
    private boolean mShown = false;
    /**
     * Held weakly so this dialog does not keep the presenter alive; it is handed on to the setting
     * board when the user goes back.
     */
    private WeakReference<ILivingPresenter> mLivingPresenter;

    /**
     * Returns the instance already registered under TAG in this manager, or a new unattached one,
     * so repeated calls while the dialog is up reuse the same fragment.
     */
    public static SettingFeedBackFragment getInstance(FragmentManager fragmentManager) {
        SettingFeedBackFragment fragment = (SettingFeedBackFragment) fragmentManager.findFragmentByTag(
                SettingFeedBackFragment.TAG);
        if (fragment == null) {
            fragment = new SettingFeedBackFragment();
        }
        return fragment;
    }

    public void setLivingPresenter(ILivingPresenter presenter) {
        mLivingPresenter = new WeakReference<>(presenter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, before the dialog is built, for the theme to apply
        // to it.
        setStyle(STYLE_NORMAL, R.style.Pub_Widget_Land_Dialog);
    }

    private boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Landscape and portrait use different layouts; both must provide every view id that
        // onViewCreated looks up.
        int layout = isLandscape() ? R.layout.land_feed_back_fragment : R.layout.port_feed_back_fragment;
        return inflater.inflate(layout, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //设置动画
        if (getDialog() != null && getDialog().getWindow() != null) {
            WindowManager.LayoutParams mWindowParams = getDialog().getWindow().getAttributes();
            // Picks the slide direction to match where onStart places the window: from the right
            // in landscape, from the bottom in portrait.
            mWindowParams.windowAnimations = isLandscape() ? R.style.anim_right_slide_inout : R.style.anim_bottom_slide_inout;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Size and gravity are applied here, once the dialog window exists. Landscape gives a
        // full-height panel pinned to the right edge, portrait a full-width panel at the bottom,
        // and both replace the default dialog background with a transparent one.
        if (getDialog() != null && getDialog().getWindow() != null) {
            if (isLandscape()) {
                getDialog().getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.MATCH_PARENT);
                getDialog().getWindow().setGravity(Gravity.RIGHT);
                getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            } else {
                getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                getDialog().getWindow().setGravity(Gravity.BOTTOM);
                getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View tvBackView = view.findViewById(R.id.tv_back);
        tvBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens if the presenter was never set or has been collected, because
                // the setting board needs it.
                if (mLivingPresenter != null && mLivingPresenter.get() != null) {
                    // Going back hides this dialog and shows the board for the current
                    // orientation, passing the same presenter on to it.
                    if (isLandscape()) {
                        SettingFeedBackFragment.this.hide();
                        SettingBoardDialogFragment fragment = SettingBoardDialogFragment.getInstance(getFragmentManager());
                        fragment.setLivingPresenter(mLivingPresenter.get());
                        fragment.show(getFragmentManager());
                    } else {
                        SettingFeedBackFragment.this.hide();
                        PortSettingBoardFragment fragment = PortSettingBoardFragment.getInstance(getFragmentManager());
                        fragment.setLivingPresenter(mLivingPresenter.get());
                        fragment.show(getFragmentManager());
                    }

                }
            }
        });

        mRbFeedbackA = (RadioButton) view.findViewById(R.id.rb_feedback_a);
        mRbFeedbackB = (RadioButton) view.findViewById(R.id.rb_feedback_b);
        mRbFeedbackC = (RadioButton) view.findViewById(R.id.rb_feedback_c);
        mRbFeedbackOther = (RadioButton) view.findViewById(R.id.rb_feedback_other);
        // All four buttons share one handler, which keeps them mutually exclusive by unchecking
        // the others by hand.
        mRbFeedbackA.setOnCheckedChangeListener(this);
        mRbFeedbackB.setOnCheckedChangeListener(this);
        mRbFeedbackC.setOnCheckedChangeListener(this);
        mRbFeedbackOther.setOnCheckedChangeListener(this);

        mEtContent = (EditText) view.findViewById(R.id.et_content);
        mEtContent.addTextChangedListener(this);

        mBtnSubmit = (Button) view.findViewById(R.id.btn_submit);
        // Starts disabled because nothing is selected yet; updateSubmitBtnEnable enables it later.
        mBtnSubmit.setEnabled(false);
        mBtnSubmit.setOnClickListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only a new check does any work. The setChecked(false) calls below re-enter this method
        // with isChecked false and fall through.
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.rb_feedback_a:
                    mRbFeedbackB.setChecked(false);
                    mRbFeedbackC.setChecked(false);
                    mRbFeedbackOther.setChecked(false);
                    updateSubmitBtnEnable();
                    break;
                case R.id.rb_feedback_b:
                    mRbFeedbackA.setChecked(false);
                    mRbFeedbackC.setChecked(false);
                    mRbFeedbackOther.setChecked(false);
                    updateSubmitBtnEnable();
                    break;
                case R.id.rb_feedback_c:
                    mRbFeedbackA.setChecked(false);
                    mRbFeedbackB.setChecked(false);
                    mRbFeedbackOther.setChecked(false);
                    updateSubmitBtnEnable();
                    break;
                case R.id.rb_feedback_other:
                    mRbFeedbackA.setChecked(false);
                    mRbFeedbackB.setChecked(false);
                    mRbFeedbackC.setChecked(false);
                    updateSubmitBtnEnable();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Enabled when A, B or C is checked, or when Other is checked and the text is not blank after
     * trimming. Example: with Other checked and text "  ", trimming leaves an empty string, so the
     * button stays disabled; typing "lag" enables it.
     */
    private void updateSubmitBtnEnable() {
        boolean enable = true;
        if (!mRbFeedbackA.isChecked() && !mRbFeedbackB.isChecked() && !mRbFeedbackC.isChecked()
                && !(mRbFeedbackOther.isChecked() && !TextUtils.isEmpty(mEtContent.getText().toString().trim()))) {
            enable = false;
        }
        mBtnSubmit.setEnabled(enable);
    }

    public void show(FragmentManager fragmentManager) {

        // A call is ignored if the fragment is already added or a show is already pending.
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(fragmentManager, SettingFeedBackFragment.TAG);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                onSubmit();
                break;
            default:
                break;
        }
    }

    private String feedmsg() {
        // Preset text is chosen in the order A, B, C. Otherwise the trimmed typed text is used,
        // which can be empty.
        String msg = mRbFeedbackA.isChecked()
                ? getString(R.string.feedback_a)
                : (mRbFeedbackB.isChecked()
                ? getString(R.string.feedback_b)
                : (mRbFeedbackC.isChecked()
                ? getString(R.string.feedback_c)
                : mEtContent.getText().toString().trim()));
        return msg;
    }

    private void onSubmit() {
        String msg = feedmsg();
        // An empty message shows a hint toast and leaves the dialog open. Otherwise the feedback
        // is sent with the user label string and the dialog closes.
        if (FP.empty(msg)) {
            ToastUtil.showToast(R.string.feedback_notext);
        } else {
            LiveHelper.sendFeedback(BaseApp.gContext.getString(R.string.feedback_user), msg);
            showFeedbackOK();
            // Allowing state loss lets the dismiss go through even after the activity has saved
            // its state.
            dismissAllowingStateLoss();
        }
    }

    private void showFeedbackOK() {
        // Builds a toast with a custom layout, centred on screen. It is cancelled 500 ms later
        // through mHandler, far sooner than LENGTH_LONG would end it.
        final Toast tast = Toast.makeText(getActivity(), "", Toast.LENGTH_LONG);
        tast.setGravity(Gravity.CENTER, 0, 0);
        View view = LayoutInflater.from(getActivity())
                .inflate(R.layout.live_toast_feedback_ok, null);
        tast.setView(view);
        tast.show();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tast.cancel();
            }
        }, 500);
    }

    public void hide() {
        // Dismisses only when the fragment is attached and marked shown, so calling hide again has
        // no further effect.
        if (isAdded() && mShown) {
            mShown = false;
            this.dismiss();
        }
    }

    public boolean isShow() {
        return mShown;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the dialog when the host pauses, using the state-loss dismiss below.
        if (!isHidden()) {
            this.dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Every dismiss, including those from hide and onPause, goes through
        // dismissAllowingStateLoss, so it works after the activity's state is saved; mShown is
        // then cleared.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Also reached when the user cancels the dialog directly, so mShown is cleared here as
        // well. A GiftListDialogDismiss event is then posted on the ArkUtils bus.
        mShown = false;
        ArkUtils.send(new LiveInterface.GiftListDialogDismiss());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Editing the text changes whether Other with content counts as a valid choice, so the
        // button state is recomputed.
        updateSubmitBtnEnable();
    }
}
