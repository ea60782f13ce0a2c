/*
 * Sends relation requests to the server: add or remove a blacklist entry, query one relation, and
 * fetch paged relation and blacklist lists. Each request is built from WupHelper's user id and the
 * target uid. Results go back through a callback, with 200 for success and -1 for failure. A
 * successful blacklist change also broadcasts a BlackEvent, writes the new relation into the
 * stored message session and inserts a local tip message. Relation queries broadcast a
 * QueryRelationEvent whether they succeed or fail. Database work goes through the MsgItemTable and
 * MsgSessionTable singletons with asynchronous callbacks.
 */
package com.duowan.kiwi.base.im;

import com.android.volley.VolleyError;
import com.duowan.HUYA.GetRelationReq;
import com.duowan.HUYA.GetRelationRsp;
import com.duowan.HUYA.ModRelationReq;
import com.duowan.HUYA.ModRelationRsp;
import com.duowan.HUYA.RelationListExReq;
import com.duowan.HUYA.RelationListExRsp;
import com.duowan.HUYA.RelationListReq;
import com.duowan.HUYA.RelationListRsp;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.module.ArkModule;
import com.duowan.auk.util.L;
import com.duowan.kiwi.base.im.api.IImModel;
import com.duowan.kiwi.base.im.api.IRelation;
import com.duowan.kiwi.base.im.db.BaseDBTable;
import com.duowan.kiwi.base.im.db.ModelFactory;
import com.duowan.kiwi.base.im.db.table.MsgItemTable;
import com.duowan.kiwi.base.im.db.table.MsgSessionTable;
import com.duowan.kiwi.base.im.events.BlackEvent;
import com.duowan.kiwi.base.im.events.QueryRelationEvent;
import com.duowan.kiwi.base.im.events.TipMsgNotify;
import com.duowan.live.R;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.wup.WupHelper;
import com.duowan.live.one.wup.gamelive.GameLiveWupFunction;

public class IRelationService extends ArkModule implements IRelation {
    private static final String TAG = IRelationService.class.getSimpleName();
    public static final int DEFAULT_PAGE_SIZE = 50;
    /**
     * Looks up the registered instance through ArkValue rather than constructing one; callers get
     * it typed as the IRelation interface.
     */
    public static IRelation getModule() {
        return ArkValue.getModule(IRelationService.class);
    }

