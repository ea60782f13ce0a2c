/*
 * Turns a chat user's decoration entries into display pendants or plain fields. Each entry carries
 * an app id, a view type and bytes in vData that are decoded into the matching message type.
 * fillDecorations rebuilds an EnterInfo's pendant lists and gets icon bitmaps from
 * IconBitmapCache, or loads them through ImageLoader at 80×80. fillPendantInfo only copies levels,
 * badge data and icon URLs into a PendantInfo. Both rewrite icon URLs with appendSizeSuffix first.
 */
package com.dallevex.messageboard.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.duowan.HUYA.BadgeInfo;
import com.duowan.HUYA.DecorationInfo;
import com.duowan.HUYA.GetUserTypeRsp;
import com.duowan.HUYA.MsgCommDecoGuardInfo;
import com.duowan.HUYA.MsgCommDecoIcon;
import com.duowan.HUYA.NobleBase;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.utils.IconBitmapCache;
import com.duowan.taf.jce.JceInputStream;

import java.util.ArrayList;

import app.bean.EnterInfo;
import bean.PendantInfo;
import app.messageboard.span.BitmapTextPendant;
import app.messageboard.span.ImageTextPendant;
import app.messageboard.span.ResourcePendant;
import image.ImageLoader;
import util.SafeArrays;
import util.SafeLists;

public class PendantUtil {

    /**
     * 装扭字串添加尺寸后缀
     * @param url 原始 url
     * @return 拼装后 url
     */
    public static String appendSizeSuffix(String url) {
        // Null or empty input returns null.
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        // Splitting on dots and appending _8 to the second-to-last piece puts the suffix just
        // before the extension. Example: dir/icon.png splits into dir/icon and png, giving
        // dir/icon_8.png; a.b.webp gives a.b_8.webp.
        String[] parts = url.split("\\.");
        // A URL without a dot yields one piece and returns null. Because split drops trailing
        // empty pieces, a URL ending in its only dot, or a lone dot, also returns null.
        if (parts.length < 2) {
            return null;
        }

        SafeArrays.set(parts, parts.length - 2, SafeArrays.getObject(parts, parts.length - 2, 0) + "_8");
        StringBuilder sb = new StringBuilder(SafeArrays.getString(parts, 0,""));

        for (int i = 1 ; i < parts.length ; i++) {
            sb.append(".");
            sb.append(SafeArrays.getString(parts, i,""));
        }
        return sb.toString();
    }

