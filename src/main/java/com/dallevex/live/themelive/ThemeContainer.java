/*
 * Embeds the theme editor in a FrameLayout and handles both building it and closing it.
 * setupRootView stores two flags and the root view, then fetches presenter resources on the io
 * scheduler. On the main thread each returned config becomes a MediaResource, and initThemeView
 * builds a ThemeViewControl sized to the encode resolution and restores navigationBundle. While
 * the editor is open, this class answers its callbacks: it builds the assist and preview views,
 * picks album images and forwards selections to Callback. On exit, setLoading either applies the
 * theme or first asks the user to settle a sticker or virtual conflict, then shows a toast and
 * calls Callback.onFinish. attach registers for events and moves the lifecycle to CREATED, and
 * release undoes both.
 */
package com.dallevex.live.themelive;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.duowan.HUYA.GetPresenterResourceRsp;
import com.duowan.HUYA.PresenterResourceConf;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.duowan.live.common.ImagePickerActivity;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.one.library.media.manager.LivingParams;
import com.duowan.live.one.library.media.manager.ResolutionParam;
import com.dallevex.anchor.themesdk.avatar.ThemeAssistLayout;
import com.dallevex.anchor.themesdk.themeview.manager.ThemeViewControl;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.assist.api.AbsSmartAssistLayout;
import com.dallevex.live.assist.api.DefaultDataCallback;
import com.dallevex.live.assist.api.IAssistPreviewManager;
import com.dallevex.live.assist.api.ISmartAssistApi;
import com.dallevex.live.assist.api.ISmartVirtual;
import com.dallevex.live.assist.api.ISmartVirtualCartoonView;
import com.dallevex.live.assist.api.SmartAssistApiConfig;
import com.dallevex.live.assist.api.SmartAssistGameConfig;
import com.dallevex.live.assist.api.SmartFigureConfig;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.common.api.lifecycle.IActivityLifecycleApi;
import com.dallevex.live.livefloating.view.FloatingAlertView;
import com.dallevex.live.livefloating.view.LiveAlertView;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.textwidget.bean.StickerBean;
import com.dallevex.live.ui.TipNotifier;
import com.dallevex.live.ui.TopSnackBar;
import com.dallevex.live.utils.PermissionUtils;
import com.dallevex.live.virtual.SolriDexStatusUtil;
import com.dallevex.mtp.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import avatar.AvatarConfig;
import beauty3.StickerManager;
import app.core.LiveConfigManager;
import gift.emoji.GiftEmojiHelper;
import app.sticker.stats.ItemSpec;
import app.sticker.stats.ShowStickerEvent;
import app.sticker.stats.WatermarkSource;
import giftsticker.GiftCountStickerCache;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.monitor2.DisableOperationMonitor;
import app.device.ImagePicker;
import theme.report.ThemeReporter;
import presenter.resource.PresenterResourceApi;
import rxutil.EmptyObserver;
import schedulers.RxSchedulers;
import app.sticker7.PluginEditHelper;
import app.sticker7.StickerPrefs;
import app.template.MediaResource;
import app.template.TextOverlay;
import app.theme.ThemeManager;
import themeconfig.ThemeConfigLoader;
import themeinput.ThemeInputEvent;
import util.SafeLists;

/**
 * Acts as the ThemeViewControl callback, the assist data callback and the lifecycle owner handed
 * to the assist service, so one instance serves one open editor from attach to release.
 */
public class ThemeContainer implements ThemeViewControl.IThemeViewControl, ISmartVirtual, LifecycleOwner, DefaultDataCallback {

    private static final String TAG = "ThemeContainer";

    /**
     * Gets onFinish after every exit path, including a failed resource load, and onThemeSelected
     * for item picks.
     */
    public Callback callback;
    public FrameLayout rootView;
    public ThemeViewControl themeViewControl;
    /**
     * Read only when initThemeView runs after the resource fetch, so it must be set before that
     * fetch returns to be restored.
     */
    public Bundle navigationBundle;//用于恢复主题编辑界面的数据

