/*
 * Hosts the editable sticker and plugin layer for a live scene. It is a FrameLayout that inflates
 * either a plain layout or a game-preview layout, chosen from the channel type when the view is
 * built. initViews wires one PluginLayout to the input, add, gift-count, auto-save,
 * save-controller, draft and background managers, and registers this view as the listener for
 * their events. The host drives the managers through onStart, onEnter, onResume, onPause and
 * onDestroy; onStart must come before resetStickers, because it creates the handler that
 * resetStickers needs. resetStickers clears the layer, and 600 ms later initTextWidgetImpl
 * restores saved items once the layout size matches the orientation. Editing callbacks save state,
 * update the shared plugin count in GiftCountState and pause or resume the gift count manager.
 */
package com.dallevex.live.textwidget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.one.util.DisplayUtil;
import com.dallevex.live.bean.PluginInfo;
import com.dallevex.live.beauty.base.api.IGamePreviewStream;
import com.dallevex.live.conventional.action.StickerAddManager;
import com.dallevex.live.conventional.view.canvasdrawer.sticker.IStickerItem;
import com.dallevex.live.customer.action.StickerBgManager;
import com.dallevex.live.giftcount.action.GiftCountUpdateManager;
import com.dallevex.live.giftcount.model.GiftCountStickerBean;
import com.dallevex.live.textwidget.api.IPluginDialogManager;
import com.dallevex.live.textwidget.bean.PluginStickerInfo;
import com.dallevex.live.textwidget.manager.PluginGameViewManager;
import com.dallevex.live.textwidget.manager.StickerInputManager;
import com.dallevex.live.textwidget.view.plugin.PluginLayout;
import com.dallevex.live.textwidget.view.widget.GamePreviewTextureView;
import com.dallevex.live.view.DeleteAreaView;

import java.util.List;

import app.device.ActivityStateChecker;
import app.device.AppConfig;
import app.filter2.TextSizeUtils;
import app.gift2.GiftCountRemoveManager;
import app.sticker.stats.FirstEditDoneEvent;
import app.sticker.stats.StickerUpdateDeleteEvent;
import app.sticker.stats.StopRecordEvent;
import app.sticker.stats.VisibilityState;
import app.sticker4.StickerAutoSaver;
import app.sticker4.StickerSaveController;
import app.sticker7.PluginEditHelper;
import app.sticker7.StickerPrefs;
import beauty3.StickerManager;
import plugindialog.FloatingPluginDialogManager;
import plugindialog.FragmentPluginDialogManager;
import config.GiftCountState;
import giftsticker.GiftCountStickerCache;
import math.MathUtils2;

/**
 * 直播场景中的文字贴纸view
 */
