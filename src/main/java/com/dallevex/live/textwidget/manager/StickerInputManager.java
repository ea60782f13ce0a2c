/*
 * Opens the matching input dialog when a plugin view, sticker view or sticker item is tapped, and
 * writes the edited result back into that object. The tapped object is kept in editTarget while
 * its dialog is open. Results arrive as ArkUtils bus events (PluginSelection, StickerEditState,
 * StickerAddEvent) handled by the @IASlot methods, and each of those ends in finishEditing, which
 * reports to the Callback and clears the target. Gift-count stickers add a loop in which the count
 * dialog and the gift list dialog reopen each other through three shared selection fields.
 * GiftPanelEvent drag events also move or delete the sticker held in GiftCountStickerCache.
 * register must be called before any slot receives events.
 */
package com.dallevex.live.textwidget.manager;

import android.annotation.SuppressLint;
import android.view.View;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.dallevex.live.bean.PluginInfo;
import com.dallevex.live.conventional.view.PluginStickerView;
import com.dallevex.live.conventional.view.StickerView;
import com.dallevex.live.conventional.view.canvasdrawer.sticker.IStickerItem;
import com.dallevex.live.giftcount.api.IGiftCountDialogListener;
import com.dallevex.live.giftcount.api.IGiftListDialogListener;
import com.dallevex.live.giftcount.model.GiftCountInfo;
import com.dallevex.live.giftcount.model.GiftCountStickerBean;
import com.dallevex.live.textwidget.api.IInputDialogListener;
import com.dallevex.live.textwidget.api.IPluginDialogManager;
import com.dallevex.live.textwidget.bean.PluginStickerInfo;
import com.dallevex.live.textwidget.view.plugin.PluginLayout;
import com.dallevex.live.textwidget.view.plugin.PluginView;
import com.dallevex.live.utils.InputGuard;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import giftsticker.GiftCountStickerCache;

import config.GiftCountState;

import app.sticker.stats.ItemSpec;
import app.sticker.stats.PluginSelection;
import app.sticker.stats.GiftPanelEvent;
import app.sticker.stats.StickerEditState;
import app.sticker.stats.StickerAddEvent;

import app.device.AppConfig;

import app.gift2.GiftCountRemoveManager;

import app.storage.paths.IconItem;

import beauty3.StickerManager;

/**
 * Also acts as the IInputDialogListener passed to every dialog it opens, so a dialog closing calls
 * back into hideDialog here.
 */
public class StickerInputManager implements IInputDialogListener {
    public static final String LOG_TAG = StickerInputManager.class.getSimpleName();

    /**
     * Host notifications; onEditFinished receives the edited object before editTarget is nulled.
     */
    public interface Callback {
        void onDialogHidden();

        void onEditFinished(Object editTarget);
        void onGiftCountDialogOpening();
    }

    public PluginLayout pluginLayout;
    public IPluginDialogManager pluginDialogManager;
    public Callback callback;
    public GiftCountRemoveManager giftCountUpdater;
    /**
     * Together with giftCountInfos and selectedPluginStickerInfo, filled by the count dialog's
     * selectGift, read by showGiftListDialog, and reset to null when the gift list dialog reports
     * a choice or hides.
     */
    public GiftCountInfo selectedGiftCountInfo;
    /**
     * Can be a PluginView, StickerView, PluginStickerView or IStickerItem; while it is null,
     * onPluginInput and onPluginStickerInput log an error and drop their event.
     */
    public Object editTarget;
    public List<GiftCountInfo> giftCountInfos;
    public PluginStickerInfo selectedPluginStickerInfo;
    public HideTask hideTask = new HideTask(this);

    /**
     * 拖拽中的礼物计数贴纸当前是否位于删除区域
     */
    public boolean isDeleteAreaSelected = false;

    public StickerInputManager(PluginLayout pluginLayout, IPluginDialogManager pluginDialogManager) {
        this.pluginLayout = pluginLayout;
        this.pluginDialogManager = pluginDialogManager;
    }