    public boolean useFloatingAlert;//是否使用悬浮窗弹框
    /**
     * When true, setLoading takes the virtual-conflict branch whenever there is no sticker
     * conflict, whatever the real gaming state.
     */
    public boolean skipVirtualCheck;//为true时始终提示虚拟冲突
    /**
     * Created lazily and reused by both conflict prompts when useFloatingAlert is set.
     */
    public FloatingAlertView floatingAlertView;
    /**
     * Holds the last conflict dialog so that a new prompt or release can dismiss it.
     */
    public LiveAlert alertDialog;
    public AbsSmartAssistLayout assistLayout;
    public View assistRenderView;
    public IAssistPreviewManager assistPreviewManager;
    public LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    /**
     * Set by createAssistView; addCartoonVirtual and onDefaultDataSuccess report to it and do
     * nothing while it is null.
     */
    public ThemeAssistLayout.ICallback assistCallback;

    //推流编码宽高
    public int encodeWidth;
    /**
     * Both stay 0 until initThemeView reads the resolution; createPreviewView passes them on as
     * the stream size.
     */
    public int encodeHeight;

    /**
     * Reports an assist start with one id: actionID if non-empty, else bgSrc, else nothing. For
     * example, actionID "" and bgSrc "bg" gives onAssistStart("bg").
     */
    @Override
    public void addCartoonVirtual(ISmartVirtualCartoonView cartoon, String path, String actionID, String moneyThreshold, String bgSrc, String foreGroundSrc) {
        if (this.assistCallback != null) {
            String id;
            if (actionID != null && !actionID.isEmpty()) {
                id = actionID;
            } else if (bgSrc != null && !bgSrc.isEmpty()) {
                id = bgSrc;
            } else {
                return;
            }
            this.assistCallback.onAssistStart(id);
        }
    }

    /**
     * Applies gift emoji spans in place; the float size is truncated, so 14.7 becomes 14.
     */
    @Override
    public void showTitle(SpannableString showTitle, float size) {
        GiftEmojiHelper.INSTANCE.applyScaledGiftSpans(showTitle, (int) size);
    }

    /**
     * Runs the exit decision, with isSaveSuccess taken from the editor's back handling. If the
     * theme is already in use, it applies and may send ShowStickerEvent. If no theme is chosen, it
     * only finishes, with no toast. Otherwise a sticker in use alongside plugins or an assist
     * gives the sticker prompt. Failing that, gaming or skipVirtualCheck gives the virtual prompt.
     * Only with neither conflict is the theme marked in use and applied straight away.
     */
    @Override
    public void setLoading(boolean isSaveSuccess) {
        boolean isUseTheme = StickerPrefs.isThemeTemplateUsing(LoginApi.getUid(), 1);
        boolean hasChooseTheme = ThemeConfigLoader.hasChooseTheme();
        L.info(TAG, "back: isSaveSuccess:" + isSaveSuccess + " isUseTheme:" + isUseTheme + " hasChooseTheme:" + hasChooseTheme);
        if (!isUseTheme) {
            if (hasChooseTheme) {
                StickerManager.isGameLandscape();
                boolean showWatermark = PluginEditHelper.getPluginCount() > 0;
                boolean haveAssist = SmartAssistApiConfig.isHaveAssist();
                //贴纸
                boolean stickerUsing = StickerPrefs.syncStickerUsing(LoginApi.getUid()) || GiftCountStickerCache.hasSticker();
                //贴纸使用中，且存在插件或虚拟时提示贴纸冲突
                if (stickerUsing && (showWatermark || haveAssist)) {
                    showStickerConflict(isSaveSuccess);
                } else {
                    //检查游戏虚拟是否使用
                    boolean isGaming = SolriDexStatusUtil.isVirtualGaming() || skipVirtualCheck;
                    if (isGaming) {
                        showVirtualConflict(isSaveSuccess);
                    } else {
                        // Marking in use before applyAndFinish makes saveThemeResult take its
                        // in-use branch, which sends WatermarkSource and may report the save.
                        StickerPrefs.setThemeTemplateUsing(LoginApi.getUid(), 1, true);
                        applyAndFinish(isSaveSuccess);
                    }
                }
            } else {
                notifyFinish();
            }
        } else {
            // The toast and onFinish run before the event check, so the check reads the render
            // type after the container has finished.
            applyAndFinish(isSaveSuccess);
            // The render type is read again here. The event is sent when rendering is not
            // "SolriDex", or when no theme is chosen any more.
            closeVirtualIfNeeded(!"SolriDex".equals(ThemeManager.getInstance().getRenderType()), !hasChooseTheme);
        }
    }

