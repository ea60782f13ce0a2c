/*
 * Carries out common room actions for other modules. It maps numeric type codes to feedback, the
 * live-history web page, the feedback-list page or the IM conversation list, and each target
 * service is looked up from ServiceManager when it is needed. If a service is missing, the action
 * is skipped. It also opens web pages with the login uid filled in, exposes the surface port's
 * full rect and preview size, and turns presenter popup data into PopupData for PopupHelper, which
 * shows it by priority.
 */
package com.duowan.liveroom.impl;

import android.graphics.Point;
import android.graphics.Rect;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.config6.AppConfig;
import app.display.SurfacePortHelper;
import app.overlay.PopupHelper;
import app.report4.ReportUtils2;

import com.duowan.HUYA.PresenterPopData;
import com.duowan.live.R;
import com.duowan.live.feedback.api.IFeedbackService;
import com.duowan.live.room.api.ICommonService;
import com.duowan.live.webview.api.IWebViewService;
import com.duowan.live.webview.api.WebViewInfo;
import com.duowan.liveroom.api.PopupData;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.input.LiveInputDialogFragment;
import com.dallevex.live.service.BaseService;
import com.dallevex.live.service.ServiceManager;
import com.hy.component.im.api.IIMNavigation;

import java.util.Locale;

import webconfig.WebConfigProperties;

public class CommonService extends BaseService implements ICommonService {

    private static void anchorLiveHistoryActivity(FragmentActivity activity) {
        // The configured live-data URL is a format pattern, and the login uid is put into it.
        String anchorLiveHistoryURLPrefix = String.format(Locale.CHINA, AppConfig.liveDataUrl.get(), LoginApi.getUid());
        String title = activity.getString(R.string.hyzs_live_history_info);

        // If there is no web view service, nothing opens and no error is raised.
        IWebViewService service = ServiceManager.getInstance().getService(IWebViewService.class);
        if (service != null) {
            service.openWebViewActivity(activity, new WebViewInfo.Builder().setUrl(anchorLiveHistoryURLPrefix)
                    .setTitle(title)
                    .setBindLogin(WebConfigProperties.enableLgnJump.get())
                    .setDynamicTitle(true)
                    .build()
            );
        }
    }

    private static void feedback(FragmentActivity activity) {
        IFeedbackService service = ServiceManager.getInstance().getService(IFeedbackService.class);
        if (service == null) {
            return;
        }
        service.feedback(activity);
    }

    /**
     * Both services must exist. The feedback service only supplies the list URL, and the web view
     * service opens it.
     */
    private static void feedbackList(FragmentActivity activity) {

        IFeedbackService service = ServiceManager.getInstance().getService(IFeedbackService.class);
        if (service == null) {
            return;
        }
        IWebViewService webViewService = ServiceManager.getInstance().getService(IWebViewService.class);
        if (webViewService == null) {
            return;
        }
        webViewService.openWebViewActivity(activity, new WebViewInfo.Builder().setUrl(service.getFeedbackListUrl())
                .setTitle(activity.getString(R.string.hyzs_online_my_feedback_title))
                .setBindLogin(WebConfigProperties.enableLgnJump.get())
                .setDynamicTitle(true)
                .build());
    }

    @Override
    public void openTypeActivity(FragmentActivity activity, int type) {

        // Types 100 and 103 act the same way: they open feedback and report the same event. 101
        // opens the live-history page. 104 opens the feedback list and reports nothing. 105 opens
        // the IM conversation list. Any other type does nothing.
        if (type == 100) {
            feedback(activity);
            ReportUtils2.reportEventWithValue("Click/Help/Feedback", "点击/帮助中心/客服反馈");
            return;
        }
        if (type == 101) {
            anchorLiveHistoryActivity(activity);
            ReportUtils2.reportEventWithValue("Click/Personal/Play/Detail", "点击/我的/最近直播/详细记录");
            return;
        }


        if (type == 103) {
            feedback(activity);
            ReportUtils2.reportEventWithValue("Click/Help/Feedback", "点击/帮助中心/客服反馈");
            return;
        }

        // There is no return here, so type 104 goes on to the 105 check, which is false for 104.
        if (type == 104) {
            feedbackList(activity);
        }

        if (type == 105) {
            IIMNavigation service = ServiceManager.getInstance().getService(IIMNavigation.class);
            if (service != null) {
                service.conversationList(activity);
            }
        }

    }

    @Override
    public void openWebActivity(FragmentActivity fragmentActivity, String url, String title) {
        // Any URL that contains "uid=" is used as a format pattern. For example, a URL ending in
        // "uid=%s" comes out ending in "uid=" followed by the login uid. If the URL has no format
        // specifier, String.format ignores the extra argument and returns the text unchanged.
        if (url.contains("uid=")){
            url = String.format(Locale.CHINA,url, LoginApi.getUid());
        }


        IWebViewService service = ServiceManager.getInstance().getService(IWebViewService.class);
        if (service != null) {
            // Whether the page may jump to login comes from the web config flag and not from the
            // caller.
            service.openWebViewActivity(fragmentActivity, url, title, WebConfigProperties.enableLgnJump.get());
        }


    }

    @Override
    public void showLiveInput(FragmentManager fragmentManager) {
        LiveInputDialogFragment liveInputDialogFragment = LiveInputDialogFragment.getInstance(fragmentManager);
        liveInputDialogFragment.show(fragmentManager, LiveInputDialogFragment.TAG);
    }

    @Override
    public Rect getPortFullRect() {
        return SurfacePortHelper.INSTANCE.getPortFullRect();
    }

    @Override
    public Point getPreviewMaxSize() {
        return SurfacePortHelper.INSTANCE.getPreviewSize();
    }

    @Override
    public void addPopupData(int priority, PresenterPopData data) {
        // Only the content, title and button list are copied into the PopupData. The priority is
        // passed separately to PopupHelper.
        PopupData popupData = new PopupData();
        popupData.setSContent(data.sContent);
        popupData.setSTitle(data.sTitle);
        popupData.setVButtonInfo(data.vButtonInfo);

        PopupHelper.showPopup(priority, popupData);
    }

    @Override
    public void showPopups(int priority, FragmentActivity activity) {
        // Asks PopupHelper to show the popups held for this priority and to handle them with its
        // default callback.
        PopupHelper.showPopupWithDefaultCallback(priority, activity);

    }
}
