/*
 * Shows a one-line banner at the top of the screen in its own WindowManager window. The window is
 * either attached to an activity's or dialog's window token or, with overlay permission, added as
 * a system-level overlay. A factory or constructor inflates the view and computes the vertical
 * offset in init. show adds the window at y = -topOffset, slides it down to 0, registers for app
 * background callbacks and schedules an automatic hide. hide cancels that schedule and slides the
 * window up by its height, then removeSnackBar detaches it and unregisters the callback; show and
 * hide work only on the main thread.
 */
package com.dallevex.live.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.permission9.PermissionHelper2;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.one.util.DisplayUtil;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.common.api.lifecycle.IActivityLifecycleApi;

import java.lang.ref.WeakReference;

import screencapture.StatusBarUtil;

/**
 * 顶部提示条，通过 WindowManager 添加在窗口顶部
 */
public class LbTopSnackBar implements IActivityLifecycleApi.OnAppBackgroundCallback {

    /**
     * Selects the background color that show uses for the default layout: TYPE_NORMAL takes one
     * color resource, and every other value takes the other.
     */
    public enum SnackBarType {
        //普通
        TYPE_NORMAL,
        //警告
        TYPE_WARNING;
    }

    /**
     * Sentinel duration: passing -1 to a constructor marks the bar persistent, so show never
     * schedules the automatic hide.
     */
    public static int permanentDuration = -1;
    /**
     * Used when a constructor receives 0 or a negative value other than -1.
     */
    public static int defaultDuration = 5000;
    // 展示时长
    public int duration = defaultDuration;
    // 边距
    public int padding = 0;
    // 根控件
    public FrameLayout rootView;
    // 容器布局
    public RelativeLayout containerLayout;
    // 文本控件
    public TextView messageView;

    public TextView actionView;
    public ImageView closeView;

    public String message;
    public int topOffset;
    // 状态栏填充
    public boolean statusBarPadding = false;
    // 入场和出场动画
    public ValueAnimator enterAnimator;
    public ValueAnimator exitAnimator;

    public SnackBarListener listener;
    // 是否持续显示
    public boolean persistent = false;

    public SnackBarType type = SnackBarType.TYPE_NORMAL;

    /**
     * Weak, so a bar kept after its activity finishes does not hold the activity; each non-system
     * path checks get() before using it.
     */
    public WeakReference<Activity> activityRef;
    /**
     * Set only by the fragment constructor; when its dialog has a window, that window's token is
     * used instead of the activity's.
     */
    public WeakReference<DialogFragment> fragmentRef;
    public boolean showing = false;

    /**
     * True puts the bar in a permission-gated overlay window with no token; false ties it to the
     * activity, so show and hide first require a live activity.
     */
    public boolean systemWindow;
    // 是否启用动画
    public boolean animated = true;
    // 是否按时间自动消失
    public boolean autoDismiss = true;
    // 是否显示关闭按钮
    public boolean showCloseButton = false;

    /**
     * When true, addToWindowManager leaves out FLAG_NOT_TOUCH_MODAL and FLAG_NOT_FOCUSABLE, so the
     * bar's window can take focus and block touches outside it.
     */
    public boolean customFlags = false;
    /**
     * TYPE_APPLICATION_OVERLAY from Android O on and TYPE_SYSTEM_ERROR before it, matching the
     * overlay types getWindowType returns.
     */
    public static int overlayWindowType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;

    /**
     * Layout resource that replaces the default content of containerLayout; 0 or a negative value
     * keeps the default message, close button and colored background.
     */
    public int customLayoutRes;

    /**
     * Posted on containerLayout by show with the configured duration; hide removes it, so a manual
     * hide is not followed by a second one.
     */
    private final Runnable autoHideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    /**
     * Notified when the bar appears (changeStatusBarColor with a transparent color) and after it
     * is detached (onSnackBarHide).
     */
    public interface SnackBarListener {
        void onSnackBarHide();

        void changeStatusBarColor(int color);
    }

    public interface OnActionClickListener {

    }


    public void setSystemWindow(boolean isSystemWindow) {
        this.systemWindow = isSystemWindow;
    }

    /**
     * Resolves the string through the application context and passes true, which init uses to add
     * status bar padding.
     */
    public static LbTopSnackBar makeSnackBar(Activity activity, int stringRes, int duration) {
        String message = ArkValue.gContext.getText(stringRes).toString();
        return new LbTopSnackBar(activity, true, message, duration, -1);
    }

