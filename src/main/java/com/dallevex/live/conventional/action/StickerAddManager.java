/*
 * Coordinates adding stickers to a PluginLayout from a sticker dialog: showDialog opens it and
 * resets the per-session state, and IASlot methods react to chosen, dynamic and removed stickers.
 * Plain and text stickers are placed straight on the layout, while gift-count stickers first go
 * through requestGiftCount, which fetches tally records on the IO scheduler and applies them on
 * the main thread. The fields sticker, stickerAdded, cancelled and gettingGiftCount are shared by
 * the slots, the dialog's hide callback and the asynchronous response, so later actions can make a
 * pending response be dropped. Sticker limits come from GiftCountState and are chosen by addMode
 * and by the current channel tab.
 */
package com.dallevex.live.conventional.action;

import android.view.View;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.HUYA.GetLiveItemTallyReq;
import com.duowan.live.HUYA.GetLiveItemTallyRsp;
import com.duowan.live.HUYA.ItemTallyRecord;
import com.duowan.live.R;
import com.duowan.live.one.util.DisplayUtil;
import com.duowan.live.one.util.ToastHelper;
import com.dallevex.ciku.apm.function.Func;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.bean.PluginInfo;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.conventional.view.PluginStickerView;
import com.dallevex.live.giftcount.api.IGiftCounWupApi;
import com.dallevex.live.giftcount.model.GiftCountInfo;
import com.dallevex.live.giftcount.model.GiftCountStickerBean;
import com.dallevex.live.giftcount.view.GiftCountStickerView;
import com.dallevex.live.textwidget.api.IPluginDialogManager;
import com.dallevex.live.textwidget.api.ITabListener;
import com.dallevex.live.textwidget.bean.PluginStickerInfo;
import com.dallevex.live.textwidget.view.LBTextStrokeInputLayout;
import com.dallevex.live.textwidget.view.plugin.PluginLayout;
import com.dallevex.live.ui.TipNotifier;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.hyns.stat.NetworkErrorMapper;
import com.dallevex.mtp.hyns.wup.WupError;
import com.dallevex.mtp.utils.StringUtils2;

import app.monitor2.DisableOperationMonitor;

import app.sticker.stats.ResetPluginEvent;
import app.sticker.stats.StickerEvent;
import app.sticker.stats.StickerRemoveEvent;
import app.sticker.stats.StickerSelection;
import app.sticker.stats.StopRecordEvent;

import app.gift3.StickerGiftCountEvent;

import beauty3.StickerManager;

import app.filter2.TextSizeUtils;

import app.sticker7.StickerRepository;

import app.device.ActivityStateChecker;

import rxutil.EmptyObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;

import schedulers.RxSchedulers;

import config.GiftCountState;

