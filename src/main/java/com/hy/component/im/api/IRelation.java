package com.hy.component.im.api;

import com.duowan.HUYA.RelationItem;
import com.duowan.HUYA.RelationListExRsp;
import com.duowan.HUYA.RelationListRsp;

import java.util.ArrayList;
import java.util.Map;

/**
 * The relation service as ServiceManager serves it (IRelationService): relation queries, black
 * list and contact lists. Relation bits and operation codes are those of the IM module's
 * IRelation; RelationType reads and changes them.
 */
public interface IRelation {

    int SUBSCRIBE_TO = com.duowan.kiwi.base.im.api.IRelation.SUBSCRIBE_TO;

    int SUBSCRIBE_FROM = com.duowan.kiwi.base.im.api.IRelation.SUBSCRIBE_FROM;

    int BLACK = com.duowan.kiwi.base.im.api.IRelation.BLACK;

    int BLACKED = com.duowan.kiwi.base.im.api.IRelation.BLACKED;

    int PRIDATOR_PUSH = com.duowan.kiwi.base.im.api.IRelation.PRIDATOR_PUSH;

    void getRelation(long targetUid, IImModel.MsgCallBack<Integer> callback);

    void modRelation(long targetUid, IImModel.MsgCallBack<Integer> callback);

    void addBlack(long blackUid, IImModel.MsgCallBack<Integer> callback);

    void deleteBlack(long blackUid, IImModel.MsgCallBack<Integer> callback);

    void getRelationListEx(long targetUid, int type, int pageIndex, IImModel.MsgCallBack<RelationListExRsp> callback);

    void getBlackList(long targetUid, int pageIndex, IImModel.MsgCallBack<RelationListRsp> callback);

    void getRelationBatch(ArrayList<Long> uids, IImModel.MsgCallBack<Map<Long, RelationItem>> callback);

    class RelationType extends com.duowan.kiwi.base.im.api.IRelation.RelationType {
    }
}
