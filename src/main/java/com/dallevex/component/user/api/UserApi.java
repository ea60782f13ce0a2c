package com.dallevex.component.user.api;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.login.api.TokenInfo;
import com.dallevex.component.user.api.data.UserInfoConfig;
import com.duowan.HUYA.UserId;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.live.live.living.LiveEvent;

/**
 * Static access to the current user: the request UserId built from the login state, the device
 * guid and the client UA, plus the nick name and avatar of the last login.
 */
public class UserApi {

    private static volatile String sGuid = "";
    private static volatile String sClientType = "adr_game";
    private static volatile long sRoomId;

    /**
     * The room's presenters (onShowUserInfo) open the card, so the default callback hands the
     * user on to them as a LiveEvent.ShowUserInfo.
     */
    private static volatile IUserInfoCallback sUserCallback = new IUserInfoCallback() {
        @Override
        public void showUserInfoDialog(androidx.fragment.app.FragmentManager fragmentManager, long uid,
                                       String nickName, String avatarUrl, int nobleLevel) {
            ArkUtils.call(new LiveEvent.ShowUserInfo(uid, nickName, avatarUrl, nobleLevel));
        }
    };

    public static IUserInfoCallback getUserCallback() {
        return sUserCallback;
    }

    public static void setGUID(String guid) {
        sGuid = guid == null ? "" : guid;
    }

    public static String getGUID() {
        return sGuid;
    }

    public static void setPridaTorClientType(String clientType) {
        if (!TextUtils.isEmpty(clientType)) {
            sClientType = clientType;
        }
    }

    /** The UA sent with requests: client type, version and channel joined by '&'. */
    public static String getHuYaUA() {
        return String.format("%s&%s&%s", sClientType, ArkValue.versionName(), ArkValue.channelName());
    }

    public static UserId getUserId() {
        UserId userId = new UserId();
        userId.lUid = LoginApi.getUid();
        userId.sGuid = sGuid;
        TokenInfo token = LoginApi.getDefaultToken();
        userId.sToken = token.getToken();
        userId.iTokenType = token.getTokenType();
        userId.sHuYaUA = getHuYaUA();
        return userId;
    }

    public static UserId getUdbUserId() {
        return getUserId();
    }

    /** The same user for the web servants, which take the HUYAWEB form of UserId. */
    public static com.duowan.HUYAWEB.UserId getWebUserId() {
        UserId userId = getUserId();
        return new com.duowan.HUYAWEB.UserId(userId.lUid, userId.sGuid, userId.sToken, userId.sHuYaUA, userId.sCookie);
    }

    public static UserId getApmUserId() {
        return getUserId();
    }

    public static UserId getPridaTorUserId() {
        return getUserId();
    }

    public static String getNickname() {
        return UserInfoConfig.getLastNickName();
    }

    public static long getRoomid() {
        return sRoomId;
    }

    /** Shows the avatar of the last login, or the default image while there is none. */
    public static void updatePortrait(ImageView imageView, int defaultResId) {
        if (imageView == null) {
            return;
        }
        String url = UserInfoConfig.getLastAvatarUrl();
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(defaultResId);
        } else {
            Glide.with(imageView).load(url).placeholder(defaultResId).error(defaultResId).into(imageView);
        }
    }
}
