/*
 * Drives the screen where game-style sticker elements are edited. It picks a background, fills the
 * sticker tabs, and scales the editing area to end where the tab strip begins. When the back
 * button is pressed, it resolves conflicts between stickers and a theme template or virtual
 * character before closing. initViews must run first, because it finds the views and creates the
 * dialog manager that checkStickerConflicts needs; without it, that method returns silently. Every
 * close goes through finishPlugin, which notifies the IPluginGameView listener, finishes the host
 * Activity if there is one, and shows a success toast.
 */
package com.dallevex.live.textwidget.manager;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.helper.BeautyChannelTypeConstant;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.beauty.base.api.ISticker;
import com.dallevex.live.textwidget.api.IAlertListener;
import com.dallevex.live.textwidget.api.IPluginDialogManager;
import com.dallevex.live.textwidget.bean.StickerBean;
import com.dallevex.live.textwidget.view.plugin.PluginLayout;
import com.dallevex.live.textwidget.view.tabcontainer.StickerTabContainer;
import com.dallevex.live.textwidget.view.widget.DeleteAreaContainer;
import com.dallevex.live.ui.TipNotifier;

import app.device.AppConfig;

import app.sticker.StickerPaths;

import app.sticker.stats.ItemSpec;
import app.sticker.stats.ShowStickerEvent;

import app.monitor2.DisableOperationMonitor;

import giftsticker.GiftCountStickerCache;

import bitmap.BitmapLoader;

import java.util.HashMap;

import plugindialog.FragmentPluginDialogManager;
import plugindialog.FloatingPluginDialogManager;

import beauty3.StickerManager;

import app.sticker7.StickerPrefs;
import app.sticker7.StickerRepository;

/**
 * 游戏化元素编辑弹窗页处理
 */
public class PluginGameViewManager implements View.OnClickListener {

    /**
     * Starts as the view passed in and is replaced in initViews by its child with id root_view,
     * which all later lookups search.
     */
    public View rootView;
    public Context context;
    public View backButton;
    public PluginLayout pluginLayout;
    public StickerTabContainer stickerTabContainer;
    // 1 为横屏
    public int orientation;
    public ImageView bgImageView;
    public boolean virtualEnabled;
    public IPluginGameView gameViewListener;
    public IPluginDialogManager dialogManager;

    public PluginGameViewManager(View view, Context context, PluginLayout pluginLayout, int orientation) {
        this.pluginLayout = pluginLayout;
        this.rootView = view;
        this.context = context;
        this.orientation = orientation;
    }