    @Override
    public void hideDialog() {
        // Removing before posting leaves at most one pending clear however often this is called;
        // the clear runs 10 ms later, and finishEditing cancels it if a result arrives first.
        ArkValue.gMainHandler.removeCallbacks(hideTask);
        ArkValue.gMainHandler.postDelayed(hideTask, 10);
    }

    public void register() {
        ArkUtils.register(this);
    }

    public void unregister() {
        ArkUtils.unregister(this);
    }

    /**
     * Reads the manager through its weak reference and does nothing once that reference has been
     * cleared.
     */
    public class HideTask implements Runnable {
        public WeakReference<StickerInputManager> managerRef;

        public HideTask(StickerInputManager manager) {
            managerRef = new WeakReference<>(manager);
        }
        @Override
        public void run() {
            StickerInputManager manager = managerRef.get();
            if (manager != null) {
                manager.clearEditTarget();
            }
        }
    }

    /**
     * The callback is notified before the dialog opens; the listener below handles delete, hide
     * and gift selection for this dialog.
     */
    public final void showGiftCountStickerDialog(PluginStickerInfo pluginStickerInfo,
                                            List<GiftCountInfo> giftCountInfos) {
        callback.onGiftCountDialogOpening();
        pluginDialogManager.onClickGiftCountSticker(pluginStickerInfo, giftCountInfos, new IGiftCountDialogListener() {

            @Override
            public void deleteSticker(PluginStickerInfo pluginStickerInfo) {
                // A pending delete recorded in the cache is only cancelled; otherwise the current
                // edit target is removed from the layout.
                if (GiftCountStickerCache.isPendingDelete()) {
                    GiftCountStickerCache.cancelPendingDelete();
                } else {
                    if (pluginLayout != null) {
                        pluginLayout.removeSticker(editTarget);
                        editTarget = null;
                    }
                }
            }

            @Override
            public void hideDialog() {
                // If selectGift stored a gift, hiding opens the gift list instead, and that list
                // reopens this dialog when it closes.
                if (selectedGiftCountInfo != null) {
                    // trigger gift list sticker dialog
                    showGiftListDialog();
                } else {
                    // hide dialog
                    if (callback != null) {
                        // editTarget is cleared only when a callback is set.
                        editTarget = null;
                        callback.onDialogHidden();
                    }
                }
            }

            @Override
            public void selectGift(PluginStickerInfo pluginStickerInfo,
                                   GiftCountInfo selectedGiftCountInfo,
                                   List<GiftCountInfo> giftCountInfos) {
                // Only stores the selection; nothing is shown until the dialog hides.
                StickerInputManager.this.selectedPluginStickerInfo = pluginStickerInfo;
                StickerInputManager.this.selectedGiftCountInfo = selectedGiftCountInfo;
                StickerInputManager.this.giftCountInfos = giftCountInfos;
            }
        });
    }

    /**
     * Any view other than PluginView or StickerView returns false without opening a dialog.
     */
    public boolean onPluginViewClicked(View pluginView) {
        PluginInfo pluginInfo = null;
        if (pluginView instanceof PluginView) {
            pluginInfo = ((PluginView) pluginView).getPluginInfo();
        } else if(pluginView instanceof StickerView) {
            pluginInfo = ((StickerView) pluginView).getPluginStickerInfo();
        }

        if(pluginInfo != null) {
            return showEditDialog(pluginView, pluginInfo);
        }
        return false;
    }

