/*
 * Shows a banner at the top of the screen as a separate window added through WindowManager. It is
 * either a child of the host activity's window or, when isSystemWindow is set, an overlay that
 * needs the overlay permission. The constructor builds the view tree once, the setters adjust
 * flags, and show() must run on the main thread: it adds the window above the screen, slides it
 * down and posts autoHideRunnable unless the duration is indefinite. hide() cancels the timer and
 * the enter slide, then either slides the window up or removes it at once through finishHide.
 * While it is shown, the bar is registered for app background changes so that an overlay-type
 * window can be made transparent.
 */
package com.dallevex.live.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.one.util.DisplayUtil;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.common.api.lifecycle.IActivityLifecycleApi;

import app.permission9.PermissionHelper2;
import screencapture.StatusBarUtil;

import java.lang.ref.WeakReference;

public class TopSnackBar implements IActivityLifecycleApi.OnAppBackgroundCallback {

    private static final String TAG = "TopSnackBar";
    /**
     * Auto-hide delay in milliseconds, kept when the constructor gets 0 or a negative duration
     * other than indefiniteDuration.
     */
    public static int defaultDuration = 5000;
    public static int windowTypeOverlay = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
    /**
     * Sentinel duration that sets isIndefinite, so show() posts no auto-hide timer.
     */
    public static int indefiniteDuration = -1;

    public boolean statusBarPadding = false;
    /**
     * Window height in pixels: 42dp, plus the status bar height when statusBarPadding is set.
     * addToWindowManager uses it as the starting offset above the screen.
     */
    public int height;
    public String message;
    public boolean isIndefinite = false;
    public int duration = defaultDuration;
    public SnackBarListener listener;
    public SnackBarType type = SnackBarType.TYPE_NORMAL;
    /**
     * Set by show() and cleared by hide(). hide() does nothing while it is false.
     */
    public boolean isShowing = false;
    public boolean isAnimated = true;
    public boolean dismissible = true;
    public boolean showCloseButton = false;
    public ValueAnimator enterAnimator;

    public TextView messageView, actionView;
    public ImageView closeView;
    public FrameLayout containerView;
    public RelativeLayout toastContainer;

    public WeakReference<Activity> activityRef;

    /**
     * Layout resource for custom content. Values of 0 or below keep the default message, action
     * and close views.
     */
    public int layoutId;
    public int priority = 0;
    public boolean focusable = false;
    public boolean isSystemWindow = false;

    /**
     * Optional token that replaces the activity decor view token when the bar is added as a
     * non-system window.
     */
    public IBinder windowToken;

    /**
     * Posted on toastContainer by show(). It is removed by hide() and before each new posting, so
     * only one auto-hide is pending at a time.
     */
    private final Runnable autoHideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    /**
     * isSystemWindow is still false while initViews runs, because makeCurrent sets it only after
     * construction.
     */
    public TopSnackBar(Activity activity, boolean statusBarPadding, String message, int duration, int layoutId) {
        this.message = message;
        this.layoutId = layoutId;

        initViews(activity, statusBarPadding);

        // Example: a duration of -1 makes the bar indefinite, 2000 is kept as is, and 0 leaves the
        // 5000 ms default.
        if (duration == indefiniteDuration) {
            isIndefinite = true;
        } else if (duration > 0) {
            this.duration = duration;
        }
    }

    private void updateWindowLayout(View view, ViewGroup.LayoutParams params) {
        // Failures are logged instead of thrown, because the animators call this on every frame.
        try {
            WindowManager wmService = getWindowManager();
            if (wmService == null) {
                return;
            }
            wmService.updateViewLayout(view, params);
        } catch (Exception e) {
            L.error(TAG, Log.getStackTraceString(e));
        }
    }