    /**
     * Both pendant lists of info are cleared first, so each call replaces what an earlier call put
     * there. Entries from selfInfo with view type 0 add pendants to info.pendants or set levels
     * and flags. Entries with view type 2 from either list become bitmap icons in
     * info.iconPendants, self entries before notice entries. A null list or a null entry is
     * skipped.
     */
    public static void fillDecorations(Context context, ArrayList<DecorationInfo> selfInfo, ArrayList<DecorationInfo> noticeInfo, EnterInfo info) {

        SafeLists.clear(info.pendants);
        SafeLists.clear(info.iconPendants);
        if (selfInfo != null) {
            for (DecorationInfo decorationInfo : selfInfo) {
                if (decorationInfo == null) {
                    continue;
                }
                // App ids not listed in this switch add nothing.
                if (decorationInfo.iViewType == 0) {
                    switch (decorationInfo.iAppId) {
                        case 10100: {
                            GetUserTypeRsp userTypeRsp = new GetUserTypeRsp();
                            JceInputStream iInputStream = new JceInputStream(decorationInfo.vData);
                            userTypeRsp.readFrom(iInputStream);
                            // Only types 1 and 2 get a pendant: 1 with the super manager drawable
                            // and 2 with the normal one. Any other type adds nothing.
                            boolean isAnchorManager = userTypeRsp.iType == 1;
                            boolean isRoomManager = userTypeRsp.iType == 2;
                            if (isAnchorManager || isRoomManager) {
                                SafeLists.add(info.pendants, new ResourcePendant(isAnchorManager ? "super_room_manager" : "normal_room_manager",
                                                                          isAnchorManager ? R.drawable.hyzs_super_room_manager : R.drawable.hyzs_normal_room_manager));
                            }
                        }
                        break;
                        case 10200: {
                            // 贵族
                            try {
                                NobleBase nobleBase = new NobleBase();
                                JceInputStream iInputStream = new JceInputStream(decorationInfo.vData);
                                nobleBase.readFrom(iInputStream);
                                // An iAttrType of 66 overrides the decoded level with 7. A decode
                                // failure is logged and leaves info.nobleLevel as it was.
                                if (nobleBase.tLevel != null && nobleBase.tLevel.iAttrType == 66) {
                                    nobleBase.iLevel = 7;
                                }
                                info.nobleLevel = nobleBase.iLevel;
                            } catch (Exception e) {
                                L.info("NobleBase read error :" + e.toString());
                            }
                        }
                        break;
                        case 10300: {
                            // 守护
                            MsgCommDecoGuardInfo msg = new MsgCommDecoGuardInfo();
                            JceInputStream iInputStream = new JceInputStream(decorationInfo.vData);
                            msg.readFrom(iInputStream);

                            // An empty icon adds no pendant.
                            if (!TextUtils.isEmpty(msg.sIcon)) {
                                String imageUrl = appendSizeSuffix(msg.sIcon);
                                if (TextUtils.isEmpty(imageUrl)) {
                                    // This continue moves on to the next decoration, not just out
                                    // of the switch.
                                    continue;
                                }
                                Bitmap guardBmp = IconBitmapCache.getInstance().get(imageUrl);

                                // On a cache miss the icon is loaded at 80×80 and cached under the
                                // suffixed URL. If loading throws, the pendant is still added,
                                // with a null bitmap.
                                if (guardBmp == null) {
                                    try {
                                        guardBmp = ImageLoader.loadScaledBitmap(context, imageUrl, 80, 80);
                                        IconBitmapCache.getInstance().put(imageUrl, guardBmp);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                                SafeLists.add(info.pendants, new BitmapTextPendant("guard", guardBmp));
                            }
                        }
                        break;
                        case 10400: {
                            // 粉丝勋章
                            BadgeInfo msg = new BadgeInfo();
                            JceInputStream iInputStream = new JceInputStream(decorationInfo.vData);
                            msg.readFrom(iInputStream);
                            // A missing tSuperFansInfo or tExternal leaves the flag or the
                            // identity at 0.
                            int isSuperFans = 0;
                            if (msg.tSuperFansInfo != null) {
                                isSuperFans = msg.tSuperFansInfo.iSFFlag;
                            }
                            int fansIdentity = 0;
                            if (msg.tExternal != null) {
                                fansIdentity = msg.tExternal.iFansIdentity;
                            }

                            SafeLists.add(info.pendants, new ImageTextPendant("fans_%s_%d", isSuperFans, msg.iBadgeLevel, msg.sBadgeName, msg.lBadgeId, msg.iCustomBadgeFlag == 1, msg.iExtinguished, fansIdentity));
                            // A later 10400 entry overwrites this flag and adds another badge
                            // pendant.
                            info.superFansFlag = isSuperFans;
                        }
                        break;
                    }
                } else if (decorationInfo.iViewType == 2) {
                    MsgCommDecoIcon msg = new MsgCommDecoIcon();
                    JceInputStream iInputStream = new JceInputStream(decorationInfo.vData);
                    msg.readFrom(iInputStream);
                    // 加载图片
                    String imageUrl = appendSizeSuffix(msg.sUrl);
                    String gifImgUrl = appendSizeSuffix(msg.sGifUrl);
                    // Entries whose sUrl is empty or has no dot are skipped here, because
                    // appendSizeSuffix then returns null.
                    if (TextUtils.isEmpty(imageUrl)) {
                        continue;
                    }
                    Bitmap bitmap = IconBitmapCache.getInstance().get(imageUrl);

                    if (bitmap == null) {
                        try {
                            bitmap = ImageLoader.loadScaledBitmap(context, imageUrl, 80, 80);
                            IconBitmapCache.getInstance().put(imageUrl, bitmap);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The pendant is keyed by the suffixed URL; a failed load still adds it with a
                    // null bitmap.
                    SafeLists.add(info.iconPendants, new BitmapTextPendant(imageUrl, bitmap));
                }
            }
        }
        if (noticeInfo != null) {
            for (DecorationInfo decorationInfo : noticeInfo) {
                // Notice entries are read only for view type 2; other view types here are ignored.
                if (decorationInfo == null || decorationInfo.iViewType != 2) {
                    continue;
                }
                MsgCommDecoIcon msg = new MsgCommDecoIcon();
                JceInputStream iInputStream = new JceInputStream(decorationInfo.vData);
                msg.readFrom(iInputStream);
                // 加载图片
                String imageUrl = appendSizeSuffix(msg.sUrl);
                String gifImgUrl = appendSizeSuffix(msg.sGifUrl);
                if (TextUtils.isEmpty(imageUrl)) {
                    continue;
                }
                Bitmap bitmap = IconBitmapCache.getInstance().get(imageUrl);
                if (bitmap == null) {
                    try {
                        bitmap = ImageLoader.loadScaledBitmap(context, imageUrl, 80, 80);
                        IconBitmapCache.getInstance().put(imageUrl, bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Notice icons go after self icons in the same iconPendants list.
                SafeLists.add(info.iconPendants, new BitmapTextPendant(imageUrl, bitmap));
            }
        }
    }


    /**
     * Unlike fillDecorations, nothing in info is reset first, so fields not set by these lists
     * keep their earlier values. No bitmap is loaded: icons are recorded by URL, through addIcon
     * for self entries and addNoticeIcon for notice entries.
     */
    public static void fillPendantInfo(ArrayList<DecorationInfo> selfInfo, ArrayList<DecorationInfo> noticeInfo, PendantInfo info) {

        if (selfInfo != null) {
            for (DecorationInfo decorationInfo : selfInfo) {
                if (decorationInfo == null) {
                    continue;
                }
                if (decorationInfo.iViewType == 0) {
                    switch (decorationInfo.iAppId) {
                        case 10100: {
                            GetUserTypeRsp userTypeRsp = new GetUserTypeRsp();
                            JceInputStream iInputStream = new JceInputStream(decorationInfo.vData);
                            userTypeRsp.readFrom(iInputStream);
                            // The raw type is stored for any value, not only 1 and 2.
                            info.userType = userTypeRsp.iType;
                        }
                        break;
                        case 10200: {
                            // 贵族
                            try {
                                NobleBase nobleBase = new NobleBase();
                                JceInputStream iInputStream = new JceInputStream(decorationInfo.vData);
                                nobleBase.readFrom(iInputStream);
                                // Same level override and error handling as in fillDecorations,
                                // with the exception also passed to L.error.
                                if (nobleBase.tLevel != null && nobleBase.tLevel.iAttrType == 66) {
                                    nobleBase.iLevel = 7;
                                }
                                info.nobleLevel = nobleBase.iLevel;
                            } catch (Exception e) {
                                L.info("NobleBase read error :" + e.toString());
                                L.error("PendantUtil", e);
                            }
                        }
                        break;
                        case 10300: {
                            // 守护
                            MsgCommDecoGuardInfo msg = new MsgCommDecoGuardInfo();
                            JceInputStream iInputStream = new JceInputStream(decorationInfo.vData);
                            msg.readFrom(iInputStream);
                            // Only the guard level is taken; the icon is not loaded here.
                            info.guardLevel = msg.iLevel;
                        }
                        break;
                        case 10400: {
                            // 粉丝勋章
                            BadgeInfo msg = new BadgeInfo();
                            JceInputStream iInputStream = new JceInputStream(decorationInfo.vData);
                            msg.readFrom(iInputStream);
                            // When there are repeated badge entries, the last one's level, name
                            // and id remain.
                            info.badgeLevel = msg.iBadgeLevel;
                            info.badgeName = msg.sBadgeName;
                            info.badgeId = msg.lBadgeId;
                        }
                        break;
                    }
                } else if (decorationInfo.iViewType == 2) {
                    MsgCommDecoIcon msg = new MsgCommDecoIcon();
                    JceInputStream iInputStream = new JceInputStream(decorationInfo.vData);
                    msg.readFrom(iInputStream);
                    // 加载图片
                    String imageUrl = appendSizeSuffix(msg.sUrl);
                    // URLs that appendSizeSuffix rejects are not recorded.
                    if (TextUtils.isEmpty(imageUrl)) {
                        continue;
                    }
                    info.addIcon(imageUrl);
                }
            }
        }


        if (noticeInfo != null) {
            for (DecorationInfo decorationInfo : noticeInfo) {
                if (decorationInfo == null || decorationInfo.iViewType != 2) {
                    continue;
                }
                MsgCommDecoIcon msg = new MsgCommDecoIcon();
                JceInputStream iInputStream = new JceInputStream(decorationInfo.vData);
                msg.readFrom(iInputStream);
                // 加载图片
                String imageUrl = appendSizeSuffix(msg.sUrl);
                if (TextUtils.isEmpty(imageUrl)) {
                    continue;
                }
                info.addNoticeIcon(imageUrl);
            }
        }
    }
}
