/*
 * Each static handle overload takes one received message or response object and edits it in place,
 * returning nothing; callers see the change through the same reference. Every overload checks the
 * nested level-info object for null before reading it, and the list versions skip a null list, so
 * an absent field leaves the object untouched. Records with any other attribute type keep their
 * level as received. Calling a handler twice gives the same result as calling it once, since it
 * only ever writes the same fixed value.
 */
package com.duowan.live.one.module.common;

import com.duowan.HUYA.AdvanceUserEnterNotice;
import com.duowan.HUYA.ContributionPresenterRsp;
import com.duowan.HUYA.ContributionRankChangeBanner;
import com.duowan.HUYA.DecorationInfoRsp;
import com.duowan.HUYA.ExpressionEmoticonNotice;
import com.duowan.HUYA.FansScoreUpItem;
import com.duowan.HUYA.FansScoreUpRsp;
import com.duowan.HUYA.GetLiveItemRecordInfoRsp;
import com.duowan.HUYA.GuestWeekRankChangeBanner;
import com.duowan.HUYA.GuestWeekRankListRsp;
import com.duowan.HUYA.ItemLotterySubNotice;
import com.duowan.HUYA.LiveItemRecord;
import com.duowan.HUYA.NobleBase;
import com.duowan.HUYA.NobleInfo;
import com.duowan.HUYA.NobleLevelAttr;
import com.duowan.HUYA.NobleLevelInfo;
import com.duowan.HUYA.PrivDetailItem;
import com.duowan.HUYA.PrivDetailRsp;
import com.duowan.HUYA.SendItemSubBroadcastPacket;
import com.duowan.HUYA.SenderInfo;
import com.duowan.HUYA.SpecialUserEnterMsg;
import com.duowan.HUYA.VipBarItem;
import com.duowan.HUYA.VipBarListRsp;
import com.duowan.HUYA.WeekRankChangeBanner;
import com.duowan.HUYA.WeekRankItem;
import com.duowan.HUYA.WeekRankListRsp;

import java.util.List;

/**
 * 等级属性类型为 66 时，把贵族等级改写为 7。
 */
public class NobleLevelExtraHandler {

    /**
     * Walks the privilege list. The level to rewrite is on each item, while the attribute type is
     * on its tLevel child. Elements must be non-null because only the list itself is checked.
     */
    public static void handle(PrivDetailRsp object) {
        List<PrivDetailItem> privileges = object.vList;
        if (privileges != null) {
            for(PrivDetailItem privilege : privileges) {
                NobleLevelInfo nobleLevel = privilege.tLevel;
                if (nobleLevel != null && nobleLevel.iAttrType == 66) {
                    privilege.iNobleLevel = 7;
                }
            }
        }
    }

    /**
     * Checks two levels of nesting, the decoration and then its sender info. The level written is
     * on the sender, not on the notice.
     */
    public static void handle(ExpressionEmoticonNotice object) {
        DecorationInfoRsp decoInfoRsp = object.tDecoration;
        if (decoInfoRsp != null) {
            SenderInfo userInfo = decoInfoRsp.tUserInfo;
            if (userInfo != null) {
                NobleLevelInfo nobleLevelInfo = userInfo.tNobleLevelInfo;
                if (nobleLevelInfo != null && nobleLevelInfo.iAttrType == 66) {
                    userInfo.iNobleLevel = 7;
                }
            }
        }
    }

    /**
     * Single-object case: both the level info and the level field sit directly on the response.
     */
    public static void handle(ContributionPresenterRsp object) {
        NobleLevelInfo nobleLevel = object.tNobleLevel;
        if (nobleLevel != null && nobleLevel.iAttrType == 66) {
            object.iNobleLevel = 7;
        }
    }

    /**
     * Accepts the notice and leaves it unchanged, so calls for this type have no effect.
     */
    public static void handle(ItemLotterySubNotice object) {
        // nothing
    }

    public static void handle(AdvanceUserEnterNotice object) {
        NobleLevelInfo nobleLevel = object.tNobleLevelInfo;
        if (nobleLevel != null && nobleLevel.iAttrType == 66) {
            object.iNobleLevel = 7;
        }
    }

    /**
     * Applies the same rule as the advance-enter notice, using the special-enter message's own
     * fields.
     */
    public static void handle(SpecialUserEnterMsg object) {
        NobleLevelInfo nobleLevel = object.tNobleLevelInfo;
        if (nobleLevel != null && nobleLevel.iAttrType == 66) {
            object.iNobleLevel = 7;
        }
    }

