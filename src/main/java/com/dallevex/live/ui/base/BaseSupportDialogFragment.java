/*
 * Base dialog fragment that wraps dismiss, dismissAllowingStateLoss, onActivityCreated and show in
 * try/catch, so failures are logged instead of thrown. It builds its dialog as a
 * TouchDispatchDialog. Main-thread work is posted on a Handler with the fragment itself as token,
 * which lets onDestroy drop everything still pending. Between onStart and onStop it registers
 * itself with the signal center, unless that is turned off. Dismissal is passed on to an optional
 * listener through a DismissEventWrapper.
 */
package com.dallevex.live.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;

import com.duowan.auk.util.L;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.common.api.crash.ICrashReportApi;
import com.dallevex.live.common.api.ui.IScheduler;

import java.lang.reflect.Field;

public class BaseSupportDialogFragment extends DialogFragment implements LifecycleOwner, IScheduler {

    private static final String TAG = "BaseSupportDialogFragment";
    private static final String BASE_CLASS_NAME = "com.dallevex.live.ui.base.BaseSupportDialogFragment";

    /**
     * Must be set before onStart. Changing it between onStart and onStop leaves register and
     * unregister unbalanced.
     */
    private boolean mRegisterSignalAuto = true;
    /**
     * Every post made through runOnMainThreadDelay uses this fragment as its token.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Read only in onCreateDialog, so changing it after the dialog exists does not affect that
     * dialog.
     */
    public boolean mEnableDispatch = true;

    @Override
    public void dismiss() {
        try {
            // Any exception from the framework dismiss is logged and swallowed, so the caller
            // carries on.
            super.dismiss();
        } catch (Exception ex) {
            L.error(TAG, ex);
        }
    }

    @Override
    public void removeRunnable(Runnable runnable) {
        if (mHandler != null && runnable != null) {
            // removeCallbacks(Runnable) drops every pending post of this runnable, whatever token
            // it was posted with.
            mHandler.removeCallbacks(runnable);
        }
    }

    public interface IDialogFragmentEventListener {
        void onDismiss(Object eventData);
    }

    /**
     * Inner class, so each wrapper holds its fragment. notifyDismiss sends the data stored with
     * setData, while dispatchEvent sends the data it is given.
     */
    public class DismissEventWrapper implements IDialogFragmentEventListener {

        public IDialogFragmentEventListener listener;

        public Object eventData;

        public void setData(Object eventData) {
            this.eventData = eventData;
        }

        public void setListener(IDialogFragmentEventListener listener) {
            this.listener = listener;
        }

        @Override
        public void onDismiss(Object eventData) {
            if (listener != null) {
                listener.onDismiss(eventData);
            }
        }

        public void notifyDismiss() {
            // Sends null if setData was never called.
            onDismiss(eventData);
        }

        /** Hands the data to the listener now, before the dialog closes. */
        public void dispatchEvent(Object data) {
            onDismiss(data);
        }
    }

    public <T extends View> T findViewById(int id) {
        if(getView() != null){
            // Returns null before the view is created or after it is destroyed.
            return getView().findViewById(id);
        }
        return null;
    }

    public FragmentManager getChildSupportFragmentManager(){
        try {
            // Returns null when getChildFragmentManager throws, for example when the fragment is
            // not attached.
            return getChildFragmentManager();
        }catch (IllegalStateException ise){
            L.info(TAG,"getSupportFragmentManager exception:" + ise);
        }
        return null;
    }

    public FragmentManager getSupportFragmentManager(){
        try {
            // If the parent manager is unavailable, falls back to the activity's manager, and
            // returns null when there is no activity either.
            return getParentFragmentManager();
        }catch (IllegalStateException ise){
            L.info(TAG,"getSupportFragmentManager exception:" + ise);
            FragmentActivity activity = getActivity();
            if(activity != null){
                return activity.getSupportFragmentManager();
            }
        }
        return null;
    }

    /**
     * Created lazily by setEventListener; while it is null, onDismiss notifies nobody.
     */
    protected DismissEventWrapper dialogFragmentEventWrapper;

    public void onCreatePresenter() {
    }

    public void onDestroyPresenter() {

    }