    /**
     * The message is empty, so a custom layout is expected to carry the content; systemWindow is
     * set only after the constructor, and so after init, has run.
     */
    public static LbTopSnackBar create(Activity activity, int duration, boolean bSystemWindow, int customLayoutRes) {
        LbTopSnackBar bar = new LbTopSnackBar(activity, bSystemWindow, "", duration, customLayoutRes);
        bar.setSystemWindow(bSystemWindow);
        return bar;
    }

    /**
     * Uses the fragment's activity for the token checks and keeps the fragment so its dialog
     * window can host the bar.
     */
    public static LbTopSnackBar makeForFragment(DialogFragment fragment, int stringRes, int duration) {
        String message = ArkValue.gContext.getText(stringRes).toString();
        return new LbTopSnackBar(fragment.getActivity(), fragment, true, message, duration, -1);
    }

    /**
     * Looks up the current foreground activity through the lifecycle API; for a system window the
     * activity is dropped, so the bar has no token and depends on overlay permission.
     */
    public static LbTopSnackBar makeGlobal(boolean bSystemWindow, String msg, int duration) {

        IActivityLifecycleApi api = BaseApi.getApi(IActivityLifecycleApi.class);
        Activity activity = api != null ? api.getCurrentActiveActivity() : null;

        Activity activityContext = bSystemWindow ? null : activity;
        LbTopSnackBar bar = new LbTopSnackBar(activityContext, true, msg, duration, -1);
        bar.setSystemWindow(bSystemWindow);
        return bar;
    }

    /**
     * The animation argument is passed to init as statusBarPadding. Duration rules: -1 makes the
     * bar persistent, a positive value replaces the 5000 ms default, and 0 or any other negative
     * value keeps the default. For example, 3000 hides after 3 s, while -1 waits for an explicit
     * hide.
     */
    public LbTopSnackBar(Activity activity, boolean animation, String message, int duration, int customLayoutRes) {
        this.message = message;
        this.customLayoutRes = customLayoutRes;
        init(activity, animation);

        if (duration == permanentDuration) {
            persistent = true;
        } else if (duration > 0) {
            this.duration = duration;
        }
    }

    /**
     * Same rules as the activity constructor, but the fragment is stored first so
     * addToWindowManager can prefer its dialog window.
     */
    public LbTopSnackBar(Activity activity, DialogFragment fragment, boolean animation, String message, int duration, int customLayoutRes) {
        this.message = message;
        this.customLayoutRes = customLayoutRes;
        fragmentRef = new WeakReference<>(fragment);

        init(activity, animation);

        if (duration == permanentDuration) {
            persistent = true;
        } else if (duration > 0) {
            this.duration = duration;
        }
    }

    /**
     * Returns false without adding anything when a system window lacks overlay permission, or when
     * the activity is gone, finishing, destroyed or not yet attached; show then resets showing.
     * Otherwise it builds full-width, wrap-content params pinned to the top and adds the view.
     */
    public final boolean addToWindowManager(View view) {
        if (systemWindow) {
            if (!PermissionHelper2.createOptions().getOverlayPermission().isGranted()) {
                return false;
            }
        } else {
            if (activityRef.get() == null || activityRef.get().isFinishing() || activityRef.get().isDestroyed()) {
                L.error("TopSnackBar", "addToWindowManager: activity is null or activity is destroyed");
                return false;
            }

            // A null token means the activity's decor view is not attached yet, for example early
            // in its lifecycle; a panel window cannot be added without one.
            if (activityRef.get().getWindow().getDecorView().getWindowToken() == null) {
                L.error("TopSnackBar", "addToWindowManager: activity window token is null;suggest show toast delay");
                return false;
            }
        }

        WindowManager windowManager = getWindowManager();

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

        // Without overlay permission this is TYPE_APPLICATION_PANEL, a sub-window that needs the
        // token set just below.
        lp.type = getWindowType();

        if (!systemWindow) {
            // 优先使用弹窗的窗口，没有时使用 Activity 的窗口
            Window window = null;
            if (fragmentRef != null) {
                Dialog dialog = fragmentRef.get().getDialog();
                if (dialog != null) {
                    window = dialog.getWindow();
                }
            }
            // A panel window is stacked relative to the window that owns its token, so this choice
            // decides which window the bar sits on.
            lp.token = (window != null ? window : activityRef.get().getWindow()).getDecorView().getWindowToken();
        }

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // Starts the window topOffset pixels above the screen top; startEnterAnimation then
        // animates y from this value to 0. For example, 42 dp at density 3 is 126 px, and with a
        // 75 px status bar padding added, y = -201.
        lp.y = -topOffset;

        lp.gravity = Gravity.TOP;
        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen edge, which the negative y
        // needs while the bar slides in and out.
        lp.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                WindowManager.LayoutParams.FLAG_FULLSCREEN;
        // By default, touches outside the bar pass to the windows behind it and the bar never
        // takes input focus, so the screen underneath stays usable.
        if (!customFlags) {
            lp.flags = lp.flags | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        }
        windowManager.addView(view, lp);

        return true;
    }

