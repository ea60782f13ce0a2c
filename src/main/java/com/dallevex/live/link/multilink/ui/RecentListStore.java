/*
 * Keeps three newest-first lists as JSON strings in Config: inviters capped at 100, recent
 * partners capped at 50 and rejected entries capped at 50. Each add loads the list, inserts the
 * new entry at index 0, trims it to the cap and writes it back with setStringAsync. Inviter and
 * recent adds first remove any entry with the same uid, so a repeat moves to the front. Rejected
 * adds skip that step, so one uid can appear several times.
 */
package com.dallevex.live.link.multilink.ui;

import com.duowan.live.live.living.multilink.RecentData;
import com.duowan.live.live.living.multilink.RecentInviterData;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.Config;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;

import json.JsonUtils;
import util.SafeLists;

public class RecentListStore {
    private static final String RECENT_INVITER_KEY = "recent_multi_link_inviter_list";
    private static final String RECENT_RECENT_KEY = "recent_multi_link_list";
    private static final String RECENT_RECENT_REJECT_KEY = "reject_multi_link_list";


    public static void addInviter(RecentInviterData inviterData) {
        ArrayList<RecentInviterData> inviterDataList = loadInviters();

        // A null result from loading starts a fresh list.
        if (inviterDataList == null) {
            inviterDataList = new ArrayList<>();
        }

        removeInviterByUid(inviterDataList, inviterData.uid);
        SafeLists.addAt(inviterDataList, 0, inviterData);

        // Trimming keeps indices 0 to 99, so the oldest entries fall off; for example, 100 stored
        // entries plus one new one give 101, cut back to 100.
        if (inviterDataList.size() > 100) {
            inviterDataList = SafeLists.subList(inviterDataList, 0, 100, new ArrayList<>());
        }

        saveInviters(inviterDataList);
    }

    public static void addRecent(RecentData recentData) {
        ArrayList<RecentData> recentDataList = loadRecent();

        if (recentDataList == null) {
            recentDataList = new ArrayList<>();
        }

        removeRecentByUid(recentDataList, recentData.uid);

        SafeLists.addAt(recentDataList, 0, recentData);

        // Example: 50 stored entries plus a new uid give 51, cut to the first 50, which drops the
        // oldest. A uid that is already stored is moved instead, so the size stays 50.
        if (recentDataList.size() > 50) {
            recentDataList = SafeLists.subList(recentDataList, 0, 50, new ArrayList<>());
        }

        saveRecent(recentDataList);
    }

    public static void addRejected(RecentData recentData) {
        ArrayList<RecentData> recentDataList = loadRejected();

        if (recentDataList == null) {
            recentDataList = new ArrayList<>();
        }

        // No uid removal here, unlike addRecent.
        SafeLists.addAt(recentDataList, 0, recentData);

        if (recentDataList.size() > 50) {
            recentDataList = SafeLists.subList(recentDataList, 0, 50, new ArrayList<>());
        }

        saveRejected(recentDataList);
    }

    /**
     * Returns whatever JsonUtils yields for the stored string; callers check for null.
     */
    public static ArrayList<RecentData> loadRecent() {
        String json = Config.getInstance(ArkValue.gContext).getString(RECENT_RECENT_KEY, "");
        Type type = new TypeToken<ArrayList<RecentData>>() {}.getType();
        return JsonUtils.fromJson(json, type);
    }

    public static ArrayList<RecentInviterData> loadInviters() {
        String json = Config.getInstance(ArkValue.gContext).getString(RECENT_INVITER_KEY, "");
        Type type = new TypeToken<ArrayList<RecentInviterData>>() {}.getType();
        return JsonUtils.fromJson(json, type);
    }

    public static ArrayList<RecentData> loadRejected() {
        String json = Config.getInstance(ArkValue.gContext).getString(RECENT_RECENT_REJECT_KEY, "");
        Type type = new TypeToken<ArrayList<RecentData>>() {}.getType();
        return JsonUtils.fromJson(json, type);
    }

    public static void removeRecentByUid(ArrayList<RecentData> data, long uid) {
        if (data == null) {
            return;
        }

        // Removes every entry with the uid, not just the first.
        for (Iterator iterator = SafeLists.iterator(data); iterator.hasNext(); ) {
            RecentData recentData = (RecentData) iterator.next();
            if (recentData != null && recentData.uid == uid) {
                iterator.remove();
            }
        }
    }

    public static void removeInviterByUid(ArrayList<RecentInviterData> data, long uid) {
        if (data == null) {
            return;
        }

        for (Iterator iterator = SafeLists.iterator(data); iterator.hasNext(); ) {
            RecentInviterData recentInviterData = (RecentInviterData) iterator.next();
            if (recentInviterData != null && recentInviterData.uid == uid) {
                iterator.remove();
            }
        }
    }

    public static void saveRecent(ArrayList<RecentData> list) {
        // The whole list is re-serialized and written asynchronously on each save.
        Config.getInstance(ArkValue.gContext).setStringAsync(RECENT_RECENT_KEY, JsonUtils.toJson(list));
    }

    public static void saveInviters(ArrayList<RecentInviterData> list) {
        Config.getInstance(ArkValue.gContext).setStringAsync(RECENT_INVITER_KEY, JsonUtils.toJson(list));
    }

    public static void saveRejected(ArrayList<RecentData> list) {
        Config.getInstance(ArkValue.gContext).setStringAsync(RECENT_RECENT_REJECT_KEY, JsonUtils.toJson(list));
    }

}
