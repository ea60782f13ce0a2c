/*
 * Shows top snack bars for the multi-live screen: short tips, and a single loading bar with no set
 * duration. It listens on the SignalCenter bus between onCreate and onDestroy. A TipEvent becomes
 * a tip, and a StreamDialogEvent shows or hides the loading bar. The activity, view group and
 * listener are held through weak references, so holding this manager does not keep them reachable,
 * and the activity is rechecked before the loading bar is drawn.
 */
package com.dallevex.live.multilive;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.duowan.auk.asignal.SignalCenter;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.R;
import com.dallevex.live.multilive.even.MultiLiveEvent;
import com.dallevex.live.service.LifecycleHandlerManager;
import com.dallevex.live.ui.TopSnackBar;

import java.lang.ref.WeakReference;

public class MultiLiveTipManager extends LifecycleHandlerManager implements IMultiLiveTip {

    /**
     * The current loading bar. showLoading checks it so bars do not stack, and onDestroy or a
     * StreamDialogEvent with show false hides it.
     */
    public TopSnackBar snackBar;

    public WeakReference<FragmentActivity> activityRef;
    public WeakReference<ViewGroup> groupRef;
    public WeakReference<TopSnackBar.SnackBarListener> listenerRef;

    public MultiLiveTipManager(FragmentActivity activity, ViewGroup viewGroup, TopSnackBar.SnackBarListener listener) {
        super();
        groupRef = new WeakReference<>(viewGroup);
        activityRef = new WeakReference<>(activity);
        listenerRef = new WeakReference<>(listener);
    }

    public final void showLoading() {
        if (activityRef.get() == null) {
            return;
        }
        // A visible loading bar is left as it is, so repeated show requests do not stack a second
        // bar.
        if (snackBar != null && snackBar.isShowing()) {
            return;
        }

        snackBar = TopSnackBar.makeWithFlags(activityRef.get(), TopSnackBar.indefiniteDuration, true, R.layout.hyzs_stream_loading);
        snackBar.setFocusable(true).show();
    }

    public void showTip(String message, TopSnackBar.SnackBarType type) {
        // Each tip is a new snack bar with 5000 as its duration argument and the weakly held
        // listener attached; it does not touch the loading bar field.
        TopSnackBar.makeWithText(activityRef.get(), message, 5000).setListener(listenerRef.get()).setType(type).show();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SignalCenter.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The loading bar is hidden before unregistering, so it does not outlive the screen.
        if (snackBar != null) {
            snackBar.hide();
        }
        SignalCenter.unregister(this);
    }

    @IASlot(executorID = 1)
    public void onDeviceLinkEvent(MultiLiveEvent.TipEvent event) {
        showTip(event.message, event.type);
    }

    @IASlot(executorID = 1)
    public void onDeviceStreamDialog(MultiLiveEvent.StreamDialogEvent event) {
        if (activityRef == null || activityRef.get() == null) {
            return;
        }
        if (event.show) {
            showLoading();
        } else {
            if (snackBar != null) {
                snackBar.hide();
            }
        }
    }

}
