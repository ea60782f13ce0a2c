/*
 * Gates channel sharing on the presenter's verified state and sends unverified users toward
 * real-name verification. shareChannelInfo either shows a verify dialog or sends a live
 * announcement built from the user id and the live type and name. On success or on error it then
 * asks the share service for the share URL through the caller's callback, and on error it also
 * stores a welcome text first. The verify dialog's positive button passes through the dynamic
 * resource interceptor's auth step before opening the verification web page.
 */
package presenter;

import android.content.Context;
import android.content.DialogInterface;

import com.duowan.HUYA.LiveAnnouncementSettingReq;
import com.duowan.HUYA.LiveAnnouncementSettingRsp;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.webview.api.IWebViewService;
import com.dallevex.api.IShareInfoCallback;
import com.dallevex.api.IShareService;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.live.anchor.wup.IPresenterWup;
import com.dallevex.live.channelinfo.api.ChannelInfoApi;
import com.dallevex.live.dynamicres.api.IDynamicResInterceptor;
import com.dallevex.live.dynamicres.api.InterceptorCallback;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.mtp.hyns.NS;

import app.channel.setting.ChannelInfoProperties;
import app.presenter2.PresenterConfig;
import app.presenter2.WebUrls;
import schedulers.RxSchedulers;
import rxutil.EmptyObserver;

public class LiveAnnouncementHelper {

    public static final String logTag;

    static {
        logTag = "d";
    }

    public static String getLogTag() {
        return logTag;
    }

    public static void openRealNameAuth(Context context) {
        openRealNameWebView(context);
    }


    public static void shareChannelInfo(final Context context, final IShareInfoCallback callback) {
        // When unverified, only the dialog is shown: no request is sent and the callback is never
        // invoked.
        if (!PresenterConfig.presenterVerifyInfo.get()) {
            showVerifyDialog(context, null, ArkValue.gContext.getResources().getString(R.string.hyzs_tips_not_yet_verify));
        } else {
            // Cleared before the request, so only the error path leaves a non-empty value; the
            // success path does not set it.
            ChannelInfoProperties.stringProperty.set("");
            LiveAnnouncementSettingReq liveAnnouncementReq = new LiveAnnouncementSettingReq();
            liveAnnouncementReq.tId = UserApi.getUserId();
            liveAnnouncementReq.sLiveAnnouncement = ChannelInfoApi.getLiveTypeAndName();
            // Both subscribeOn and observeOn use the scheduler from RxSchedulers.io(), so onNext
            // and onError run there and not on the caller's thread.
            NS.get(IPresenterWup.class).setLiveAnnouncement(liveAnnouncementReq)
                    .subscribeOn(RxSchedulers.io())
                    .observeOn(RxSchedulers.io())
                    .subscribe(new EmptyObserver<LiveAnnouncementSettingRsp>() {
                        @Override
                        public void onNext(LiveAnnouncementSettingRsp response) {
                            L.info(LiveAnnouncementHelper.getLogTag(), "getLiveShareInfoList "+response);
                            // If no share service is registered, this step is skipped and the
                            // caller's callback never fires.
                            IShareService service = ServiceManager.getInstance().getService(IShareService.class);
                            if (service != null) {
                                service.getShareUrl(callback);
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed announcement still goes on to sharing, with the welcome
                            // text stored as the fallback channel info.
                            ChannelInfoProperties.stringProperty.set(ArkValue.gContext.getString(R.string.hyzs_channel_setting_welcome));
                            IShareService service = ServiceManager.getInstance().getService(IShareService.class);
                            if (service != null) {
                                service.getShareUrl(callback);
                            }

                        }
                    });
        }

    }


    public static void showVerifyDialog(final Context context, CharSequence title, CharSequence message) {
        ((new LiveAlert.Builder(context))
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.hyzs_now_to_verify).setNegativeButton(R.string.hyzs_cancel)
                .setButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // -1 is DialogInterface.BUTTON_POSITIVE, the verify button; the cancel
                        // button does nothing.
                        if (which == -1) {
                            IDynamicResInterceptor interceptor = ServiceManager.getInstance().getService(IDynamicResInterceptor.class);
                            // Without an interceptor, the positive button does nothing.
                            if (interceptor != null) {
                                interceptor.goToAuth(new InterceptorCallback<Boolean>() {
                                    @Override
                                    public void onCallback(Boolean result) {
                                        // Only a true auth result opens the verification page;
                                        // false leaves the user where they are.
                                        if (result) {
                                            openRealNameAuth(context);
                                        }
                                    }
                                }, context);
                            }
                        }

                    }
                }))
                .show();
    }

    /**
     * Opens the configured verify URL with the real-name title, and does nothing if no web-view
     * service is registered.
     */
    public static void openRealNameWebView(Context context) {
        IWebViewService service = ServiceManager.getInstance().getService(IWebViewService.class);
        if (service != null) {
            service.openWebViewActivity(context, WebUrls.verifyUrl.get(), R.string.hyzs_real_name_title);
        }

    }
}
