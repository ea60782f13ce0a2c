/*
 * Shows and hides a loading snack bar over the Activity behind a weakly held Context.
 * startLoadingView unwraps the Context to its Activity and creates the bar from the factory only
 * when none exists, so repeated calls do not stack bars. stopVirtualLoading hides the bar and
 * drops the reference, so the next start creates a new one. Subclasses supply the log tag.
 */
package com.duowan.live.virtual.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import app.virtual.ui.VirtualProviders;

import com.duowan.auk.util.L;
import com.duowan.live.voicechat.R;
import com.duowan.live.livevirtual.iinterface.IVirtualTopSnack;

import java.lang.ref.WeakReference;

public abstract class VirtualLoadLogicBase {

    private IVirtualTopSnack mTopSnackBar;
    /**
     * Held weakly so this helper does not keep an Activity alive; once the Context is collected,
     * startLoadingView returns without showing anything.
     */
    private WeakReference<Context> mContext;

    public abstract String getTag();

    public VirtualLoadLogicBase(Context context) {
        mContext = new WeakReference<>(context);
    }

    public void startLoadingView() {
        startLoadingView("");
    }

    public void startLoadingView(String content) {
        L.info(getTag(), "startLoadingView content=" + content);
        if (mContext == null) {
            return;
        }
        Context context = mContext.get();
        if (context == null) {
            return;
        }
        // 逐层解包 Context，直到找到所属的 Activity
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        // A Context that never unwraps to an Activity, such as an application Context, shows
        // nothing.
        if (!(context instanceof Activity)) {
            return;
        }
        // Only one bar per instance; while one exists, later content strings are not applied.
        if (mTopSnackBar == null) {
            Activity activity = (Activity) context;
            Window window = activity.getWindow();
            if (window == null) {
                return;
            }
            View rootView = window.getDecorView();
            // The bar is created only when the decor view is a FrameLayout; otherwise nothing is
            // shown and the next call tries again.
            if (rootView != null && rootView instanceof FrameLayout) {
                mTopSnackBar = VirtualProviders.getTopSnackFactory().createTopSnack(
                        activity,
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        true,
                        R.layout.virtual_3d_loading,
                        R.id.txtVirtualLoading,
                        content);
            }
        }
    }

    public void stopVirtualLoading() {
        L.info(getTag(), "stopVirtualLoading");
        if (mTopSnackBar != null) {
            mTopSnackBar.hide();
            mTopSnackBar = null;
        }
    }
}
