/*
 * Shows a centered dialog fragment with an optional title, message and two buttons, and neither
 * the back key nor an outside touch cancels it. Callers set the texts and the callback through the
 * setters before showing it. onViewCreated finds the views and initView applies the texts, hiding
 * any view whose text is empty. A button tap calls the callback's onAgree or onDisagree and then
 * dismisses the dialog. While no callback is set, a tap neither notifies anyone nor dismisses.
 */
package com.duowan.live.permission;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.duowan.live.R;
import com.dallevex.live.ui.base.BaseSupportDialogFragment;

public class PermissionWindow extends BaseSupportDialogFragment implements View.OnClickListener {

    public static final String TAG = "PermissionWindow";
    private CharSequence titleText;
    private CharSequence messageText;
    private CharSequence positiveButtonText;
    private CharSequence negativeButtonText;
    private PermissionUtil.IPrivacyCallBack mCallBack;
    private TextView mTitle;
    private TextView mMessage;
    private TextView mButtonPositive;
    private TextView mButtonNegative;

    /**
     * Returns the fragment already registered under TAG when one exists, so repeated calls
     * configure the same instance.
     */
    public static PermissionWindow getInstance(FragmentManager fragmentManager) {
        PermissionWindow permissionWindow = (PermissionWindow) fragmentManager.findFragmentByTag(TAG);
        if (permissionWindow != null) {
            return permissionWindow;
        }
        return new PermissionWindow();
    }

    private void initView() {
        if (!TextUtils.isEmpty(titleText)) {
            // Fake bold thickens the title through its paint without needing a bold typeface.
            mTitle.getPaint().setFakeBoldText(true);
            mTitle.setText(titleText);
            mTitle.setVisibility(View.VISIBLE);
        } else {
            mTitle.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(messageText)) {
            mMessage.setText(messageText);
            // LinkMovementMethod lets clickable spans in the message, such as those from
            // PermissionUtil.buildLinkedText, respond to taps.
            mMessage.setMovementMethod(LinkMovementMethod.getInstance());
            mMessage.setVisibility(View.VISIBLE);
        } else {
            mMessage.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(positiveButtonText)) {
            mButtonPositive.setText(positiveButtonText);
            // Listeners are attached only to buttons that have text; a hidden button gets no
            // listener.
            mButtonPositive.setOnClickListener(this);
            mButtonPositive.setVisibility(View.VISIBLE);
        } else {
            mButtonPositive.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(negativeButtonText)) {
            mButtonNegative.setText(negativeButtonText);
            mButtonNegative.setOnClickListener(this);
            mButtonNegative.setVisibility(View.VISIBLE);
        } else {
            mButtonNegative.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.button_positive) {
            // The dismiss sits inside the null check, so with no callback set the dialog stays
            // open after the tap.
            if (mCallBack != null) {
                mCallBack.onAgree();
                // dismissAllowingStateLoss also dismisses after the host state has been saved,
                // where a plain dismiss would throw.
                dismissAllowingStateLoss();
            }
        } else if (id == R.id.button_negative) {
            if (mCallBack != null) {
                mCallBack.onDisagree();
                dismissAllowingStateLoss();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Removes the title bar and disables both outside-touch and back cancellation, so only the
        // buttons close the dialog.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(false);
            setCancelable(false);
        }
        return inflater.inflate(R.layout.hyzs_permission_window, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // The window is set up in onStart, once the dialog window exists. Its transparent
                // background lets the inflated layout's own drawing show around the content.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setGravity(Gravity.CENTER);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // initView runs only here, so texts must be set before the view is created; setters called
        // later are not applied to the visible views.
        super.onViewCreated(view, savedInstanceState);
        mTitle = view.findViewById(R.id.pw_title);
        mMessage = view.findViewById(R.id.pw_message);
        mButtonPositive = view.findViewById(R.id.button_positive);
        mButtonNegative = view.findViewById(R.id.button_negative);
        initView();
    }

    /**
     * The callback is read at click time, so replacing it while the dialog is showing takes effect
     * on the next tap.
     */
    public void setClickCallBack(PermissionUtil.IPrivacyCallBack callBack) {
        this.mCallBack = callBack;
    }

    public void setMessageText(CharSequence messageText) {
        this.messageText = messageText;
    }

    public void setNegativeButtonText(CharSequence negativeButtonText) {
        this.negativeButtonText = negativeButtonText;
    }

    public void setPositiveButtonText(CharSequence positiveButtonText) {
        this.positiveButtonText = positiveButtonText;
    }

    public void setTitleText(CharSequence titleText) {
        this.titleText = titleText;
    }
}
