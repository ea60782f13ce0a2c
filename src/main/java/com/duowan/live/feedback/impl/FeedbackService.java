/*
 * Implements the feedback contract by reading page URLs from FeedbackProperties and passing them
 * to the web view service that ServiceManager returns. feedback and openOnlineServer each build a
 * WebViewInfo with the same right-title text, right type, login binding and dynamic title, and
 * differ only in URL and title. showSettingFeedBackDialog does not use the web view; it shows
 * SettingFeedBackFragment through the given FragmentManager.
 */
package com.duowan.live.feedback.impl;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import app.feedback.FeedbackProperties;

import com.duowan.live.foreshow.R;
import com.duowan.live.feedback.SettingFeedBackFragment;
import com.duowan.live.feedback.api.IFeedbackService;
import com.duowan.live.webview.api.IWebViewService;
import com.duowan.live.webview.api.WebViewInfo;
import com.dallevex.live.service.BaseService;
import com.dallevex.live.service.InitServiceType;
import com.dallevex.live.service.ServiceManager;

import webconfig.WebConfigProperties;

@InitServiceType
public class FeedbackService extends BaseService implements IFeedbackService {

    @Override
    public void feedback(Context context) {
        // A null context returns at once. When no IWebViewService is registered, the call also
        // does nothing and gives no sign of it.
        if (context == null) {
            return;
        }
        String url = getFeedbackUrl();
        String title = context.getString(R.string.hyzs_online_feedback_title);
        String rightTitle = context.getString(R.string.hyzs_online_my_feedback_title);
        IWebViewService webViewService = ServiceManager.getInstance().getService(IWebViewService.class);
        if (webViewService != null) {
            // Login binding reads WebConfigProperties.enableLgnJump on each call, so a flag change
            // applies to the next page opened.
            WebViewInfo info = new WebViewInfo.Builder()
                    .setUrl(url)
                    .setTitle(title)
                    .setRightTitle(rightTitle)
                    .setRightType(104)
                    .setBindLogin(WebConfigProperties.enableLgnJump.get())
                    .setDynamicTitle(true)
                    .build();
            webViewService.openWebViewActivity(context, info);
        }
    }

    @Override
    public String getFeedbackListUrl() {
        // Each URL getter reads its FeedbackProperties value on every call: this one reads
        // contactKey, getFeedbackUrl reads reasonKey, and getNewOnLineServiceUrl reads
        // descriptionKey.
        return FeedbackProperties.contactKey.get();
    }

    @Override
    public String getFeedbackUrl() {
        return FeedbackProperties.reasonKey.get();
    }

    @Override
    public String getNewOnLineServiceUrl() {
        return FeedbackProperties.descriptionKey.get();
    }

    @Override
    public boolean openOnlineServer(Context context) {
        // Returns false only when the web view service is missing. Unlike feedback, this method
        // does not check the context for null before using it.
        IWebViewService webViewService = ServiceManager.getInstance().getService(IWebViewService.class);
        if (webViewService == null) {
            return false;
        }

        String url = getNewOnLineServiceUrl();
        String rightTitle = context.getString(R.string.hyzs_online_my_feedback_title);
        WebViewInfo info = new WebViewInfo.Builder()
                .setUrl(url)
                .setTitle("")
                .setRightTitle(rightTitle)
                .setRightType(104)
                .setBindLogin(WebConfigProperties.enableLgnJump.get())
                .setDynamicTitle(true)
                .build();
        webViewService.openWebViewActivity(context, info);
        // True means the open request was handed to the web view service.
        return true;
    }

    @Override
    public void showSettingFeedBackDialog(FragmentManager fragmentManager) {
        SettingFeedBackFragment.getInstance(fragmentManager).show(fragmentManager);
    }

}
