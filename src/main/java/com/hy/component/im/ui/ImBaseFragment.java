/*
 * Base class for IM dialog fragments: a subclass supplies a layout id and a tag, and this class
 * inflates the layout, binds views through IAHelper and stretches the dialog window over the
 * screen on each start. show() and dismiss() keep mShown in step, so extra show calls are ignored
 * while the fragment is still being added. Event slots forward to hooks that only log by default,
 * and the back key goes through onBackPressed.
 */
package com.hy.component.im.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.annotation.IAHelper;
import com.duowan.auk.util.L;
import com.duowan.kiwi.base.im.events.BlackEvent;
import com.duowan.kiwi.base.im.events.NotifyChangeEvent;
import com.duowan.live.R;
import com.dallevex.live.ui.base.BaseSupportDialogFragment;

/**
 * Full-screen dialog base of the IM screens: inflates getLayoutId(), fills the ArkView fields,
 * shows once per show() until dismissed, turns the back key into onBackPressed, and hands black
 * list and notify changes to onBlackChanged / onNotifyChanged.
 */
public abstract class ImBaseFragment extends BaseSupportDialogFragment implements DialogInterface.OnKeyListener {

    /**
     * This is passed to IAHelper.init and also used as the log tag, so log lines from subclasses
     * carry the base name.
     */
    private static final String BASE_CLASS_NAME = ImBaseFragment.class.getName();

    // Set before the show transaction commits, while isAdded() is still false.
    private boolean mShown = false;
    /**
     * This is only stored and returned here, and it defaults to false.
     */
    private boolean mCancelFinishActivity;

    public abstract int getLayoutId();

    protected abstract String getFragmentTag();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, before the dialog is built, or it would not apply.
        setStyle(STYLE_NORMAL, R.style.Pub_Widget_Land_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached here because the fragment manager adds the returned view
        // itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        IAHelper.init(this, view, BASE_CLASS_NAME);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getDialog() != null) {
            // This is guarded because getDialog() returns null when the fragment is not shown as a
            // dialog.
            getDialog().setOnKeyListener(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // This runs in onStart because the dialog window exists by then; the transparent
            // drawable replaces the theme's window background.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    @Override
    public void dismiss() {
        // Allowing state loss means a dismiss after onSaveInstanceState does not throw. The flag
        // is cleared afterwards so a later show() can run again.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    public void show(FragmentManager manager) {
        // For example, with two show() calls in one frame, the first sets mShown and commits
        // asynchronously. isAdded() is still false when the second call arrives, so only mShown
        // blocks it.
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(manager, getFragmentTag());
        }
    }

    public boolean isShow() {
        // This returns true from show() until dismiss(), even before the add transaction has run.
        return mShown;
    }

    /**
     * Set when this fragment is its activity's only content: leaving it then finishes the activity.
     */
    public void setCancelFinishActivity(boolean cancelFinishActivity) {
        mCancelFinishActivity = cancelFinishActivity;
    }

    public boolean isCancelFinishActivity() {
        return mCancelFinishActivity;
    }

    @IASlot(executorID = 1)
    public void onBlackEvent(BlackEvent blackEvent) {
        onBlackChanged(blackEvent.uid, blackEvent.isBlacked);
    }

    protected void onBlackChanged(long uid, boolean isBlacked) {
        L.info(BASE_CLASS_NAME, "onBlackChanged,uid:" + uid + ",isBlacked:" + isBlacked);
    }

    @IASlot(executorID = 1)
    public void onNotifyEventChanged(NotifyChangeEvent event) {
        onNotifyChanged(event.uid, event.type);
    }

    protected void onNotifyChanged(long uid, int type) {
        L.info(BASE_CLASS_NAME, "onNotifyChanged,uid:" + uid + ",type:" + type);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the up event is handled, so one press triggers once. Returning true keeps the
        // dialog's own back handling from also canceling it.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            onBackPressed();
            return true;
        }
        return false;
    }

    protected void onBackPressed() {
        // When the fragment is not cancelable, the back press is swallowed, because onKey already
        // consumed it.
        if (isCancelable()) {
            dismiss();
        }
    }
}