    /**
     * Dispatches on the event string; a drag runs start, then any number of edge enter/leave
     * events toggling isDeleteAreaSelected, then end, which reads that flag.
     */
    @IASlot(executorID = 1)
    @SuppressLint("DefaultLocale")
    public void newGiftCountStickerEvent(GiftPanelEvent event) {
        if (pluginDialogManager == null || pluginLayout == null) return;

        if (event.getEvent().equals(GiftPanelEvent.clickedEvent)) {
            // 弹出礼物计数贴纸弹窗
            GiftCountStickerBean giftCountSticker = GiftCountStickerCache.getCurrentSticker();
            if (giftCountSticker == null) return;

            // A fresh info object carrying the cached sticker's gift counts, with blank title and
            // text.
            PluginStickerInfo pluginStickerInfo = new PluginStickerInfo();
            pluginStickerInfo.giftCountInfos = giftCountSticker.giftCountInfos;
            pluginStickerInfo.title = "";
            pluginStickerInfo.text = "";
            showGiftCountStickerDialog(pluginStickerInfo, giftCountInfos);

        } else if (event.getEvent().equals(GiftPanelEvent.dragStartEvent)){

            pluginLayout.setDeleteAreaVisibility(true);

        } else if (event.getEvent().equals(GiftPanelEvent.dragEndEvent)){ //结束拖拽

            pluginLayout.setDeleteAreaVisibility(false);
            // These strings are parsed only in the reposition branch below; a non-numeric value
            // throws NumberFormatException, which nothing here catches.
            String currentCenterX = event.getParams().get(GiftPanelEvent.currentCenterXKey);
            String currentCenterY = event.getParams().get(GiftPanelEvent.currentCenterYKey);

            GiftCountStickerBean giftCountSticker = GiftCountStickerCache.getCurrentSticker();
            if (giftCountSticker == null) return;

            // Delete path: resets the highlight, announces the sticker file via ItemSpec, removes
            // its counts through giftCountUpdater (which must have been set with
            // setGiftCountUpdater), then resets the selected index and decrements the count.
            if (isDeleteAreaSelected ) { //删除礼物计数贴纸
                isDeleteAreaSelected = false;
                pluginLayout.setDeleteAreaSelect(false);

                ArkUtils.send(new ItemSpec(ItemSpec.defaultType, giftCountSticker.filePath, new HashMap<>()));
                GiftCountStickerCache.setCurrentSticker(null);

                giftCountUpdater.deleteGiftCounts(giftCountSticker.giftCountInfos);

                GiftCountStickerCache.setCurrentSticker(null);
                GiftCountState.selectedIndex.set(-1);
                GiftCountState.giftCount.set(GiftCountState.giftCount.get() - 1);
            } else {
                // Stores the centre as a fraction of the video size, adding the view translation
                // to y first. Portrait example: width 720, height 1280, x 360, y 600, translation
                // 40 gives centerX 360/720 = 0.5 and centerY 640/1280 = 0.5. Landscape divides x
                // by the height and y by the width instead.
                float giftCountViewTranslation = StickerManager.getInstance().getStickerSetting().getGiftCountTranslation();
                if (AppConfig.getInstance().isLandscape()) { //LandScape
                    float centerX = Float.valueOf(currentCenterX) / (float) StickerManager.getInstance().getStickerSetting().getVideoHeight();
                    giftCountSticker.centerX = centerX;
                    float cc = giftCountViewTranslation + Float.valueOf(currentCenterY);
                    giftCountSticker.centerY = cc / (float) StickerManager.getInstance().getStickerSetting().getVideoWidth();
                } else { //Portrait
                    giftCountSticker.centerX = Float.valueOf(currentCenterX) / (float) StickerManager.getInstance().getStickerSetting().getVideoWidth();
                    giftCountSticker.centerY = (giftCountViewTranslation + Float.valueOf(currentCenterY)) / (float) StickerManager.getInstance().getStickerSetting().getVideoHeight();
                }
                GiftCountStickerCache.setCurrentSticker(giftCountSticker);
            }

        } else if (event.getEvent().equals(GiftPanelEvent.dragToEdgeEvent)){ //Edge

            // The sticker is not deleted here; only the flag is set, and the drag-end branch acts
            // on it.
            pluginLayout.setDeleteAreaSelect(true);
            isDeleteAreaSelected = true;

        } else if (event.getEvent().equals(GiftPanelEvent.leaveEdgeEvent)){

            pluginLayout.setDeleteAreaSelect(false);
            isDeleteAreaSelected = false;

        } else if (event.getEvent().contains("previewPos")){

            // The event string itself is JSON holding a previewPos object. The ItemSpec is sent
            // before parsing, so it goes out even when the JSON is malformed; the exception is
            // then printed and the cached sticker keeps its old centre.
            try {
                GiftCountStickerBean giftCountSticker = GiftCountStickerCache.getCurrentSticker();
                if (null != giftCountSticker) {

                    ArkUtils.send(new ItemSpec(3, giftCountSticker.filePath, event.getEvent()));
                    JSONObject jsonObject = new JSONObject(event.getEvent());
                    JSONObject parentObject = jsonObject.getJSONObject("previewPos");
                    double previewCenterX = parentObject.getDouble("previewCenterX");
                    double previewCenterY = parentObject.getDouble("previewCenterY");

                    giftCountSticker.centerX = (float) previewCenterX;
                    giftCountSticker.centerY = (float) previewCenterY;
                    L.info(LOG_TAG, String.format("previewCenterX=%f,previewCenterY=%f", previewCenterX, previewCenterY));
                    GiftCountStickerCache.setCurrentSticker(giftCountSticker);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Uses the item's own plugin info; stickerItem must not be null.
     */
    public boolean onStickerItemClicked(IStickerItem stickerItem) {
        return showEditDialog(stickerItem, stickerItem.getPluginInfo());
    }

    @IASlot(executorID = 1)
    public void onPluginInput(PluginSelection pluginSelection) {
        // A null or unselected selection is ignored and editing stays open.
        if (pluginSelection == null || !pluginSelection.selected) return;

        PluginInfo pluginInfo = pluginSelection.pluginInfo;

        if (editTarget == null) {
            L.error(LOG_TAG, "onPluginInput: mEditPluginView == null");
            return;
        }

        // Applied according to the target's runtime type; a StickerView target requires the
        // selection's info to be a PluginStickerInfo, or the cast throws.
        if (editTarget instanceof PluginView) {
            ((PluginView) editTarget).setPluginInfo(pluginInfo);
        } else if (editTarget instanceof StickerView) {
            ((StickerView) editTarget).setPluginStickerInfo((PluginStickerInfo) pluginInfo);
        } else if (editTarget instanceof IStickerItem) {
            ((IStickerItem) editTarget).bindPluginInfo(pluginInfo);
        }
        // Runs even when the target matched none of the types, so the edit still ends.
        finishEditing();
    }

    @IASlot(executorID = 1)
    public void onPluginStickerInput(StickerEditState stickerEditState) {
        if (!stickerEditState.selected) return;

        PluginStickerInfo stickerInfo = stickerEditState.stickerInfo;

        if (editTarget == null) {
            L.error(LOG_TAG, "onPluginStickerInput: mEditPluginView == null");
            return;
        }

        // Only PluginStickerView targets take the new info; any other target just finishes
        // editing.
        if (editTarget instanceof PluginStickerView) {
            ((PluginStickerView) editTarget).setPluginStickerInfo(stickerInfo);
        }
        finishEditing();
    }

    @IASlot(executorID = 1)
    public void onPluginStickerMultilineSave(StickerAddEvent stickerAddEvent) {
        // Unlike the other slots, there is no selected flag to check; only a null stickerInfo
        // stops the save.
        PluginStickerInfo stickerInfo = stickerAddEvent.stickerInfo;

        if (stickerInfo == null) return;

        if (null != editTarget && editTarget instanceof StickerView) {
            ((StickerView) editTarget).setPluginStickerInfo(stickerInfo);
        }
        // Reached even when editTarget is null, in which case the callback receives null.
        finishEditing();
    }

    /**
     * editTarget is stored before either guard, so a false return here still leaves the target set
     * until it is cleared or replaced.
     */
    public final boolean showEditDialog(Object editTarget, PluginInfo pluginInfo) {
        this.editTarget = editTarget;
        if (pluginDialogManager == null) {
            return false;
        }
        if (!InputGuard.isAllowed()) return false;

        // Types 0, 1 and 8 share the text style dialog; 5, 2, 4 and 6 cast the info to
        // PluginStickerInfo; type 4 passes the giftCountInfos field, which may be null; any other
        // type returns false.
        int type = pluginInfo.type;
        if (type == 0) {
            pluginDialogManager.showTextStyleInputDialog(pluginInfo, this);
        } else if (type == 1) {
            pluginDialogManager.showTextStyleInputDialog(pluginInfo, this);
        } else if (type == 8) {
            pluginDialogManager.showTextStyleInputDialog(pluginInfo, this);
        } else if (type == 5) {
            pluginDialogManager.showStickerInputDialog((PluginStickerInfo) pluginInfo, this);
        } else if (type == 2) {
            pluginDialogManager.showNoticeStickerInputDialog((PluginStickerInfo) pluginInfo, this, false);
        } else if (type == 4) {
            showGiftCountStickerDialog((PluginStickerInfo) pluginInfo, giftCountInfos);
        } else if (type == 6) {
            pluginDialogManager.showStickerMultiline((PluginStickerInfo) pluginInfo, this);
        } else {
            return false;
        }

        return true;
    }

    /**
     * Needs all three selection fields; without them the gift list is not shown and the selection
     * stays as it is.
     */
    public final void showGiftListDialog() {
        if (selectedGiftCountInfo == null || selectedPluginStickerInfo == null || giftCountInfos == null) {
            return;
        }

        ArrayList<Integer> itemTypes = new ArrayList<>();

        // Deleted entries and the selected gift's own type are left out, and duplicates are kept.
        // Example: types [1, 2, 2, 3] with 3 deleted and 1 selected gives [2, 2].
        for (GiftCountInfo giftCountInfo : giftCountInfos) {
            if (giftCountInfo.isStatusDelete()) {
                continue;
            }
            int itemType = giftCountInfo.itemType;
            // skip the currently selected gift item
            if (itemType != selectedGiftCountInfo.itemType) {
                itemTypes.add(itemType);
            }
        }

        if (pluginDialogManager != null) {
            pluginDialogManager.showGiftListDialog(itemTypes, selectedGiftCountInfo.itemType, new IGiftListDialogListener() {
                @Override
                public void onGiftSelected(IconItem icon) {
                    if (selectedPluginStickerInfo != null) {
                        // gift item is changed, set new gift icon
                        selectedGiftCountInfo.itemType = icon.sortOrder;
                        showGiftCountStickerDialog(selectedPluginStickerInfo, giftCountInfos);

                        selectedGiftCountInfo = null;
                        selectedPluginStickerInfo = null;
                        giftCountInfos = null;
                    }
                }

                @Override
                public void onHideDialog() {
                    // The selection is reset whether or not the count dialog is reopened.
                    if (selectedPluginStickerInfo != null) {
                        // trigger gift count sticker dialog again
                        showGiftCountStickerDialog(selectedPluginStickerInfo, giftCountInfos);
                    }

                    selectedGiftCountInfo = null;
                    selectedPluginStickerInfo = null;
                    giftCountInfos = null;
                }
            });
        }
    }

    /**
     * Also run by HideTask after the delay set in hideDialog.
     */
    public void clearEditTarget() {
        this.editTarget = null;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setGiftCountUpdater(GiftCountRemoveManager giftCountUpdater) {
        this.giftCountUpdater = giftCountUpdater;
    }

    /**
     * The callback gets the target before it is nulled; cancelling the pending HideTask keeps a
     * later clear from wiping a target chosen by a newer showEditDialog.
     */
    public final void finishEditing() {
        if (callback != null) {
            callback.onEditFinished(editTarget);
        }
        ArkValue.gMainHandler.removeCallbacks(hideTask);
        editTarget = null;
    }
}
