/*
 * Marks every stranger session of the current user as read, both in the local database and on the
 * server. The local update decides the callback result, which postCallBack delivers on the main
 * handler. In parallel, the stranger session list is read and sent to the server as a batch of
 * session ids with their latest message ids; that request's outcome is only logged.
 */
package com.hy.component.im.module;

import android.util.Pair;

import com.duowan.HUYA.MarkReadBatchReq;
import com.duowan.HUYA.MarkReadItem;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.mtp.hyns.NS;
import com.hy.component.im.api.IImModel;
import com.hy.component.im.api.ISessionModule;
import com.hy.component.im.db.table.DBCallback;
import com.hy.component.im.db.table.MsgSessionDao;
import com.hy.component.im.event.MarkMsgReadNotify;
import com.hy.component.im.wup.IIMWup;

import java.util.ArrayList;
import java.util.List;

import rxutil.EmptyObserver;

import util.SafeLists;

import schedulers.RxSchedulers;

public class SessionModule implements ISessionModule {

    private static final String TAG = "SessionModule";

    /**
     * Delivers the result on the main thread through the main handler. A null callback is skipped,
     * so callers may pass none.
     */
    private void postCallBack(final IImModel.MsgCallBack callBack, final int responseCode, final Object responseData) {
        if (null == callBack) {
            return;
        }

        ArkValue.gMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.callBack(responseCode, responseData);
            }
        });
    }

    /**
     * Starts the two DAO calls independently. The callback reports only the local marking (200 and
     * true, or -1 and false), never the server outcome.
     */
    @Override
    public void markAllStrangerSessionReadBatch(final IImModel.MsgCallBack<Boolean> callback) {

        MsgSessionDao.getsInstance().markAllStrangerSessionRead(UserApi.getUserId().lUid, new DBCallback<Integer>() {
            @Override
            public void callBack(int code, Integer data) {
                if (200 == code) {
                    ArkUtils.send(new MarkMsgReadNotify());
                    postCallBack(callback, 200, true);
                } else {
                    postCallBack(callback, -1, false);
                }
            }
        });
        MsgSessionDao.getsInstance().fetchStrangerSessionList(
                UserApi.getUserId().lUid,
                0,
                new DBCallback<Pair<Boolean, List<IImModel.MsgSession>>>() {
                    @Override
                    public void callBack(int code, Pair<Boolean, List<IImModel.MsgSession>> data) {
                        // On any code other than 200 no request is sent. An empty list still sends
                        // a request with an empty vItem.
                        if (code == 200) {
                            MarkReadBatchReq request = new MarkReadBatchReq();
                            ArrayList<MarkReadItem> markReadItems = new ArrayList<>();
                            for (IImModel.MsgSession msgSession : data.second) {
                                MarkReadItem markReadItem = new MarkReadItem();
                                // Each entry pairs the session id with the newest message id known
                                // locally, so the server can mark read up to that message.
                                markReadItem.lId = msgSession.getMsgSessionId();
                                markReadItem.lLatestMsgId = msgSession.getLatestMsgId();
                                SafeLists.add(markReadItems, markReadItem);
                            }
                            request.vItem = markReadItems;
                            // Subscribed and observed on RxSchedulers.mainThread(). Errors are
                            // only logged and never retried.
                            NS.get(IIMWup.class)
                                    .MarkReadIMMsgBatch(request)
                                    .subscribeOn(RxSchedulers.mainThread())
                                    .observeOn(RxSchedulers.mainThread())
                                    .subscribe(
                                            new EmptyObserver<Object>() {
                                                @Override
                                                public void onError(final Throwable e) {
                                                    L.info("SessionModule", "markSessionReadBatch error");
                                                }

                                                @Override
                                                public void onNext(Object response) {
                                                    L.info("SessionModule", "markSessionReadBatch success");
                                                }
                                            }
                                    );
                        }
                    }
                }
        );

    }

}