    @Override
    public void dismissAllowingStateLoss() {
        try {
            super.dismissAllowingStateLoss();
        } catch (Exception ex) {
            L.error(TAG, ex);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        L.info(TAG, "onActivityCreated");
        try {
            super.onActivityCreated(savedInstanceState);
        } catch (Exception e) {
            L.error(TAG, e);
            // The exception is reported only when a crash-report API is registered; otherwise it
            // is just logged.
            if (BaseApi.getApi(ICrashReportApi.class) != null) {
                BaseApi.getApi(ICrashReportApi.class).postCatchedException(e);
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        L.info(this, "onAttach");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter hook runs after super.onCreate, and its counterpart in onDestroy runs
        // before super.onDestroy.
        onCreatePresenter();
        L.info(this, "onCreate");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // getTheme returns the style chosen through setStyle, and requireContext throws if the
        // fragment is not attached.
        TouchDispatchDialog dialog = new TouchDispatchDialog(requireContext(), getTheme());
        dialog.configure(mEnableDispatch, this.getClass().getSimpleName());
        return dialog;
    }

    @Override
    public void onDestroy() {
        // Removes only work posted with this fragment as token, that is, everything scheduled
        // through runOnMainThreadDelay.
        mHandler.removeCallbacksAndMessages(this);
        onDestroyPresenter();
        super.onDestroy();
        L.info(TAG, "onDestroy");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        L.info(this, "onDetach");
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dialogFragmentEventWrapper != null) {
            // Runs after the framework has handled the dismissal, and notifies the listener with
            // the stored data.
            dialogFragmentEventWrapper.notifyDismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        L.info(TAG, "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        L.info(TAG, "onResume");
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mRegisterSignalAuto) {
            BaseApi.getSignalCenterApi().register(this);
        }
        L.info(TAG, "onStart");
    }

    @Override
    public void onStop() {
        // Unregisters before super.onStop, mirroring the registration made after super.onStart.
        if (mRegisterSignalAuto) {
            BaseApi.getSignalCenterApi().unregister(this);
        }
        super.onStop();
        L.info(TAG, "onStop");
    }

    @Override
    public void runOnMainThread(Runnable runnable) {
        runOnMainThreadDelay(runnable, 0);
    }

    @Override
    public void runOnMainThreadDelay(Runnable runnable, long delayMillis) {
        // A negative delay is clamped: -5 posts at uptimeMillis() + 0, while 200 posts at
        // uptimeMillis() + 200.
        if (delayMillis < 0) {
            delayMillis = 0;
        }
        if (mHandler != null) {
            mHandler.postAtTime(runnable, this, SystemClock.uptimeMillis() + delayMillis);
        }
    }

    public void setEventListener(IDialogFragmentEventListener listener) {
        // There is only one wrapper, so a second call replaces the listener and keeps any data
        // already stored.
        if (dialogFragmentEventWrapper == null) {
            dialogFragmentEventWrapper = new DismissEventWrapper();
        }
        dialogFragmentEventWrapper.setListener(listener);
    }

    public void setEnableDispatch(boolean enableDispatch) {
        mEnableDispatch = enableDispatch;
    }

    public void setRegisterSignalAuto(boolean registerSignal) {
        mRegisterSignalAuto = registerSignal;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Set DialogFragment's private show flags by reflection, then add it in a transaction.
            if (isAdded()) {
                // An already added fragment is not added again; the call is only logged.
                L.info(TAG, "show: already added");
            } else {
                Field mDismissedField = DialogFragment.class.getDeclaredField("mDismissed");
                mDismissedField.setAccessible(true);
                Field mShownByMeField = DialogFragment.class.getDeclaredField("mShownByMe");
                mShownByMeField.setAccessible(true);
                mDismissedField.set(this, false);
                mShownByMeField.set(this, true);
                FragmentTransaction ft = manager.beginTransaction();
                ft.add(this, tag);
                // commitAllowingStateLoss lets the dialog be added even after the host has saved
                // its state. If the reflected fields cannot be found or set, the error is logged
                // and nothing is shown.
                ft.commitAllowingStateLoss();
            }
        } catch (Exception ex) {
            L.error(TAG, "show: " + ex.getMessage());
        }
    }
}