import giftsticker.GiftCountStickerCache;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class StickerAddManager {
    public static final String TAG = StickerAddManager.class.getSimpleName();
    public IPluginDialogManager dialogManager;
    public PluginLayout pluginLayout;
    /**
     * Passed to showStickerDialog each time the dialog opens; set by the constructor or
     * setDialogFlag.
     */
    public boolean dialogFlag = false;
    /**
     * True once a sticker was added in the current dialog session; reset by showDialog and
     * reported to the listener when the dialog hides.
     */
    public boolean stickerAdded = false;
    /**
     * Set when the dialog hides or a newer selection overrides a pending gift-count request; the
     * next response or error reads it, clears it and then ignores its result.
     */
    public boolean cancelled = false;
    /**
     * True while a tally request is in flight; requestGiftCount ignores new calls until onNext or
     * onError clears it.
     */
    public boolean gettingGiftCount;
    public StickerAddListener listener;
    /**
     * Last sticker placed through this manager, either the object returned by the layout or a
     * GiftCountStickerBean; it is what gets removed when a later sticker replaces it.
     */
    public Object sticker;
    /**
     * 0 replaces the current sticker and checks the non-gift limit; 1 keeps it and checks
     * keepGiftCount; other values skip both limit checks in isStickerLimitReached.
     */
    public int addMode = 0;
    /**
     * Gates startAddDialog and whether onHide reports onStickerAddFinished.
     */
    public boolean canAdd;
    /**
     * Deferred showDialog stored by startAddDialog while canAdd is false; run by setCanAdd(true)
     * and cleared at the end of showDialog.
     */
    public canUseCallBack canUseCallBack;

    public interface canUseCallBack {
        void onCanUse();
    }

    /**
     * onDialogOpen fires before the dialog shows; onStickerAddFinished receives stickerAdded when
     * it hides, only while canAdd is true.
     */
    public interface StickerAddListener {
        void onDialogOpen();

        void onStickerAddFinished(boolean isAdded);
    }

    public StickerAddManager(PluginLayout pluginLayout, IPluginDialogManager dialogManager, boolean dialogFlag) {
        this.pluginLayout = pluginLayout;
        this.dialogManager = dialogManager;
        this.dialogFlag = dialogFlag;
    }

    /**
     * Uses TipNotifier when DisableOperationMonitor reports the application is not running,
     * otherwise a short toast.
     */
    public final void showResToast(int strId) {
        if (!DisableOperationMonitor.getInstance().isApplicationRunning()) {
            TipNotifier.showResource(strId, true);
        } else {
            ToastHelper.showResToastShort(strId);
        }
    }

    /**
     * Same routing as showResToast, for a literal message.
     */
    public final void showToast3(String content) {
        if (!DisableOperationMonitor.getInstance().isApplicationRunning()) {
            TipNotifier.showMessage(content, true);
        } else {
            ToastHelper.showToastShort(content);
        }
    }

    public final void showDialog() {
        if (null != listener) {
            listener.onDialogOpen();
        }
        // Reset before showing so a previous session's sticker and result are not reported in this
        // one.
        sticker = null;
        stickerAdded = false;
        cancelled = false;
        dialogManager.showStickerDialog(dialogFlag, new ITabListener() {
            // Hiding drops the current sticker reference and cancels any pending gift-count
            // response before reporting the result.
            @Override
            public void onHide() {
                sticker = null;
                cancelled = true;
                if (null != listener && canAdd) {
                    listener.onStickerAddFinished(stickerAdded);
                }
            }

            @Override
            public void onSave() {

            }
        });
        // Clears a deferred open so a later setCanAdd(true) does not reopen the dialog.
        canUseCallBack = null;
    }

    /**
     * 若已有礼物总数控件，用新的贴纸信息更新它
     *
     * @return 是否已有礼物总数控件
     */
    public final boolean updateGiftCountView(PluginStickerInfo stickerInfo) {
        GiftCountStickerView giftWidget = pluginLayout.getGiftCountSticker();
        if (giftWidget != null) {
            PluginStickerInfo info = giftWidget.getPluginStickerInfo();
            GiftCountStickerCache.updateStickerInfo(info, stickerInfo);
            giftWidget.setPluginStickerInfo(info);
            // Records the new sticker's id as the active gift widget id, as in onDynamicStickerAdd
            // and the tally response.
            GiftCountState.giftWidgetId.set(stickerInfo.id);
            return true;
        }
        return false;
    }

    /**
     * Builds the text hint info, applies the size from TextSizeUtils and keeps the returned object
     * as the current sticker.
     */
    public final void addTextSticker() {
        PluginInfo info = LBTextStrokeInputLayout.createHintInfo(true);
        info.textSize = TextSizeUtils.getTextSize();
        sticker = pluginLayout.addPlugin(info);
    }

    /**
     * True only when filePath is an existing directory holding at least one entry whose name
     * contains ".lua"; a missing path, a plain file, an empty or unreadable directory, or any
     * exception gives false.
     */
    public final boolean hasLuaScript(String filePath) {
        try {
            File pFile = new File(filePath);
            if (!pFile.exists()) {
                return false;
            }
            if (!pFile.isDirectory()) {
                return false;
            }
            // list() returns null when the directory cannot be read, handled with the empty case.
            String[] fileList = pFile.list();
            if (fileList == null || fileList.length == 0) {
                return false;
            }
            for (String name : fileList) {
                if (name.contains(".lua")) {
                    return true;
                }
            }
        } catch (Exception e) {
            L.error(e.getMessage());
        }
        return false;
    }

    /**
     * Handles a dynamic gift-count sticker: checks the count limit, checks its folder for a Lua
     * script, stores it in GiftCountStickerCache and requests tally records with a null info, so
     * the response fills the cached bean instead of adding a layout view.
     */
    @IASlot(executorID = 1)
    public void onDynamicStickerAdd(StickerEvent event) {
        GiftCountStickerBean giftCountStickerBean = (GiftCountStickerBean) event.stickerBean;
        boolean isGiftorSubscibeTab = ActivityStateChecker.isGiftOrSubscribeTab(StickerManager.getInstance().getStickerSetting().getChannelType());
        // On the gift or subscribe tab the live layout count is compared with keepGiftCount;
        // elsewhere the count saved by onPluginStickerAdd is compared with the non-gift limit. For
        // example, a limit of 3 with 3 stickers counted shows the limit toast and adds nothing.
        Integer allowNum = isGiftorSubscibeTab ? GiftCountState.keepGiftCount.get() : GiftCountState.nonGiftorSubscribeKeepGiftCount.get();
        int num1 = isGiftorSubscibeTab ? pluginLayout.getAllStickerSize() : GiftCountState.nonGiftorNone.get();
        if (num1 >= allowNum) {//总数达到上限
            String msgText = String.format(ArkValue.gContext.getString(R.string.hyzs_tips_for_sticker_limited), allowNum);
            showToast3(msgText);
            return;
        }
        // A bean without a Lua script is reported by its name and rejected with an error toast.
        if (!hasLuaScript(giftCountStickerBean.filePath)) {
            Map<String, Object> map = new HashMap<>();
            map.put("name", giftCountStickerBean.pasterName);
            Func.report(StickerGiftCountEvent.Presets.INSTANCE.getFileParseError(), map);
            ToastHelper.getToastApi().setType(1)
                    .showToast(ArkValue.gContext.getString(R.string.hyzs_sticker_dynamic_error));
            return;
        }
        GiftCountState.giftWidgetId.set(giftCountStickerBean.id);
        // An unset position of 0,0 is replaced by 0.5,0.5.
        if (giftCountStickerBean.centerX == 0 && giftCountStickerBean.centerY == 0) {
            giftCountStickerBean.centerX = 0.5f;
            giftCountStickerBean.centerY = 0.5f;
        }
        GiftCountStickerCache.setSticker(giftCountStickerBean);
        // Outside the gift or subscribe tab the previous sticker leaves the layout unless it is a
        // gift-count view.
        if (!isGiftorSubscibeTab) {
            if (!(sticker instanceof GiftCountStickerView)) {
                pluginLayout.removeSticker(sticker);
            }
        }
        // The bean becomes the current sticker before the request, so a later selection sees it as
        // a GiftCountStickerBean.
        sticker = giftCountStickerBean;
        stickerAdded = true;
        requestGiftCount(null);
    }

    /**
     * Places a sticker chosen in the dialog, after saving the current sticker count that the limit
     * checks read.
     */
    @IASlot(executorID = 1)
    public void onPluginStickerAdd(StickerSelection event) {
        // Counts the layout's stickers plus one for a cached dynamic gift sticker; for example, 2
        // layout stickers and a cached bean store 3.
        int removeCount = GiftCountStickerCache.hasSticker() ? 1 : 0;
        GiftCountState.nonGiftorNone.set(pluginLayout.getAllStickerSize() + removeCount);
        PluginStickerInfo stickerInfo = event.stickerInfo;
        // Type 4 is a gift-count sticker: an existing widget is updated in place, else a new one
        // is requested only if the limit is not reached and no bean is cached. The order matters
        // because isStickerLimitReached shows a toast.
        if (stickerInfo.type == 4) {
            if (!updateGiftCountView(stickerInfo) && !isStickerLimitReached() && removeCount == 0) { //无礼物总数控件
                stickerAdded = true;
                requestGiftCount(stickerInfo);
            }
            return;
        }
        // The limit is checked unless a current sticker exists and addMode is not 1, that is
        // unless this add replaces one; with addMode 0 and a current sticker the check is skipped.
        if (!(sticker != null && addMode != 1) && isStickerLimitReached()) {//不是替换已有贴纸且数量已达上限
            return;
        }

        stickerAdded = true;
        // A newer selection overrides a pending gift-count request, whose response will then be
        // ignored.
        if (gettingGiftCount) {
            cancelled = true;
        }
        // In replace mode the previous sticker leaves the layout first.
        if (addMode == 0) {
            pluginLayout.removeSticker(sticker);
        }
        // A replaced dynamic gift bean is cleared from the cache unless StickerRepository reports
        // the current channel as a game channel.
        if (sticker instanceof GiftCountStickerBean && !StickerRepository.isCurrentGameChannel()) {
            GiftCountStickerCache.clearSticker();
        }
        // Type 0 ignores stickerInfo and adds a new text sticker.
        if (stickerInfo.type == 0) {
            addTextSticker();
        } else {
            // A missing or non-positive text size defaults to 12 dp converted to pixels.
            if (stickerInfo.textSize <= 0) {
                stickerInfo.textSize = DisplayUtil.dpToPx(12.0F);
            }

            // Types 1 and 8 are added as plugins, every other type as a sticker view.
            if (stickerInfo.type == 1 || stickerInfo.type == 8) {
                sticker = pluginLayout.addPlugin(stickerInfo);

            } else {
                sticker = pluginLayout.addStickerView(stickerInfo);
            }
        }

        stickerInfo.first = 0;
    }

    /**
     * Removes the first child that matches the event: sticker views by imageFilePath, gift-count
     * views by id; a null event info matches nothing, and at most one view is removed.
     */
    @IASlot(executorID = 1)
    public void onPluginStickerRemove(StickerRemoveEvent event) {
        for (int i = 0; i < pluginLayout.getChildCount(); i++) {
            View view = pluginLayout.getChildAt(i);
            if (view instanceof PluginStickerView) {
                PluginStickerView stickerView = (PluginStickerView) view;
                PluginStickerInfo info = stickerView.getPluginStickerInfo();
                if (info != null && event.stickerInfo != null && info.imageFilePath.equals(event.stickerInfo.imageFilePath)) {
                    pluginLayout.tryRemoveStickerView(view);
                    break;
                }
            } else if (view instanceof GiftCountStickerView) {
                GiftCountStickerView stickerView = (GiftCountStickerView) view;
                PluginStickerInfo info = stickerView.getPluginStickerInfo();
                if (event.stickerInfo != null && info != null && info.id == event.stickerInfo.id) {
                    pluginLayout.tryRemoveStickerView(view);
                    break;
                }
            }
        }
    }

    public void hideDialog() {
        dialogManager.hideStickerDialog();
    }

    /**
     * Compares the saved count nonGiftorNone with the limit for addMode and shows that limit in a
     * toast when reached; for example, a count of 5 against a limit of 5 returns true.
     */
    public final boolean isStickerLimitReached() {
        if (addMode == 0 && GiftCountState.nonGiftorNone.get() >= GiftCountState.nonGiftorSubscribeKeepGiftCount.get()) {
            String msgText = String.format(ArkValue.gContext.getString(R.string.hyzs_tips_for_sticker_limited), GiftCountState.nonGiftorSubscribeKeepGiftCount.get());
            showToast3(msgText);
            return true;
        } else if (addMode == 1 && GiftCountState.nonGiftorNone.get() >= GiftCountState.keepGiftCount.get()) {
            String msgText = String.format(ArkValue.gContext.getString(R.string.hyzs_tips_for_sticker_limited), GiftCountState.keepGiftCount.get());
            showToast3(msgText);
            return true;
        }
        return false;
    }

    /**
     * Fetches item tally records for the current user. A null info means the cached dynamic bean
     * receives the records; otherwise they are appended to info and a new sticker view replaces
     * the current sticker. A call made while a request is pending is ignored, not queued.
     */
    public final void requestGiftCount(PluginStickerInfo info) {
        if (gettingGiftCount) {
            L.info(TAG, "mGetingGiftCountInfo == true");
            return;
        }
        gettingGiftCount = true;
        GetLiveItemTallyReq req = new GetLiveItemTallyReq();
        req.tUserId = BaseApi.getUserId();
        req.lPid = LoginApi.getUid();
        NS.get(IGiftCounWupApi.class).getLiveItemTally(req)
                .subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmptyObserver<GetLiveItemTallyRsp>() {
                    // gettingGiftCount and cancelled are cleared before any early return, so the
                    // next request can start and a cancellation affects only this response.
                    @Override
                    public void onNext(GetLiveItemTallyRsp response) {
                        L.info(TAG, "getGiftCount " + response);
                        gettingGiftCount = false;
                        boolean tempCancelled = cancelled;
                        cancelled = false;
                        if (tempCancelled) {
                            return;
                        }
                        // A non-zero return code shows the server message, or a default text plus
                        // the code when the message is empty.
                        if (response.iReturnCode != 0) {
                            String message = response.sMessage;
                            if (StringUtils2.isEmpty(message)) {
                                message = ArkValue.gContext.getString(R.string.hyzs_sticker_gift_count_get_fail) + " returnCode=" + response.iReturnCode;
                            }
                            showToast3(message);
                            return;
                        }
                        // For a null info the cached bean gets a new list built from the records
                        // and StopRecordEvent is sent; nothing is added to the layout here.
                        if (info == null) {
                            if (GiftCountStickerCache.hasSticker()) {
                                GiftCountStickerBean gift = GiftCountStickerCache.getSticker();
                                ArrayList<GiftCountInfo> infos = new ArrayList<>();
                                if (response.vRecords != null) {
                                    for (ItemTallyRecord record : response.vRecords) {
                                        GiftCountInfo countInfo = new GiftCountInfo();
                                        countInfo.itemType = record.iItemType;
                                        countInfo.title = record.sTitle;
                                        countInfo.targetCount = record.iTargetValue;
                                        countInfo.saveStatus = 1;
                                        infos.add(countInfo);
                                    }
                                }
                                gift.giftCountInfos = infos;
                                GiftCountStickerCache.setSticker(gift);
                                ArkUtils.send(new StopRecordEvent());
                            }
                            return;
                        }
                        // Records are appended to any list already on info rather than replacing
                        // it.
                        if (info.giftCountInfos == null) {
                            info.giftCountInfos = new ArrayList<>();
                        }
                        if (response.vRecords != null) {
                            for (ItemTallyRecord record : response.vRecords) {
                                GiftCountInfo countInfo = new GiftCountInfo();
                                countInfo.itemType = record.iItemType;
                                countInfo.title = record.sTitle;
                                countInfo.targetCount = record.iTargetValue;
                                countInfo.saveStatus = 1;
                                info.giftCountInfos.add(countInfo);
                            }
                        }
                        // An empty result still gets one default GiftCountInfo, so the list is
                        // never empty when the view is built.
                        if (info.giftCountInfos.size() <= 0) {
                            info.giftCountInfos.add(new GiftCountInfo());
                        }
                        // pluginLayout is null after destroy, and then the result is not placed.
                        if (pluginLayout != null){
                            pluginLayout.removeSticker(sticker);
                            sticker = pluginLayout.addStickerView(info);
                            GiftCountState.giftWidgetId.set(info.id);
                        }
                        info.first = 0;
                    }

                    // Uses the same cancellation handling as onNext; a WupError shows its code,
                    // and any other error shows a network retry message.
                    @Override
                    public void onError(Throwable ex) {
                        L.error(TAG, "getGiftCount error " + ex);
                        gettingGiftCount = false;
                        boolean tempCancelled = cancelled;
                        cancelled = false;
                        if (tempCancelled) {
                            return;
                        }
                        Throwable e = NetworkErrorMapper.unwrap((DataException) ex);
                        if (e instanceof WupError) {
                            showToast3(ArkValue.gContext.getString(R.string.hyzs_sticker_gift_count_get_fail) + " wupError=" + ((WupError) e).mCode);
                        } else {
                            showResToast(R.string.hyzs_network_error_retry);
                        }
                        // For a dynamic bean StopRecordEvent is sent here too, as on success.
                        if (info == null && GiftCountStickerCache.hasSticker()) {
                            ArkUtils.send(new StopRecordEvent());
                        }
                    }
                });
    }

    public void register() {
        ArkUtils.register(this);
    }

    /**
     * Opens the dialog at once when canAdd is true; otherwise stores the open so setCanAdd(true)
     * runs it later, keeping only the latest deferred open.
     */
    @IASlot(executorID = 1)
    public void startAddDialog(ResetPluginEvent onlyShowEvent) {
        if (!canAdd) {
            L.info(TAG, "!mIsCanAdd");
            canUseCallBack = () -> {
                showDialog();
            };
        } else {
            showDialog();
        }
    }

    /**
     * Clearing pluginLayout also stops an in-flight tally response from touching the layout.
     */
    public void destroy() {
        pluginLayout = null;
        ArkUtils.unregister(this);
    }

    public void unregister() {
        ArkUtils.unregister(this);
    }

    public void refresh() {
        ArkUtils.unregister(this);
        ArkUtils.register(this);
    }

    /**
     * Turning canAdd on runs a pending deferred open; that open calls showDialog, which clears the
     * callback.
     */
    public void setCanAdd(boolean canAdd) {
        this.canAdd = canAdd;
        if (canAdd && canUseCallBack != null) {
            canUseCallBack.onCanUse();
        }
    }

    public void setDialogFlag(boolean dialogFlag) {
        this.dialogFlag = dialogFlag;
    }

    public void setListener(StickerAddListener listener) {
        this.listener = listener;
    }

    public void setAddMode(int addMode) {
        this.addMode = addMode;
    }
}