    private boolean addToWindowManager(View view) {
        // A system window requires the overlay permission. An activity window requires a live
        // activity whose decor view already has a window token, and that token is null before the
        // activity window is attached.
        if (isSystemWindow) {
            if (!PermissionHelper2.forContext(ArkValue.gContext).getOverlayPermission().isGranted()) {
                return false;
            }
        } else {
            if (activityRef.get() == null
                    || activityRef.get().isFinishing()
                    || activityRef.get().isDestroyed()) {
                L.error(TAG, "addToWindowManager: activity is null or activity is destroyed");
                return false;
            }
            IBinder token = activityRef.get().getWindow().getDecorView().getWindowToken();
            if (token == null) {
                L.error(TAG, "addToWindowManager: activity window token is null;suggest show toast delay");
                return false;
            }
        }
        // The view is added through the application context's WindowManager. For activity-hosted
        // bars, the token below attaches it to that activity's window.
        final ViewManager wm = (WindowManager) ArkValue.gContext.getSystemService(Context.WINDOW_SERVICE);
        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // getWindowType picks the overlay type whenever the overlay permission is granted, even
        // for an activity-hosted bar.
        lp.type = getWindowType();
        if (!isSystemWindow) {
            if (this.windowToken != null) {
                lp.token = windowToken;
            } else {
                lp.token = activityRef.get().getWindow().getDecorView().getWindowToken();
            }
        }
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // start above the screen; the enter animation slides it down
        lp.y = -height;
        lp.gravity = Gravity.TOP;
        lp.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        // Unless the bar is focusable, it takes no key focus and touches outside it pass to the
        // windows below.
        if (!focusable) {
            lp.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        }
        try {
            // addView can throw when the token is no longer valid. The failure is reported as
            // false so that show() resets isShowing.
            wm.addView(view, lp);
        } catch (Exception e) {
            L.error(TAG, "addToWindowManager error", e);
            return false;
        }
        return true;
    }

    private void removeFromWindow(View view) {
        // Views that were never added, or were already removed, are skipped, so the hide paths may
        // call this more than once.
        if (view == null || !view.isAttachedToWindow()) {
            return;
        }
        final WindowManager wm = (WindowManager) ArkValue.gContext.getSystemService(Context.WINDOW_SERVICE);
        wm.removeView(view);
    }

    private void finishHide() {
        // Runs at the end of a normal hide: it hides the view, tells the listener, detaches the
        // window and unregisters the background callback.
        View view = this.containerView;
        if (view == null) {
            return;
        }
        view.setVisibility(View.GONE);
        if (listener != null) {
            listener.onSnackBarHide();
        }
        removeFromWindow(view);
        if (BaseApi.getApi(IActivityLifecycleApi.class) != null) {
            BaseApi.getApi(IActivityLifecycleApi.class).removeBackgroundStateCallback(this);
        }
    }

    private WindowManager getWindowManager() {
        return (WindowManager) ArkValue.gContext.getSystemService(Context.WINDOW_SERVICE);
    }

