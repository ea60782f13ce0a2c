/*
 * A DialogFragment that shows a centred, non-cancellable notice with an optional title, a message
 * with tappable links, optional positive and negative buttons, and a close icon. Callers get an
 * instance through getInstance, then set the texts, the layout flag and the callback before
 * showing it. onCreateView configures the dialog and inflates the layout. onViewCreated binds the
 * views and calls initView, which applies the stored values once. onStart then makes the window
 * transparent and centred. Every click goes through onClick, which notifies ICallBack and then
 * dismisses the fragment.
 */
package com.dallevex.live.ui.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.duowan.live.R;
import com.duowan.live.one.util.DisplayUtil;
import com.dallevex.live.ui.base.BaseSupportDialogFragment;

public class NoticeWindow extends BaseSupportDialogFragment implements View.OnClickListener {
    public static final String TAG = "NoticeWindow";

    /**
     * This field and the other text fields are read only by initView, so they must be set before
     * the view is created.
     */
    private CharSequence titleText;

    private CharSequence messageText;

    private CharSequence positiveButtonText;

    private CharSequence negativeButtonText;

    /**
     * When true, initView reverses the two buttons and lays them out side by side.
     */
    private boolean isLandButtonLayout = false;

    private TextView mTitle;
    private TextView mMessage;
    private TextView mButtonPositive;
    private TextView mButtonNegative;
    private LinearLayout mLlButtonLayout;
    private ImageView mClose;

    /**
     * May stay null. onClick checks it before every call.
     */
    private ICallBack mCallBack;

    public void setIsLandButtonLayout(boolean isLand) {
        isLandButtonLayout = isLand;
    }

    public void setTitleText(CharSequence text) {
        titleText = text;
    }

    public void setMessageText(CharSequence text) {
        messageText = text;
    }

    public void setPositiveButtonText(CharSequence text) {
        positiveButtonText = text;
    }

    public void setNegativeButtonText(CharSequence text) {
        negativeButtonText = text;
    }

    public void setClickCallBack(ICallBack listener) {
        mCallBack = listener;
    }

    private void initView() {
        // Expects ll_button to hold at least two children: child 0, treated as the cancel button,
        // and child 1, treated as the confirm button, which is cast to TextView.
        if (isLandButtonLayout) {
            LinearLayout.LayoutParams cancelLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout.LayoutParams confirmLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            View cancelBtn = mLlButtonLayout.getChildAt(0);
            View confirmBtn = mLlButtonLayout.getChildAt(1);

            // Both buttons get the same 115 x 44 dp minimum size, so they match in the horizontal
            // row.
            cancelBtn.setMinimumWidth(DisplayUtil.dpToPx(115.0F));
            cancelBtn.setMinimumHeight(DisplayUtil.dpToPx(44.0F));

            confirmBtn.setMinimumWidth(DisplayUtil.dpToPx(115.0F));
            confirmBtn.setMinimumHeight(DisplayUtil.dpToPx(44.0F));
            ((TextView) confirmBtn).setTextColor(ContextCompat.getColor(confirmBtn.getContext(), R.color.hyzs_color_222222));

            // Removing index 0 twice clears both views. The first call removes cancelBtn, then
            // confirmBtn shifts to index 0 and is removed.
            mLlButtonLayout.removeViewAt(0);
            mLlButtonLayout.removeViewAt(0);

            // Re-adding them turns [cancel, confirm] into [confirm, cancel].
            mLlButtonLayout.addView(confirmBtn, 0);
            mLlButtonLayout.addView(cancelBtn, 1);

            confirmBtn.setBackgroundResource(R.drawable.hyzs_shape_common_notify_negative_btn_bg);
            confirmBtn.setLayoutParams(confirmLayoutParams);
            // The 10 dp left margin on cancelBtn, now second in the row, separates the two
            // horizontal buttons.
            cancelLayoutParams.setMargins(DisplayUtil.dpToPx(10.0F), 0, 0, 0);
            cancelBtn.setLayoutParams(cancelLayoutParams);
            mLlButtonLayout.setOrientation(LinearLayout.HORIZONTAL);
        }

        if (!TextUtils.isEmpty(titleText)) {
            mTitle.setText(titleText);
            mTitle.setVisibility(View.VISIBLE);
        } else {
            mTitle.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(messageText)) {
            mMessage.setText(messageText);
            // LinkMovementMethod makes ClickableSpans in the message respond to taps.
            mMessage.setMovementMethod(LinkMovementMethod.getInstance());
            mMessage.setVisibility(View.VISIBLE);
        } else {
            mMessage.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(positiveButtonText)) {
            mButtonPositive.setText(positiveButtonText);
            // A click listener is attached only when the text is non-empty, so a hidden button
            // gets none.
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
        // The close icon always gets a listener, whatever texts are set.
        mClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Routes clicks by id: positive calls onPositiveClick, negative calls
        // onCancelClick(false), and close calls onCancelClick(true). Each path runs the callback
        // first and then dismisses.
        int id = v.getId();
        if (id == R.id.button_positive) {
            if (mCallBack != null) {
                mCallBack.onPositiveClick();
            }
            // dismissAllowingStateLoss lets the dismissal go through even after the host's state
            // has been saved.
            dismissAllowingStateLoss();
        } else if (id == R.id.button_negative) {
            if (mCallBack != null) {
                mCallBack.onCancelClick(false);
            }
            dismissAllowingStateLoss();
        } else if (id == R.id.pw_close) {
            if (mCallBack != null) {
                mCallBack.onCancelClick(true);
            }
            dismissAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Dialog setup is skipped when the fragment has no dialog. The layout is still inflated.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(false);
            // Together with setCanceledOnTouchOutside(false), this leaves the buttons and the
            // close icon as the only ways to close the window.
            setCancelable(false);
        }
        return inflater.inflate(R.layout.hyzs_notice_window, container, false);
    }


    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // ColorDrawable(0) is a fully transparent colour, so only the inflated layout's
                // background is visible.
                window.setBackgroundDrawable(new ColorDrawable(0));
                window.setGravity(Gravity.CENTER);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All views must be bound before initView, which dereferences each of them without a null
        // check.
        mTitle = (TextView) view.findViewById(R.id.pw_title);
        mClose = (ImageView) view.findViewById(R.id.pw_close);
        mMessage = (TextView) view.findViewById(R.id.pw_message);

        mButtonPositive = (TextView) view.findViewById(R.id.button_positive);
        mButtonNegative = (TextView) view.findViewById(R.id.button_negative);
        mLlButtonLayout = (LinearLayout) view.findViewById(R.id.ll_button);
        initView();
    }

    public interface ICallBack {
        void onPositiveClick();

        /**
         * mc is true when the close icon was tapped and false for the negative button.
         */
        void onCancelClick(boolean mc);
    }


    /**
     * Returns the fragment already registered under TAG, with its earlier texts and callback, if
     * there is one. Otherwise it returns a new instance. The lookup finds a fragment only if it
     * was added with TAG.
     */
    public static NoticeWindow getInstance(FragmentManager fragmentManager) {
        NoticeWindow noticeWindow = (NoticeWindow) fragmentManager.findFragmentByTag(TAG);
        if (noticeWindow == null) {
            noticeWindow = new NoticeWindow();
        }
        return noticeWindow;
    }
}
