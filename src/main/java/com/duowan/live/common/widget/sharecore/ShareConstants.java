/*
 * Builds share links and the default share text for live rooms. A room link is the base url
 * followed by the decimal uid, and the test base is used when ArkValue.debuggable() is true. A
 * live link adds a liveid query to the room link.
 */
package com.duowan.live.common.widget.sharecore;

import com.duowan.auk.ArkValue;
import com.duowan.auk.NoProguard;
import com.duowan.live.R;
import com.dallevex.component.login.api.LoginApi;

import java.security.SecureRandom;
import java.util.Locale;

public class ShareConstants implements NoProguard {

    public static final String URL_PREFIX_QIAN_LONG = "https://static.live.example/main";
    public static final String URL_DEFAULT_SHARE_TEST = "https://test-www.live.example/";
    public static final String URL_DEFAULT_SHARE = "https://m.live.example/";

    public static String getRoomShareUrl(long uid) {
        return String.format(Locale.CHINA, "%s%d", ArkValue.debuggable() ? URL_DEFAULT_SHARE_TEST : URL_DEFAULT_SHARE, uid);
    }

    public static String getLiveShareUrl(long liveId, long uid) {
        // For uid 42 and live 7 the result is the room link ending in 42, then ?liveid=7.
        return String.format(Locale.CHINA, "%s?liveid=%d", getRoomShareUrl(uid), liveId);
    }

    /** The link to a live of the logged-in anchor's room. */
    public static String getShareUrl(long liveId) {
        return getLiveShareUrl(liveId, LoginApi.getUid());
    }

    public static String getShareContent() {
        final String[] stringArray = ArkValue.gContext.getResources().getStringArray(R.array.hyzs_mobile_live_share_content_array);
        // Picks one configured share text at random, or returns the empty string when the array is
        // null or has no entries.
        return stringArray != null && stringArray.length > 0 ? stringArray[new SecureRandom().nextInt(stringArray.length)] : "";
    }

    public static String getShareIconUrl() {
        return URL_PREFIX_QIAN_LONG + "/img/logo.png";
    }

}
