package com.dallevex.component.user.api;

import android.net.Uri;

import com.duowan.HUYA.GetUserCardRsp;
import com.duowan.HUYA.GetUserProfileRsp;
import com.duowan.HUYA.SettingSetupRsp;
import com.duowan.HUYA.UserId;

import com.duowan.live.one.module.yysdk.user.module.login.LoginInterface;

import call.WupCall;
import io.reactivex.Observable;

/**
 * The user service as the screens ask ServiceManager for it: a user's profile, and the upload of a
 * new avatar picked and cropped by the user.
 */
public interface IUserService {

    Observable<GetUserProfileRsp> getUserProfile(long uid);

    // The card of user uid as user userId sees it in the live of presenterUid.
    WupCall<GetUserCardRsp> getUserCard(UserId userId, long presenterUid, long uid);

    void onModifyPortrait(Uri uri, int width, int height, String md5);

    // Stores the presenter's PC auth flag and channel among the user's settings.
    WupCall<SettingSetupRsp> setPresenterPCAuthInfo(LoginInterface.PresenterChannelInfo info);
}