    // 必须在UI线程中使用
    public boolean show() {
        // Order matters: showing is set before the window is added and reset if adding fails, the
        // background is applied next, and the auto-hide is posted last. Returns false for a
        // missing or backgrounded activity, a call off the main thread or a failed add.
        L.info("TopSnackBar", "show snack bar");

        if (!systemWindow) {
            if (activityRef == null || activityRef.get() == null) {
                L.error("TopSnackBar", "showToast: activity is null");
                return false;
            }

            if (isAppInBackground()) {
                return false;
            }
        }

        if (Looper.myLooper() != Looper.getMainLooper()) {
            L.error("TopSnackBar", "TopSnackBar must use in UIThread");
            return false;
        }

        showing = true;
        if (listener != null) {
            listener.changeStatusBarColor(ArkValue.gContext.getResources().getColor(R.color.hyzs_transparent));
        }
        int backgroundColorRes = type == SnackBarType.TYPE_NORMAL ? R.color.hyzs_toast_blue : R.color.hyzs_toast_red;

        rootView.setVisibility(View.VISIBLE);
        if (!addToWindowManager(this.rootView)) {
            showing = false;
            return false;
        }

        // Only the default layout is colored and filled with the message, because a custom layout
        // has replaced the container's children.
        if (customLayoutRes <= 0) {
            applyBackground(backgroundColorRes);
        }

        // Reads back the params that addToWindowManager attached to the view, so the animation
        // moves the window that was just added.
        startEnterAnimation(rootView, ((WindowManager.LayoutParams) rootView.getLayoutParams()), getWindowManager());

        // Registered so onAppBackgroundCallback can hide an overlay window while the app is in the
        // background; removeSnackBar unregisters it.
        if (BaseApi.getApi(IActivityLifecycleApi.class) != null) {
            BaseApi.getApi(IActivityLifecycleApi.class).addBackgroundStateCallback(this);
        }

        if (!persistent) {
            // Clears any earlier schedule first, so calling show twice does not hide the bar at
            // the first deadline.
            containerLayout.removeCallbacks(autoHideRunnable);
            containerLayout.postDelayed(autoHideRunnable, duration);
        }
        return true;
    }

