/*
 * Contract for opening the feedback and online-service pages, reading their URLs, and showing the
 * settings feedback dialog.
 */
package com.duowan.live.feedback.api;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

public interface IFeedbackService {

    void feedback(Context context);
    String getFeedbackListUrl();
    String getFeedbackUrl();

    String getNewOnLineServiceUrl();
    boolean openOnlineServer(Context context);
    void showSettingFeedBackDialog(FragmentManager fragmentManager);
}
