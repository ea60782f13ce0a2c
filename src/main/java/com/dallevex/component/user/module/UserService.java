/*
 * Builds user requests and sends them through NS.get(IUserWupApi.class). Profile, setting and card
 * requests pass the UserId that the caller or UserApi supplies. A profile fetch of the signed-in
 * user also stores that user's nick and avatar as each response passes. Writing PC auth info sends
 * a single setting item. A portrait change does not send the upload itself: it loads the picture,
 * resizes it when asked, and posts an event.
 */
package com.dallevex.component.user.module;

import android.graphics.Bitmap;
import android.net.Uri;

import com.duowan.HUYA.GetUserCardReq;
import com.duowan.HUYA.GetUserCardRsp;
import com.duowan.HUYA.GetUserProfileReq;
import com.duowan.HUYA.GetUserProfileRsp;
import com.duowan.HUYA.SettingSetupReq;
import com.duowan.HUYA.SettingSetupRsp;
import com.duowan.HUYA.UserBase;
import com.duowan.HUYA.UserId;
import com.duowan.HUYA.UserSettingItem;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.module.yysdk.user.module.login.LoginInterface;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.user.api.data.UserInfoConfig;
import com.dallevex.component.user.api.IUserService;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.live.service.BaseService;
import com.dallevex.mtp.hyns.NS;

import java.util.ArrayList;

import bitmap.BitmapLoader;
import call.WupCall;
import io.reactivex.Observable;

/**
 * Serves IUserService: profiles come from the huyauserui servant; a new avatar is scaled to the
 * asked size and handed to the portrait upload (LoginInterface.ModifyHuyaPortrait), whose result
 * comes back as ModifyHuyaPortraitResult.
 */
public class UserService extends BaseService implements IUserService {
    private static final String TAG = "UserService";
    /** The user setting that holds the presenter's channel info (PC auth), Base64 of its JCE form. */
    private static final String PRESENTER_CHANNEL_INFO_KEY = "Presenter_Channel_Info";

    @Override
    public Observable<GetUserProfileRsp> getUserProfile(long uid) {
        // The request carries the caller's own UserId next to the uid being asked about.
        WupCall<GetUserProfileRsp> call = NS.get(IUserWupApi.class).getUserProfile(new GetUserProfileReq(UserApi.getUserId(), uid));
        // the callers that ask for the signed-in user's own profile rely on it being kept (its nick and avatar)
        return uid != LoginApi.getUid() ? call : call.compose(upstream -> upstream.doOnNext(UserService::keepOwnProfile));
    }

    /**
     * Checks the response's uid against the current login again, so a response for another user,
     * or one arriving after the signed-in uid changed, stores nothing.
     */
    private static void keepOwnProfile(GetUserProfileRsp rsp) {
        // A response without a profile gives a null user, and nothing is stored.
        UserBase user = rsp.tUserProfile == null ? null : rsp.tUserProfile.tUserBase;
        if (user != null && user.lUid == LoginApi.getUid()) {
            // The nick goes to three places: the live Properties value and the last nick and
            // avatar kept by UserInfoConfig.
            Properties.nickName.set(user.sNickName);
            UserInfoConfig.setLastNickName(user.sNickName);
            UserInfoConfig.setLastAvatarUrl(user.sAvatarUrl);
        }
    }

    @Override
    public WupCall<GetUserCardRsp> getUserCard(UserId userId, long presenterUid, long uid) {
        // Unlike getUserProfile, the requester's UserId comes from the caller, not from UserApi.
        return NS.get(IUserWupApi.class).getUserCard(new GetUserCardReq(userId, presenterUid, uid));
    }

    @Override
    public WupCall<SettingSetupRsp> setPresenterPCAuthInfo(LoginInterface.PresenterChannelInfo info) {
        UserSettingItem item = new UserSettingItem();
        item.setSKey(PRESENTER_CHANNEL_INFO_KEY);
        // The value is the Base64 text of the channel info, stored under the fixed key.
        item.setSValue(info.toBase64String());
        ArrayList<UserSettingItem> items = new ArrayList<>();
        items.add(item);
        // A one-item list, so this call only ever sets that single setting.
        return NS.get(IUserWupApi.class).setUserSetting(new SettingSetupReq(UserApi.getUserId(), items));
    }

    @Override
    public void onModifyPortrait(Uri uri, int width, int height, String md5) {
        // A null uri or an image that cannot be loaded logs an error and returns, so no upload
        // event is sent.
        Bitmap bitmap = uri == null ? null : BitmapLoader.loadBitmap(uri);
        if (bitmap == null) {
            L.error(TAG, "onModifyPortrait: no image at " + uri);
            return;
        }
        // Scales only when both asked sizes are positive and differ from the image, e.g. a
        // 1080x1080 picture asked as 200x200 is scaled, while a width of 0 keeps the original. The
        // final true turns on filtering.
        if (width > 0 && height > 0 && (bitmap.getWidth() != width || bitmap.getHeight() != height)) {
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        // The md5 is only logged and plays no other part here.
        L.info(TAG, "onModifyPortrait md5 " + md5);
        ArkUtils.send(new LoginInterface.ModifyHuyaPortrait(bitmap));
    }
}
