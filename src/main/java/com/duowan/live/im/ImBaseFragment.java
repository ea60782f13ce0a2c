/*
 * Base for full-screen IM dialog fragments. onCreateView inflates the layout named by the
 * subclass's IAFragment annotation and binds it through IAHelper. onStart stretches the dialog
 * window to fill its parent over a transparent background. show and dismiss keep an mShown flag so
 * that repeated show calls add the fragment once. Back-key releases on the dialog go to
 * onBackPressed, and two IASlot handlers forward block and notification-change events to
 * overridable hooks that by default only log.
 */
package com.duowan.live.im;

import android.app.Dialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.annotation.IAFragment;
import com.duowan.auk.ui.annotation.IAHelper;
import com.duowan.auk.util.L;
import com.duowan.kiwi.base.im.events.BlackEvent;
import com.duowan.kiwi.base.im.events.NotifyChangeEvent;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseDialogFragment;

public abstract class ImBaseFragment extends BaseDialogFragment implements DialogInterface.OnKeyListener {

    /**
     * Serves as the log tag and is passed to IAHelper.init with each inflated view.
     */
    private static final String BASE_CLASS_NAME = ImBaseFragment.class.getName();

    /**
     * Set before super.show and cleared in dismiss, so a second show call made before the add
     * transaction runs (while isAdded is still false) is ignored.
     */
    private boolean mShown = false;
    private boolean mCancelFinishActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Pub_Widget_Land_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Class<?> clazz = this.getClass();
        IAFragment iaf = clazz.getAnnotation(IAFragment.class);
        View view = null;
        // Without the annotation the view is null, and Fragment then skips onViewCreated, so the
        // back-key listener below is never installed.
        if (iaf != null) {
            view = inflater.inflate(iaf.value(), container, false);
            IAHelper.init(this, view, BASE_CLASS_NAME);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDialog().setOnKeyListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT
            );
            // Color 0 is fully transparent, so only the fragment's own layout is drawn over what
            // lies beneath.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    /**
     * 移除当前Fragment
     */
    @Override
    public void dismiss() {
        // Every dismiss, including the one from onBackPressed, goes through
        // dismissAllowingStateLoss, so dismissing after the state is saved does not throw.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    public void show(FragmentManager manager) {
        // Example: show, then show again before the transaction commits: isAdded is false both
        // times, but mShown is already true, so only one add happens.
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(manager, getFragmentTag());
        }
    }

    public boolean isShow(){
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

    /**
     * Used as the FragmentManager tag when show adds the fragment.
     */
    protected abstract String getFragmentTag();

    /**
     * ================= 信号槽，拉黑事件 ===============
     */
    @IASlot(executorID = 1)
    public void onBlackEvent(BlackEvent blackEvent) {
        onBlackChanged(blackEvent.uid, blackEvent.isBlacked);
    }

    /**
     * The notify parameter carries the event's isBlacked value.
     */
    protected void onBlackChanged(long uid, boolean notify) {
        L.info(BASE_CLASS_NAME, "onBlackChanged,uid:" + uid + ",isBlacked:" + notify);
    }

    /**
     * =================== 信号槽，屏蔽事件，黑白名单变化通知=====================
     */
    @IASlot(executorID = 1)
    public void onNotifyEventChanged(NotifyChangeEvent event) {
        onNotifyChanged(event.uid, event.type);
    }

    protected void onNotifyChanged(long uid, int type) {
        L.info(BASE_CLASS_NAME, "onNotifyChanged,uid:" + uid + ",type:" + type);
    }


    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean consume = false;
        // Only the release of Back acts, so one press triggers onBackPressed once; the down event
        // is returned unconsumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            onBackPressed();
            consume = true;
        }
        return consume;
    }

    /**
     * When not cancelable, the Back release is still consumed in onKey but nothing is dismissed.
     */
    protected void onBackPressed() {
        if (isCancelable()) {
            dismiss();
        }
    }
}
