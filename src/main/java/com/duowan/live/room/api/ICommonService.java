/*
 * Declares the room UI operations other modules call: live input, popups, web and typed
 * activities, and preview and full-screen geometry queries.
 */
package com.duowan.live.room.api;

import android.graphics.Point;
import android.graphics.Rect;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentActivity;

import com.duowan.HUYA.PresenterPopData;

public interface ICommonService {
    void showLiveInput(FragmentManager manager);

    void showPopups(int viewId, FragmentActivity context);

    void addPopupData(int type, PresenterPopData data);

    void openWebActivity(FragmentActivity activity, String url, String title);

    void openTypeActivity(FragmentActivity activity, int type);

    Point getPreviewMaxSize();

    Rect getPortFullRect();
}
