/*
 * parseProps maps each kept item through parse, and mergeProps builds on parseProps to clear
 * matching entries out of a base list. parse copies the PropsItem fields into a GiftProp, turns
 * null strings into empty ones, and adds only the display ranges whose maximum is positive.
 */
package propmodel;

import android.util.Pair;

import com.duowan.HUYA.DisplayInfo;
import com.duowan.HUYA.PropsItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import gift.GiftProp;

/**
 * Turns the props list of GetMobilePropsList into GiftProps. Null items and items with id 0 are
 * skipped.
 */
public class PropParser {

    public static List<GiftProp> parseProps(List<? extends PropsItem> items) {
        List<GiftProp> props = new ArrayList<>();
        if (items == null) {
            return props;
        }
        for (PropsItem item : items) {
            if (item == null || item.iPropsId == 0) {
                continue;
            }
            props.add(parse(item));
        }
        return props;
    }

    /**
     * Parses the new items. For a base list (not the owner's), the older props with the same ids
     * leave the existing list, so that the new ones take their place when the caller adds them.
     */
    public static List<GiftProp> mergeProps(List<GiftProp> existing, List<? extends PropsItem> items, boolean isOwnerProp) {
        List<GiftProp> props = parseProps(items);
        if (existing != null && !isOwnerProp) {
            for (Iterator<GiftProp> it = existing.iterator(); it.hasNext(); ) {
                // contains relies on GiftProp.equals, so GiftProp's equality decides which entries
                // match. The existing list is changed in place, so it must allow removal through
                // its iterator.
                if (props.contains(it.next())) {
                    it.remove();
                }
            }
        }
        return props;
    }

    public static GiftProp parse(PropsItem item) {
        GiftProp prop = new GiftProp();
        prop.id = item.iPropsId;
        prop.name = item.sPropsName == null ? "" : item.sPropsName;
        prop.price = item.iPropsYb;
        prop.weight = item.iPropsWeights;
        prop.type = item.iPropsType;
        prop.state = item.iShelfStatus;
        prop.flag = item.iPropsShowFlag;
        // uids is set only when the item has a list, so a null list leaves the GiftProp's own
        // starting value.
        if (item.vPresenterUid != null) {
            prop.uids = item.vPresenterUid;
        }
        prop.url = nullToEmpty(item.sPropsCommBannerResource);
        prop.extendUrl = nullToEmpty(item.sPropsCommBannerResourceEx);
        // The face-U banner is used only when iFaceUSwitch is nonzero; otherwise faceUUrl stays
        // empty even if the item carries one.
        prop.faceUUrl = item.iFaceUSwitch != 0 ? nullToEmpty(item.sPropsOwnBannerResourceEx) : "";
        prop.coolDownSeconds = item.iDisplayCd;
        prop.coolDownGroup = item.iCount;
        DisplayInfo info = item.tDisplayInfo;
        if (info != null) {
            // Each range needs a maximum above 0. For example, min 10 with max 0 adds nothing, and
            // min 0 with max 5 adds (0, 5); a skipped lifetime range leaves the GiftProp's
            // default.
            if (info.iMarqueeScopeMax > 0) {
                prop.lifetimeRange = new Pair<>(info.iMarqueeScopeMin, info.iMarqueeScopeMax);
            }
            // The video range is added before the screen range, so when both exist, ranges holds
            // them in that order.
            if (info.iCurrentVideoMax > 0) {
                prop.ranges.add(new Pair<>(info.iCurrentVideoMin, info.iCurrentVideoMax));
            }
            if (info.iCurrentScreenMax > 0) {
                prop.ranges.add(new Pair<>(info.iCurrentScreenMin, info.iCurrentScreenMax));
            }
        }
        return prop;
    }

    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }
}
