/*
 * Builds a live-attribute request that carries a feature string and a privacy flag, sends it
 * asynchronously through the WUP service, and returns the feature string to the caller.
 * reportLiveFeatures takes the feature text from FeaturesReportApi when that API is registered. It
 * asks isPrivacy for the flag, encodes the flag as one of two shared byte arrays, and puts both
 * entries in one map under fixed keys. isPrivacy reads global LiveProperties values and the app's
 * foreground state, so its answer depends on the moment it is called.
 */
package app.biz;

import com.duowan.HUYA.LiveAttributeInfo;
import com.duowan.HUYA.SetLiveAttributeReq;
import com.duowan.auk.util.L;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.live.biz.wup.EmptyRsp;
import com.dallevex.live.biz.wup.ILiveWupApi;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.common.api.features.FeaturesReportApi;
import com.dallevex.live.common.api.lifecycle.IActivityLifecycleApi;
import com.dallevex.liveconfig.api.LiveProperties;
import com.dallevex.mtp.hyns.NS;

import java.util.HashMap;

import app.core.LiveConfigManager;
import channel.ChannelTypeHelper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import schedulers.RxSchedulers;
import rxutil.EmptyObserver;
import util.SafeMaps;

public class LiveAttributeReporter {

    /**
     * Payloads for the privacyMS entry: "1" when isPrivacy returns true and "0" when it returns
     * false; the same array instances go into every request.
     */
    public static final byte[] privacyOnValue = "1".getBytes();
    public static final byte[] privacyOffValue = "0".getBytes();

    public static String reportLiveFeatures() {
        SetLiveAttributeReq req = new SetLiveAttributeReq();
        req.tId = UserApi.getUserId();
        req.lLiveId = LiveConfigManager.getInstance().getRefreshInterval();
        HashMap<String, LiveAttributeInfo> hashMap = new HashMap<>();
        LiveAttributeInfo liveFeaturesInfo = new LiveAttributeInfo();
        // Falls back to an empty string when FeaturesReportApi is not registered, so the
        // liveFeatures entry is still sent, with zero-length data.
        String features = BaseApi.getApi(FeaturesReportApi.class) != null ? BaseApi.getApi(FeaturesReportApi.class).buildFeatureString() : "";
        L.debug("LiveTag", "Set_live_features: " + features);
        liveFeaturesInfo.vData = features.getBytes();
        SafeMaps.put(hashMap, "liveFeatures", liveFeaturesInfo);

        LiveAttributeInfo privacyTagInfo = new LiveAttributeInfo();
        boolean isPrivacy = LiveAttributeReporter.isPrivacy(LiveConfigManager.getInstance().getSeqNo());
        // The flag is computed at send time, so it reflects foreground and surface state at the
        // moment of this call.
        privacyTagInfo.vData = isPrivacy ? privacyOnValue : privacyOffValue;
        L.info("LiveTag" , "KEY_PRIVACY " + isPrivacy + ",openPrivacy:" + LiveProperties.openPrivacy.get());
        SafeMaps.put(hashMap, "privacyMS", privacyTagInfo);
        req.mpAttribute = hashMap;
        // The request is built to run on the RxSchedulers scheduler, with results observed on the
        // Android main thread; the method returns before any response arrives.
        NS.get(ILiveWupApi.class).setLiveTag(req).observeOn(AndroidSchedulers.mainThread()).subscribeOn(RxSchedulers.get())
                .subscribe(new EmptyObserver<EmptyRsp>() {
                    @Override
                    public void onNext(EmptyRsp emptyRsp) {
                        L.info("LiveTag", "SetLiveTag_SUCCESS!!!");
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }
                });
        // Returns the same feature text that was sent, or an empty string when FeaturesReportApi
        // is absent; the return value does not show whether the send succeeded.
        return features;
    }

    /**
     * Runs its checks in a fixed order, and the first match decides. The openPrivacy switch forces
     * true before any channel test. isLChannel or isNotGameAndNotFriend returns false. Otherwise a
     * backgrounded app returns true, and so does the case where neither surfaceCreate nor
     * zennoRioRunning is set. Example: openPrivacy false, both channel tests false, app in
     * foreground, surfaceCreate false and zennoRioRunning true gives false.
     */
    public static boolean isPrivacy(long channelId) {
        if (LiveProperties.openPrivacy.get()) {
            L.info("LiveTag", "isPrivacyTag->true, openPrivacy is true");
            return true;
        }

        if (ChannelTypeHelper.isLChannel(channelId) || ChannelTypeHelper.isNotGameAndNotFriend()) {
            return false;
        }

        boolean isAppForeground = BaseApi.getApi(IActivityLifecycleApi.class).isAppForeground();
        if (!isAppForeground) {
            L.info("LiveTag", "isPrivacyTag->true, isAppForeground false");
            return true;
        }

        // True only when both flags are false; if either one is set, the method falls through to
        // false.
        if (!LiveProperties.surfaceCreate.get() && !LiveProperties.zennoRioRunning.get()) {
            L.info("LiveTag", "isPrivacyTag->true,surfaceCreate:" + LiveProperties.surfaceCreate.get()
                    + ",zennoRioRunning:" + LiveProperties.zennoRioRunning.get());
            return true;
        }

        return false;
    }
}
