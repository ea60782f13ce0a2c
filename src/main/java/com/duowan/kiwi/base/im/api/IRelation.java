package com.duowan.kiwi.base.im.api;

import com.duowan.HUYA.RelationListExRsp;
import com.duowan.HUYA.RelationListRsp;

public interface IRelation {

    /**
     * Relation values are bit flags combined with OR. For example, 0x03 means both subscribed to
     * and subscribed from.
     */
    public static final int SUBSCRIBE_TO = 0x01;     //关注

    public static final int SUBSCRIBE_FROM = 0x02;     //被关注

    public static final int BLACK = 0x04;     //拉黑

    public static final int BLACKED = 0x08;     //被拉黑

    public static final int PRIDATOR_PUSH = 0x10;     //开播push


    /**
     * The ERO_ values are operation codes, not relation bits, even though they reuse the same
     * numbers. ERO_CANCEL_BLACK equals BLACKED and ERO_PRIDATOR_PUSH equals PRIDATOR_PUSH, so
     * the two sets must not be tested against each other.
     */
    public static final int ERO_PRIDATOR_UNPUSH = 0x20;     //关闭Push

    public static final int ERO_PRIDATOR_PUSH = 0x10;     //打开Push

    public static final int ERO_CANCEL_BLACK = 0x08;     //取消拉黑

    public static final int ERO_SET_BLACK = 0x04;     //拉黑

    public static final int ERO_UNSUBSCRIBE = 0x02;     //取消关注

    public static final int ERO_SUBSCRIBE = 0x01;     //关注


    void getRelation(long targetUid, IImModel.MsgCallBack<Integer> callback);

    void modRelation(long targetUid, IImModel.MsgCallBack<Integer> callback);

    void addBlack(long blackUid, IImModel.MsgCallBack<Integer> callback);

    void deleteBlack(long blackUid, IImModel.MsgCallBack<Integer> callback);

    void getRelationListEx(long targetUid, int type, int pageIndex, IImModel.MsgCallBack<RelationListExRsp> callback);

    void getBlackList(long targetUid, int pageIndex, IImModel.MsgCallBack<RelationListRsp> callback);

    public static class RelationType {

        public static boolean isContact(int userRelation) {
            // Mutual subscription needs both bits set: 0x03 gives true, 0x01 gives false.
            return (userRelation & SUBSCRIBE_TO) == SUBSCRIBE_TO && (userRelation & SUBSCRIBE_FROM) == SUBSCRIBE_FROM;
        }

        public static boolean isSubscribeTo(int userRelation) {
            return (userRelation & SUBSCRIBE_TO) == SUBSCRIBE_TO;
        }

        public static boolean isSubscribeFrom(int userRelation) {
            return (userRelation & SUBSCRIBE_FROM) == SUBSCRIBE_FROM;
        }

        public static boolean isBlack(int userRelation) {
            return (userRelation & BLACK) == BLACK;
        }

        public static boolean isBlacked(int userRelation) {
            return (userRelation & BLACKED) == BLACKED;
        }

        /**
         * In these helpers a set PRIDATOR_PUSH bit means live push is closed, and a cleared bit
         * means it is open.
         */
        public static boolean isCloseLivePush(int userRelation) {
            return (userRelation & PRIDATOR_PUSH) == PRIDATOR_PUSH;
        }

        /**
         * Each changeTo method returns a new value and alters only its own bit. The caller must
         * store the result, since the int argument is a copy. For example, changeToBlack(0x03)
         * returns 0x07, and changeToUnSubscribe(0x07) returns 0x06.
         */
        public static int changeToSubscribed(int old) {
            old |= SUBSCRIBE_TO;
            return old;
        }

        public static int changeToUnSubscribe(int old) {
            old &= ~SUBSCRIBE_TO;
            return old;
        }

        public static int changeToBlack(int old) {
            old |= BLACK;
            return old;
        }

        public static int changeToUnBlack(int old) {
            old &= ~BLACK;
            return old;
        }

        /**
         * Opening push clears the bit, the reverse of changeToCloseLivePush.
         */
        public static int changeToOpenLivePush(int old) {
            old &= ~PRIDATOR_PUSH;
            return old;
        }

        public static int changeToCloseLivePush(int old) {
            old |= PRIDATOR_PUSH;
            return old;
        }
    }
}
