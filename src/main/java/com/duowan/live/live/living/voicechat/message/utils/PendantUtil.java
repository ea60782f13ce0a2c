/*
 * Turns server decoration records into pendants on a UserData. Each DecorationInfo's vData is
 * decoded with JceInputStream into the type that its view type and app id select. The result
 * becomes a ResourcePendant, FansPendant or UrlPendant, or it sets the noble level. Both lists are
 * rebuilt on each call in input order, so nickSpan shows the pendants in that same order.
 */
package com.duowan.live.live.living.voicechat.message.utils;

import android.text.TextUtils;

import com.duowan.HUYA.BadgeInfo;
import com.duowan.HUYA.DecorationInfo;
import com.duowan.HUYA.GetUserTypeRsp;
import com.duowan.HUYA.MsgCommDecoGuardInfo;
import com.duowan.HUYA.MsgCommDecoIcon;
import com.duowan.HUYA.NobleBase;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.live.living.voicechat.message.model.ImageKey;
import com.duowan.live.live.living.voicechat.message.model.UserData;
import com.duowan.live.live.living.voicechat.message.pendant.FansPendant;
import com.duowan.live.live.living.voicechat.message.pendant.ResourcePendant;
import com.duowan.live.live.living.voicechat.message.pendant.UrlPendant;
import com.duowan.live.one.module.common.NobleLevelExtraHandler;
import com.duowan.taf.jce.JceInputStream;

import java.util.ArrayList;

public class PendantUtil {

    /**
     * Both lists must be non-null. Null entries are skipped, and view types or app ids not handled
     * below add nothing.
     */
    public static void setData(ArrayList<DecorationInfo> prefixDecoList, ArrayList<DecorationInfo> sufffixDecoList, UserData userData) {
        // Clearing first lets the same UserData be refilled without stacking duplicates.
        // nobelLevel is not reset, so it keeps its earlier value when no noble record arrives.
        userData.prefixPendants.clear();

        for (DecorationInfo info : prefixDecoList) {
            if (info == null) {
                continue;
            }
            if (info.iViewType == 0) {
                switch (info.iAppId) {
                    // iType 1 maps to the super manager icon and 2 to the normal one; any other
                    // type adds no pendant.
                    case 10100:
                        GetUserTypeRsp data = new GetUserTypeRsp();
                        data.readFrom(new JceInputStream(info.vData));
                        boolean isSuperRoomManager = data.iType == 1;
                        boolean isRoomManager = data.iType == 2;
                        if (isSuperRoomManager || isRoomManager) {
                            userData.prefixPendants.add(new ResourcePendant(isSuperRoomManager ? ImageKey.SUPER_ROOM_MANAGER : ImageKey.NORMAL_ROOM_MANAGER, (isSuperRoomManager ? R.drawable.super_room_manager : R.drawable.normal_room_manager)));
                        }
                        break;
                    case 10200:
                        NobleBase nobleBase = new NobleBase();
                        // Only this decode is guarded: on failure the error is logged and
                        // nobelLevel stays unchanged. No pendant is added in either case.
                        try {
                            nobleBase.readFrom(new JceInputStream(info.vData));
                            NobleLevelExtraHandler.handle(nobleBase);
                            userData.nobelLevel = nobleBase.iLevel;
                        } catch (Exception e) {
                            L.info("NobleBase read error :" + e.toString());
                        }
                        break;
                    case 10300:
                        MsgCommDecoGuardInfo msgCommDecoGuardInfo = new MsgCommDecoGuardInfo();
                        msgCommDecoGuardInfo.readFrom(new JceInputStream(info.vData));
                        // A guard level of zero or below shows no icon.
                        if (msgCommDecoGuardInfo.iLevel > 0) {
                            userData.prefixPendants.add(new ResourcePendant(ImageKey.GUARD, R.drawable.fans_guard_icon));
                        }
                        break;
                    case 10400:
                        BadgeInfo badgeInfo = new BadgeInfo();
                        badgeInfo.readFrom(new JceInputStream(info.vData));
                        userData.prefixPendants.add(new FansPendant(ImageKey.FANS_FORMAT, badgeInfo.iBadgeLevel, badgeInfo.sBadgeName, badgeInfo.lBadgeId));
                        break;
                    default:
                        break;
                }
            } else if (info.iViewType == 2) {
                // View type 2 carries an icon url; when getRightUrl returns null, the entry is
                // dropped.
                MsgCommDecoIcon icon = new MsgCommDecoIcon();
                icon.readFrom(new JceInputStream(info.vData));
                String url = getRightUrl(icon.sUrl);
                if (!TextUtils.isEmpty(url)) {
                    userData.prefixPendants.add(new UrlPendant(url, url));
                }
            }
        }

        userData.suffixPendants.clear();

        for (DecorationInfo info : sufffixDecoList) {
            if (info == null) {
                continue;
            }
            // The suffix list only takes url icons.
            if (info.iViewType == 2) {
                MsgCommDecoIcon icon = new MsgCommDecoIcon();
                icon.readFrom(new JceInputStream(info.vData));
                String url = getRightUrl(icon.sUrl);
                if (!TextUtils.isEmpty(url)) {
                    userData.suffixPendants.add(new UrlPendant(url, url));
                }
            }
        }
    }

    // Inserts "_8" before the file extension of the icon url
    private static String getRightUrl(String originUrl) {
        String url = null;
        if (!TextUtils.isEmpty(originUrl)) {
            String[] urlArray = originUrl.split("\\.");
            if (urlArray.length >= 2) {
                urlArray[urlArray.length - 2] += "_8";
                StringBuilder sb = new StringBuilder(urlArray[0]);
                for (int i = 1; i < urlArray.length; i++) {
                    sb.append(".").append(urlArray[i]);
                }
                url = sb.toString();
            }
        }
        return url;
    }
}
