/*
 * Keeps per-feature lists of anchors the user has recently paired with or been rejected by. Each
 * list is stored as a JSON array string in Config under its own key. Every writer follows the same
 * read-modify-write path: it reads the string, parses it with a Gson type token, drops any entry
 * with the same uid, inserts the new entry at index 0, trims the list to 50 and writes the JSON
 * back. addToRecent picks the face-PK list or the link list from the shared Properties.openFacePk
 * flag, so that flag must be set before the call. AnchorLinkOnlineListAdapter reads the reject
 * list back to block repeat invites.
 */
package com.duowan.live.live.living.anchorlink;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.util.Config;
import com.duowan.live.live.living.anchorlink.linklist.AnchorLinkRecentListContainer;
import com.duowan.live.live.living.facepk.inviteelist.RecentListContainer;
import com.duowan.live.one.module.yysdk.Properties;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;

public class Utils {

    /**
     * Routes one partner to exactly one list. The online-list adapter sets openFacePk to false
     * just before sending an invite, so a call made after such an invite goes to addToRecentLink
     * unless the flag has been set again.
     */
    static void addToRecent(long uid, long yyid, String nick, boolean isPc) {
        if (Properties.openFacePk.get()) {
            addToRecentFacePk(uid, yyid, nick, isPc);
        } else {
            addToRecentLink(uid, yyid, nick, isPc);
        }
    }

    /**
     * The star-show PK partners, newest first, at most 50, each anchor once (avatar and screen
     * type are not kept: the recent list shows uid, YY id, nick and the PC flag).
     */
    public static void addToRecentStarShowPk(long uid, long yyid, String nick, String avatar, boolean isPc, int screenType) {
        Config config = Config.getInstance(BaseApp.gContext);
        ArrayList<AnchorLinkRecentListContainer.RecentLinkData> recentDatas = ArkUtils.parseJson(
                config.getString("recent_star_show_pk", ""),
                new TypeToken<ArrayList<AnchorLinkRecentListContainer.RecentLinkData>>() {
                }.getType());
        // A missing key reads as the empty default, and whenever parsing returns null the list
        // starts empty, so the first partner is stored as a one-element array.
        if (null == recentDatas) recentDatas = new ArrayList<AnchorLinkRecentListContainer.RecentLinkData>();
        Iterator<AnchorLinkRecentListContainer.RecentLinkData> itr = recentDatas.iterator();
        while (itr.hasNext()) {
            AnchorLinkRecentListContainer.RecentLinkData info = itr.next();
            // Null entries are skipped by the check but stay in the list. Every entry with this
            // uid is removed, not only the first, so the new entry ends up as the only one for
            // that anchor.
            if (info != null && info.uid == uid) itr.remove();
        }
        recentDatas.add(0, new AnchorLinkRecentListContainer.RecentLinkData(uid, yyid, nick, isPc));
        // Example: 50 stored entries without this uid become 51 after the insert, and subList(50,
        // 51).clear() drops the oldest one at index 50. Had the uid been present, the removal and
        // the insert keep the size at 50 and nothing is cut.
        if (recentDatas.size() > 50) recentDatas.subList(50, recentDatas.size()).clear();
        config.setStringAsync("recent_star_show_pk", ArkUtils.toJson(recentDatas));
    }

