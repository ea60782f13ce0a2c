/*
 * Queues popup dialogs for particular screens and shows alert dialogs built from server-sent popup
 * data. Callers queue PopupData with addPopupData under one of the screen constants. A screen
 * later calls showPopups with its own constant, which shows and removes every matching entry. The
 * static showPopup overloads take the title, content and button list from four message types. They
 * all pass these to one private builder, which creates a LiveAlert with up to two buttons, each of
 * which can open a web page.
 */
package com.duowan.live.common.popup;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.duowan.HUYA.CoverHostInfo;
import com.duowan.HUYA.PopupButtonInfo;
import com.duowan.HUYA.PopupWindowNotify;
import com.duowan.HUYA.PresenterPopData;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.util.FP;
import com.duowan.live.R;
import com.duowan.live.common.StartActivity;
import com.duowan.live.common.widget.LiveAlert;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Popup管理器，可记录多个Popup，可指定Popup的显示位置
 */
public class  PopupManager {

    /**
     * Screen identifiers used as the activityType key for queued popups; showPopups matches them
     * by plain int equality.
     */
    public static final int CHANNEL_SETTING = 0;
    public static final int LIVING = 1;
    public static final int LIVING_END = 2;
    public static final int LOGIN = 3;

    /**
     * Pairs a queued popup with the screen constant that should display it.
     */
    private static class PopupItem {
        int activityType;
        PopupData popupData;

        PopupItem(int activityType, PopupData popupData) {
            this.activityType = activityType;
            this.popupData = popupData;
        }
    }

    /**
     * Created lazily on the first add, so it stays null until something is queued; showPopups
     * checks for that null.
     */
    private List<PopupItem> mPopupItems = null;

    public PopupManager() {
    }

    /**
     * 添加一个需要显示的Popup，ACTIVITY_TYPE表示在哪个Activity中显示。
     * @param activityType
     * @param popupData
     */
    public void addPopupData(int activityType, PopupData popupData) {
        if (mPopupItems == null) {
            mPopupItems = new ArrayList<>();
        }
        // Duplicates are kept, so adding the same data twice shows it twice.
        mPopupItems.add(new PopupItem(activityType, popupData));
    }

    /**
     * 根据ACTIVITY_TYPE查找当前Activity是否有Popup需要显示
     * @param activityType
     * @param activity
     */
    public void showPopups(int activityType, Activity activity) {
        if (mPopupItems != null) {
            // An explicit iterator lets matched entries be removed during the walk; removing
            // through the list itself would throw ConcurrentModificationException. Each queued
            // popup is shown at most once, while items for other screens stay queued.
            Iterator<PopupItem> itr = mPopupItems.iterator();
            while(itr.hasNext()) {
                PopupItem item = itr.next();
                if (item != null && item.activityType == activityType) {
                    showPopup(activity, item.popupData);
                    itr.remove();
                }
            }
        }
    }

    /**
     * 显示Popup
     * @param activity
     * @param title
     * @param content
     * @param buttonInfos
     */
    private static LiveAlert showPopup(final Activity activity, final String title, final String content, final ArrayList<PopupButtonInfo> buttonInfos) {
        // With no buttons, no dialog is built and null is returned, so callers of the
        // CoverHostInfo overload must handle a null alert.
        if (FP.empty(buttonInfos)) {
            return null;
        }
        // Button 0 becomes the negative button, labelled with its title or the have_known string
        // if blank. Button 1, if present, becomes the positive button with the look_for_details
        // fallback; otherwise an empty label is passed. Example: a list with one titled button
        // gives that title as the negative label and an empty positive text.
        return new LiveAlert.Builder(activity).title(title).message(content)
                .negative(!TextUtils.isEmpty(buttonInfos.get(0).getSTitle()) ? buttonInfos.get(0).getSTitle() : BaseApp.gContext.getResources().getString(R.string.have_known))
                .positive(buttonInfos.size() > 1 ? !TextUtils.isEmpty(buttonInfos.get(1).getSTitle()) ? buttonInfos.get(1).getSTitle() : BaseApp.gContext.getResources().getString(R.string.look_for_details) : "")
                .cancelable(true).onClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A click opens the matching button's action URL in a web view, using the dialog
                // title as the page title; an iLoginStatus of 1 is passed as true. A button with
                // an empty URL opens nothing.
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    if (activity != null && !TextUtils.isEmpty(buttonInfos.get(0).getSActionUrl()))
                        StartActivity.openWebViewActivity(activity, buttonInfos.get(0).getSActionUrl(), title, buttonInfos.get(0).getILoginStatus() == 1 ? true : false);
                } else if (which == DialogInterface.BUTTON_POSITIVE) {
                    if (activity != null && !TextUtils.isEmpty(buttonInfos.get(1).getSActionUrl()))
                        StartActivity.openWebViewActivity(activity, buttonInfos.get(1).getSActionUrl(), title, buttonInfos.get(1).getILoginStatus() == 1 ? true : false);
                }
            }
        }).show();
    }

    /**
     * The public overloads return early on a null activity or data, then differ only in which
     * getters supply the title and content.
     */
    public static void showPopup(final Activity activity, final PopupWindowNotify data) {
        if (activity == null || data == null)
            return;
        showPopup(activity, data.getSTitle(), data.getSContent(), data.getVButtonInfo());
    }

    public static void showPopup(final Activity activity, final PresenterPopData data) {
        if (activity == null || data == null)
            return;
        showPopup(activity, data.getSTitle(), data.getSContent(), data.getVButtonInfo());
    }

    /**
     * Uses the warning tips as the message and returns the created alert, or null when there are
     * no buttons.
     */
    public static LiveAlert showPopup(final Activity activity, final CoverHostInfo data) {
        if (activity == null || data == null)
            return null;
        return showPopup(activity, data.getSTitle(), data.getSWarnTips(), data.getVButtonInfo());
    }

    public static void showPopup(final Activity activity, final PopupData data) {
        if (activity == null || data == null)
            return;
        showPopup(activity, data.getSTitle(), data.getSContent(), data.getVButtonInfo());
    }
}
