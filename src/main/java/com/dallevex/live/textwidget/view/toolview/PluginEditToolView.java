/*
 * Shows a sticker editing screen as a full-screen overlay in the window manager and tears it down
 * again. show() inflates the layout into this RelativeLayout. That step wires up the sticker view,
 * its game view manager and a new dialog manager, registers a receiver for the
 * close-system-dialogs broadcast, and queues a one-time layout pass that gives the smart-assist
 * manager a normalized region. The root view is then added to the window. hide() and dismiss()
 * notify the editTool listener and call destroy(), which unregisters the receiver, destroys the
 * sticker view and the dialog manager, and removes the root view.
 */
package com.dallevex.live.textwidget.view.toolview;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.RectF;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.duowan.auk.ui.utils.UIUtils;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.framework.ILifeCycle;
import com.dallevex.live.beauty.base.api.IGamePreviewStream;
import com.dallevex.live.textwidget.api.IPluginDialogManager;
import com.dallevex.live.textwidget.api.IPluginEditMgCallback;
import com.dallevex.live.textwidget.manager.PluginGameViewManager;
import com.dallevex.live.textwidget.view.LivingStickerView;
import com.dallevex.live.textwidget.view.plugin.PluginLayout;

import app.report4.ReportUtils2;
import app.sticker.stats.WatermarkSource;
import app.window.LayoutParamsFactory;
import beauty3.StickerManager;
import plugindialog.FloatingPluginDialogManager;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 贴纸设置view
 *
 */
