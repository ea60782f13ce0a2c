/*
 * Shows the atmosphere menu as a full-screen overlay added directly to a `WindowManager`. `show`
 * inflates the orientation-specific layout with a black theme and binds an
 * `AtmosphereMenuViewManager` in dark mode. The manager's dismiss request removes the overlay.
 * `show` does nothing while the overlay is present. After `release`, both references are null, so
 * `show` stays a no-op.
 */
package com.duowan.live.music.atmosphere.menu;

import android.content.Context;
import android.content.res.Configuration;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.duowan.live.R;

import app.window.LayoutParamsFactory;

/**
 * 动效
 */
public class AtmosphereMenuWindow {
    public WindowManager windowManager;
    public Context context;


    public View view;

    public AtmosphereMenuWindow(final Context context, WindowManager windowManager) {
        this.context = context;
        this.windowManager = windowManager;
    }

    public void removeView() {
        if ((windowManager != null) && (view != null)) {
            windowManager.removeView(view);
            // Clearing the reference lets the next `show` inflate a new view and stops the view
            // from being removed twice.
            view = null;
        }
    }

    public boolean isLandscape() {
        // With no context, the window reports portrait.
        if (null == context) {
            return false;
        }
        int orientation = context.getResources().getConfiguration().orientation;
        return (orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    public void release() {
        removeView();
        context = null;
        windowManager = null;
    }


    public void show() {
        if (context != null && windowManager != null) {
            if (view == null) {
                // Wrapping the context applies `HyzsLiveBlackStyle` to the inflated views,
                // whatever the caller's theme.
                view = LayoutInflater.from(new ContextThemeWrapper(context, R.style.HyzsLiveBlackStyle)).inflate(isLandscape() ? R.layout.hyzs_land_fragment_atmosphere : R.layout.hyzs_fragment_atmosphere, null);
                AtmosphereMenuViewManager viewManager = new AtmosphereMenuViewManager();
                viewManager.setDismissListener(new AtmosphereMenuViewManager.AtmosphereDismissListener() {
                    @Override
                    public void onDismiss() {
                        removeView();
                    }
                });
                viewManager.attach(view, true);
                viewManager.setDark(true);
                WindowManager.LayoutParams params = LayoutParamsFactory.createParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                // This assignment replaces whatever flags the params already had, leaving only
                // `FLAG_LAYOUT_IN_SCREEN`.
                params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
                windowManager.addView(view, params);
            }
        }
    }


}
