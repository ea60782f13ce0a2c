package com.duowan.live.room.api;

import android.graphics.Point;
import android.graphics.Rect;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.q_2;

import com.duowan.HUYA.PresenterPopData;

/**
 * Room UI operations shared across modules: live input, popups, web and type pages, and preview
 * size and rect queries.
 */
public interface ICommonService {
    void showLiveInput(FragmentManager manager);

    void showPopups(int viewId, q_2 context);

    void addPopupData(int type, PresenterPopData data);

    void openWebActivity(q_2 activity, String url, String title);

    void openTypeActivity(q_2 activity, int type);

    Point getPreviewMaxSize();

    Rect getPortFullRect();
}
