/*
 * Removes the gift-count sticker and asks the server to delete its saved tallies.
 * deleteStickerPlugin first resets the widget id, drops the stored type-4 sticker, saves the list
 * and clears stored gift-count info. It then hands any attached GiftCountInfo list to
 * deleteGiftCounts, which turns the entries into zeroed records for deleteItemTallies. That sends
 * one delLiveItemTally request on the io scheduler and handles the reply on the main thread. A
 * failure only logs through onDeleteFailed, and release and reset do nothing.
 */
package app.gift2;

import com.duowan.auk.util.L;
import com.duowan.live.HUYA.ItemTallyRecord;
import com.duowan.live.HUYA.LiveItemTallyReq;
import com.duowan.live.HUYA.LiveItemTallyRsp;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.giftcount.api.IGiftCounWupApi;
import com.dallevex.live.giftcount.model.GiftCountInfo;
import com.dallevex.live.textwidget.bean.PluginStickerInfo;
import com.dallevex.mtp.hyns.NS;

import java.util.ArrayList;
import java.util.List;

import app.device.AppConfig;
import config.GiftCountState;
import io.reactivex.android.schedulers.AndroidSchedulers;
import schedulers.RxSchedulers;
import app.sticker7.PluginSaveHelper;
import rxutil.EmptyObserver;

public class GiftCountRemoveManager {

    public void release() {
    }

    public void reset() {
    }

    /**
     * 删除礼物计数板
     */
    public void deleteStickerPlugin(PluginStickerInfo stickerInfo) {
        GiftCountState.giftWidgetId.set(-1);
        List<PluginStickerInfo> infoList = PluginSaveHelper.getPluginStickerInfos(LoginApi.getUid());
        for (int i = 0; i < infoList.size(); i++) {
            // Only the first entry of type 4 is removed. The break also keeps the loop from
            // running on with indexes shifted by the removal.
            if (infoList.get(i).type == 4) {
                infoList.remove(i);
                break;
            }
        }
        // The device id is narrowed to int for this save call.
        PluginSaveHelper.saveStickerInfos(LoginApi.getUid(), (int) AppConfig.getInstance().getDeviceId(), infoList);
        PluginSaveHelper.clearGiftCountInfo();
        // When the sticker carries no counts, the local cleanup above has already happened and no
        // server request is made.
        if (stickerInfo.giftCountInfos == null) {
            return;
        }
        deleteGiftCounts(stickerInfo.giftCountInfos);
    }

    /**
     * 删除数据
     */
    public void deleteGiftCounts(ArrayList<GiftCountInfo> viewInfo) {
        //组装数据去删除
        ArrayList<ItemTallyRecord> deletedList = new ArrayList<>();
        for (GiftCountInfo itemTally : viewInfo) {
            // Only entries whose status is saved are sent. If none qualify, an empty list still
            // goes to the server as an empty request.
            if (itemTally.isStatusSaved()) {
                ItemTallyRecord deletedRecord = new ItemTallyRecord();
                deletedRecord.iItemType = itemTally.itemType;
                // The count and both times are zeroed, while the type, target and title are copied
                // from the entry.
                deletedRecord.iItemCount = 0;
                deletedRecord.iTargetValue = itemTally.targetCount;
                deletedRecord.sTitle = itemTally.title;
                deletedRecord.lAddTime = 0L;
                deletedRecord.lfinishTime = 0L;
                deletedList.add(deletedRecord);
            }
        }
        deleteItemTallies(deletedList);
    }

    public final void deleteItemTallies(ArrayList<ItemTallyRecord> deletedList) {
        LiveItemTallyReq liveItemTallyReq = new LiveItemTallyReq();
        liveItemTallyReq.tUserId = BaseApi.getUserId();
        // The request carries both the user id from BaseApi and the login uid as lPid.
        liveItemTallyReq.lPid = LoginApi.getUid();
        liveItemTallyReq.vRecords = deletedList;

        L.info("GiftCountRemoveManager", "delLiveItemTally req=" + liveItemTallyReq);
        NS.get(IGiftCounWupApi.class)
                .delLiveItemTally(liveItemTallyReq)
                .subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmptyObserver<LiveItemTallyRsp>() {
                    @Override
                    public void onNext(LiveItemTallyRsp liveItemTallyRsp) {
                        L.info("GiftCountRemoveManager", "delLiveItemTally response " + liveItemTallyRsp);
                        // Any nonzero return code counts as a failure. A zero code triggers
                        // nothing beyond the log line.
                        if (liveItemTallyRsp.iReturnCode != 0) {
                            //删除失败
                            onDeleteFailed();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // A transport or parse error is handled the same way as a nonzero return
                        // code.
                        onDeleteFailed();
                    }
                });
    }

    /**
     * 删除失败回调函数
     */
    public final void onDeleteFailed() {
        L.error("GiftCountRemoveManager", "deleteFail: ");
    }

}