    /**
     * Sends ShowStickerEvent if either flag is true; with both false nothing is sent.
     */
    public final void closeVirtualIfNeeded(boolean isAppRender, boolean isThemeOff) {
        L.info(TAG, "checkAndCloseThemeVirtual: nativeRender=" + isAppRender + " closeTheme=" + isThemeOff);
        if (isAppRender || isThemeOff) {
            ArkUtils.send(new ShowStickerEvent());
        }
    }

    /**
     * Shared ending for every apply path: the result toast first, then Callback.onFinish.
     */
    public final void applyAndFinish(boolean isSaveSuccess) {
        saveThemeResult(isSaveSuccess);
        notifyFinish();
    }

    /**
     * The picker needs an Activity. Request code 4098 is the one handleActivityResult routes to
     * assistLayout. Without an Activity it opens ThemeActivity with a null bundle instead, and
     * square, authId and requestCode are not passed on.
     */
    @Override
    public void cartoonGoAlbum(boolean square, int authId, int requestCode) {
        if (rootView.getContext() instanceof Activity) {
            ImagePicker.pickImage((Activity) rootView.getContext(), 4098, ImagePickerActivity.PICTYPE_ALBUM, square, authId, requestCode, "key_authorization_photo_livespecialeffects");
        } else {
            openThemeActivity(null);
        }
    }

    /**
     * Asks the assist service for default data, passing this container twice; the result returns
     * through onDefaultDataSuccess to assistCallback.
     */
    @Override
    public void onDismiss() {
        L.info(TAG, "requestDefaultAssist");
        ServiceManager.getInstance().getService(ISmartAssistApi.class).getDefaultData(this, this);
    }

    /**
     * Does nothing until showLoading has created the snack bar.
     */
    @Override
    public void dismissLoading() {
        if (loadingSnackBar != null) {
            loadingSnackBar.hide();
        }
    }

    /**
     * Replaces the callback on every call but builds the layout only once, so repeated calls
     * return the same view.
     */
    @Override
    public View createAssistView(ThemeAssistLayout.ICallback callback) {
        this.assistCallback = callback;
        if (assistLayout == null) {
            assistLayout = ServiceManager.getInstance().getService(ISmartAssistApi.class).getSmartVirtualLayout(rootView.getContext(), this);
        }
        return assistLayout;
    }

    /**
     * Builds the preview only once, and only when both the supplier and the assist service exist;
     * otherwise it returns null and tries again on the next call. It wires the controller into
     * assistLayout, so createAssistView has to have run first. Stream size uses encodeWidth and
     * encodeHeight, so those are 0 if initThemeView has not set them.
     */
    @Override
    public View createPreviewView(int width, int height) {
        if (assistRenderView == null) {
            SmartAssistGameConfig.IAssistRenderManagerSupplier supplier = SmartAssistGameConfig.getAssistRenderManagerSupplier();
            ISmartAssistApi api = ServiceManager.getInstance().getService(ISmartAssistApi.class);
            if (supplier != null && api != null) {
                assistPreviewManager = supplier.getAssistRenderManager(null);
                assistPreviewManager.setLayoutType("theme");
                assistPreviewManager.setPreviewSize(width, height);
                //推流宽高
                assistPreviewManager.setStreamSize(encodeWidth, encodeHeight);
                //设置全区域可编辑
                assistPreviewManager.setEditableArea(new RectF(0, 0, 1, 1), 1f);

                assistRenderView = api.getAssistRenderView(rootView.getContext(), assistPreviewManager);
                assistLayout.setControllerManager(assistPreviewManager.getAssistControllerManager());

                // The assist starts hidden; onRefresh hides it again and onLayoutChanged
                // repositions it.
                assistPreviewManager.hideAssist();
            }
        }
        return assistRenderView;
    }

