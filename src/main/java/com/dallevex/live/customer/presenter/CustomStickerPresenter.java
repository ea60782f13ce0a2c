/*
 * Builds and maintains the sticker list for a custom-sticker container. loadCustomStickers fills
 * mStickers from the files in the custom sticker directory, optionally preceded by an add-button
 * entry, and pushes the list to the container. New images arrive as ResourcePath events on
 * onAddCustomSticker, which the ArkUtils registration in onCreate connects. deleteCustomSticker
 * removes an entry and its file, then broadcasts a StickerRemoveEvent. loadCustomStickers must run
 * first, since the add and delete handlers skip their work while mStickers is null.
 */
package com.dallevex.live.customer.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.ImagePickerActivity;
import com.duowan.live.common.framework.SignalPresenter;
import com.duowan.live.one.util.DisplayUtil;
import com.duowan.live.one.util.ToastHelper;
import com.dallevex.live.customer.view.tab.PluginStickerCustomContainer;
import com.dallevex.live.customer.view.tab.StickerCustomContract;
import com.dallevex.live.textwidget.bean.PluginStickerInfo;
import com.dallevex.live.textwidget.bean.StickerBean;

import config.GiftCountState;

import app.monitor2.DisableOperationMonitor;

import app.device.ImagePicker;

import app.sticker.stats.ResourcePath;
import app.sticker.stats.StickerRemoveEvent;

import app.sticker.StickerPaths;

import java.io.File;
import java.util.ArrayList;

public class CustomStickerPresenter extends SignalPresenter implements StickerCustomContract.IPresenter {

    private static final String TAG = "CustomStickerPresenter";
    public PluginStickerCustomContainer mContainer;
    /**
     * Shared by all methods and null until loadCustomStickers runs. When the add button is
     * present, it is the first element, an id 1 entry rather than a sticker.
     */
    public ArrayList<StickerBean> mStickers;

    public CustomStickerPresenter(PluginStickerCustomContainer mContainer) {
        this.mContainer = mContainer;
    }

    public void loadCustomStickers() {
        // The list is rebuilt from scratch on each call, so entries added by onAddCustomSticker
        // are replaced by whatever is on disk.
        mStickers = new ArrayList<>();
        // The id 1 entry carries no file path. It is added only when this monitor check passes,
        // and that changes the size arithmetic in addStickerBg.
        if (DisableOperationMonitor.getInstance().isApplicationRunning()) {
            StickerBean stickerBean = new StickerBean();
            // 1: 添加按钮
            stickerBean.id = 1;
            mStickers.add(stickerBean);
        }
        // Files come back ordered by modification time, so the list order follows when each image
        // was saved.
        java.util.List<File> files = StickerPaths.listFilesSortedByModified(StickerPaths.getCustomStickerDir());
        StickerBean bg;
        for (File file : files) {
            bg = createCustomSticker(file.getAbsolutePath());
            mStickers.add(bg);
        }

        if (mContainer != null) {
            mContainer.setStickers(mStickers);
        }
    }

    @IASlot(executorID = 1)
    public void onAddCustomSticker(ResourcePath stickerAdd) {
        String filePath = stickerAdd.getPath();
        L.info(TAG,"onStickerAdd:"+filePath);
        // Events that arrive before loadCustomStickers has run are dropped, not queued.
        if (!TextUtils.isEmpty(filePath) && mStickers != null) {
            mStickers.add(createCustomSticker(filePath));
            mContainer.setStickers(mStickers);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Pairs with the unregister in onDestroy. This registration is what connects
        // onAddCustomSticker to ArkUtils events.
        ArkUtils.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ArkUtils.unregister(this);
    }

    public void addStickerBg(Activity activity) {
        if (activity == null) {
            L.error(TAG,"addStickerBg: activity == null");
            return;
        }

        // Subtracts one for the add-button entry. With a limit of 10 and a list of 11 entries, 10
        // >= 10, so the toast shows and no picker opens.
        if (mStickers.size() - 1 >= GiftCountState.maxCustomStickerCount.get()) {
            ToastHelper.showResToastShort(R.string.hyzs_sticker_custom_approach_max);
            return;
        }
        // Nothing is added to the list here; the list only grows when a ResourcePath event reaches
        // onAddCustomSticker.
        ImagePicker.pickImage(activity,
                9049,
                ImagePickerActivity.PICTYPE_ALBUM,
                false,
                0,
                0,
                "key_authorization_photo_livespecialeffects");
    }

    /**
     * Every custom sticker shares id 2, type 7 and a 150dp square size, so entries differ only by
     * filePath.
     */
    public StickerBean createCustomSticker(String filePath) {
        StickerBean result = new StickerBean();
        // 2: 自定义贴纸
        result.id = 2;
        result.filePath = filePath;

        PluginStickerInfo pluginStickerInfo = new PluginStickerInfo();
        // 7: 自定义贴纸类型
        pluginStickerInfo.type = 7;
        pluginStickerInfo.imageFilePath = filePath;
        pluginStickerInfo.width = DisplayUtil.dpToPx(150.0F);
        pluginStickerInfo.height = DisplayUtil.dpToPx(150.0F);
        pluginStickerInfo.stickerName = "自定义";

        result.pluginStickerInfo = pluginStickerInfo;

        return result;
    }

    public void deleteCustomSticker(StickerBean sticker) {
        if (mStickers == null) {
            return;
        }

        // List.remove matches by equals. A sticker not found in the list is skipped here, but its
        // file is still deleted and the event still sent.
        mStickers.remove(sticker);

        if (mContainer != null) {
            mContainer.setStickers(mStickers);
        }


        File file;
        // A failure to delete the file is only logged; the removal event below is sent either way.
        try {
            file = new File((sticker.filePath));
            if(file.exists()){
                file.delete();
            }
        }catch (Exception e){
            L.error(TAG,e.getMessage());
        }

        ArkUtils.send(new StickerRemoveEvent(sticker.pluginStickerInfo));
        L.info(TAG,"delete custom sticker path:"+sticker.filePath);
    }

}