@SuppressLint("ViewConstructor")
public class PluginEditToolView extends RelativeLayout implements ILifeCycle, IPluginEditMgCallback,
        PluginGameViewManager.IPluginGameView {
    //具体的贴纸界面
    public LivingStickerView stickerView;

    public Context context;
    public View rootView;
    /**
     * Fetched in show() from the application context when null, and cleared in destroy(), so every
     * later show() fetches it again.
     */
    public WindowManager windowManager;
    /**
     * dismiss() notifies it before teardown, and destroy() clears it, so a repeated dismiss
     * notifies no one.
     */
    public IPluginEditTool editTool;
    public View stickerContainer;
    public FrameLayout rootLayout;
    public PluginLayout pluginLayout;

    //横竖屏标记，1 为横屏
    public int landscape;

    public PluginGameViewManager gameViewManager;
    public IPluginDialogManager dialogManager;
    /**
     * findViewById is used on this layout without null checks, so it must contain fl_root and
     * living_sticker_view, and the sticker view must contain plugin_layout and stc_sticker.
     */
    public int layoutResId = R.layout.hyzs_view_plugin_edit_tool;

    public interface IPluginEditTool {
        void onHide();
    }

    public PluginEditToolView(Context context, int landscape, IPluginEditTool editTool) {
        super(context);
        this.context = context;
        this.landscape = landscape;
        this.editTool = editTool;
    }

    /**
     * show() assigns rootView through inflateView, so rootView is non-null by the time visibility
     * is set and the sticker view re-enters.
     */
    public void resume() {
        if (rootView == null) {
            show();
        }
        rootView.setVisibility(VISIBLE);
        if (stickerView != null) {
            stickerView.onEnter();
        }
    }

    public void hide() {
        dismiss(false);
    }

    public void setLandscape(int landscape) {
        this.landscape = landscape;
    }

    public int getIsLandscape() {
        return landscape;
    }

    /**
     * Each call inflates afresh, registers a new receiver and adds rootView to the window;
     * resume() calls it only while rootView is null.
     */
    public final void show() {
        inflateView();
        if (null == windowManager) {
            if (null != context)
                windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        }
        WindowManager.LayoutParams layoutParams = LayoutParamsFactory.createOverlayParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // The overlay neither resizes nor pans when a soft keyboard appears.
        layoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
        windowManager.addView(rootView, layoutParams);
    }



    /**
     * 销毁工具类
     *
     * @param leavingStickerView: 为 true 时同时释放贴纸游戏视图管理器
     */
    public void dismiss(boolean leavingStickerView) {
        // The game view manager is released only when leaving the sticker view entirely; a plain
        // hide() keeps it.
        if (leavingStickerView && gameViewManager != null) {
            gameViewManager.release();
        }
        if (editTool != null) {
            editTool.onHide();
        }
        destroy();
    }

    public void inflateView() {
        // Views left from an earlier show() are dropped, so the layout is inflated only once.
        removeAllViews();
        rootView = UIUtils.inflate(context, layoutResId, this, true);
        initStickerView();
        // A new receiver replaces the field on each inflate. It holds this view only weakly, and
        // destroy() unregisters whichever receiver is current.
        receiver = new CloseDialogReceiver(this);
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // Registered with getContext(), the same context that destroy() uses to unregister it.
        receiver.register(getContext(), intentFilter);
        initViews();
    }

    public CloseDialogReceiver receiver;

    private void initViews() {
        rootLayout = rootView.findViewById(R.id.fl_root);
        pluginLayout = stickerView.findViewById(R.id.plugin_layout);
        stickerContainer = stickerView.findViewById(R.id.stc_sticker);
        // Child sizes are known only after layout, so the region is computed on the first global
        // layout; the listener removes itself so the work runs once per inflate.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int pw = rootLayout.getWidth();
                int ph = rootLayout.getHeight();
                int sw = stickerContainer.getWidth();
                int sh = stickerContainer.getHeight();
                float scaleValue;
                float leftBottomX = 0;
                float leftBottomY = 0;
                float rightTopX;
                float rightTopY;
                // In landscape the ratio is the share of the root width that the sticker container
                // leaves free. For example, pw=1000 and sw=200 give 0.8 and an offset of
                // (1-0.8)/2=0.1, so the rect is (0, 0.1, 0.8, 0.9) with scale 0.8. The division is
                // in float, so a zero width yields NaN or infinity rather than an exception.
                if (getIsLandscape() == 1) {
                    float wRatio = (pw - sw) * 1.0f / pw;
                    scaleValue = wRatio;
                    float wOffsetRatio = (1.0f - wRatio) / 2;
                    leftBottomY = wOffsetRatio;
                    rightTopX = wRatio;
                    rightTopY = leftBottomY + wRatio;
                } else {
                    // Portrait does the same with heights. For example, ph=2000 and sh=400 give
                    // the rect (0.1, 0, 0.9, 0.8) with scale 0.8.
                    float hRatio = (ph - sh) * 1.0f / ph;
                    scaleValue = hRatio;
                    float hOffsetRatio = (1.0f - hRatio) / 2;
                    leftBottomX = hOffsetRatio;
                    rightTopX = leftBottomX + hRatio;
                    rightTopY = hRatio;
                }
                RectF rectF = new RectF(leftBottomX, leftBottomY, rightTopX, rightTopY);
                StickerManager.getInstance().getStickerSetting().initSmartAssistMgr(context, pluginLayout, rectF, scaleValue);
            }
        });
    }

    /**
     * Every step checks for null first, and the receiver checks its own registered flag. A
     * repeated call therefore only runs the sticker view and dialog manager teardown again.
     */
    public void destroy() {
        if (null != receiver) {
            receiver.unregister(getContext());
        }
        if (null != stickerView) {
            stickerView.onDestroy();
        }
        if (null != dialogManager)
            dialogManager.onDestroy();
        if (null != rootView && null != windowManager) {
            // A root that was never attached has no parent and is simply dropped. This early
            // return leaves windowManager and editTool set.
            if (null == rootView.getParent()) {
                rootView = null;
                return;
            }
            windowManager.removeView(rootView);
            rootView = null;
        }
        windowManager = null;
        editTool = null;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A back key release is consumed after a sticker conflict check and does not close the
        // overlay; the key-down event and all other keys go to normal dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (gameViewManager != null) {
                gameViewManager.checkStickerConflicts();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onResume() {
        if (null != stickerView) {
            stickerView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (null != stickerView) {
            stickerView.onPause();
        }
    }

    @Override
    public void onBack() {
        // Going back is treated as saving: the overlay is hidden and the save click is reported.
        onSaveFinish();
    }

    public int getLayoutId() {
        return layoutResId;
    }

    @Override
    public void onGlobalLayoutPluginLayout() {
    }

    @Override
    public void onSaveFinish() {
        hide();
        ReportUtils2.reportEventWithValue("usr/click/stickysave/smallwindow", "系统/点击/保存贴纸/悬浮窗");
    }

    @Override
    public WatermarkSource getPluginUpdateEvent(String widgetId) {
        return new WatermarkSource(widgetId);
    }

    @Override
    public void onClose() {
        // The sticker view closes its own state before the overlay is torn down.
        stickerView.onClose();
        hide();
    }

    public final void initStickerView() {
        // This runs inside inflateView before initViews, which reads stickerView. onStart precedes
        // resetStickers, and the dialog manager is created anew on each inflate.
        stickerView = rootView.findViewById(R.id.living_sticker_view);
        gameViewManager = stickerView.getPluginGameViewManager();
        stickerView.onStart();
        stickerView.resetStickers();
        final IGamePreviewStream previewStream = StickerManager.getInstance().getGamePreviewStream();
        if (previewStream != null) {
            stickerView.setGamePreviewStream(previewStream);
        }
        // Touches on the game preview go to the smart-assist handler, whose result reports whether
        // the touch was handled.
        stickerView.setGamePreviewTouchCallback((event, view) -> handleSmartAssistTouch(event, view));
        gameViewManager.setGameViewListener(this);
        dialogManager = new FloatingPluginDialogManager(context);
    }

    public static boolean handleSmartAssistTouch(MotionEvent event, View stickerView) {
        return StickerManager.getInstance().getStickerSetting().onHandleSmartAssistTouch(stickerView, event);
    }

    /**
     * 注册广播，关闭悬浮窗dialog
     */
    public static class CloseDialogReceiver extends BroadcastReceiver {
        public static final String TAG = "PluginEditToolView$b";

        /**
         * Unregistering a receiver that is not registered throws, so the flag tracks the state.
         * The flag also serves as the lock, which makes each check-and-set atomic across threads.
         */
        public AtomicBoolean registered = new AtomicBoolean(false);

        /**
         * A weak reference lets the view be collected even while the receiver is still registered.
         */
        public WeakReference<PluginEditToolView> viewRef;

        public void register(Context context, final IntentFilter intentFilter) {
            synchronized (registered) {
                if (!registered.get()) {
                    context.registerReceiver(this, intentFilter);
                    registered.set(true);
                }
            }
        }

        public void unregister(Context context) {
            synchronized (registered) {
                if (registered.get()) {
                    context.unregisterReceiver(this);
                    registered.set(false);
                }
            }
        }

        public CloseDialogReceiver(PluginEditToolView toolView) {
            viewRef = new WeakReference<>(toolView);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // When the view is gone the receiver unregisters itself. Processing then continues,
            // but the later lookup finds no view, so nothing is hidden.
            if (viewRef == null || viewRef.get() == null) {
                if (context != null) {
                    context.unregisterReceiver(this);
                }
            }
            String action = intent.getAction();
            if (action == null) {
                return;
            }

            L.info(TAG, "onReceive: action: " + action);
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                // Only the listed reasons (home, recents, lock, assist, gesture navigation) hide
                // the overlay; any other reason is only logged.
                String reason = intent.getStringExtra("reason");
                L.info(TAG, "onReceive: reason: " + reason);
                if ("homekey".equals(reason)      // 点击 home 键
                        || "recentapps".equals(reason) // 长按 home 键 或者 activity 切换键
                        || "lock".equals(reason)  //锁屏
                        || "assist".equals(reason)
                        || "fs_gesture".equals(reason)) {
                    PluginEditToolView toolView = viewRef.get();
                    if (toolView != null) {
                        toolView.hide();
                    }
                }
            }
        }
    }
}
