/*
 * Collects presenter-side UI actions: opening web pages through the web-view service, closing a
 * beautify menu, routing popup link clicks, showing server-driven notice popups, the share dialog
 * and a once-a-week sign-invite dialog. Several actions look up a service from ServiceManager and
 * do nothing when it is absent. How often popups appear is controlled by last-shown times: one per
 * popup id in ChannelExportConfig, and the last sign popup time in ChannelConfig.
 * showSignInviteDialog signals through an optional emitter so a caller's sequence can continue
 * when the dialog is skipped, cancelled or declined.
 */
package presenter;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.ObservableEmitter;

import common.util.DateUtils2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.duowan.HUYA.GetPresenterSignInviteRsp;
import com.duowan.HUYA.PresenterNotifyPopupRsp;
import com.duowan.HUYA.PresenterPopData;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.room.api.popup.ChannelExportConfig;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.duowan.live.webview.api.IWebViewService;
import com.duowan.live.webview.api.WebViewInfo;
import com.duowan.liveroom.channelsetting.ChannelConfig;
import com.duowan.liveroom.common.popup.PopupManager;
import com.dallevex.api.IShareService;
import com.dallevex.live.beauty.provider.view.LandBeautifyMenuDialog;
import com.dallevex.live.beauty.provider.view.PortBeautifyMenuDialog;
import com.dallevex.live.dynamicres.api.IDynamicResInterceptor;
import com.dallevex.live.dynamicres.api.InterceptorCallback;
import com.dallevex.live.service.ServiceManager;

import app.apm.report.LiveStatReporter;
import app.overlay.PopupHelper;
import app.presenter2.WebUrls;
import app.session.AppSession;
import channel.ChannelTypeHelper;
import login.alert.LoginOutAlertManager;
import webconfig.WebConfigProperties;

import java.util.Iterator;
import java.util.Locale;

public class PresenterUiHelper {

    public static void openWebPage(Activity context, String url, String title, boolean bindLogin) {
        // Plain delegate to openWebViewPage, used by the popup click handler below.
        openWebViewPage(context, url, title, bindLogin);
    }