    /**
     * Example: items whose infos have attribute types 66 and 3, plus one with a null info, end
     * with only the first set to 7.
     */
    public static void handle(FansScoreUpRsp object) {
        List<FansScoreUpItem> fansScoreUpItems = object.vItem;
        if (fansScoreUpItems != null) {
            for (FansScoreUpItem fansScoreUpItem : fansScoreUpItems) {
                NobleLevelInfo nobleLevel = fansScoreUpItem.tNobleLevel;
                if (nobleLevel != null && nobleLevel.iAttrType == 66) {
                    fansScoreUpItem.iNobleLevel = 7;
                }
            }
        }
    }

    /**
     * Each week rank item carries both its level info and its level, so items are rewritten
     * independently.
     */
    public static void handle(WeekRankListRsp object) {
        List<WeekRankItem> weekRankItems = object.vWeekRankItem;
        if (weekRankItems != null) {
            for(WeekRankItem weekRankItem : weekRankItems) {
                NobleLevelInfo nobleLevel = weekRankItem.tNobleLevel;
                if (nobleLevel != null && nobleLevel.iAttrType == 66) {
                    weekRankItem.iNobleLevel = 7;
                }
            }
        }
    }

    /**
     * This overload differs from the others. The list comes through a getter, the check reads a
     * NobleLevelAttr from tLevelAttr, and the level written is on the nested NobleInfo, not on the
     * list item.
     */
    public static void handle(VipBarListRsp object) {
        List<VipBarItem> vipBarItems = object.getVVipBarItem();
        if (vipBarItems != null) {
            for(VipBarItem vipBarItem : vipBarItems) {
                NobleInfo nobleInfo = vipBarItem.tNobleInfo;
                if (nobleInfo != null) {
                    NobleLevelAttr nobleLevelAttr = nobleInfo.tLevelAttr;
                    if (nobleLevelAttr != null && nobleLevelAttr.iAttrType == 66) {
                        nobleInfo.iNobleLevel = 7;
                    }
                }
            }
        }
    }

    /**
     * Here the level field is named iLevel rather than iNobleLevel.
     */
    public static void handle(NobleBase object) {
        NobleLevelInfo nobleLevel = object.tLevel;
        if (nobleLevel != null && nobleLevel.iAttrType == 66) {
            object.iLevel = 7;
        }
    }

    public static void handle(WeekRankChangeBanner object) {
        NobleLevelInfo nobleLevel = object.tNobleLevel;
        if (nobleLevel != null && nobleLevel.iAttrType == 66) {
            object.iNobleLevel = 7;
        }
    }

    public static void handle(ContributionRankChangeBanner object) {
        NobleLevelInfo nobleLevel = object.tNobleLevel;
        if (nobleLevel != null && nobleLevel.iAttrType == 66) {
            object.iNobleLevel = 7;
        }
    }

    public static void handle(SendItemSubBroadcastPacket object) {
        NobleLevelInfo nobleLevelInfo = object.tNobleLevel;
        if (nobleLevelInfo != null && nobleLevelInfo.iAttrType == 66) {
            object.iNobleLevel = 7;
        }
    }

    /**
     * Same item type and walk as the week rank list handler, applied to the guest list.
     */
    public static void handle(GuestWeekRankListRsp object) {
        List<WeekRankItem> userList = object.vWeekRankItem;
        if (userList != null) {
            for (WeekRankItem item : userList) {
                NobleLevelInfo nobleLevelInfo = item.tNobleLevel;
                if (nobleLevelInfo != null && nobleLevelInfo.iAttrType == 66) {
                    item.iNobleLevel = 7;
                }
            }
        }
    }

    public static void handle(GuestWeekRankChangeBanner object) {
        NobleLevelInfo nobleLevelInfo = object.tNobleLevel;
        if (nobleLevelInfo != null && nobleLevelInfo.iAttrType == 66) {
            object.iNobleLevel = 7;
        }
    }

    /**
     * Each LiveItemRecord is checked on its own, so a mixed list is only partly rewritten.
     */
    public static void handle(GetLiveItemRecordInfoRsp object) {
        List<LiveItemRecord> records = object.vItem;
        if(records != null) {
            for (LiveItemRecord record : records) {
                NobleLevelInfo nobleLevelInfo = record.tNobleLevel;
                if (nobleLevelInfo != null && nobleLevelInfo.iAttrType == 66) {
                    record.iNobleLevel = 7;
                }
            }
        }
    }
}
