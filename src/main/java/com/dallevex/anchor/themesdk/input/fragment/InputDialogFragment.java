/*
 * Full-screen dialog that hosts an InputLayout for editing text and writes the entered text back
 * into a TextView given by the caller. getInstance reuses the fragment already registered under
 * TAG or makes a new one, and in both cases stores the content and target view first. onCreateView
 * hands the content and this fragment, as view and enter callbacks, to a new InputLayout, which is
 * released in onDestroy. Cancel and dismiss each notify the IInputeDialogListener, and show
 * dismisses the fragment instead when it is already added.
 */
package com.dallevex.anchor.themesdk.input.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.dallevex.anchor.themesdk.input.api.IInputEnterListener;
import com.dallevex.anchor.themesdk.input.api.IInputViewCallback;
import com.dallevex.anchor.themesdk.input.api.IInputeDialogListener;

import java.lang.reflect.Field;

import inputbar.InputLayout;

import app.overlay3.TextBuilder;

public class InputDialogFragment extends DialogFragment implements IInputViewCallback, IInputEnterListener {
    
    /**
     * Key for the findFragmentByTag lookup in getInstance and the tag for debug logs.
     */
    public static String TAG = "InputDialogFragment";
    
    private InputLayout mInputLayout;
    
    private IInputeDialogListener mIDialogListener;
    private TextView              mTextView;
    private String                mContent;
    
    public static InputDialogFragment getInstance(FragmentManager fragmentManager, String content, TextView TextView) {
        // Reusing the fragment found under TAG keeps one instance per manager; the new content
        // only reaches the input bar the next time onCreateView runs.
        InputDialogFragment inputDialogFragment = (InputDialogFragment) fragmentManager.findFragmentByTag(TAG);
        if (inputDialogFragment == null) {
            inputDialogFragment = new InputDialogFragment();
        }
        inputDialogFragment.setContent(content);
        inputDialogFragment.setTextView(TextView);
        return inputDialogFragment;
    }
    
    private void initData() {
        Point point = new Point();
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getRealSize(point);
        }
    }
    
    private void setContent(String content) {
        mContent = content;
    }
    
    private void setTextView(TextView TextView) {
        mTextView = TextView;
    }
    
    @Override
    public void inputEnter(String text) {
        // With no target view the entered text is dropped.
        if (mTextView != null) {
            // The target's tag is read as a TextBuilder.TextSpanTag; when it carries a span, the
            // entered text is rebuilt with that icon span and the tag's alignment, otherwise it is
            // set as plain text.
            TextBuilder.TextSpanTag textSpanTag = (TextBuilder.TextSpanTag) mTextView.getTag();
            if (textSpanTag != null && textSpanTag.getSpan() != null) {
                SpannableString spannableString = new TextBuilder().applyIconSpan(mTextView,
                                                                                  textSpanTag.getAlignment(),
                                                                                  text,
                                                                                  textSpanTag.getSpan());
                mTextView.setText(spannableString);
            } else {
                mTextView.setText(text);
            }
        }
    }
    
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (mIDialogListener != null) {
            mIDialogListener.hideDialog();
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before DialogFragment creates its dialog, for the
        // full-screen theme to apply.
        setStyle(STYLE_NORMAL, R.style.Pub_Widget_Land_Dialog_FullScreen);
        setCancelable(true);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only logs a missing window; inflation goes on regardless.
        if (getDialog().getWindow() == null) {
            L.debug(TAG, "window is null");
        }
        View view = inflater.inflate(R.layout.hyzs_input_bar_view, container, false);
        mInputLayout = new InputLayout();
        // Content and both callbacks are given to the InputLayout before attach binds it to the
        // inflated view.
        mInputLayout.setContent(mContent);
        mInputLayout.setViewCallback(this);
        mInputLayout.setEnterListener(this);
        mInputLayout.attach(view.getContext(), view);
        return view;
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mInputLayout != null) {
            mInputLayout.release();
        }
        // With the listener cleared, later cancel or dismiss events notify no one.
        mIDialogListener = null;
    }
    
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mIDialogListener != null) {
            mIDialogListener.hideDialog();
        }
    }
    
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // getDialog and its window can be null, hence the checks; MATCH_PARENT in both
                // directions makes the window fill the screen.
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                window.setGravity(Gravity.CENTER);
            }
        }
    }
    
    @Override
    public void onViewClose() {
        // dismissAllowingStateLoss avoids the exception a plain dismiss throws once the host's
        // state has been saved.
        dismissAllowingStateLoss();
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }
    
    public void setIDialogListener(IInputeDialogListener listener) {
        mIDialogListener = listener;
    }
    
    @Override
    public void show(FragmentManager manager, String tag) {
        // A second show on an already added fragment closes it, so show acts as a toggle.
        if (isAdded()) {
            dismissAllowingStateLoss();
        } else if (manager != null) {
            try {
                // Set DialogFragment's private show flags by reflection, then add this fragment directly
                Field dismissed = DialogFragment.class.getDeclaredField("mDismissed");
                dismissed.setAccessible(true);
                Field shownByMe = DialogFragment.class.getDeclaredField("mShownByMe");
                shownByMe.setAccessible(true);
                dismissed.set(this, false);
                shownByMe.set(this, true);
                FragmentTransaction ft = manager.beginTransaction();
                ft.add(this, tag);
                // commitAllowingStateLoss lets the add go through even after the host has saved
                // its state, where commit would throw.
                ft.commitAllowingStateLoss();
            } catch (Exception e) {
                // Any failure, such as a missing private field, is only printed and the dialog is
                // not shown.
                e.printStackTrace();
            }
        }
    }
}
