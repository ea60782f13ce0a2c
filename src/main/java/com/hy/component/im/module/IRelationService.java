/*
 * Carries out the user-relation requests behind IRelation: adding or removing a blacklist entry,
 * and querying one relation, a batch of relations or a page of a relation list. Each request
 * method fills a request with the current user id and sends it through the IIMWup service, with
 * both work and results on the io scheduler. Most report back through postCallBack with 200 on
 * success or -1 on failure, and several also broadcast an event through ArkUtils. Blacklist
 * changes go further: after the callback and BlackEvent, the new relation is written into the
 * stored session with that user and a tip message is inserted there.
 */
package com.hy.component.im.module;

import com.duowan.HUYA.GetRelationBatchReq;
import com.duowan.HUYA.GetRelationBatchRsp;
import com.duowan.HUYA.GetRelationReq;
import com.duowan.HUYA.GetRelationRsp;
import com.duowan.HUYA.ModRelationReq;
import com.duowan.HUYA.ModRelationRsp;
import com.duowan.HUYA.RelationItem;
import com.duowan.HUYA.RelationListExReq;
import com.duowan.HUYA.RelationListExRsp;
import com.duowan.HUYA.RelationListReq;
import com.duowan.HUYA.RelationListRsp;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.live.service.BaseService;
import com.dallevex.live.service.InitServiceType;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.mtp.hyns.NS;
import com.hy.component.im.api.IImModel;
import com.hy.component.im.api.IRelation;
import com.hy.component.im.db.table.DBCallback;
import com.hy.component.im.db.table.DataConverter;
import com.hy.component.im.db.table.MsgItemDao;
import com.hy.component.im.db.table.MsgSessionDao;
import com.duowan.kiwi.base.im.events.BlackEvent;
import com.hy.component.im.events.QueryRelationBatchEvent;
import com.duowan.kiwi.base.im.events.QueryRelationEvent;
import com.hy.component.im.events.TipMsgNotify;
import com.hy.component.im.wup.IIMWup;

import schedulers.RxSchedulers;
import rxutil.EmptyObserver;

import java.util.ArrayList;
import java.util.Map;

@InitServiceType
public class IRelationService extends BaseService implements IRelation {
    private static final String TAG = "IRelationService";
    public static final int DEFAULT_PAGE_SIZE = 50;

    /**
     * Read again at each use rather than cached, so DAO lookups and events always carry the uid
     * that is logged in at that moment.
     */
    private static long getLoginUid() {
        return LoginApi.getLastLoginUid();
    }

    public static IRelation getModule() {
        // Looks up the registered IRelation implementation from ServiceManager instead of
        // constructing one.
        return ServiceManager.getInstance().getService(IRelation.class);
    }

    @Override
    public void modRelation(long yy, final IImModel.MsgCallBack<Integer> back) {

    }