    public static void dismissBeautifyMenu(FragmentActivity activity) {
        // A null or finishing activity is ignored, so no fragment lookup or dismiss is attempted
        // on it.
        if (activity != null && !activity.isFinishing()) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            // The landscape dialog is looked up first and the portrait one only when none is
            // found, so at most one dialog is dismissed.
            DialogFragment fragment = LandBeautifyMenuDialog.find(fragmentManager);
            if (fragment == null) {
                fragment = PortBeautifyMenuDialog.find(fragmentManager);
            }
            if (fragment != null) {
                fragment.dismiss();
            }
        }
    }


    public static void openWebViewPage(Activity activity, String url, String title, boolean bindLogin) {
        IWebViewService service = ServiceManager.getInstance().getService(IWebViewService.class);
        if (service != null) {
            WebViewInfo builder = new WebViewInfo.Builder()
                    .setUrl(url)
                    .setTitle(title)
                    .setDynamicTitle(true)
                    .setBindLogin(bindLogin).build();
            service.openWebViewActivity(activity, builder);
        }
    }

    public static void showPopupCallbacks(Activity activity) {
        PopupHelper.showPopupWithCallback(0, activity, new PopupManager.PopupCallback() {
            @Override
            public void onShow(String url) {
                // Only pages whose url contains the auth marker count as certification shows;
                // empty or null urls are ignored.
                if (!TextUtils.isEmpty(url) && url.contains("huya_auth_h5")) {
                    LiveStatReporter.reportCertificationShow();
                }
            }

            @Override
            public void onOpenUrl(Activity activity, String url, String title, boolean bindLogin) {
                // Auth-marked links and the configured verify url are reported as certification
                // clicks and pass through the interceptor's auth gate. Without an interceptor they
                // open directly, and any other url opens directly.
                if (!TextUtils.isEmpty(url) && (url.contains("huya_auth_h5") || url.equals(WebUrls.verifyUrl.get()))) {
                    LiveStatReporter.reportCertificationClick();
                    IDynamicResInterceptor interceptor = ServiceManager.getInstance().getService(IDynamicResInterceptor.class);
                    if (interceptor != null) {
                        interceptor.goToAuth(new InterceptorCallback<Boolean>() {
                            @Override
                            public void onCallback(Boolean result) {
                                // A false auth result drops the click, so the page is not opened.
                                if (result) {
                                    openWebPage(activity, url, title, bindLogin);
                                }
                            }
                        }, activity);
                    } else {
                        openWebPage(activity, url, title, bindLogin);
                    }
                } else {
                    openWebPage(activity, url, title, bindLogin);
                }

            }
        });
    }

    public static void showPresenterPopups(FragmentActivity activity, PresenterNotifyPopupRsp rsp) {
        if (rsp != null && rsp.data != null) {
            // Any session user id above 0 returns here, so no popup is shown at all.
            if (AppSession.getInstance().getUserId() > 0L) {
                return;
            }

            for (PresenterPopData popData : rsp.data) {
                long lastPopupTime = ChannelExportConfig.lastPopupTime(popData.lId);
                L.info(String.format(Locale.US, "popData lastPopupTime %d", lastPopupTime));
                // Interval 0 means show once ever: a popup with no stored time is shown, and any
                // stored time blocks it afterwards.
                if (popData.iPopInterval == 0) {
                    if (lastPopupTime == 0) {
                        PopupHelper.showButtonPopup(activity, popData.sTitle, popData.sContent, popData.vButtonInfo);
                        // The stored time is the server-supplied lNowTime, not the device clock,
                        // so the interval check compares server times only.
                        ChannelExportConfig.setLastPopupTime(popData.lId, popData.lNowTime);
                    } else {
                        L.info(String.format(Locale.US, "popData whose iPopInterval is 0 and id is %d has shown.", popData.lId));
                    }
                } else if (popData.lNowTime - lastPopupTime > popData.iPopInterval) {
                    PopupHelper.showButtonPopup(activity, popData.sTitle, popData.sContent, popData.vButtonInfo);
                    ChannelExportConfig.setLastPopupTime(popData.lId, popData.lNowTime);
                }
            }

        }
    }

    public static void showShareDialog(FragmentActivity activity) {
        if (activity != null && !activity.isFinishing()) {
            IShareService service = ServiceManager.getInstance().getService(IShareService.class);
            if (service == null) {
                return;
            }

            // Channels whose last label id is a friend channel get the voice chat share dialog;
            // all others get the channel share dialog.
            if (ChannelTypeHelper.isFriendChannel(ChannelInfoConfig.getLastChannelLabelData().getLabelId())) {
                service.showVoiceChatShareDialog(activity.getSupportFragmentManager(), false);
            } else {
                service.showChannelShareDialog(activity.getSupportFragmentManager());
            }

        }
    }

    public static void showSignInviteDialog(Activity activity, GetPresenterSignInviteRsp rsp, ObservableEmitter<Object> emitter) {
        // Shown at most once per calendar week. A null response, or a last popup time in the same
        // week as now, skips to the emitter signal in the else branch.
        if (rsp != null && !DateUtils2.isSameWeek(ChannelConfig.getLastPresenterSignPopupTime(), System.currentTimeMillis())) {
            // The time is saved before the dialog shows, so the week counts as used even if the
            // user cancels or declines.
            ChannelConfig.setLastPresenterSignPopupTime(System.currentTimeMillis());
            final String sJumpUrl = rsp.sJumpUrl;
            ((new LiveAlert.Builder(activity))
                    .setTitle(R.string.hyzs_presenter_sign_invite_title)
                    .setMessage(rsp.sMsg)
                    .setPositiveButton(R.string.hyzs_goto_sign).setNegativeButton(R.string.hyzs_cancel)
                    .setCancelable(true)
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // Cancel, the negative button and the skipped case each emit one item.
                            // The positive button emits nothing, so a subscriber waiting on this
                            // emitter gets no signal from that choice.
                            if (emitter != null) {
                                emitter.onNext(new Object());
                            }

                        }
                    })
                    .setButtonListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // -1 is BUTTON_POSITIVE and -2 is BUTTON_NEGATIVE; any other value is
                            // ignored.
                            if (which == -1) {
                                String title = ArkValue.gContext.getResources().getString(R.string.hyzs_presenter_sign_invite_title);
                                IWebViewService service = ServiceManager.getInstance().getService(IWebViewService.class);
                                if (service != null) {
                                    WebViewInfo info = new WebViewInfo.Builder()
                                            .setUrl(sJumpUrl)
                                            .setTitle(title)
                                            .setDynamicTitle(true)
                                            .setBindLogin(WebConfigProperties.enableLgnJump.get())
                                            .setSupportFaceVerify(true).build();
                                    service.openWebViewActivity(activity, info);
                                }
                            } else if (which == -2) {
                                if (emitter != null) {
                                    emitter.onNext(new Object());
                                }
                            }

                        }
                    }))
                    .show();
        } else {
            if (emitter != null) {
                emitter.onNext(new Object());
            }
        }
    }

    public static void openPresenterSettings(Context context) {
        // Casts the context to Activity, so callers must pass an Activity. The call shows the
        // uid-invalid alert, not a settings screen.
        LoginOutAlertManager.INSTANCE.showUidInvalidAlert((Activity) context);
    }


}
