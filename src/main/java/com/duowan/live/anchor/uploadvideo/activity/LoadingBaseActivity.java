/*
 * Base screen that shows and hides a loading dialog, optionally after a delay, and keeps dialog
 * work on the main thread and off activities that are finishing or destroyed. Loading requests go
 * through setLoadingWithDelay into a LoadDelayHelper created on first use, which calls back into
 * onLoadingChanged. That callback moves to the UI thread and drives a LoadingDialog2, also created
 * on first use. hideLoading cancels any pending delayed request before dismissing the dialog.
 * onCreate registers the activity with ActivityStack and warns on old systems, and onDestroy
 * releases the helper and removes the activity from the stack.
 */
package com.duowan.live.anchor.uploadvideo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;

import app.util5.ActivityStack;
import app.util5.StatsReporter;
import app.video2.VideoProperties;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.dallevex.live.ui.base.BaseFragmentActivity;
import com.duowan.live.anchor.uploadvideo.widget.LoadDelayHelper;
import com.duowan.live.common.widget.LiveAlert;
import ui.LoadingDialog2;

public abstract class LoadingBaseActivity extends BaseFragmentActivity implements LoadDelayHelper.ILoadingCallback {

    /**
     * Created on the first showLoadingDialog call and reused after that; it stays null until then,
     * which is why dismissal checks for null.
     */
    public LoadingDialog2 loadingDialog;

    /**
     * Created by setLoadingWithDelay the first time it is needed, with this activity as its
     * callback; released in onDestroy.
     */
    public LoadDelayHelper loadDelayHelper;

    public Activity getHostActivity() {
        return this;
    }

    public Context getHostContext() {
        return this;
    }

    /**
     * Pending delayed requests are cancelled first. The dialog is then dismissed on the main
     * thread, either directly or by posting through runOnUiThread when the caller is on another
     * thread.
     */
    public void hideLoading() {
        if (isActivityGone()){
            return;
        }
        if (loadDelayHelper != null) {
            loadDelayHelper.cancelPending();
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dismissLoadingDialog();
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissLoadingDialog();
                }
            });
        }
    }

    /**
     * True once the activity is finishing or destroyed; the dialog methods check it so they do
     * nothing on an activity that is going away.
     */
    public boolean isActivityGone(){
        if (isFinishing()){
            return true;
        }
        if (isDestroyed()){
            return true;
        }
        return false;
    }

    /**
     * On systems below API level 26, shows a non-cancelable alert whose single button leaves the
     * screen through onBackPressed.
     */
    public void checkSystemVersion(){
        if (Build.VERSION.SDK_INT < 26) {
            showAlert(getString(R.string.ve_video_home_system_low),R.string.hyzs_i_known);
        }
    }




    public final void dismissLoadingDialog() {
        if (loadingDialog != null && !isActivityGone()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The dialog object is created even when the activity is gone, but it is only shown while the
     * activity is alive; isLoading is passed straight to LoadingDialog2.showLoading.
     */
    public final void showLoadingDialog(boolean isLoading) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2(getHostContext());
        }
        if (!isActivityGone()){
            loadingDialog.showLoading(isLoading);
        }
    }

    @Override
    public void finish() {
        // Dismissed before finishing so the dialog does not outlive the activity window.
        dismissLoadingDialog();
        super.finish();
    }

    public void showAlert(String msg, int resId) {
        // Before the alert appears, the message is reported together with
        // VideoProperties.recordTime, converted to a string.
        StatsReporter.reportReason(""+ VideoProperties.recordTime,msg);
        new LiveAlert.Builder(this)
                .setMessage(msg)
                .setPositiveButton(resId)
                .setCancelable(false)
                .setButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The only button routes through onBackPressed, so a subclass that
                        // overrides it decides what leaving means.
                        onBackPressed();
                    }
                })
                .show()
        ;
    }

    public void setLoadingShortDelay(boolean isLoading){
        setLoadingWithDelay(isLoading, 250);
    }

    /**
     * Synchronized so that concurrent callers cannot create two helpers. The delay is handed to
     * LoadDelayHelper.showDelayed; setLoading passes 0 and setLoadingShortDelay passes 250.
     */
    public synchronized void setLoadingWithDelay(boolean isLoading, long delay){
        if (loadDelayHelper == null) {
            loadDelayHelper = new LoadDelayHelper();
            loadDelayHelper.setCallback(this);
        }
        loadDelayHelper.showDelayed(isLoading, delay);
    }

    public void showLoading(){
        setLoading(true);
    }

    @Override
    public void onLoadingChanged(final boolean isLoading) {
        if (isActivityGone()) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showLoadingDialog(isLoading);
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showLoadingDialog(isLoading);
                }
            });
        }
    }

    public void setLoading(boolean isLoading) {
        setLoadingWithDelay(isLoading, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the global context the screen cannot run, so it closes at once and skips the
        // stack registration and the version check.
        if (ArkValue.gContext == null) {
            L.error("base api need init");
            finish();
            return;
        }
        ActivityStack.requireInstance().pushActivity(this);
        checkSystemVersion();
    }

    @Override
    public void onDestroy() {
        // The helper is released before the stack entry is removed and before the superclass
        // teardown runs.
        if (loadDelayHelper != null) {
            loadDelayHelper.release();
        }
        ActivityStack.requireInstance().finishActivity(this);
        super.onDestroy();
    }

}