    @Override
    public void addBlack(final long uid, final IImModel.MsgCallBack<Integer> callBack) {
        ModRelationReq req = new ModRelationReq();
        req.tId = UserApi.getUserId();
        req.lUid = uid;
        req.iOp = 4;
        L.debug(TAG, "add " + uid + " to black");
        // Both subscribeOn and observeOn use the io scheduler, so onNext and onError run off the
        // caller's thread; postCallBack then moves the callback onto gMainHandler.
        NS.get(IIMWup.class).addBlack(req)
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.io())
                .subscribe(new EmptyObserver<ModRelationRsp>() {

                    @Override
                    public void onError(Throwable e) {
                        L.error(TAG, "add " + uid + " to black error:" + e);
                        // On failure the callback gets -1 and relation 0, and no BlackEvent,
                        // session update or tip message follows.
                        postCallBack(callBack, -1, 0);
                    }

                    @Override
                    public void onNext(ModRelationRsp rsp) {
                        L.debug(TAG, "add " + uid + " to black success:" + rsp);
                        // Order on success: callback with the server's new relation, then
                        // BlackEvent, then the stored-session update and tip message; the last two
                        // run through asynchronous DAO callbacks, so they may finish after the
                        // callback has fired.
                        postCallBack(callBack, 200, rsp.iNewRelation);
                        dispatchEvent(new BlackEvent(uid, true));

                        // The blocked user's uid is passed as the session id, so the lookup finds
                        // the stored session with that user.
                        updateMsgSessionRelation(rsp.iNewRelation, getLoginUid(), uid);
                        processBlackListTipMsg(uid, ArkValue.gContext.getString(R.string.hyzs_im_add_to_black_list_tips));
                    }

                });
    }

    @Override
    public void deleteBlack(final long uid, final IImModel.MsgCallBack<Integer> callBack) {
        ModRelationReq req = new ModRelationReq();
        req.tId = UserApi.getUserId();
        req.lUid = uid;
        // Same request as addBlack except that iOp is 8 instead of 4 and it goes to the delBlack
        // endpoint; success takes the same steps with BlackEvent false and the removal tip text.
        req.iOp = 8;
        L.debug(TAG, "delete " + uid + " from black");
        NS.get(IIMWup.class).delBlack(req)
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.io())
                .subscribe(new EmptyObserver<ModRelationRsp>() {
                    @Override
                    public void onError(Throwable e) {
                        L.debug(TAG, "delete " + uid + " from black error:" + e);
                        postCallBack(callBack, -1, 0);
                    }

                    @Override
                    public void onNext(ModRelationRsp rsp) {
                        L.debug(TAG, "delete " + uid + " from black success:" + rsp);
                        postCallBack(callBack, 200, rsp.iNewRelation);
                        dispatchEvent(new BlackEvent(uid, false));

                        updateMsgSessionRelation(rsp.iNewRelation, getLoginUid(), uid);
                        processBlackListTipMsg(uid, ArkValue.gContext.getString(R.string.hyzs_im_del_to_black_list_tips));
                    }
                });
    }

    @Override
    public void getBlackList(long lUid, int iPage, final IImModel.MsgCallBack<RelationListRsp> callback) {
        RelationListReq req = new RelationListReq();
        req.tId = UserApi.getUserId();
        req.lUid = lUid;
        // The relation value is fixed at 4 here, while getRelationListEx takes it from the caller;
        // iPage is passed through unchanged.
        req.iRelation = 4;
        req.iPage = iPage;

        NS.get(IIMWup.class).getBlackList(req)
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.io())
                .subscribe(new EmptyObserver<RelationListRsp>() {
                    @Override
                    public void onError(Throwable e) {
                        // Unlike the other requests, this calls callbackInner directly on the io
                        // thread, without postCallBack's null check or handler post, so callback
                        // must be non-null.
                        callback.callbackInner(-1, null);
                    }

                    @Override
                    public void onNext(RelationListRsp rsp) {
                        callback.callbackInner(200, rsp);
                    }
                });
    }

    @Override
    public void getRelation(final long uid, final IImModel.MsgCallBack<Integer> callBack) {
        L.debug(TAG, "get relation from:" + uid);
        GetRelationReq req = new GetRelationReq();
        req.tId = UserApi.getUserId();
        req.lUid = uid;
        NS.get(IIMWup.class).getRelation(req)
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.io())
                .subscribe(new EmptyObserver<GetRelationRsp>() {
                    @Override
                    public void onError(Throwable e) {
                        L.error(TAG, "get" + uid + " relation error:" + e);
                        // A failure still dispatches QueryRelationEvent, with the success flag
                        // false and relation 0, so listeners hear of both outcomes.
                        dispatchEvent(new QueryRelationEvent(getLoginUid(), uid, false, 0));
                        postCallBack(callBack, -1, 0);
                    }

                    @Override
                    public void onNext(GetRelationRsp rsp) {
                        // A null response or null tItem leaves relation at 0, and the event still
                        // reports success.
                        int relation = 0;
                        L.debug(TAG, "get" + uid + " relation success:" + rsp);
                        if (rsp != null && rsp.tItem != null) {
                            relation = rsp.tItem.iRelation;
                        }
                        dispatchEvent(new QueryRelationEvent(getLoginUid(), uid, true, relation));
                        postCallBack(callBack, 200, relation);
                    }
                });
    }

    @Override
    public void getRelationBatch(ArrayList<Long> vUid, final IImModel.MsgCallBack<Map<Long, RelationItem>> callBack) {
        GetRelationBatchReq req = new GetRelationBatchReq();
        req.tId = UserApi.getUserId();
        req.vUid = vUid;
        NS.get(IIMWup.class).getRelationBatch(req)
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.io())
                .subscribe(new EmptyObserver<GetRelationBatchRsp>() {
                    @Override
                    public void onError(Throwable e) {
                        L.error(TAG, "getRelationBatch error:" + e);
                        // A null response in the event marks failure; on success the event carries
                        // the whole response, while the callback gets only its mItem map.
                        dispatchEvent(new QueryRelationBatchEvent(null));
                        postCallBack(callBack, -1, null);
                    }

                    @Override
                    public void onNext(GetRelationBatchRsp rsp) {
                        L.info(TAG, "getRelationBatch success:" + rsp);
                        dispatchEvent(new QueryRelationBatchEvent(rsp));
                        postCallBack(callBack, 200, rsp.mItem);
                    }
                });
    }

    @Override
    public void getRelationListEx(long uid, int relation, int page,
                                  final IImModel.MsgCallBack<RelationListExRsp> callBack) {
        final RelationListExReq req = new RelationListExReq();
        req.tId = UserApi.getUserId();
        req.lUid = uid;
        req.iRelation = relation;
        req.iPage = page;
        NS.get(IIMWup.class).getRelationListEx(req)
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.io())
                .subscribe(new EmptyObserver<RelationListExRsp>() {
                    @Override
                    public void onError(Throwable e) {
                        // No event is dispatched for list pages; only the callback hears the
                        // result.
                        postCallBack(callBack, -1, null);
                    }

                    @Override
                    public void onNext(RelationListExRsp response) {
                        postCallBack(callBack, 200, response);
                    }
                });
    }

    /**
     * 更新会话关系
     *
     * @param relation  关系
     * @param myYyuid   我的yy号
     * @param msgSessId 会话号
     */
    private void updateMsgSessionRelation(int relation, final long myYyuid, final long msgSessId) {
        // Only an existing stored session is changed: a non-200 code or a missing session means
        // nothing is written and no new session is created.
        MsgSessionDao.getsInstance().findSessionBySessionId(myYyuid, msgSessId, new DBCallback<IImModel.MsgSession>() {
            @Override
            public void callBack(int code, IImModel.MsgSession msgSession) {
                if (code == 200 && msgSession != null) {
                    msgSession.setUserRelation(relation);
                    // The relation is set on the loaded object, which is then written back under
                    // the same session id and owner, so its other fields stay as they were read.
                    MsgSessionDao.getsInstance().insertOrUpdateMsgSession(msgSession, msgSessId, myYyuid, new DBCallback<Boolean>() {
                        @Override
                        public void callBack(int code, Boolean object) {
                            L.debug(TAG, "updateMsgSessionRelation  success " + object);
                        }
                    });
                }
            }
        });
    }


    /**
     * 添加到黑名单或从黑名单移除后，插入提示消息并发出通知
     *
     * @param msgSessId 会话ID
     * @param body      消息体
     */
    private void processBlackListTipMsg(long msgSessId, String body) {
        long myYyuid = getLoginUid();
        // The tip item is built for the peer's session, with body text supplied by the caller from
        // a string resource, then stored through insertSendMsgItem.
        final IImModel.MsgItem tipMsgItem = DataConverter.buildRelationTipMsgItem(body, myYyuid, msgSessId);
        MsgItemDao.getsInstance().insertSendMsgItem(tipMsgItem, new DBCallback<IImModel.MsgItem>() {
            @Override
            public void callBack(int code, IImModel.MsgItem object) {
                // TipMsgNotify goes out only after the insert returns 200; a failed insert logs
                // nothing and sends no notice.
                if (code == 200) {
                    L.info(TAG, "send black list msg :" + tipMsgItem.getLocalMsgId() + ",insert tip done");
                    dispatchEvent(new TipMsgNotify(getLoginUid(), msgSessId, tipMsgItem, true));
                }
            }
        });
    }

    /**
     * The raw MsgCallBack type lets one helper serve every result type; a null callback is
     * skipped, and the call is posted through ArkValue.gMainHandler instead of running on the io
     * thread the observers use.
     */
    private void postCallBack(final IImModel.MsgCallBack callBack, final int code, final Object object) {
        if (callBack == null) {
            return;
        }

        ArkValue.gMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.callBack(code, object);
            }
        });
    }

    private void dispatchEvent(Object object) {
        ArkUtils.send(object);
    }

    @Override
    public void onCreate() {
        // Registration here is undone in onStop; the two must stay paired so the service is not
        // left registered with ArkUtils after it stops.
        ArkUtils.register(this);
    }

    @Override
    public void onStop() {
        ArkUtils.unregister(this);
    }
}
