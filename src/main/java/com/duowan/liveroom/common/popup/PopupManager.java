/*
 * Holds popups that are queued under an int type so they can be shown later through one shared
 * PopAlertManager. enqueue adds an entry to a list that is created on first use. showPendingById
 * walks that list, shows each entry whose type equals the given id and removes it, so an entry
 * queued once is shown at most once by this path. show ignores requests that have no activity or
 * no data, and otherwise passes the title, content and buttons on to the display. Callers reach
 * one shared instance through getInstance.
 */
package com.duowan.liveroom.common.popup;

import android.app.Activity;

import com.duowan.HUYA.PopupButtonInfo;
import com.duowan.liveroom.api.PopupData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import util.SafeLists;

public class PopupManager {

    public static class PendingPopup {
        public int popupType;
        public PopupData data;

        public PendingPopup(int type, PopupData data) {
            this.popupType = type;
            this.data = data;
        }
    }

    public PopupManager() {

    }

    public static class InstanceHolder {
        public static PopupManager instance = new PopupManager();
    }

    public static PopupManager getInstance() {
        return InstanceHolder.instance;
    }

    public PopAlertManager display = new PopAlertManager();

    /**
     * Stays null until the first enqueue, and showPendingById does nothing while it is null.
     */
    public List<PendingPopup> pendingPopups = null;

    public void enqueue(final int type, PopupData data) {
        if (pendingPopups == null) {
            pendingPopups = new ArrayList<>();
        }
        SafeLists.add(pendingPopups, new PendingPopup(type, data));
    }

    public boolean isShowing() {
        return display.hasShowingPopup();
    }

    public void show(Activity activity, PopupData data, final PopupCallback callback) {
        if (activity == null || data == null) {
            return;
        }
        showDialog(activity, data.getSTitle(), data.getSContent(), data.getVButtonInfo(), callback);
    }


    public void showDialog(Activity activity, String title, String content, ArrayList<PopupButtonInfo> buttonInfoList, final PopupCallback callback) {
        display.showPopup(activity, title, content, buttonInfoList, callback);
    }


    public void showPendingById(int id, Activity activity, PopupCallback callback) {
        if (pendingPopups == null) {
            return;
        }
        // Matching entries are removed through this same iterator while the walk goes on, so
        // removing one does not end the loop.
        Iterator<PendingPopup> iterator = SafeLists.iterator(pendingPopups);
        while (iterator.hasNext()) {
            PendingPopup pendingPopup = iterator.next();
            // Null entries are skipped and stay in the list.
            if (pendingPopup == null) {
                continue;
            }
            // The loop does not stop at the first match. If three entries share the id, all three
            // are shown in list order and all three are removed.
            if (pendingPopup.popupType == id) {
                show(activity, pendingPopup.data, callback);
                iterator.remove();
            }
        }
    }

    public interface PopupCallback {

        void onShow(String url);

        void onOpenUrl(Activity activity, String url, String title, boolean bindLogin);
    }

}