    private int getWindowType() {
        // With the overlay permission, the type is the platform overlay type for the running SDK.
        // Without it, the raw value 1000 is kept.
        int type = 1000;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            type = PermissionHelper2.forContext(ArkValue.gContext).getOverlayPermission().isGranted() ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : type;
        } else {
            type = PermissionHelper2.forContext(ArkValue.gContext).getOverlayPermission().isGranted() ? WindowManager.LayoutParams.TYPE_SYSTEM_ERROR : type;
        }
        return type;
    }

    private void inflateCustomView() {
        // Replaces every child of toastContainer with the inflated layout, so messageView,
        // actionView and closeView leave the shown tree. show() then skips applyTheme and only
        // sets the background color.
        if (layoutId <= 0) {
            return;
        }
        View view = containerView;
        if (view == null) {
            return;
        }
        // Inflated against toastContainer to get its layout params but not attached. It is added
        // below with MATCH_PARENT in both directions.
        view = LayoutInflater.from(view.getContext()).inflate(layoutId, toastContainer, false);
        if (view == null) {
            return;
        }
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        toastContainer.removeAllViews();
        toastContainer.addView(view, lp);
    }

    private void applyTheme(int colorId) {
        // The same color fills the container and the message background. The close button stays
        // INVISIBLE, keeping its space, unless showCloseButton is set.
        toastContainer.setBackgroundColor(ArkValue.gContext.getResources().getColor(colorId));

        messageView.setText(message);
        messageView.setBackgroundColor(ArkValue.gContext.getResources().getColor(colorId));

        closeView.setVisibility(showCloseButton ? View.VISIBLE : View.INVISIBLE);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
            }
        });
    }

    private void initViews(Activity activity, boolean statusBarPadding) {
        if (isSystemWindow && activity == null) {
            L.error(TAG, "init: activity is null");
            return;
        }

        final LayoutInflater inflater = LayoutInflater.from(ArkValue.gContext);
        // Inflated with the application context and no parent, because the root becomes a window
        // of its own in addToWindowManager.
        containerView = (FrameLayout) inflater.inflate(R.layout.hyzs_top_snackbar, null);
        toastContainer = (RelativeLayout) containerView.findViewById(R.id.rl_toast_container);
        messageView = (TextView) containerView.findViewById(R.id.tv_toast);
        actionView = (TextView) containerView.findViewById(R.id.tv_action);
        closeView = (ImageView) containerView.findViewById(R.id.iv_close);

        // Held weakly so that a bar kept in a field does not keep a closed activity alive. Its
        // target can become null at any time.
        activityRef = new WeakReference<Activity>(activity);

        this.statusBarPadding = statusBarPadding;
        height = DisplayUtil.dpToPx(42.0F);
        if (layoutId > 0) {
            inflateCustomView();
        }

        // Example: 42dp at density 3 is 126 px. Adding a 72 px status bar gives a 198 px window
        // whose content the top padding pushes below the status bar.
        if (this.statusBarPadding) {
            // Falls back to the application context when no activity is given, as makeCurrent does
            // for system windows.
            int statusBarHeight = StatusBarUtil.getStatusBarHeight(activity == null ? ArkValue.gContext : activity);
            height = height + statusBarHeight;
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) toastContainer.getLayoutParams();
            lp.height = height;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            toastContainer.setLayoutParams(lp);
            toastContainer.setPadding(0, statusBarHeight, 0, 0);
        }
    }

    private boolean isAppBackground() {
        // Without the lifecycle API, the app is treated as being in the foreground.
        if (BaseApi.getApi(IActivityLifecycleApi.class) != null) {
            return !BaseApi.getApi(IActivityLifecycleApi.class).isAppForeground();
        } else {
            return false;
        }
    }

    /**
     * Make a TopSnackBar with a custom layout
     *
     * @param activity        activity whose window hosts the bar
     * @param statusBarPading whether the bar is padded by the status bar height
     * @param customViewId    the layout to inflate into the bar
     * @param duration        display time in milliseconds, or indefiniteDuration to stay until hidden
     */
    public static TopSnackBar makeWithFlags(Activity activity, int duration, boolean statusBarPading, int customViewId) {
        // Starts with an empty message and takes its content from customViewId. The bar is padded
        // for the status bar only when statusBarPading is true.
        return new TopSnackBar(activity, statusBarPading, "", duration, customViewId);
    }

    /**
     * Make a TopSnackBar to display a message
     *
     * @param activity activity whose window hosts the bar
     * @param message  the text to show
     * @param duration display time in milliseconds, or indefiniteDuration to stay until hidden
     */
    public static TopSnackBar makeWithText(Activity activity, String message, int duration) {
        // Always pads for the status bar and uses the default layout, since -1 means no custom
        // view.
        return new TopSnackBar(activity, true, message, duration, -1);
    }

    public static TopSnackBar makeCurrent(boolean isSystemWindow, String s, int duration) {
        // A system window is built without an activity, so it does not depend on the current
        // screen. Otherwise the active activity may still be null, and show() then fails.
        IActivityLifecycleApi api = BaseApi.getApi(IActivityLifecycleApi.class);
        final Activity activity;
        if (api != null) {
            activity = api.getCurrentActiveActivity();
        } else {
            activity = null;
        }
        final TopSnackBar snackBar = new TopSnackBar(isSystemWindow ? null : activity, true, s, duration, -1);
        snackBar.setSystemWindow(isSystemWindow);
        return snackBar;
    }

    /**
     * Make a TopSnackBar to display a message
     *
     * @param activity activity whose window hosts the bar
     * @param resId    the resId of text to show
     * @param duration display time in milliseconds, or indefiniteDuration to stay until hidden
     */
    public static TopSnackBar makeWithResource(Activity activity, int resId, int duration) {
        // The text is resolved once here, from the application context.
        CharSequence text = ArkValue.gContext.getText(resId);
        return new TopSnackBar(activity, true, text.toString(), duration, -1);
    }

    public TopSnackBar setDismissible(boolean dismissible) {
        this.dismissible = dismissible;
        return this;
    }

    public TopSnackBar setListener(SnackBarListener listener) {
        this.listener = listener;
        return this;
    }

    public void setSystemWindow(boolean isSystemWindow) {
        this.isSystemWindow = isSystemWindow;
    }

    public TopSnackBar setFocusable(boolean focusable) {
        this.focusable = focusable;
        return this;
    }

    public TopSnackBar setType(SnackBarType type) {
        this.type = type;
        return this;
    }

    public TopSnackBar setWindowToken(IBinder token) {
        this.windowToken = token;
        return this;
    }

    public boolean show() {
        L.info(TAG, "show snack bar");
        // Activity-hosted bars need a live activity reference and an app in the foreground. System
        // windows skip both checks.
        if (!isSystemWindow) {
            if (activityRef == null || activityRef.get() == null) {
                L.error(TAG, "showToast: activity is null");
                return false;
            }
            if (isAppBackground()) {
                return false;
            }
        }
        // Every view and window change below must run on the main looper.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            L.error(TAG, "TopSnackBar must use in UIThread");
            return false;
        }

        isShowing = true;
        if (listener != null) {
            // The listener is asked to make the status bar transparent before the bar appears.
            listener.changeStatusBarColor(ArkValue.gContext.getResources().getColor(R.color.hyzs_transparent));
        }
        final int colorId = type == SnackBarType.TYPE_NORMAL ? R.color.hyzs_toast_blue : R.color.hyzs_toast_red;
        View view = containerView;
        if (view == null) {
            L.info(TAG, "show snack view is null");
            return false;
        }
        view.setVisibility(View.VISIBLE);
        // On failure, isShowing is reset so that a later hide() returns false without touching the
        // window.
        if (!addToWindowManager(view)) {
            isShowing = false;
            return false;
        }
        if (layoutId <= 0) {
            applyTheme(colorId);
        } else {
            toastContainer.setBackgroundColor(ArkValue.gContext.getResources().getColor(colorId));
        }

        // These are the WindowManager params set in addToWindowManager, with y still at -height.
        final WindowManager.LayoutParams lp = (WindowManager.LayoutParams) view.getLayoutParams();
        startEnterAnimation(view, lp);
        if (BaseApi.getApi(IActivityLifecycleApi.class) != null) {
            BaseApi.getApi(IActivityLifecycleApi.class).addBackgroundStateCallback(this);
        }

        // Any earlier pending auto-hide is cleared first, so repeated show() calls restart the
        // countdown.
        if (!isIndefinite) {
            toastContainer.removeCallbacks(autoHideRunnable);
            toastContainer.postDelayed(autoHideRunnable, duration);
        }
        return true;
    }

    public TopSnackBar setAnimated(boolean animated) {
        isAnimated = animated;
        return this;
    }

    public final void startEnterAnimation(final View view, final WindowManager.LayoutParams lp) {
        if (lp == null) {
            return;
        }
        // After a 300 ms delay, slides lp.y from -height to 0 over 300 ms and updates the window
        // layout on each frame.
        enterAnimator = ValueAnimator.ofInt(lp.y, 0);
        enterAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Frames are skipped once the host activity is gone, so no layout update reaches a
                // dead window.
                if (!isSystemWindow && (activityRef.get() == null || activityRef.get().isDestroyed() || activityRef.get().isFinishing())) {
                    L.error(TAG, "enterAnim: activity is null or has been destroyed");
                    return;
                }
                lp.y = (Integer) valueAnimator.getAnimatedValue();
                updateWindowLayout(view, lp);
            }
        });
        enterAnimator.setDuration(300);
        enterAnimator.setStartDelay(300);
        enterAnimator.start();
    }

    public ValueAnimator exitAnimator;

    public final void startExitAnimation(final View view, final WindowManager.LayoutParams lp) {
        if (lp == null || view == null) {
            return;
        }
        // Starts from the current y, which is partway down if the enter slide was cancelled, and
        // ends at minus the view height.
        exitAnimator = ValueAnimator.ofInt(lp.y, -view.getHeight());
        exitAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                if (!isSystemWindow && (activityRef.get() == null || activityRef.get().isDestroyed() || activityRef.get().isFinishing())) {
                    L.error(TAG, "exitAnim: activity is null or has been destroyed");
                    return;
                }
                lp.y = (Integer) valueAnimator.getAnimatedValue();
                updateWindowLayout(view, lp);
            }
        });

        // scale the duration by the part of the bar still visible
        int duration =300;
        int viewHeight = view.getHeight();
        // Example: a 120 px view at y = -30 still shows 90 px, which gives 90 * 300 / 120 = 225
        // ms. A height of 0 keeps the full 300 ms.
        if (viewHeight != 0) {
            duration = (viewHeight + lp.y) * duration / viewHeight;
        }
        exitAnimator.setDuration(duration);
        exitAnimator.start();

        // The end listener fires even though it is added after start(), because the animation ends
        // on a later frame. It clears the animator's listeners before finishHide runs.
        exitAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                exitAnimator.cancel();
                exitAnimator.removeAllUpdateListeners();
                exitAnimator.removeAllListeners();
                finishHide();
            }
        });
    }

    public View findViewById2(int id) {
        // Searches only inside toastContainer, which holds the custom layout when layoutId is set.
        return toastContainer.findViewById(id);
    }

    @Override
    public void onAppBackgroundCallback(boolean inBackground) {
        // Only activity-hosted windows of the overlay type react. Alpha 0 in the background hides
        // the bar without removing it, and alpha 1 restores it.
        if (isSystemWindow) {
            return;
        }
        View rootView = containerView;
        if (rootView == null) {
            return;
        }
        if (activityRef.get() == null || activityRef.get().isDestroyed() || activityRef.get().isFinishing()) {
            return;
        }
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) rootView.getLayoutParams();
        if (lp.type != WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) {
            return;
        }
        if (inBackground) {
            lp.alpha = 0;
        } else {
            lp.alpha = 1;
        }
        updateWindowLayout(rootView, lp);
    }

    public boolean hide() {
        L.info(TAG, "hide snack bar");
        if (!isSystemWindow) {
            // With the activity gone, the window is removed at once without animation or a
            // listener call, and false is returned.
            if (activityRef == null || activityRef.get() == null) {
                L.error(TAG, "hideToast : activity is null");
                removeFromWindow(containerView);
                if (BaseApi.getApi(IActivityLifecycleApi.class) != null) {
                    BaseApi.getApi(IActivityLifecycleApi.class).removeBackgroundStateCallback(this);
                }
                return false;
            }
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            L.error(TAG, "TopSnackBar must use in UIThread");
            return false;
        }
        // A second hide() returns false here, so the timer and the close button cannot run the
        // hide twice.
        if (!isShowing) {
            return false;
        }
        isShowing = false;
        toastContainer.removeCallbacks(autoHideRunnable);
        // The enter slide is cancelled so that it stops moving the window down during the exit
        // slide.
        if (enterAnimator != null) {
            enterAnimator.cancel();
            enterAnimator.removeAllUpdateListeners();
            enterAnimator = null;
        }
        if (isAnimated) {
            View view = containerView;
            if (view != null) {
                WindowManager.LayoutParams lp = (WindowManager.LayoutParams) view.getLayoutParams();
                startExitAnimation(view, lp);
            }
            // While exitAnimator is still null, the bar is removed at once and false is returned
            // even though it was hidden.
            if (exitAnimator == null) {
                finishHide();
                return false;
            }
        } else {
            // With animation off, the window is removed at once.
            finishHide();
        }
        return true;
    }

    public boolean isShowing() {
        return isShowing;
    }

    public static enum SnackBarType {
        TYPE_NORMAL,
        TYPE_WARNING
    }

    public static interface SnackBarListener {
        /**
         * Receives the transparent color when show() starts.
         */
        void changeStatusBarColor(int color);

        /**
         * Called from finishHide after the view is set to GONE and before the window is removed.
         */
        void onSnackBarHide();
    }

    public TopSnackBar setActionResource(int actionId, final OnActionClickListener listener) {
        // Resolved from the application context resources.
        String action = ArkValue.gContext.getResources().getString(actionId);
        setActionText(action, listener);
        return this;
    }

    public TopSnackBar setActionText(String actionText, final OnActionClickListener listener) {
        // The button colors follow the type at call time, so setType must come first. A later
        // setType leaves the colors unchanged.
        if (actionView != null) {
            actionView.setVisibility(View.VISIBLE);
            actionView.setText(actionText);
            actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With a null listener, the button is visible but clicking it does nothing.
                    if (listener != null) {
                        listener.onActionClick(TopSnackBar.this, view);
                    }
                }
            });
            if (type == SnackBarType.TYPE_NORMAL) {
                actionView.setBackground(ArkValue.gContext.getDrawable(R.drawable.hyzs_shape_btn_toast));
                actionView.setTextColor(ArkValue.gContext.getResources().getColor(R.color.hyzs_toast_blue));
            } else {
                actionView.setBackground(ArkValue.gContext.getDrawable(R.drawable.hyzs_shape_btn_toast_red));
                actionView.setTextColor(ArkValue.gContext.getResources().getColor(R.color.hyzs_toast_red));
            }
        }
        return this;
    }

    /**
     * Callback to be invoked when an action is clicked in the TopSnackBar.
     */
    public interface OnActionClickListener {
        void onActionClick(TopSnackBar topSnackBar, View view);
    }
}