    /**
     * Stored sessions and tip messages are keyed by this last-login uid, while requests carry
     * WupHelper's user id.
     */
    private static long getLoginUid() {
        return Properties.lastLoginUid.get();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void addBlack(final long uid, final IImModel.MsgCallBack<Integer> callBack) {
        // relation 4: black list
        ModRelationReq modRelationReq = new ModRelationReq(WupHelper.getUserId(), uid, 4);
        L.debug(TAG, "add " + uid + " to black");
        // The anonymous request subclass receives its outcome through the onResponse and onError
        // overrides; execute() sends it.
        new GameLiveWupFunction.addBlack(modRelationReq) {
            @Override
            public void onResponse(ModRelationRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                L.debug(TAG, "add " + uid + " to black success:" + response);
                if (callBack != null) {
                    // The callback gets the relation the server reports after the change, so
                    // callers see the server's value rather than an assumed one.
                    callBack.callBack(200, response.getINewRelation());
                }
                // After the callback, the change is broadcast, then the stored session's relation
                // is updated, then a tip message is added; the last two are asynchronous and are
                // not awaited.
                dispatchEvent(new BlackEvent(uid, true));
                updateMsgSessionRelation(response.getINewRelation(), getLoginUid(), uid);
                processBlackListTipMsg(uid, BaseApp.gContext.getString(R.string.add_to_black_list_tips));
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                L.error(TAG, "add " + uid + " to black error:" + error);
                if (callBack != null) {
                    // Failure reports -1 with relation 0; no event is sent, and neither the
                    // session nor the tip message is touched.
                    callBack.callBack(-1, 0);
                }
            }
        }.execute();
    }

    /**
     * Thin wrapper over ArkUtils.send, the bus used for BlackEvent and TipMsgNotify.
     */
    private void dispatchEvent(Object event){
        ArkUtils.send(event);
    }

    @Override
    public void deleteBlack(final long uid, final IImModel.MsgCallBack<Integer> callBack) {
            // Same request shape as addBlack but with relation code 8; the response handling
            // mirrors addBlack apart from the event flag and the tip text.
            ModRelationReq modRelationReq = new ModRelationReq(WupHelper.getUserId(), uid, 8);
        L.debug(TAG, "delete " + uid + " from black");
        new GameLiveWupFunction.delBlack(modRelationReq) {
            @Override
            public void onResponse(ModRelationRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                L.debug(TAG, "delete " + uid + " from black success:" + response);
                if (callBack != null) {
                    callBack.callBack(200, response.getINewRelation());
                }
                // BlackEvent carries false here and true in addBlack, which is how listeners tell
                // a removal from an addition.
                dispatchEvent(new BlackEvent(uid, false));
                updateMsgSessionRelation(response.getINewRelation(), getLoginUid(), uid);
                processBlackListTipMsg(uid, BaseApp.gContext.getString(R.string.del_to_black_list_tips));
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                L.debug(TAG, "delete " + uid + " from black error:" + error);
                if (callBack != null) {
                    callBack.callBack(-1, 0);
                }
            }
        }.execute();
    }

    /**
     * Builds a relation tip item that uses the target uid as its session id and stores it as a
     * sent message. Only when the insert reports 200 are listeners told through TipMsgNotify; any
     * other code leaves the UI unnotified.
     */
    private void processBlackListTipMsg(final long sessionId, String msg) {
        final IImModel.MsgItem tipMsgItem = ModelFactory.buildRelationTipMsgItem(msg, getLoginUid(), sessionId);
        MsgItemTable.getsInstance().insertSendMsgItem(tipMsgItem, new BaseDBTable.DBCallBack<IImModel.MsgItem>() {
            @Override
            public void callBack(int responseCode, IImModel.MsgItem responseData) {
                if (responseCode == 200) {
                    L.info(TAG, "send black list msg :" + tipMsgItem.getLocalMsgId() + ",insert tip done");
                    dispatchEvent(new TipMsgNotify(getLoginUid(), sessionId,tipMsgItem,true));
                }
            }
        });
    }

    /**
     * Reads the stored session for (loginUid, sessionId), sets its relation and writes it back.
     * When the lookup returns non-200 or null, nothing is written, so no session is created just
     * to hold the relation.
     */
    private void updateMsgSessionRelation(final int newUserRelation,final long loginUid, final long sessionId){
        MsgSessionTable.getsInstance().findSessionBySessionId(loginUid, sessionId,new BaseDBTable.DBCallBack<IImModel.MsgSession>() {
            @Override
            public void callBack(int responseCode, IImModel.MsgSession responseData) {
                if (responseCode == 200 && responseData != null){
                    responseData.setUserRelation(newUserRelation);
                    MsgSessionTable.getsInstance().insertOrUpdateMsgSession(responseData, sessionId, loginUid,new BaseDBTable.DBCallBack<Boolean>() {
                        @Override
                        public void callBack(int responseCode, Boolean responseData) {
                            L.debug(TAG, "updateMsgSessionRelation id success " + responseData);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void modRelation(long uid, IImModel.MsgCallBack<Integer> callback) {

    }

    @Override
    public void getRelation(final long uid, final IImModel.MsgCallBack<Integer> callBack) {
        L.debug(TAG, "get relation from:" + uid);
        GetRelationReq req = new GetRelationReq(WupHelper.getUserId(), uid);
        new GameLiveWupFunction.getRelation(req) {
            @Override
            public void onResponse(GetRelationRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                L.debug(TAG, "get" + uid + " relation success:" + response);
                int userRelation = 0;
                if (response != null && response.tItem != null) {
                    userRelation = response.tItem.iRelation;
                }
                // The event is sent before the callback: flagged true on success, and false with
                // relation 0 on error, so listeners hear about every query outcome.
                ArkUtils.send(new QueryRelationEvent(getLoginUid(), uid,true,userRelation));
                if (callBack != null) {
                    callBack.callBack(200, userRelation);
                }
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                L.error(TAG, "get" + uid + " relation error:" + error);
                ArkUtils.send(new QueryRelationEvent(getLoginUid(), uid,false,0));
                if (callBack != null) {
                    callBack.callBack(-1, 0);
                }
            }
        }.execute();
    }

    @Override
    public void getRelationListEx(long uid, int relation, int page, final IImModel.MsgCallBack<RelationListExRsp> callBack) {
        RelationListExReq req= new RelationListExReq(WupHelper.getUserId(),uid,relation,page);
        new GameLiveWupFunction.getRelationListEx(req) {
            @Override
            public void onResponse(RelationListExRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                callBack.callBack(200, response);
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                callBack.callBack(-1, null);
            }
        }.execute();
    }

    @Override
    public void getBlackList(long uid, int page, final IImModel.MsgCallBack<RelationListRsp> callback) {
        // Relation code 4, the blacklist code also used by addBlack, selects the blacklist; the
        // uid and page come from the caller.
        RelationListReq req= new RelationListReq(WupHelper.getUserId(),uid,4,page);
        new GameLiveWupFunction.getBlackList(req){
            @Override
            public void onResponse(RelationListRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                callback.callBack(200,response);
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                callback.callBack(-1, null);
            }
        }.execute();
    }
}
