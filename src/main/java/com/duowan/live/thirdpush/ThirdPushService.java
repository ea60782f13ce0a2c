/*
 * Implements the third-party push service entry points. It keeps a user-info provider that callers
 * set and read back, recognises one URL scheme, and turns that URL into a launch of the VR preview
 * screen with parsed extras. The other methods hand off to activity launches: an RTMP push goes
 * through StartActivity, and VR live opens VrLiveActivity. Failures while launching are caught and
 * logged rather than passed back to the caller.
 */
package com.duowan.live.thirdpush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.duowan.auk.util.L;
import com.duowan.live.common.StartActivity;
import com.duowan.live.rtmp.VrLiveActivity;
import com.duowan.live.thirdpush.api.IThirdPushService;
import com.duowan.live.thirdpush.preview.ThirdpushVRPreviewActivity;
import com.dallevex.live.service.BaseService;
import com.dallevex.live.service.InitServiceType;

import parse.NumberParser;
import util.SafeArrays;

@InitServiceType
public class ThirdPushService extends BaseService
        implements IThirdPushService {

    private static final String TAG = "ThirdPushService";

    /**
     * This field is null until setUserInfoProvider is called. getUserInfoProvider returns it as
     * stored.
     */
    private UserInfoProvider mUserInfoProvider;

    @Override
    public UserInfoProvider getUserInfoProvider() {
        return mUserInfoProvider;
    }

    @Override
    public boolean isGalsaFenUrl(String url) {
        // Only the two spellings "galsafen" and "galsaFen" match, as prefixes; other casings
        // return false. A null url throws, because startsWith is called on it directly.
        return url.startsWith("galsafen") || url.startsWith("galsaFen");
    }

    @Override
    public void setUserInfoProvider(UserInfoProvider userInfoProvider) {
        mUserInfoProvider = userInfoProvider;
    }

    @Override
    public void startRtmpPush(Context context, String title, String url) {
        StartActivity.rtmpPush(context, title, url);
    }

    @Override
    public void startGalsaFen(Activity activity, String url) {
        // Fields are '&'-separated. At least four parts are required, and part 0 is never read.
        // For example, "galsafen&5&123&X" gives liveFlag 5, userId 123, push address "X" and
        // bitrate 0, because the optional fifth part is absent.
        String[] result = url.split("&");
        // With fewer than four parts the method returns silently, and no activity starts.
        if (result.length < 4) return;

        try {
            // Each numeric field is parsed with 0 passed as the fallback value, so the preview
            // screen gets 0 for any field that does not parse.
            long userId = NumberParser.parseLong(SafeArrays.getString(result, 2, ""), 0L);
            int liveFlag = NumberParser.parseInt(SafeArrays.getString(result, 1, ""), 0);
            String pushRtmpUrl = SafeArrays.getString(result, 3, "");
            int bitrate = NumberParser.parseInt(SafeArrays.getString(result, 4, ""), 0);
            Intent intent = new Intent();
            // The preview activity receives these four extras under these string keys, so a
            // renamed key on either side would break the handoff.
            intent.putExtra("extra_rtmp_addr", pushRtmpUrl);
            intent.putExtra("extra_user_id", userId);
            intent.putExtra("extra_live_flag", liveFlag);
            intent.putExtra("extra_bitrate", bitrate);
            intent.setClass(activity, ThirdpushVRPreviewActivity.class);
            activity.startActivity(intent);
        } catch (Exception e) {
            L.error(TAG, e);
        }
    }

    @Override
    public void vrLive(final Activity mActivity) {
        try {
            // If the launch throws, the exception is only printed and nothing starts.
            mActivity.startActivity(new Intent(mActivity, VrLiveActivity.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