    /**
     * Returns 1 for screen capture and 0 otherwise.
     */
    @Override
    public int getThemeType() {
       return LiveConfigManager.getInstance().isScreenCapture() ? 1 : 0;
    }

    /**
     * Returns null when no smart figure config exists.
     */
    @Override
    public String getAssistIconPath() {
        SmartFigureConfig config = SmartAssistApiConfig.getSmartAssistConfigIgnoreLayout();
        return config != null ? config.getIconFilePath() : null;
    }

    @Override
    public long getGameId() {
        return ChannelInfoConfig.getLastLabelId();
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    @Override
    public long getUid() {
        return LoginApi.getUid();
    }

    /**
     * Hides the assist and its controller entry; onLayoutChanged shows the entry again.
     */
    @Override
    public void onRefresh() {
        if (assistPreviewManager != null) {
            assistPreviewManager.hideAssist();
        }

        if (assistLayout != null) {
            assistLayout.setControllerEnterVisible(false);
        }
    }

    /**
     * Crops the passed Rect in place to a centered square before handing it to the preview
     * manager. For 1920x1080, halfOffset = (1920-1080)/2 = 420, so left grows by 420 and right
     * shrinks by 420, leaving 1080x1080. Integer division drops half a pixel on odd differences,
     * so 1081x1080 stays unchanged. A square rect passes through as it is.
     */
    @Override
    public void onLayoutChanged(Rect previewRect) {
        if (assistPreviewManager != null) {
            int mPreviewHeight = previewRect.height();
            int mPreviewWidth = previewRect.width();
            int halfOffset;
            if (mPreviewWidth > mPreviewHeight) {
                //宽大于高，左右裁剪
                halfOffset = (mPreviewWidth - mPreviewHeight) / 2;
                previewRect.left += halfOffset;
                previewRect.right -= halfOffset;
            } else if (mPreviewWidth < mPreviewHeight) {
                //高大于宽，上下裁剪
                halfOffset = (mPreviewHeight - mPreviewWidth) / 2;
                previewRect.top += halfOffset;
                previewRect.bottom -= halfOffset;
            }
            assistPreviewManager.updateAssistWithPreviewRect(previewRect);
        }

        if (assistLayout != null) {
            assistLayout.setControllerEnterVisible(true);
        }
    }

    /**
     * Implemented by ThemeToolView, which hides itself on onFinish and opens a text input on
     * onThemeSelected.
     */
    public interface Callback {
        void onFinish();

        void onThemeSelected(TextOverlay overlay, int index);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setNavigationBundle(Bundle navigationBundle) {
        this.navigationBundle = navigationBundle;
    }

    /**
     * Fetches resources off the main thread and handles the reply on it. A null reply or null
     * vConf still builds the editor, with an empty download list. An error shows a toast and
     * finishes, so no editor is built.
     */
    private void loadThemeResources() {
        PresenterResourceApi.getPresenterResource((int) LiveConfigManager.getInstance().getSeqNo(), 1, "4")
                .subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmptyObserver<GetPresenterResourceRsp>() {
                    @Override
                    public void onNext(GetPresenterResourceRsp rsp) {
                        L.error(TAG, "onNext: " + rsp);
                        List<MediaResource> mediaResources = new ArrayList<>();
                        if (rsp != null && rsp.vConf != null) {
                            for (PresenterResourceConf presenterResourceConf : rsp.vConf) {
                                MediaResource mediaResource = new MediaResource();
                                mediaResource.setUrl(presenterResourceConf.sFileUrl);
                                mediaResource.setThumb(presenterResourceConf.sIconUrl);
                                SafeLists.add(mediaResources, mediaResource);
                            }
                        }

                        initThemeView(mediaResources);
                    }

                    @Override
                    public void onError(Throwable e) {
                        L.error(TAG, "onError: " + Log.getStackTraceString(e));
                        showToast("获取资源失败，请重试");
                        notifyFinish();
                    }
                });
    }

    /**
     * Safe to call before setCallback; the finish is then lost.
     */
    private void notifyFinish() {
        if (callback != null) {
            callback.onFinish();
        }
    }

    //提示主题保存结果
    public final void saveThemeResult(boolean result) {
        int strId;
        if (StickerPrefs.isThemeTemplateUsing(LoginApi.getUid(), 1)) {
            if (!result) {
                //添加主题失败
                strId = R.string.hyzs_plugin_text_add_fail;
            } else {
                ArkUtils.send(new WatermarkSource(""));
                //添加主题成功
                strId = R.string.hyzs_plugin_text_add_success;
                if (LiveConfigManager.getInstance().isStarted()) {
                    //上报保存主题
                    ThemeReporter.reportSaveTemplate(ChannelInfoConfig.getLastLabelId());
                }
            }
        } else {
            //添加主题成功
            strId = R.string.hyzs_plugin_text_add_success;
            SmartAssistApiConfig.setIsThemeLayout(false);
        }
        showToast(rootView.getContext().getString(strId));
    }

    /**
     * While isApplicationRunning is true it shows an ArkToast 250 ms later on the main handler;
     * otherwise it uses TipNotifier at once.
     */
    private void showToast(String message) {
        if (DisableOperationMonitor.getInstance().isApplicationRunning()) {
            ArkValue.gMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ArkToast.show(message);
                }
            }, 250);
        } else {
            TipNotifier.showMessage(message, true);
        }
    }

    //贴纸冲突提示
    public final void showStickerConflict(boolean saveResult) {
        L.info(TAG, "theme_back:sticker_exist");
        Context context = rootView.getContext();
        if (useFloatingAlert) {
            if (floatingAlertView == null) {
                floatingAlertView = new FloatingAlertView(context);
            }
            floatingAlertView.show(null, context.getString(R.string.hyzs_theme_sticker_conflict_tips), context.getString(R.string.hyzs_use_theme), context.getString(R.string.hyzs_use_sticker), true, new LiveAlertView.OnButtonClickListener() {
                @Override
                public void onNegativeClick(View v) {
                    applyAndFinish(saveResult);
                }

                @Override
                public void onPositiveClick(View v) {
                    StickerPrefs.setThemeTemplateUsing(LoginApi.getUid(), 1, true);
                    //关闭贴纸状态
                    StickerPrefs.setStickerUsing(LoginApi.getUid(), false);
                    applyAndFinish(saveResult);

                    StickerBean current = GiftCountStickerCache.getCurrentSticker();
                    if (current != null) {
                        //取消当前贴纸
                        ArkUtils.send(new ItemSpec(ItemSpec.ACTION_CANCEL, current.filePath, new HashMap<>()));
                    }
                }
            }, null);
        } else {
            // Dismisses the earlier dialog so that only one prompt is ever held.
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
            alertDialog = new LiveAlert.Builder(rootView.getContext())
                    .setMessage(R.string.hyzs_theme_sticker_conflict_tips)
                    .setCancelable(true)
                    .setPositiveButton(R.string.hyzs_use_theme)
                    .setNegativeButton(R.string.hyzs_use_sticker)
                    .setButtonListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                StickerPrefs.setThemeTemplateUsing(LoginApi.getUid(), 1, true);
                                //关闭贴纸状态
                                StickerPrefs.setStickerUsing(LoginApi.getUid(), false);
                                StickerBean current = GiftCountStickerCache.getCurrentSticker();
                                if (current != null) {
                                    //取消当前贴纸
                                    ArkUtils.send(new ItemSpec(ItemSpec.ACTION_CANCEL, current.filePath, new HashMap<>()));
                                }
                            }
                            applyAndFinish(saveResult);
                        }
                    }).create();
            alertDialog.show();
        }
    }

    //虚拟冲突提示
    public final void showVirtualConflict(boolean saveResult) {
        L.info(TAG, "theme_back:virtual_exist");
        Context context = rootView.getContext();
        if (useFloatingAlert) {
            if (floatingAlertView == null) {
                floatingAlertView = new FloatingAlertView(context);
            }
            floatingAlertView.show(null, context.getString(R.string.hyzs_theme_virtual_conflict_tips), context.getString(R.string.hyzs_use_theme), context.getString(R.string.hyzs_use_virtual), true, new LiveAlertView.OnButtonClickListener() {
                @Override
                public void onNegativeClick(View v) {
                    applyAndFinish(saveResult);
                }

                @Override
                public void onPositiveClick(View v) {
                    SolriDexStatusUtil.notifyGameStatusChanged();
                    StickerPrefs.setThemeTemplateUsing(LoginApi.getUid(), 1, true);
                    applyAndFinish(saveResult);
                }
            }, null);
        } else {
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
            alertDialog = new LiveAlert.Builder(rootView.getContext())
                    .setMessage(R.string.hyzs_theme_virtual_conflict_tips)
                    .setCancelable(true)
                    .setPositiveButton(R.string.hyzs_use_theme)
                    .setNegativeButton(R.string.hyzs_use_virtual)
                    .setButtonListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                SolriDexStatusUtil.notifyGameStatusChanged();
                                StickerPrefs.setThemeTemplateUsing(LoginApi.getUid(), 1, true);
                            }
                            applyAndFinish(saveResult);
                        }
                    }).create();
            alertDialog.show();
        }
    }



    /**
     * attach posts this to the main thread.
     */
    private void dispatchCreate() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    /**
     * Dismisses any prompt, hands the preview manager back to the supplier, posts ON_DESTROY to
     * the main thread and unregisters the event slots that attach registered.
     */
    public void release() {
        if (floatingAlertView != null) {
            floatingAlertView.dismiss();
        }

        if (alertDialog != null) {
            alertDialog.dismiss();
        }

        if (SmartAssistGameConfig.getAssistRenderManagerSupplier() != null) {
            SmartAssistGameConfig.getAssistRenderManagerSupplier().releaseRenderManager(assistPreviewManager);
        }

        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // A failure in a lifecycle observer is logged here and does not escape the posted
                // task.
                try {
                    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
                } catch (Exception e) {
                    L.error(ThemeContainer.this.getClass().getName(), "errorStack: %s, error class: %s", Log.getStackTraceString(e), ThemeContainer.this.getClass().getName());
                }
            }
        });

        ArkUtils.unregister(this);
    }

    /**
     * Receives input events once attach has registered this object; they are ignored until the
     * editor exists.
     */
    @IASlot(executorID = 1)
    public void onThemeInput(ThemeInputEvent event) {
        if (themeViewControl != null) {
            themeViewControl.applyTheme(event.content);
        }
    }

    /**
     * Code 4098 comes from cartoonGoAlbum and goes to the assist layout; every other code goes to
     * the editor. Each is skipped if its target is null.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 4098) {
            if (assistLayout != null) {
                assistLayout.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            if (themeViewControl != null) {
                themeViewControl.handleActivityResult(requestCode, resultCode, data);
            }
        }

    }

    /**
     * Back-key path: the editor's onBackPressed result becomes isSaveSuccess in setLoading. While
     * the editor is not built, nothing happens.
     */
    public void reapplyTheme() {
        if (themeViewControl != null) {
            setLoading(themeViewControl.onBackPressed());
        }
    }

    /**
     * Creates the indefinite snack bar once, on the root view's Activity or else the current
     * active activity, and shows it only if it is not already showing.
     */
    public void showLoading() {
        if (loadingSnackBar == null) {
            Context context = ThemeContainer.this.rootView.getContext();
            Activity activity;
            if (context instanceof Activity) {
                activity = (Activity) context;
            } else {
                IActivityLifecycleApi lifecycleApi = BaseApi.getApi(IActivityLifecycleApi.class);
                activity = lifecycleApi != null
                        ? lifecycleApi.getCurrentActiveActivity()
                        : null;
            }
            loadingSnackBar = TopSnackBar.makeWithFlags(activity, TopSnackBar.indefiniteDuration, true, R.layout.hyzs_layout_theme_loading);
        }
        if (!loadingSnackBar.isShowing()) {
            loadingSnackBar.show();
        }
    }

    public TopSnackBar loadingSnackBar;

    /**
     * Call after setupRootView. It registers the event slots and posts ON_CREATE to the main
     * thread.
     */
    public void attach() {
        ArkUtils.register(this);
        ThreadUtils.runOnMainThread(this::dispatchCreate);
    }

    /**
     * Set the flags and rootView before the fetch starts, because the fetch's error path and later
     * prompts read them.
     */
    public void setupRootView(FrameLayout rootView, boolean useFloatingAlert, boolean skipVirtualCheck) {
        this.useFloatingAlert = useFloatingAlert;
        this.skipVirtualCheck = skipVirtualCheck;
        this.rootView = rootView;
        loadThemeResources();
    }

    /**
     * Gives up while isApplicationRunning is true, when background starts are limited without
     * permission (a tip is shown then), or when rootView is null. Starting from the application
     * context requires NEW_TASK. The bundle travels under KEY_THEME_NAVIGATION_BUNDLE.
     */
    @Override
    public void openThemeActivity(Bundle bundle) {
        if (DisableOperationMonitor.getInstance().isApplicationRunning()) {
            L.error(TAG, "contextIsNotActivity: isApplicationRunning");
            return;
        }
        if (PermissionUtils.isBackgroundStartLimited()) {
            if (!PermissionUtils.hasBackgroundStartPermission(ArkValue.gContext)) {
                TipNotifier.showResource(R.string.hyzs_background_start_permission_tip, true);
                return;
            }
        }

        if (rootView == null) {
            L.error(TAG, "contextIsNotActivity: mRootView == null");
            return;
        }
        Intent intent = new Intent(ArkValue.gContext, ThemeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("KEY_THEME_NAVIGATION_BUNDLE", bundle);
        ArkValue.gContext.startActivity(intent);
    }

    /**
     * Skips the report when the assist service is unavailable.
     */
    @Override
    public void reportEntranceClick() {
        ISmartAssistApi api = ServiceManager.getInstance().getService(ISmartAssistApi.class);
        if (api == null) {
            return;
        }
        api.reportClickEntrance(true);
    }

    @Override
    public void onItemSelected(TextOverlay overlay, int index) {
        if (callback == null) {
            return;
        }
        callback.onThemeSelected(overlay, index);
    }

    /**
     * Passes the default assist data to the callback from createAssistView.
     */
    @Override
    public void onDefaultDataSuccess(String data) {
        L.info(TAG, "onDefaultDataSuccess");
        if (assistCallback != null) {
            assistCallback.onAssistResult(data);
        }
    }

    /**
     * Returns without building an editor if living params or resolution params are missing,
     * leaving themeViewControl null. Otherwise it sets the download list, sizes the editor to the
     * encode resolution, gives it the saved live snapshot, wires this class as its callback,
     * attaches it to rootView and restores navigationBundle.
     */
    public final void initThemeView(List<MediaResource> mediaResources) {
        LivingParams livingParams = LiveConfigManager.getInstance().getLivingParams();
        if (livingParams == null) {
            return;
        }
        ResolutionParam resolutionParam = livingParams.getResolutionParam();
        if (resolutionParam == null) {
            return;
        }
        themeViewControl = new ThemeViewControl();
        themeViewControl.setDownloadList(mediaResources);

        encodeWidth = resolutionParam.encodeWidth(true);
        encodeHeight = resolutionParam.encodeHeight(true);
        L.info(TAG, "initThemeView: width = " + encodeWidth + ", height = " + encodeHeight);
        themeViewControl.setSize(encodeWidth, encodeHeight);
        themeViewControl.saveBitmap(AvatarConfig.liveShotBitmap.get());
        themeViewControl.setThemeViewControl(this);
        themeViewControl.attachTo(rootView.getContext(), rootView);
        if (themeViewControl != null) {
            themeViewControl.restoreState(navigationBundle);
        }
    }
}
