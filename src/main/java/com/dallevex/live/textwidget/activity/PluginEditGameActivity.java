/*
 * Hosts the portrait edit screen for game stickers and plugins; a landscape subclass changes the
 * result of isLandscape. onCreate wires up the LivingStickerView: it sets the manager's virtual
 * flag from the launch intent, resets the stickers, attaches the shared game preview stream if
 * there is one, and sends preview touches to the sticker setting's smart-assist handler. After the
 * first layout pass, initSmartAssist measures the root and the sticker tab and gives the
 * smart-assist manager a normalized rectangle plus a ratio. Lifecycle callbacks are passed on to
 * the sticker view, and onDestroy saves the orientation for the current user.
 */
package com.dallevex.live.textwidget.activity;

import common.util.StatusBarUtils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import beauty3.StickerManager;
import app.sticker.StickerPaths;
import app.report4.ReportUtils2;
import app.sticker7.StickerEntranceTracker;
import app.sticker7.StickerPrefs;

import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.beauty.base.api.IGamePreviewStream;
import com.dallevex.live.textwidget.manager.PluginGameViewManager;
import com.dallevex.live.textwidget.view.LivingStickerView;
import com.dallevex.live.textwidget.view.plugin.PluginLayout;
import com.dallevex.live.ui.base.BaseFragmentActivity;

/**
 * The type Plugin edit game activity.
 */
public class PluginEditGameActivity extends BaseFragmentActivity {

    public static final String KEY_VIEW_IS_LAND = "key_view_is_land";
    private static final String TAG = "PluginEditGameActivity";

    private LivingStickerView mLivingStickerView;
    private PluginGameViewManager mPluginGameViewManager;
    /**
     * Boolean intent extra that startGameEdit writes and onCreate reads; a missing extra or a null
     * intent leaves virtual disabled.
     */
    public static final String KEY_CHANNEL_SETTING_AUTO_VIRTUAL = "KEY_CHANNEL_SETTING_AUTO_VIRTUAL";