    public final void startEnterAnimation(View rootView, WindowManager.LayoutParams lp, WindowManager windowManager) {
        // Animates lp.y from its current value (normally -topOffset) to 0 over 300 ms after a 300
        // ms delay, relayouting the window on each frame.
        enterAnimator = ValueAnimator.ofInt(lp.y, 0);

        enterAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Frames are skipped, not cancelled, while a non-system bar's activity is gone or
                // finishing; the animator still runs to its end.
                if (!systemWindow) {
                    if (activityRef.get() == null || activityRef.get().isDestroyed() || activityRef.get().isFinishing()) {
                        L.error("TopSnackBar", "enterAnim: activity is null or has been destroyed");
                        return;
                    }

                }
                lp.y = (int) animation.getAnimatedValue();
                windowManager.updateViewLayout(rootView, lp);
            }
        });
        enterAnimator.setDuration(300L);
        enterAnimator.setStartDelay(300L);
        enterAnimator.start();
    }

    public final void startExitAnimation(View rootView, WindowManager.LayoutParams lp, WindowManager windowManager) {
        if (lp == null || rootView == null) {
            return;
        }
        // Slides up from the current y to minus the view's height, fully above the screen.
        exitAnimator = ValueAnimator.ofInt(lp.y, -rootView.getHeight());
        exitAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                if (!systemWindow) {
                    if (activityRef.get() == null || activityRef.get().isDestroyed() || activityRef.get().isFinishing()) {
                        L.error("TopSnackBar", "exitAnim: activity is null or has been destroyed");
                        return;
                    }
                }


                lp.y = (int) animation.getAnimatedValue();
                windowManager.updateViewLayout(rootView, lp);
            }
        });
        // Scales 300 ms by the share of the view still visible, so a partly shown bar leaves at
        // the same speed. For example, with height 120 and y = -40: 300 * 80 / 120 = 200 ms, while
        // at y = 0 it takes the full 300 ms. A height of 0 would divide by zero, so it falls back
        // to 300.
        long duration = rootView.getHeight() == 0
                ? 300
                : 300 * (rootView.getHeight() + lp.y) / rootView.getHeight();

        exitAnimator.setDuration(duration);
        exitAnimator.start();
        // When the slide ends, the listeners are dropped and removeSnackBar detaches the window.
        exitAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                exitAnimator.cancel();
                exitAnimator.removeAllUpdateListeners();
                exitAnimator.removeAllListeners();
                removeSnackBar();
            }
        });
    }

    // 有悬浮窗权限时使用系统窗口类型，否则使用应用子窗口
    public final int getWindowType() {
        // With overlay permission it returns the overlay type for the SDK level; without it,
        // TYPE_APPLICATION_PANEL, which needs an activity or dialog token.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (PermissionHelper2.createOptions().getOverlayPermission().isGranted()) {
                return WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            }
        } else {
            if (PermissionHelper2.createOptions().getOverlayPermission().isGranted()) {
                return WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
            }
        }
        return WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
    }

    public final void inflateCustomLayout() {
        if (customLayoutRes <= 0) {
            return;
        }

        if (rootView == null) {
            return;
        }

        // containerLayout is passed only to build layout params (attach is false). The child then
        // replaces every child of the container, including the default message and close views,
        // and fills it.
        View child = LayoutInflater.from(rootView.getContext()).inflate(customLayoutRes, containerLayout, false);

        if (child == null) {
            return;
        }

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        containerLayout.removeAllViews();
        containerLayout.addView(child, lp);
    }

    /**
     * Inflates the default layout from the application context, stores the activity weakly and
     * computes topOffset as 42 dp, plus the status bar height when statusBarPadding is true. In
     * that case the container's height becomes topOffset and its top padding becomes the status
     * bar height, so the content sits below the status bar.
     */
    @SuppressLint("InflateParams")
    public final void init(Activity activity, boolean statusBarPadding) {
        if (systemWindow && activity == null) {
            L.error("TopSnackBar", "init: activity is null");
            return;
        }

        View view = LayoutInflater.from(ArkValue.gContext).inflate(R.layout.hyzs_live_beauty_top_snackbar, null);
        rootView = (FrameLayout) view;
        containerLayout = rootView.findViewById(R.id.rl_toast_container);
        messageView = rootView.findViewById(R.id.tv_toast);
        actionView = rootView.findViewById(R.id.tv_action);
        closeView = rootView.findViewById(R.id.iv_close);

        activityRef = new WeakReference<>(activity);

        this.statusBarPadding = statusBarPadding;

        topOffset = DisplayUtil.dpToPx(42.f);
        if (customLayoutRes > 0) {
            inflateCustomLayout();
        }


        if (this.statusBarPadding) {
            // Falls back to the application context for a bar without an activity.
            Context context = activity != null ? activity : ArkValue.gContext;

            int orientation = context.getResources().getConfiguration().orientation;
            int statusHeight = StatusBarUtil.getStatusBarHeight(context);

            topOffset += statusHeight;

            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) containerLayout.getLayoutParams();
            lp.height = topOffset;
            lp.width = FrameLayout.LayoutParams.MATCH_PARENT;
            containerLayout.setLayoutParams(lp);
            containerLayout.setPadding(0, statusHeight, 0, 0);
        }
    }

    /**
     * 应用是否处于后台
     */
    public final boolean isAppInBackground() {
        // Returns false when the lifecycle API is unavailable, so show goes ahead.
        IActivityLifecycleApi api = BaseApi.getApi(IActivityLifecycleApi.class);
        if (api != null) {
            return !api.isAppForeground();
        } else {
            return false;
        }
    }

    /**
     * Acts only on a live non-system bar whose window became TYPE_APPLICATION_OVERLAY, a type that
     * stays on screen over other apps. It makes the bar transparent (alpha 0) in the background
     * and opaque again in the foreground without removing it.
     */
    @Override
    public void onAppBackgroundCallback(boolean background) {
        if (systemWindow) {
            return;
        }

        if (rootView == null) {
            return;
        }

        if (this.activityRef.get() == null || this.activityRef.get().isDestroyed() || this.activityRef.get().isFinishing()) {
            return;
        }

        WindowManager.LayoutParams params = (WindowManager.LayoutParams) rootView.getLayoutParams();

        if (params.type != WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) { //不是AlertWindow
            return;
        }

        if (background) {
            params.alpha = 0;
            getWindowManager().updateViewLayout(rootView, params);
        } else {
            params.alpha = 1;
            getWindowManager().updateViewLayout(rootView, params);
        }

    }

    public boolean hide() {
        // Returns true only when a hide was started. If a non-system bar lost its activity, the
        // view is removed and the callback unregistered at once, whatever the thread or showing
        // state. Otherwise it requires the main thread and showing, cancels the auto-hide and the
        // enter animation, then slides out, or removes the bar directly when animated is false.
        L.info("TopSnackBar", "hide snack bar");

        if (!systemWindow) {
            if (activityRef == null || activityRef.get() == null) {
                L.error("TopSnackBar", "hideToast : activity is null");
                removeViewSafely(rootView);
                if (BaseApi.getApi(IActivityLifecycleApi.class) != null) {
                    BaseApi.getApi(IActivityLifecycleApi.class).removeBackgroundStateCallback(this);
                }
                return false;
            }
        }

        if (Looper.myLooper() != Looper.getMainLooper()) {
            L.error("TopSnackBar", "TopSnackBar must use in UIThread");
            return false;
        }

        if (!showing) {
            return false;
        }

        showing = false;
        containerLayout.removeCallbacks(autoHideRunnable);

        if (enterAnimator != null) {
            enterAnimator.cancel();
            enterAnimator.removeAllUpdateListeners();
            enterAnimator = null;
        }

        if (animated) {
            startExitAnimation(rootView, (WindowManager.LayoutParams) rootView.getLayoutParams(), getWindowManager());
            // A null exitAnimator means no exit animation was created, so the bar is removed at
            // once.
            if (exitAnimator == null) {
                removeSnackBar();
                return false;
            }
        } else {
            removeSnackBar();
        }

        return true;
    }

    public final void removeSnackBar() {
        // The view is hidden before the listener call, then detached and unregistered; this runs
        // at the end of the exit slide or directly from hide.
        rootView.setVisibility(View.GONE);

        if (listener != null) {
            listener.onSnackBarHide();
        }
        removeViewSafely(rootView);

        if (BaseApi.getApi(IActivityLifecycleApi.class) != null) {
            BaseApi.getApi(IActivityLifecycleApi.class).removeBackgroundStateCallback(this);
        }
    }

    public final void removeViewSafely(View view) {
        // WindowManager.removeView throws for a view that is not attached, as when the bar was
        // never added or was already removed.
        if (!view.isAttachedToWindow()) {
            return;
        }
        getWindowManager().removeView(view);
    }

    public final void applyBackground(int backgroundColorRes) {
        this.containerLayout.setBackgroundColor(ArkValue.gContext.getResources().getColor(backgroundColorRes));
        messageView.setText(message);
        messageView.setBackgroundColor(ArkValue.gContext.getResources().getColor(backgroundColorRes));
        // INVISIBLE, not GONE, keeps the close button's space in the layout while it is hidden.
        closeView.setVisibility(this.showCloseButton ? View.VISIBLE : View.INVISIBLE);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
    }

    public LbTopSnackBar setType(SnackBarType type) {
        this.type = type;
        return this;
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * Always the application context's window service; the token in the layout params, not the
     * context, ties the window to an activity or dialog.
     */
    private WindowManager getWindowManager() {
        return (WindowManager) ArkValue.gContext.getSystemService(Context.WINDOW_SERVICE);
    }


}
