/*
 * The whole edit goes out as at most two server calls in sequence, the delete first and the add
 * only after it succeeds, each run on the io scheduler and answered on the main thread. When the
 * sticker has a list, infos is that same list object, so onSaved changes the sticker's entries in
 * place; when it has none, a new empty list stands in and the save ends at once in editSuccess.
 * Local statuses change only after every needed call has succeeded, so a failure leaves the edit
 * as it was for another try.
 */
package app.giftcount;

import com.duowan.auk.util.L;
import com.duowan.live.HUYA.ItemTallyRecord;
import com.duowan.live.HUYA.LiveItemTallyReq;
import com.duowan.live.HUYA.LiveItemTallyRsp;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.giftcount.api.IGiftCounWupApi;
import com.dallevex.live.giftcount.api.IGiftCountInputView;
import com.dallevex.live.giftcount.model.GiftCountInfo;
import com.dallevex.live.textwidget.bean.PluginStickerInfo;
import com.dallevex.mtp.hyns.NS;

import java.util.ArrayList;
import java.util.Iterator;

import io.reactivex.android.schedulers.AndroidSchedulers;
import rxutil.EmptyObserver;
import schedulers.RxSchedulers;

/**
 * Saves the gift count editor's edits to the server: saved entries flagged deleted are removed with
 * delLiveItemTally, then entries not saved yet are added with addLiveItemTally. On success the added
 * ones are marked saved, the deleted ones leave the sticker's list, and the view hears editSuccess;
 * a failed call or a non-zero return code answers editFail with the server's message.
 */
public class GiftCountSavePresenter {
    private static final String TAG = "GiftCountSavePresenter";

    private final IGiftCountInputView mView;

    public GiftCountSavePresenter(IGiftCountInputView view) {
        mView = view;
    }

    /**
     * stickerInfo itself must not be null, since it is read here without a check.
     */
    public void saveGiftCountEdits(PluginStickerInfo stickerInfo) {
        final ArrayList<GiftCountInfo> infos = stickerInfo.giftCountInfos != null
                ? stickerInfo.giftCountInfos : new ArrayList<GiftCountInfo>();
        ArrayList<ItemTallyRecord> deleted = new ArrayList<>();
        for (GiftCountInfo info : infos) {
            // Only entries that are both deleted and already saved exist on the server; an entry
            // deleted before it was ever saved needs no call and is simply dropped in onSaved.
            if (info.isStatusDelete() && info.isStatusSaved()) {
                deleted.add(toRecord(info));
            }
        }
        // With nothing to delete, the delete call is skipped and the add step runs straight away.
        if (deleted.isEmpty()) {
            addNew(infos);
            return;
        }
        L.info(TAG, "delLiveItemTally size=" + deleted.size());
        NS.get(IGiftCounWupApi.class)
                .delLiveItemTally(createReq(deleted))
                .subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmptyObserver<LiveItemTallyRsp>() {
                    @Override
                    public void onNext(LiveItemTallyRsp rsp) {
                        // A non-zero code ends the chain here, so the add step never runs and no
                        // status has changed yet.
                        if (rsp.iReturnCode != 0) {
                            onFail(rsp.sMessage);
                            return;
                        }
                        addNew(infos);
                    }

                    @Override
                    public void onError(Throwable t) {
                        onFail(String.valueOf(t));
                    }
                });
    }

    private void addNew(final ArrayList<GiftCountInfo> infos) {
        final ArrayList<GiftCountInfo> added = new ArrayList<>();
        ArrayList<ItemTallyRecord> records = new ArrayList<>();
        for (GiftCountInfo info : infos) {
            // New entries are those neither saved nor deleted; an unsaved entry that was deleted
            // is left out of both calls.
            if (!info.isStatusDelete() && !info.isStatusSaved()) {
                added.add(info);
                records.add(toRecord(info));
            }
        }
        // Nothing to add still goes through onSaved, so entries deleted in the first step leave
        // the list and the view hears success.
        if (records.isEmpty()) {
            onSaved(infos, added);
            return;
        }
        L.info(TAG, "addLiveItemTally size=" + records.size());
        NS.get(IGiftCounWupApi.class)
                .addLiveItemTally(createReq(records))
                .subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmptyObserver<LiveItemTallyRsp>() {
                    @Override
                    public void onNext(LiveItemTallyRsp rsp) {
                        if (rsp.iReturnCode != 0) {
                            onFail(rsp.sMessage);
                            return;
                        }
                        onSaved(infos, added);
                    }

                    @Override
                    public void onError(Throwable t) {
                        onFail(String.valueOf(t));
                    }
                });
    }

    /**
     * Example: A saved, B saved and deleted, C new, D new and deleted; B is deleted on the server
     * and C added, then C becomes saved and B and D leave the list, so A and C remain.
     */
    private void onSaved(ArrayList<GiftCountInfo> infos, ArrayList<GiftCountInfo> added) {
        for (GiftCountInfo info : added) {
            info.setStatusSave(true);
        }
        Iterator<GiftCountInfo> it = infos.iterator();
        // The removal goes through the iterator, because removing from the list inside a for-each
        // loop would throw ConcurrentModificationException.
        while (it.hasNext()) {
            if (it.next().isStatusDelete()) {
                it.remove();
            }
        }
        if (mView != null) {
            mView.editSuccess();
        }
    }

    /**
     * Nothing local changes on failure, so a later save sends the same deletes and adds again.
     */
    private void onFail(String msg) {
        L.error(TAG, "save gift count failed: " + msg);
        if (mView != null) {
            mView.editFail(msg);
        }
    }

    /**
     * A record carries only the item type, target count and title of the entry.
     */
    private static ItemTallyRecord toRecord(GiftCountInfo info) {
        ItemTallyRecord record = new ItemTallyRecord();
        record.iItemType = info.itemType;
        record.iTargetValue = info.targetCount;
        record.sTitle = info.title;
        return record;
    }

    /**
     * Each request is tagged with the current user id and the login uid, and carries all records
     * of one step.
     */
    private static LiveItemTallyReq createReq(ArrayList<ItemTallyRecord> records) {
        LiveItemTallyReq req = new LiveItemTallyReq();
        req.tUserId = BaseApi.getUserId();
        req.lPid = LoginApi.getUid();
        req.vRecords = records;
        return req;
    }
}
