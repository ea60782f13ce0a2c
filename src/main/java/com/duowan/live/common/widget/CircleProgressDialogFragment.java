/*
 * A dialog with a CircleProgressBar, a message and one button, found or created under a fixed tag.
 * The content text, button text and outside-touch cancel flag travel in the arguments Bundle and
 * are applied in onViewCreated. updateProgress can be called at any time and caches its values
 * until the view exists. setFailed hides the bar and shows a message, the button dismisses and
 * then calls the click callback, and a cancel is passed on to the state listener.
 */
package com.duowan.live.common.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.dallevex.live.ui.base.BaseSupportDialogFragment;
import com.dallevex.mtp.utils.ThreadUtils;

public class CircleProgressDialogFragment extends BaseSupportDialogFragment {
    private static final String TAG = "CircleProgressDialogFragment";
    private static final String KEY_CONTENT_TEXT = "content_text";
    private static final String KEY_BUTTON_TEXT = "button_text";
    private static final String KEY_IS_CANCELED = "is_canceled";

    private CircleProgressBar mCircleProgressBar;
    private TextView mContent;
    private TextView mButton;
    private ButtonClickCallback mButtonClickCallback = null;
    private OnDialogStateListener mOnDialogStateListener = null;

    private int mInitProgress = 0;
    private int mInitMaxProgress = 100;

    /**
     * Returns the fragment already registered under TAG if there is one and leaves its arguments
     * as they are, so the texts and flag passed here only take effect for a new instance.
     */
    public static CircleProgressDialogFragment getInstance(final FragmentManager manager, String content, String buttonText, boolean isCanceled) {
        CircleProgressDialogFragment fragment = (CircleProgressDialogFragment)manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new CircleProgressDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString(KEY_CONTENT_TEXT, content);
            bundle.putString(KEY_BUTTON_TEXT, buttonText);
            bundle.putBoolean(KEY_IS_CANCELED, isCanceled);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    /**
     * Uses dismissAllowingStateLoss so dismissing after the state is saved does not throw; any
     * other throwable is logged and swallowed.
     */
    public void dismissSafely() {
        try {
            this.dismissAllowingStateLoss();
        } catch (Throwable e) {
            L.warn(TAG, e.toString());
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (mOnDialogStateListener != null) {
            mOnDialogStateListener.onCancel();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // setStyle must run before super.onCreateDialog builds the Dialog, or the theme does not
        // apply.
        setStyle(STYLE_NORMAL,R.style.HyzsCommDialog);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hyzs_fragment_circle_progress_dialog, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs in onStart, after the dialog's window exists, and sizes it to fixed dimension
        // resources.
        if (getDialog().getWindow() != null) {
            int width = ArkValue.gContext.getResources().getDimensionPixelOffset(R.dimen.hyzs_dp270);
            int height = ArkValue.gContext.getResources().getDimensionPixelOffset(R.dimen.hyzs_dp230);
            getDialog().getWindow().setLayout(width, height);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Defaults used when there are no arguments; a key missing from a present bundle yields
        // null text.
        String content = "";
        String buttonText = "";
        boolean isCanceled = false;
        Bundle bundle = getArguments();
        if (bundle != null) {
            content = bundle.getString(KEY_CONTENT_TEXT);
            buttonText = bundle.getString(KEY_BUTTON_TEXT);
            isCanceled = bundle.getBoolean(KEY_IS_CANCELED, false);
        }
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(isCanceled);
        }
        mCircleProgressBar = findViewById(R.id.circle_progress_bar);
        // Applies values that updateProgress cached before the view existed.
        mCircleProgressBar.setProgress(mInitProgress);
        mCircleProgressBar.setMaxProgress(mInitMaxProgress);
        mContent = findViewById(R.id.content);
        mContent.setText(content);
        mButton = findViewById(R.id.button);
        mButton.setText(buttonText);
        mButton.setOnClickListener(v -> {
            // The dialog is dismissed before the callback runs, so the callback sees it already
            // closing.
            dismissSafely();
            if (mButtonClickCallback != null) {
                mButtonClickCallback.onClick();
            }
        });
    }

    public void setButtonClickCallback(ButtonClickCallback buttonClickCallback) {
        this.mButtonClickCallback = buttonClickCallback;
    }

    public void setFailed(final String message) {
        // A message that arrives while the fragment is not visible is dropped, not queued.
        if (!isVisible()) {
            return;
        }
        // Posted to the UI thread so this can be called from a background thread.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mCircleProgressBar.setVisibility(View.INVISIBLE);
                mContent.setText(message);
            }
        });
    }

    public void setStateListener(OnDialogStateListener stateListener) {
        mOnDialogStateListener = stateListener;
    }

    public interface ButtonClickCallback {
        void onClick();
    }

    public interface OnDialogStateListener {
        void onCancel();
    }

    public void show(FragmentManager manager) {
        super.show(manager, TAG);
    }

    public void updateProgress(int progress, int maxProgress) {
        // Before onViewCreated the bar is null, so the values are stored and applied there.
        if (mCircleProgressBar == null) {
            mInitProgress = progress;
            mInitMaxProgress = maxProgress;
            return;
        }
        mCircleProgressBar.setProgress(progress);
        mCircleProgressBar.setMaxProgress(maxProgress);
        // Needed because the bar's setters do not redraw.
        mCircleProgressBar.invalidate();
    }
}
