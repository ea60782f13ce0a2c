/*
 * Helpers over GiftCountInfo lists: lookup by uuid, dropping entries marked deleted, and a
 * validity check on a single record.
 */
package app.gift2;

import com.dallevex.live.giftcount.model.GiftCountInfo;
import com.dallevex.mtp.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class GiftCountUtils {

    /**
     * An empty uuid returns null without scanning. Otherwise the first entry with an equal uuid
     * wins, and the list itself must not be null.
     */
    public static GiftCountInfo findByUuid(List<GiftCountInfo> itemTallies, String uuid) {
        if (StringUtils2.isEmpty(uuid)) {
            return null;
        }
        for (GiftCountInfo info : itemTallies) {
            if (StringUtils2.isEqual(info.uuid, uuid)) {
                return info;
            }
        }
        return null;
    }

    /**
     * 过滤已经删除的元素
     */
    public static List<GiftCountInfo> filterDeleted(List<GiftCountInfo> giftCountInfos) {
        List<GiftCountInfo> itemTallies = new ArrayList<>();
        // The result is always a fresh list, empty for null input, so the caller's list is never
        // changed.
        if (giftCountInfos == null) {
            return itemTallies;
        }
        for (GiftCountInfo GiftCountInfo : giftCountInfos) {
            if (GiftCountInfo.isStatusDelete()) {
                continue;
            }
            itemTallies.add(GiftCountInfo);
        }
        return itemTallies;
    }

    /**
     * 是否为有效礼物数字记录
     */
    public static boolean isValid(GiftCountInfo giftCountInfo) {
        if (giftCountInfo == null) {
            return false;
        }
        // Both the item type and the target count must be nonzero. For example, type 5 with target
        // 0 is invalid.
        if (giftCountInfo.itemType == 0 || giftCountInfo.targetCount == 0) {
            return false;
        }
        return true;
    }
}