    /**
     * Sticker tab found inside the sticker view; initSmartAssist subtracts its measured width or
     * height from the root size.
     */
    private View mTabSticker;
    private PluginLayout mPluginLayout;
    private FrameLayout mRoot;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.hyzs_activity_plugin_edit_game);
        mLivingStickerView = findViewById(R.id.living_sticker_view);
        mTabSticker = mLivingStickerView.findViewById(R.id.stc_sticker);
        mPluginLayout = mLivingStickerView.findViewById(R.id.plugin_layout);
        mRoot = findViewById(R.id.fl_root);
        StatusBarUtils.setActivityStatusBarMode(this, false);
        mPluginGameViewManager = mLivingStickerView.getPluginGameViewManager();
        // The sticker view may return no manager; then the virtual flag here and the back handling
        // in onBackPressed are both skipped.
        if (mPluginGameViewManager != null) {
            if (getIntent() == null) {
                mPluginGameViewManager.setVirtualEnabled(false);
            } else {
                mPluginGameViewManager.setVirtualEnabled(getIntent().getBooleanExtra(KEY_CHANNEL_SETTING_AUTO_VIRTUAL, false));
            }
        }
        mLivingStickerView.onStart();
        mLivingStickerView.resetStickers();
        final IGamePreviewStream gamePreviewStream = StickerManager.getInstance().getGamePreviewStream();
        if (gamePreviewStream != null) {
            mLivingStickerView.setGamePreviewStream(gamePreviewStream);
        }
        mLivingStickerView.setGamePreviewTouchCallback(new LivingStickerView.GamePreviewTouchCallback() {
            @Override
            public boolean onPreviewTouch(MotionEvent ev, View removalView) {
                // The smart-assist handler's boolean result goes back to the sticker view
                // unchanged.
                return StickerManager.getInstance().getStickerSetting().onHandleSmartAssistTouch(removalView, ev);
            }
        });
        // Called last, after setContentView has resolved mRoot and mTabSticker, because the layout
        // listener reads both.
        initSmartAssist();
    }

    /**
     * Always false here and overridden by the landscape subclass; it picks the branch in
     * initSmartAssist and the state that onDestroy saves.
     */
    public boolean isLandscape() {
        return false;
    }

    public final void initSmartAssist() {
        mRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the setup runs only on the first layout pass and not again on
                // every later relayout.
                mRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int rootWidth = mRoot.getWidth();
                int rootHeight = mRoot.getHeight();
                if (mTabSticker == null) {
                    L.error(TAG, "initSmartAssist : mTabSticker == null");
                    return;
                }
                int stickerWidth = mTabSticker.getWidth();
                int stickerHeight = mTabSticker.getHeight();
                // Normalized rect of the area left beside the sticker tab
                if (isLandscape()) {
                    // Landscape case: a root 1000 px wide with a 400 px tab gives ratio 0.6, top
                    // 0.2 and bottom 0.8, so the rect is (0, 0.2, 0.6, 0.8).
                    final float ratio = 1.0F * (rootWidth - stickerWidth) / rootWidth;
                    float rectTop = (1.0F - ratio) / 2.0F;
                    final float rectBottom = rectTop + ratio;
                    RectF currentTabLayoutRect = new RectF(0.0F, rectTop, ratio, rectBottom);
                    StickerManager.getInstance().getStickerSetting().initSmartAssistMgr(PluginEditGameActivity.this, mPluginLayout, currentTabLayoutRect, ratio);
                } else {
                    // Portrait case: a root 2000 px tall with an 800 px tab gives ratio 0.6, left
                    // 0.2 and right 0.8, so the rect is (0.2, 0, 0.8, 0.6).
                    final float ratio = 1.0F * (rootHeight - stickerHeight) / rootHeight;
                    float rectLeft = (1.0F - ratio) / 2.0F;
                    final float rectRight = rectLeft + ratio;
                    RectF currentTabLayoutRect = new RectF(rectLeft, 0.0F, rectRight, ratio);
                    StickerManager.getInstance().getStickerSetting().initSmartAssistMgr(PluginEditGameActivity.this, mPluginLayout, currentTabLayoutRect, ratio);
                }
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the base class has seen the result, it goes to StickerPaths with this activity as
        // the context.
        StickerPaths.handleActivityResult(PluginEditGameActivity.this, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back is handled by the plugin view manager
        if (mPluginGameViewManager != null) {
            mPluginGameViewManager.checkStickerConflicts();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mLivingStickerView.onEnter();
    }

    @Override
    public void onPause() {
        super.onPause();
        mLivingStickerView.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mLivingStickerView.onDestroy();
        L.info("ckh", "2-nowGameScreenIsLand:" + (isLandscape() ? "true" : "false"));
        // Saved per user id as the string true or false, so the subclass stores true and this
        // class stores false.
        StickerPrefs.setGameScreenState(LoginApi.getUid(), isLandscape() ? "true" : "false");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Each time the window regains focus, the status bar mode set in onCreate is applied
        // again.
        if (hasFocus) {
            StatusBarUtils.setActivityStatusBarMode(this, false);
        }
        super.onWindowFocusChanged(hasFocus);
    }


    /**
     * Opens the landscape subclass when fullscreen is true and this class otherwise, passes
     * virtualEnabled as the auto-virtual extra and uses request code 102. Any exception while
     * reporting or launching is printed and swallowed, and the entrance report below runs in
     * either case.
     */
    public static void startGameEdit(Activity activity, boolean fullscreen, boolean virtualEnabled) {
        try {
            ReportUtils2.reportEventWithValue("Click/Live2/Plugin", "点击/直播间/控件入口");
            Intent intent = new Intent();
            intent.setClass(activity, fullscreen ? PluginEditLandGameActivity.class : PluginEditGameActivity.class);
            intent.putExtra(KEY_CHANNEL_SETTING_AUTO_VIRTUAL, virtualEnabled);
            activity.startActivityForResult(intent, 102);
        } catch (Exception e) {
            e.printStackTrace();
        }
        StickerEntranceTracker.reportStickerEntrance(false);
    }

    /**
     * Gets root.
     *
     * @param activity the activity
     * @return the root
     */
    public static FrameLayout getRoot(PluginEditGameActivity activity) {
        return activity.mRoot;
    }

}
