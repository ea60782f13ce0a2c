/*
 * Keeps three capped lists in the app Config as JSON strings: recently linked users, rejected
 * users and recent inviters. Each add method reads the stored list, treats a null parse result as
 * empty, and removes entries with the same uid. It then inserts the new item at the front, cuts
 * the list to its cap and saves it asynchronously. So each list is newest-first and, when written
 * only through these methods, holds at most one entry per uid.
 */
package com.duowan.live.live.living.multilink;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.util.Config;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 主播连麦缓存工具类
 */
public class CacheUtils {
    /**
     * Caps: 100 inviters, 50 recent links and 50 rejected entries.
     */
    private static final int MAX_RECENT_INVITER_SIZE = 100;
    private static final int MAX_RECENT_SIZE = 50;
    private static final int MAX_REJECT_SIZE = 50;


    //============ RECENT ============//
    public static ArrayList<RecentData> getRecentDatas() {
        // A missing key reads as an empty string; the add methods in this class turn a null parse
        // result into an empty list.
        String recent = Config.getInstance(BaseApp.gContext).getString("recent_multi_link_list", "");
        return ArkUtils.parseJson(recent, new TypeToken<ArrayList<RecentData>>() {
        }.getType());
    }

    public static void saveRecentDatas(ArrayList<RecentData> list) {
        // The whole list is serialized and replaces the stored string; the write is asynchronous.
        Config.getInstance(BaseApp.gContext).setStringAsync("recent_multi_link_list", ArkUtils.toJson(list));
    }

    public static void removeRecentDataByUid(ArrayList<RecentData> list, long uid) {
        if (list != null) {
            // Entries are removed through the iterator so they can be dropped during the loop;
            // null entries are kept, and a null list does nothing.
            Iterator<RecentData> itr = list.iterator();
            while (itr.hasNext()) {
                RecentData info = itr.next();
                if (info != null && info.uid == uid) {
                    itr.remove();
                }
            }
        }
    }

    public static void removeRecentInviterDataByUid(ArrayList<RecentInviterData> list, long uid) {
        if (list != null) {
            Iterator<RecentInviterData> itr = list.iterator();
            while (itr.hasNext()) {
                RecentInviterData info = itr.next();
                if (info != null && info.uid == uid) {
                    itr.remove();
                }
            }
        }
    }

    public static void addToRecentLink(RecentData recentData) {
        ArrayList<RecentData> recentLinkDatas = CacheUtils.getRecentDatas();
        if (recentLinkDatas == null) {
            recentLinkDatas = new ArrayList<>();
        }
        // Removing the same uid before inserting moves a returning user to the front instead of
        // adding a second entry.
        removeRecentDataByUid(recentLinkDatas, recentData.uid);
        recentLinkDatas.add(0, recentData);
        if (recentLinkDatas.size() > MAX_RECENT_SIZE) {
            // With 50 stored entries, adding one makes 51, so subList(50, 51).clear() drops the
            // oldest entry at the end.
            recentLinkDatas.subList(MAX_RECENT_SIZE, recentLinkDatas.size()).clear();
        }
        CacheUtils.saveRecentDatas(recentLinkDatas);
    }

    //============ REJECT  ============//
    public static ArrayList<RecentData> getRejectDatas() {
        String text = Config.getInstance(BaseApp.gContext).getString("reject_multi_link_list", "");
        return ArkUtils.parseJson(text, new TypeToken<ArrayList<RecentData>>() {
        }.getType());
    }

    public static void saveRejectDatas(ArrayList<RecentData> list) {
        Config.getInstance(BaseApp.gContext).setStringAsync("reject_multi_link_list", ArkUtils.toJson(list));
    }

    public static void addToRejectLink(RecentData recentData) {
        ArrayList<RecentData> datas = CacheUtils.getRejectDatas();
        if (datas == null) {
            datas = new ArrayList<>();
        }
        // The reject list reuses the RecentData remover and front insertion, capped at
        // MAX_REJECT_SIZE.
        removeRecentDataByUid(datas, recentData.uid);
        datas.add(0, recentData);
        if (datas.size() > MAX_REJECT_SIZE) {
            datas.subList(MAX_REJECT_SIZE, datas.size()).clear();
        }
        saveRejectDatas(datas);
    }

    //============ INVITER ============//
    public static ArrayList<RecentInviterData> getRecentInviterDatas() {
        String text = Config.getInstance(BaseApp.gContext).getString("recent_multi_link_inviter_list", "");
        return ArkUtils.parseJson(text, new TypeToken<ArrayList<RecentInviterData>>() {
        }.getType());
    }

    public static void saveRecentInviterDatas(ArrayList<RecentInviterData> list) {
        Config.getInstance(BaseApp.gContext).setStringAsync("recent_multi_link_inviter_list", ArkUtils.toJson(list));
    }

    public static void addRecentInviterData(RecentInviterData item) {
        ArrayList<RecentInviterData> list = getRecentInviterDatas();
        if (list == null) {
            list = new ArrayList<>();
        }
        // Same dedupe, insert and trim steps for inviters, capped at MAX_RECENT_INVITER_SIZE.
        removeRecentInviterDataByUid(list, item.uid);
        list.add(0, item);
        if (list.size() > MAX_RECENT_INVITER_SIZE) {
            list.subList(MAX_RECENT_INVITER_SIZE, list.size()).clear();
        }
        saveRecentInviterDatas(list);
    }
}