public class LivingStickerView extends FrameLayout implements
        StickerInputManager.Callback,
        PluginLayout.PluginLayoutEvent,
        StickerAddManager.StickerAddListener,
        PluginLayout.StickerItemEvent,
        PluginGameViewManager.IPluginGameView {

    static final String TAG = "LivingStickerView";
    public View stickerView;
    public GamePreviewTextureView gamePreviewView;
    public IGamePreviewStream gamePreviewStream;
    public GamePreviewTouchCallback gamePreviewTouchCallback;

    public StickerInputManager stickerInputManager;
    public StickerAddManager stickerAddManager;
    /**
     * Becomes null after setShowGiftCount(false), which is why every use of it is null-checked.
     */
    public GiftCountUpdateManager giftCountManager;
    public PluginLayout pluginLayout;
    public StickerAutoSaver stickerManager;
    public StickerSaveController pluginManager;
    public GiftCountRemoveManager stickerDraftManager;
    public StickerBgManager stickerBgManager;
    public PluginGameViewManager pluginGameViewManager;

    /**
     * Created on the main looper in onStart and nulled in onDestroy; resetStickers does nothing
     * while it is null.
     */
    public Handler handler;

    /**
     * Still true when initViews runs, because field initializers run before the constructor body;
     * later changes only go through setShowGiftCount.
     */
    public boolean showGiftCount = true;
    /**
     * 0 for a non-game channel and 1 for a game channel; it selects the layout, the add mode and
     * the mode of both save managers.
     */
    public int stickerViewType;
    /**
     * 是否为工具视图，决定使用哪种插件对话框
     */
    public boolean isToolView;

    /**
     * 首次编辑提示是否还未清除
     */
    public boolean saveNeeded;

    /**
     * 弹出对话框时锁定
     */
    public boolean inputLocked;

    /**
     * 游戏插件位置是否已初始化
     */
    public boolean touchHandled = false;

    /**
     * Without attributes isToolView stays false, so initViews builds the fragment dialog manager,
     * which needs the context to be a FragmentActivity.
     */
    public LivingStickerView(Context context) {
        super(context);
        initViews();
    }

    public LivingStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // isToolView is read before initViews because initViews picks the dialog manager from it.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{R.attr.isToolView});
        isToolView = a.getBoolean(0, false);
        a.recycle();
        initViews();
    }

    public LivingStickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{R.attr.isToolView});
        isToolView = a.getBoolean(0, false);
        a.recycle();
        initViews();
    }

    /**
     * Compares raw screen coordinates with the view's on-screen box, built from its measured size,
     * with every edge inclusive; for a 50x40 view at (100,200), x from 100 to 150 and y from 200
     * to 240 count as inside.
     */
    private boolean isPointInView(View v, int touchX, int touchY) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + v.getMeasuredWidth();
        int bottom = top + v.getMeasuredHeight();
        return touchY >= top && touchY <= bottom && touchX >= left && touchX <= right;
    }

    /**
     * Returns 1 or 0 instead of a boolean. Type 0 asks the app config and type 1 asks the game
     * setting; any other type gives 0.
     */
    private int getIsLandscape() {
        int isLandscape = 0;
        if (stickerViewType == 0) {
            if (AppConfig.getInstance().isLandscape()) {
                isLandscape = 1;
            }
        } else if (stickerViewType == 1) {
            if (StickerManager.isGameLandscape()) {
                isLandscape = 1;
            }
        }
        return isLandscape;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void initViews() {
        // stickerViewType must be set here, before the layout id, the game-only view lookups and
        // the manager modes are derived from it.
        if (ActivityStateChecker.isGameChannel(StickerManager.getInstance().getStickerSetting().getChannelType())) {
            stickerViewType = 1;
        } else {
            stickerViewType = 0;
        }
        int layoutId = 0;
        if (stickerViewType == 0) {
            layoutId = R.layout.hyzs_living_sticker_view;
        } else if (stickerViewType == 1) {
            layoutId = R.layout.hyzs_living_sticker_game_view;
        }
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        pluginLayout = findViewById(R.id.plugin_layout);
        if (stickerViewType == 1) {
            // The preview and sticker views exist only in the game layout, so they are looked up,
            // and the touch listener attached, only for type 1.
            gamePreviewView = findViewById(R.id.sv_game_preview);
            stickerView = findViewById(R.id.stc_sticker);
            gamePreviewView.setOnTouchListener(getPreviewSurfaceTouchListener());
        }
        IPluginDialogManager dialogManager;
        if (isToolView) {
            dialogManager = new FloatingPluginDialogManager(getContext());
        } else {
            // Throws ClassCastException if the host context is not a FragmentActivity.
            dialogManager = new FragmentPluginDialogManager((FragmentActivity) getContext(), true);
        }
        // The input manager and the add manager share this one dialog manager.
        stickerInputManager = new StickerInputManager(pluginLayout, dialogManager);
        stickerInputManager.setCallback(this);
        giftCountManager = new GiftCountUpdateManager(pluginLayout);

        stickerAddManager = new StickerAddManager(pluginLayout, dialogManager, showGiftCount);
        stickerAddManager.setListener(this);
        stickerAddManager.setAddMode(stickerViewType);

        stickerManager = new StickerAutoSaver(pluginLayout);
        pluginManager = new StickerSaveController(pluginLayout);

        stickerDraftManager = new GiftCountRemoveManager();
        stickerBgManager = new StickerBgManager();

        pluginLayout.setPluginLayoutEvent(this);
        pluginLayout.setStickerItemEvent(this);
        pluginLayout.setDeleteAreaView(new DeleteAreaView(getContext()));
        pluginLayout.setIsFocusable(false);
        pluginLayout.setTypeManager(stickerViewType);
        stickerManager.setMode(stickerViewType);
        pluginManager.setMode(stickerViewType);

        // Holds the first-edit hint flag until saveStickerIfNeeded clears it once.
        saveNeeded = StickerPrefs.isFirstEditHint();
        if (stickerViewType == 1) {
            // Built only in game mode, so getPluginGameViewManager returns null for type 0.
            pluginGameViewManager = new PluginGameViewManager(this, getContext(), pluginLayout, getIsLandscape());
            pluginGameViewManager.setGameViewListener(this);
            pluginGameViewManager.initViews(isToolView);
        }
        stickerInputManager.setGiftCountUpdater(stickerDraftManager);
    }

    /**
     * Disables adding, cancels pending saves, stops the gift count and clears every item. It then
     * schedules layoutCheckRunnable; removing it first means that several resets within 600 ms
     * lead to a single initialization.
     */
    public void resetStickers() {
        if (handler == null) {
            return;
        }
        inputLocked = false;
        stickerAddManager.setCanAdd(false);
        stickerManager.cancelScheduledSave();
        if (giftCountManager != null) {
            giftCountManager.stop();
        }
        pluginLayout.clearAll();
        handler.removeCallbacks(layoutCheckRunnable);
        handler.postDelayed(layoutCheckRunnable, 600);
        GiftCountStickerCache.clear();
    }

    public final Runnable layoutCheckRunnable = new Runnable() {
        @Override
        public void run() {
            // Marks the game plugin as not yet detected before the saved plugins are restored.
            GiftCountState.gamePluginState.set(-1);// 未检测到游戏插件
            // 等待布局宽高与屏幕方向一致后再初始化
            int isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0;
            // A layout is not ready when it has no size yet or when its shape contradicts the
            // orientation, for example 1920x1080 while in portrait. Initialization is then
            // deferred to the next global layout. The listener removes itself at once, so it runs
            // only one time and does not check the size again.
            if (pluginLayout.getWidth() <= 0 || pluginLayout.getHeight() <= 0 ||
                    (isLandscape == 0 && pluginLayout.getWidth() > pluginLayout.getHeight()) ||
                    (isLandscape == 1 && pluginLayout.getWidth() < pluginLayout.getHeight())) {
                pluginLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        pluginLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        initTextWidgetImpl();
                    }
                });
            } else {
                initTextWidgetImpl();
            }
        }
    };

    /**
     * Re-enables adding and, for a sticker game, restores the saved plugin and sticker lists into
     * the layout. It then restarts the gift count, schedules an auto-save, sends an update and
     * sets mInitFinish, which lets onClose save.
     */
    public final void initTextWidgetImpl() {
        L.info(TAG, "initTextWidgetImpl, mStickerViewType:" + stickerViewType + ",getIsLandscape:" + getIsLandscape());
        stickerAddManager.setCanAdd(true);
        pluginLayout.setIsShowGiftCount(showGiftCount);
        if (ActivityStateChecker.isStickerGame(AppConfig.getInstance().getGameId())) {
            List<PluginInfo> plugins = PluginEditHelper.getPluginInfos();
            List<PluginStickerInfo> stickerInfoList = PluginEditHelper.getStickerInfos();

            // 类型为3的贴纸使用固定的100dp宽高
            for (PluginStickerInfo stickerInfo : stickerInfoList) {
                if (stickerInfo.type == 3) {
                    // Type 3 stickers get a fixed 100dp box, whatever size was saved.
                    stickerInfo.width = DisplayUtil.dpToPx(100.0f);
                    stickerInfo.height = DisplayUtil.dpToPx(100.0f);
                }
                L.info(TAG, "initTextWidgetImpl: " + stickerInfo);
            }
            int textSize = TextSizeUtils.getTextSize();
            for (PluginInfo info : plugins) {
                // Every restored plugin gets the current global text size.
                info.textSize = textSize;
                L.info(TAG, "initTextWidgetImpl: " + info);
            }
            L.info(TAG, "initTextWidgetImpl: width = " + pluginLayout.getWidth() + ", height = " + pluginLayout.getHeight());
            int stickerCount = stickerInfoList.size();
            int pluginCount = plugins.size();
            // The shared count is stickers plus plugins; for example, 2 stickers and 3 plugins
            // give 5.
            GiftCountState.pluginCount.set(stickerCount + pluginCount);
            pluginLayout.restorePlugins(plugins, stickerInfoList, false);

            pluginLayout.updateLayoutSize();
        }
        if (giftCountManager != null) {
            giftCountManager.restart();
        }
        stickerManager.scheduleAutoSave();
        pluginManager.sendStickerUpdate();
        mInitFinish = true;
        L.info(TAG, "initTextWidgetImpl mInitFinish");
    }

    /**
     * 清除首次编辑提示并通知
     */
    public final void saveStickerIfNeeded() {
        // Runs only once: it clears the preference and sends FirstEditDoneEvent, and later calls
        // do nothing.
        if (saveNeeded) {
            saveNeeded = false;
            StickerPrefs.setFirstEditHint(false);
            ArkUtils.send(new FirstEditDoneEvent());
        }
    }

    public final boolean isGameSticker(PluginInfo info) {
        if (info == null) {
            return false;
        }
        // Only a PluginStickerInfo of type 4 counts as a game sticker.
        return info instanceof PluginStickerInfo && ((PluginStickerInfo) info).type == 4;
    }

    /**
     * @return 当前编辑层窗口是否在显示
     */
    public boolean isStickerVisible() {
        return stickerVisible;
    }

    /**
     * 移动到删除区域时更新删除区域提示
     */
    public void updateDeleteArea(Rect rect) {
        if (pluginLayout == null) {
            return;
        }
        // The delete area is shown and becomes selected while rect.top is below its height; with a
        // height of 120, a top of 80 selects it and a top of 150 does not.
        pluginLayout.setDeleteAreaVisibility(true);
        if (pluginLayout.getDeleteAreaDrawer() != null) {
            if (pluginLayout.getDeleteAreaDrawer().getHeight() > rect.top) {
                pluginLayout.setDeleteAreaSelect(true);
            } else {
                pluginLayout.setDeleteAreaSelect(false);
            }
        }
    }

    public void onStart() {
        if (giftCountManager != null) {
            giftCountManager.onCreate();
        }
        stickerInputManager.register();
        stickerAddManager.register();
        stickerManager.onPrepare();
        stickerDraftManager.reset();
        stickerBgManager.start();
        handler = new Handler(Looper.getMainLooper());
        ArkUtils.register(this);
    }

    public void onDestroy() {
        if (handler != null) {
            // Also drops any pending layoutCheckRunnable; with handler null, later resetStickers
            // calls return early.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (stickerInputManager != null) {
            stickerInputManager.unregister();
        }
        if (giftCountManager != null) {
            giftCountManager.onDestroy();
        }
        if (stickerAddManager != null) {
            stickerAddManager.destroy();
        }
        if (stickerManager != null) {
            stickerManager.release();
        }
        if (stickerDraftManager != null) {
            stickerDraftManager.release();
        }
        if (stickerBgManager != null) {
            stickerBgManager.stop();
        }
        ArkUtils.unregister(this);
    }

    /**
     * Forwards the resume to the gift count manager, then unregisters the add manager, resets the
     * auto-saver and unregisters the background manager's events.
     */
    public void onResume() {
        if (giftCountManager != null) {
            giftCountManager.onResume();
        }
        stickerAddManager.unregister();
        stickerManager.onReset();
        stickerBgManager.unregisterEvents();
    }

    public void onPause() {
        if (giftCountManager != null) {
            giftCountManager.onPause();
        }
        if (pluginManager != null) {
            // Sends the current sticker state before the pause.
            pluginManager.sendStickerUpdate();
        }
    }

    public void onEnter() {
        if (null != giftCountManager) {
            // Runs once, on the next layout pass, and only when a gift count manager exists;
            // stickerAddManager.refresh and the other calls below run right away.
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    pluginLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // touchHandled makes the preview scale be computed only on the first entry in
                    // game mode.
                    if (stickerViewType == 1 && stickerView != null && gamePreviewView != null && !touchHandled) {
                        // 使用游戏预览区域的宽高来计算贴纸位置
                        touchHandled = true;
                        boolean isLandscape = AppConfig.getInstance().isLandscape();
                        int PreviewWHDis = isLandscape ? gamePreviewView.getWidth() : gamePreviewView.getHeight();//游戏预览区域宽或高
                        int stickerDis = isLandscape ? stickerView.getWidth() : stickerView.getHeight();//贴纸区域宽或高
                        // The scale is the share of the preview length the sticker can travel; in
                        // portrait, a 1000 px preview and a 200 px sticker give 800 / 1000 = 0.8.
                        int maxVmove = PreviewWHDis - stickerDis; //贴纸最大移动距离
                        float move = 1.0f * maxVmove / PreviewWHDis;
                        giftCountManager.setPreviewScale(move);
                        giftCountManager.setGamePreviewMode(true);
                    }
                    giftCountManager.onPropInited();
                }
            });
        }
        stickerAddManager.refresh();
        stickerManager.onRelease();
        stickerBgManager.reregister();
    }

    /**
     * 重置背景
     */
    public void releaseBackground() {
        stickerBgManager.resetBg();
    }

    /**
     * 校验效果是否在删除区域
     */
    public boolean isInDeleteArea(Rect rect) {
        if (pluginLayout == null) {
            return false;
        }
        // Hides the delete area, then applies the same top-versus-height test as updateDeleteArea.
        pluginLayout.setDeleteAreaVisibility(false);
        return pluginLayout.getDeleteAreaDrawer() != null && pluginLayout.getDeleteAreaDrawer().getHeight() > rect.top;
    }

    // 当前编辑窗口是否在显示
    public boolean stickerVisible = true;

    public void setStickerVisible(boolean visible) {
        // Setting the same value does nothing. INVISIBLE keeps the layout space, and hiding the
        // view also closes the add dialog.
        if (visible == this.stickerVisible) {
            return;
        }
        this.stickerVisible = visible;
        setVisibility(visible ? VISIBLE : INVISIBLE);
        refreshStickerState();
        if (!visible) {
            stickerAddManager.hideDialog();
        }
    }

    public void refreshGiftCount() {
        if (giftCountManager != null) {
            giftCountManager.scheduleLayout();
        }
    }

    /**
     * Re-lays out the gift count, marks its props ready, runs an auto-save and sends an update.
     */
    public void refreshStickerState() {
        if (giftCountManager != null) {
            giftCountManager.scheduleLayout();
        }
        if (giftCountManager != null) {
            giftCountManager.onPropInited();
        }
        stickerManager.runAutoSave();
        pluginManager.sendStickerUpdate();
    }

    // 是否已完成插件初始化
    public boolean mInitFinish = false;

    // 返回时若已完成初始化则保存
    @Override
    public void onClose() {
        // Saves only after initialization; a close before the layer was restored leaves stored
        // data alone.
        if (mInitFinish) {
            L.info(TAG, "onBackPress mInitFinish,save");
            pluginManager.updateAndSave();
            stickerManager.captureAndSend();
        } else {
            L.info(TAG, "onBackPress mInitFinish is false,not save");

        }
    }

    @Override
    public void onPluginAdded(PluginInfo info) {
        pluginManager.saveIfNeeded();
    }

    @Override
    public boolean canAddSticker(IStickerItem sticker) {
        // Whether adding is allowed is whatever the input manager's click handling returns.
        return stickerInputManager.onStickerItemClicked(sticker);
    }

    @Override
    public boolean canDeleteView(View item) {
        return stickerInputManager.onPluginViewClicked(item);
    }

    @Override
    public void onViewSelected(View v) {
    }

    @Override
    public void onDeleteAreaVisibilityChanged(boolean show) {
        ArkUtils.send(new VisibilityState(show));
    }

    @Override
    public void onDialogOpen() {
        // While inputLocked is set, onPluginRemoved only resets the game plugin state and neither
        // saves nor touches drafts.
        inputLocked = true;
        stickerManager.cancelScheduledSave();
        if (giftCountManager != null) {
            giftCountManager.stop();
        }
        stickerBgManager.loadBg();
    }

    public DeleteAreaView getDeleteArea() {
        return pluginLayout.getDeleteAreaDrawer();
    }

    public PluginGameViewManager getPluginGameViewManager() {
        return pluginGameViewManager;
    }

    @SuppressLint("ClickableViewAccessibility")
    public View.OnTouchListener getPreviewSurfaceTouchListener() {
        // Coordinates are divided by this view's size to get fractions; x 540 on a 1080 px view
        // becomes 0.5. atLeast(…, 1) avoids dividing by zero before layout. The callback gets the
        // first chance at DOWN, MOVE and UP, and if it consumes the event, the stream never sees
        // it.
        return new View.OnTouchListener() {
            public boolean stickerTouched = false;
            public boolean handled = false;

            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                if (gamePreviewStream == null) {
                    return false;
                }
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        if (gamePreviewTouchCallback != null && (handled = gamePreviewTouchCallback.onPreviewTouch(motionEvent, v))) {
                            return true;
                        }
                        if (stickerViewType == 1) {
                            View sticker = findViewById(R.id.stc_sticker);
                            if (sticker != null) {
                                // Uses raw screen coordinates, because isPointInView compares
                                // against on-screen positions. stickerTouched keeps its previous
                                // value if the sticker view is not found.
                                stickerTouched = isPointInView(sticker, (int) motionEvent.getRawX(), (int) motionEvent.getRawY());
                            }
                        }
                        if (!stickerTouched) {
                            gamePreviewStream.onTouch(MotionEvent.ACTION_DOWN,
                                    motionEvent.getX() / MathUtils2.atLeast(getWidth(), 1),
                                    motionEvent.getY() / MathUtils2.atLeast(getHeight(), 1),
                                    motionEvent.getPointerId(motionEvent.getActionIndex()));
                        }
                        // Returns false for a DOWN on the sticker, so this listener does not claim
                        // that gesture.
                        return !stickerTouched;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        if (gamePreviewTouchCallback != null && (handled = gamePreviewTouchCallback.onPreviewTouch(motionEvent, v))) {
                            return true;
                        }
                        gamePreviewStream.onTouch(MotionEvent.ACTION_MOVE,
                                motionEvent.getX() / MathUtils2.atLeast(getWidth(), 1),
                                motionEvent.getY() / MathUtils2.atLeast(getHeight(), 1),
                                motionEvent.getPointerId(motionEvent.getActionIndex()));
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        if (gamePreviewTouchCallback != null && (handled = gamePreviewTouchCallback.onPreviewTouch(motionEvent, v))) {
                            return true;
                        }
                        gamePreviewStream.onTouch(MotionEvent.ACTION_UP,
                                motionEvent.getX() / MathUtils2.atLeast(getWidth(), 1),
                                motionEvent.getY() / MathUtils2.atLeast(getHeight(), 1),
                                motionEvent.getPointerId(motionEvent.getActionIndex()));
                        break;
                    }
                }
                // Any other action, such as CANCEL or a secondary pointer, is consumed but not
                // passed to the stream.
                return true;
            }
        };
    }

    @Override
    public void onEditFinished(Object stickerInfo) {
        // Sticker items save through the save controller and anything else is saved at once by the
        // auto-saver; either way the first-edit hint is then cleared.
        if (stickerInfo instanceof IStickerItem) {
            pluginManager.saveIfNeeded();
        } else {
            stickerManager.saveImmediately();
        }
        saveStickerIfNeeded();
    }

    @Override
    public void onDialogHidden() {
        // The hint is cleared here only when a gift count manager exists.
        if (giftCountManager != null) {
            giftCountManager.start();
            saveStickerIfNeeded();
        }
    }

    @Override
    public void onStickerAddFinished(boolean added) {
        // The count is 1 when a gift count sticker is cached, plus the stickers in the layout; a
        // cached sticker and 4 layout stickers give 5.
        int stickerCount = 0;
        if (GiftCountStickerCache.hasSticker()) {
            stickerCount += 1;
        }
        stickerCount = stickerCount + pluginLayout.getAllStickerSize();
        GiftCountState.pluginCount.set(stickerCount);
        inputLocked = false;
        stickerManager.saveImmediately();
        pluginManager.saveIfNeeded();
        if (giftCountManager != null) {
            giftCountManager.start();
        }
        if (added) {
            saveStickerIfNeeded();
        }
    }

    @Override
    public void onStickersChanged() {
        pluginManager.saveIfNeeded();
    }

    @Override
    public void onStickerLayerChanged(int layer, boolean isAdd) {
        // Saves and clears the hint only when a layer is removed.
        if (!isAdd) {
            pluginManager.saveIfNeeded();
            saveStickerIfNeeded();
        }
    }

    @Override
    public void onPluginRemoved(PluginInfo info) {
        // Recounts exactly as onStickerAddFinished does. While locked, removing a game sticker
        // only resets the game plugin state. Otherwise a game sticker is also deleted from drafts
        // and the gift count is stopped and re-laid out, any other item is saved at once, and the
        // hint is cleared.
        int stickerCount = 0;
        if (GiftCountStickerCache.hasSticker()) {
            stickerCount += 1;
        }
        stickerCount = stickerCount + pluginLayout.getAllStickerSize();
        GiftCountState.pluginCount.set(stickerCount);
        if (inputLocked) {
            if (isGameSticker(info)) {
                GiftCountState.gamePluginState.set(-1);// 如果删除了游戏插件
            }
        } else {
            if (isGameSticker(info)) {
                stickerDraftManager.deleteStickerPlugin((PluginStickerInfo) info);
                if (!inputLocked) {
                    if (giftCountManager != null) {
                        GiftCountUpdateManager manager = giftCountManager;
                        manager.stop();
                        manager.scheduleLayout();
                    }
                }
            } else {
                stickerManager.saveImmediately();
            }
            saveStickerIfNeeded();
        }
    }

    @Override
    public void onStickerChanged(int layer, boolean isAdd) {
        // Layer 4 pauses the gift count while an item is added and resumes it on removal. Other
        // layers cancel the scheduled save on add and save at once on removal.
        if (layer == 4) {
            if (giftCountManager == null) {
                return;
            }
            if (isAdd) {
                giftCountManager.stop();
            } else {
                giftCountManager.start();
                saveStickerIfNeeded();
            }
        } else {
            if (!isAdd) {
                stickerManager.saveImmediately();
                saveStickerIfNeeded();
            } else {
                stickerManager.cancelScheduledSave();
            }
        }
    }

    @Override
    public void onGiftCountDialogOpening() {
        if (giftCountManager != null) {
            giftCountManager.stop();
        }
    }

    /**
     * Returning true consumes the event, so it is not forwarded to the game stream.
     */
    public interface GamePreviewTouchCallback {
        boolean onPreviewTouch(MotionEvent motionEvent, View view) ;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The gift count layout depends on orientation, so it is redone after a configuration
        // change.
        if (giftCountManager != null) {
            giftCountManager.scheduleLayout();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        StickerManager.getInstance().getStickerSetting().onDetachedFromWindow();
    }

    /**
     * Copies the cached gift count infos into the manager and refreshes the sticker; it does
     * nothing with no cached bean or no manager.
     */
    @IASlot(executorID = 1)
    public void onGiftCountInfoUpdate(StopRecordEvent stopRecordEvent) {
        GiftCountStickerBean bean = GiftCountStickerCache.getStickerBean();
        if (giftCountManager != null && bean != null) {
            giftCountManager.lastGiftCountInfos = bean.giftCountInfos;
            giftCountManager.updateGiftCountSticker(false, false);
        }
    }

    @IASlot(executorID = 1)
    public void onStickerUpdateDelete(StickerUpdateDeleteEvent toUpdateStickerEvent) {
        // Rebuilds the layer, then clears the invalidated flag for the current game id, cast to
        // int.
        resetStickers();
        StickerPrefs.setDataInvalidated((int) AppConfig.getInstance().getGameId(), false);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public void setGamePreviewStream(IGamePreviewStream stream) {
        // Outside game mode there is no preview view, so the stream is not stored either.
        if (gamePreviewView != null) {
            gamePreviewView.setGameStream(stream);
            gamePreviewStream = stream;
        }
    }

    public void setGamePreviewTouchCallback(GamePreviewTouchCallback gamePreviewTouchCallback) {
        this.gamePreviewTouchCallback = gamePreviewTouchCallback;
    }

    public void setGiftCountUpdateListener(GiftCountUpdateManager.GiftCountUpdateListener listener) {
        if (giftCountManager != null) {
            giftCountManager.setUpdateListener(listener);
        }
    }

    public void setShowGiftCount(boolean showGiftCount) {
        this.showGiftCount = showGiftCount;
        // Turning it off destroys the manager for good; turning it on later does not recreate it.
        // The add manager's dialog flag is updated in both cases.
        if (!showGiftCount){
            GiftCountUpdateManager temp = giftCountManager;
            if (temp != null){
                temp.onDestroy();
                giftCountManager = null;
            }
        }
        stickerAddManager.setDialogFlag(this.showGiftCount);
    }

}