    static void addToRecentFacePk(long uid, long yyid, String nick, boolean isPc) {
        Config config = Config.getInstance(BaseApp.gContext);
        String tips = config.getString("recent_face_pk", "");
        ArrayList<RecentListContainer.RecentData> recentLinkDatas = ArkUtils.parseJson(
                tips,
                new TypeToken<ArrayList<RecentListContainer.RecentData>>() {
                }.getType());
        // Duplicate removal runs only when parsing produced a list; a fresh list has nothing to
        // remove.
        if (null == recentLinkDatas) recentLinkDatas = new ArrayList<RecentListContainer.RecentData>();
        else {
            //移除掉重复数据
            Iterator<RecentListContainer.RecentData> itr = recentLinkDatas.iterator();
            while (itr.hasNext()) {
                RecentListContainer.RecentData info = itr.next();
                if (info != null && info.uid == uid) itr.remove();
            }
        }
        // RecentData is built from uid, yyid and nick only; isPc is not stored in this list.
        recentLinkDatas.add(0, new RecentListContainer.RecentData(uid, yyid, nick));

        //最多保存50个最近连麦的数据
        if (recentLinkDatas.size() > 50) recentLinkDatas.subList(50, recentLinkDatas.size()).clear();

        String json = ArkUtils.toJson(recentLinkDatas);
        // Writes the whole trimmed list back under the same key it was read from, replacing the
        // previous string.
        config.setStringAsync("recent_face_pk", json);
    }

    /**
     * Same flow as the face-PK variant, but it uses RecentLinkData, which also keeps isPc, under
     * the new_recent_anchor_link key.
     */
    static void addToRecentLink(long uid, long yyid, String nick, boolean isPc) {
        Config config = Config.getInstance(BaseApp.gContext);
        String tips = config.getString("new_recent_anchor_link", "");
        ArrayList<AnchorLinkRecentListContainer.RecentLinkData> recentLinkDatas = ArkUtils.parseJson(
                tips,
                new TypeToken<ArrayList<AnchorLinkRecentListContainer.RecentLinkData>>() {
                }.getType());
        if (null == recentLinkDatas) recentLinkDatas = new ArrayList<AnchorLinkRecentListContainer.RecentLinkData>();
        else {
            //移除掉重复数据
            Iterator<AnchorLinkRecentListContainer.RecentLinkData> itr = recentLinkDatas.iterator();
            while (itr.hasNext()) {
                AnchorLinkRecentListContainer.RecentLinkData info = itr.next();
                if (info != null && info.uid == uid) itr.remove();
            }
        }
        recentLinkDatas.add(0, new AnchorLinkRecentListContainer.RecentLinkData(uid, yyid, nick, isPc));

        //最多保存50个最近连麦的数据
        if (recentLinkDatas.size() > 50) recentLinkDatas.subList(50, recentLinkDatas.size()).clear();

        String json = ArkUtils.toJson(recentLinkDatas);
        config.setStringAsync("new_recent_anchor_link", json);
    }

    /**
     * Records an anchor who rejected a link request. AnchorLinkOnlineListAdapter reads this key
     * and compares each entry's time with the current clock, so the RecentLinkData built here is
     * what that three-minute check sees.
     */
    static void addToRejectLink(long uid, long yyid, String nick, boolean isPc) {
        Config config = Config.getInstance(BaseApp.gContext);
        String tips = config.getString("new_reject_anchor_link", "");
        ArrayList<AnchorLinkRecentListContainer.RecentLinkData> rejectLinkDatas = ArkUtils.parseJson(
                tips,
                new TypeToken<ArrayList<AnchorLinkRecentListContainer.RecentLinkData>>() {
                }.getType());
        if (null == rejectLinkDatas) rejectLinkDatas = new ArrayList<AnchorLinkRecentListContainer.RecentLinkData>();
        else {
            //移除掉重复数据
            Iterator<AnchorLinkRecentListContainer.RecentLinkData> itr = rejectLinkDatas.iterator();
            while (itr.hasNext()) {
                AnchorLinkRecentListContainer.RecentLinkData info = itr.next();
                if (info != null && info.uid == uid) itr.remove();
            }
        }
        // Re-adding an anchor replaces its older entry, so the adapter's window is measured from
        // whatever time the newest entry carries.
        rejectLinkDatas.add(0, new AnchorLinkRecentListContainer.RecentLinkData(uid, yyid, nick, isPc));

        //最多保存50个拒绝连麦的数据
        if (rejectLinkDatas.size() > 50) rejectLinkDatas.subList(50, rejectLinkDatas.size()).clear();

        String json = ArkUtils.toJson(rejectLinkDatas);
        config.setStringAsync("new_reject_anchor_link", json);
    }
}