    public void initViews(boolean isFloatingWindow) {
        rootView = rootView.findViewById(R.id.root_view);
        bgImageView = rootView.findViewById(R.id.iv_plugin_bg);
        // The background asset is chosen by channel type, and four channel values each get their
        // own image. Any other channel falls back to a common image picked by orientation.
        long channelType = AppConfig.getInstance().getChannelType();
        if (channelType == BeautyChannelTypeConstant.COMMON_ONLINE_APP_ID) {
            bgImageView.setImageBitmap(BitmapLoader.decodeAsset(ArkValue.gContext, "hy_live/bg_plugin_edit_royale.png"));
        } else if (channelType == 2413) {
            bgImageView.setImageBitmap(BitmapLoader.decodeAsset(ArkValue.gContext, "hy_live/bg_plugin_edit_cf.png"));
        } else if (channelType == 3203) {
            bgImageView.setImageBitmap(BitmapLoader.decodeAsset(ArkValue.gContext, "hy_live/bg_plugin_edit_war_game.png"));
        } else if (channelType == 2336) {
            bgImageView.setImageBitmap(BitmapLoader.decodeAsset(ArkValue.gContext, "hy_live/bg_plugin_edit_king.png"));
        } else {
            if (orientation == 1) {
                bgImageView.setImageBitmap(BitmapLoader.decodeAsset(ArkValue.gContext, "hy_live/bg_plugin_edit_common_land.png"));
            } else {
                bgImageView.setImageBitmap(BitmapLoader.decodeAsset(ArkValue.gContext, "hy_live/bg_plugin_edit_common_port.png"));
            }
        }
        stickerTabContainer = rootView.findViewById(R.id.stc_sticker);
        stickerTabContainer.updateTabs(StickerRepository.getInstance().getVisibleTabs(), true);

        DeleteAreaContainer deleteView = rootView.findViewById(R.id.fl_delete_area);
        pluginLayout.setDeleteAreaView(deleteView.getDeleteAreaView());

        // Scaling needs the tab container's final position in the window, which is only known
        // after layout. The listener therefore runs once and removes itself before scaling, so
        // later layout passes do not rescale.
        stickerTabContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                stickerTabContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                scalePluginLayout();
            }
        });

        backButton = rootView.findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);

        // A floating window gets a manager bound to the plain context. Otherwise the context is
        // cast to FragmentActivity, so this path throws ClassCastException for any other kind of
        // context.
        if (isFloatingWindow) {
            dialogManager = new FloatingPluginDialogManager(context);
        } else {
            dialogManager = new FragmentPluginDialogManager((FragmentActivity) context, false);
        }
    }

    /**
     * Decides how the edited stickers are applied before the page closes. If there are no
     * stickers, no assist component and the gift count sticker is off, the sticker component is
     * disabled and the page closes. Otherwise a saved theme-template flag is checked first, then a
     * virtual character. Either can raise an alert whose two buttons choose which feature keeps
     * running. With no conflict, the sticker-using flag is stored as true. Every branch ends in
     * finishPlugin, either directly or from a button.
     */
    public void checkStickerConflicts() {
        if (pluginLayout == null) {
            return;
        }
        if (context == null) {
            return;
        }
        if (dialogManager == null) {
            return;
        }

        // hasVirtual stays false when the engine has no sticker instance, so in that case only
        // virtualEnabled can trigger the virtual prompt.
        boolean hasVirtual = false;
        if (StickerManager.getInstance().getSticker() != null) {
            hasVirtual = StickerManager.getInstance().getSticker().hasStartVirtual();
        }

        // 存在贴纸、辅助组件或礼物计数贴纸时检查冲突
        if (pluginLayout.getAllStickerSize() > 0
                || StickerManager.getInstance().getStickerSetting().isHaveAssist()
                || GiftCountStickerCache.isEnabled()) {
            // The saved flag is kept per user and per orientation. If it says a theme is in use
            // but the engine reports no active theme, the stale flag is cleared and the sticker is
            // kept without asking.
            if (StickerPrefs.isThemeTemplateUsing(LoginApi.getUid(), orientation)) {
                // 如果主题模板在使用， 则优先提示主题模板
                ISticker sticker = StickerManager.getInstance().getSticker();
                if (sticker != null && sticker.isUsingTheme()) {
                    dialogManager.showAlertView(null,
                            context.getString(R.string.hyzs_sticker_theme_conflict_tips),
                            context.getString(R.string.hyzs_use_sticker),
                            context.getString(R.string.hyzs_use_theme), true, new IAlertListener() {
                                @Override
                                public void onNegativeClick() {
                                    // This button gives up the sticker: the flag is stored as
                                    // false, the sticker is disabled and the page closes. Then the
                                    // cached gift count sticker, if any, is sent again as an
                                    // ItemSpec with its file path and empty extras.
                                    StickerPrefs.setStickerUsing(LoginApi.getUid(), false);
                                    StickerManager.getInstance().getStickerSetting().onGameDisableSticker();
                                    finishPlugin();
                                    StickerBean stickerBean = GiftCountStickerCache.getStickerBean();
                                    if (stickerBean != null) {
                                        ItemSpec itemSpec = new ItemSpec(ItemSpec.defaultType, stickerBean.filePath, new HashMap<>());
                                        ArkUtils.send(itemSpec);
                                    }
                                }

                                @Override
                                public void onPositiveClick() {
                                    // This button keeps the sticker: the theme flag for this
                                    // orientation is cleared and ShowStickerEvent is posted before
                                    // the sticker flag is stored as true.
                                    StickerPrefs.setThemeTemplateUsing(LoginApi.getUid(), orientation, false);
                                    ArkUtils.send(new ShowStickerEvent());
                                    StickerPrefs.setStickerUsing(LoginApi.getUid(), true);
                                    finishPlugin();
                                }
                            });
                } else {
                    StickerPrefs.setStickerUsing(LoginApi.getUid(), true);
                    StickerPrefs.setThemeTemplateUsing(LoginApi.getUid(), orientation, false);
                    finishPlugin();
                }
            } else {
                // 没有主题模板
                // 与虚拟人冲突时提示用户选择
                if (virtualEnabled || hasVirtual) {
                    dialogManager.showAlertView(null,
                            context.getString(R.string.hyzs_sticker_virtual_conflict_tips),
                            context.getString(R.string.hyzs_use_sticker),
                            context.getString(R.string.hyzs_use_virtual), true, new IAlertListener() {
                                @Override
                                public void onNegativeClick() {
                                    // Same as the theme prompt's negative branch: the sticker is
                                    // dropped and a cached gift count sticker is sent again.
                                    StickerPrefs.setStickerUsing(LoginApi.getUid(), false);
                                    StickerManager.getInstance().getStickerSetting().onGameDisableSticker();
                                    finishPlugin();
                                    StickerBean stickerBean = GiftCountStickerCache.getStickerBean();
                                    if (stickerBean != null) {
                                        ItemSpec itemSpec = new ItemSpec(ItemSpec.defaultType, stickerBean.filePath, new HashMap<>());
                                        ArkUtils.send(itemSpec);
                                    }
                                }

                                @Override
                                public void onPositiveClick() {
                                    // 关闭虚拟人
                                    if (StickerManager.getInstance().getSticker() != null) {
                                        // Keeping the sticker first aborts the virtual character,
                                        // provided the engine has a sticker instance.
                                        StickerManager.getInstance().getSticker().abortVirtual();
                                    }
                                    StickerPrefs.setStickerUsing(LoginApi.getUid(), true);
                                    finishPlugin();
                                }
                            });
                } else {
                    StickerPrefs.setStickerUsing(LoginApi.getUid(), true);
                    finishPlugin();
                }
            }
        } else {
            // 当前静态贴纸是空的，那么应该关闭静态贴纸组件
            StickerManager.getInstance().getStickerSetting().onGameDisableSticker();
            finishPlugin();
        }
    }

    public void release() {
    }

    /**
     * The listener is told before the Activity finishes, and the toast is shown last even when the
     * context is not an Activity.
     */
    public void finishPlugin() {
        if (gameViewListener != null) {
            gameViewListener.onClose();
        }
        if (context != null && context instanceof Activity) {
            L.info("PluginGameViewManager", "finish activity");
            ((Activity) context).finish();
        }
        showAddSuccessToast();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            checkStickerConflicts();
        }
    }

    /**
     * Shrinks the editing area and the background by the same factor so they end where the tab
     * strip begins. In landscape the factor is the strip's x position over the layout width, with
     * the pivot on the left edge; x 1440 and width 1920 give 0.75. In portrait it is the strip's y
     * position over the layout height, with the pivot at the top centre; y 1200 and height 1600
     * give 0.75.
     */
    public final void scalePluginLayout() {
        boolean isLandscape = orientation == 1;
        int[] pos = new int[2];
        stickerTabContainer.getLocationInWindow(pos);
        float scale;
        if (isLandscape) {
            scale = (float) pos[0] / (float) pluginLayout.getWidth();
            pluginLayout.setPivotX(0);
            pluginLayout.setPivotY(pluginLayout.getHeight() / 2f);

            bgImageView.setPivotX(0);
            bgImageView.setPivotY(pluginLayout.getHeight() / 2f);
        } else {
            scale = (float) pos[1] / (float) pluginLayout.getHeight();
            pluginLayout.setPivotX(pluginLayout.getWidth() / 2f);
            pluginLayout.setPivotY(0);

            bgImageView.setPivotX(pluginLayout.getWidth() / 2f);
            bgImageView.setPivotY(0);
        }
        pluginLayout.setScaleX(scale);
        pluginLayout.setScaleY(scale);

        bgImageView.setScaleX(scale);
        bgImageView.setScaleY(scale);
        L.info("PluginGameViewManager", "scalePluginLayout scale:" + scale);
    }

    public void setVirtualEnabled(boolean enabled) {
        virtualEnabled = enabled;
    }

    public void setGameViewListener(IPluginGameView listener) {
        this.gameViewListener = listener;
    }

    /**
     * No toast appears when StickerPaths reports the sticker background enabled. While
     * DisableOperationMonitor reports the application running, an ArkToast is posted 250 ms later
     * on the main handler; otherwise TipNotifier shows the message at once.
     */
    public final void showAddSuccessToast() {
        if (StickerPaths.isStickerBgEnabled()) {
            return;
        }
        if (!DisableOperationMonitor.getInstance().isApplicationRunning()) {
            TipNotifier.showResource(R.string.hyzs_plugin_text_add_success, true);
        } else {
            ArkValue.gMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ArkToast.show(R.string.hyzs_plugin_text_add_success);
                }
            }, 250);
        }
    }

    /**
     * Callback that finishPlugin fires before the host Activity is finished.
     */
    public interface IPluginGameView {
        void onClose();
    }
}
