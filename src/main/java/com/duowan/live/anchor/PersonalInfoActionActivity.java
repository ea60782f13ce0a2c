/*
 * Shows and edits the signed-in anchor's profile: avatar, nickname, gender, fixed room label, YY
 * number and live channel ID, all read from AvatarConfig properties. onCreate fills the views,
 * wires the click handlers and shows the main page of a two-page ViewFlipper whose second page
 * edits the nickname inline. An avatar change passes a real-name check and then a photo selector
 * whose result returns to onActivityResult. It then passes a rate limit, and the upload runs on a
 * background thread and reports back through onModifyPortraitResult. Slots for nickname, gender
 * and portrait property changes keep the views in step, and a per-user counter in
 * ChannelExportConfig blocks new uploads once two have succeeded within a one-minute window.
 */
package com.duowan.live.anchor;

import common.util.StatusBarUtils;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.FragmentActivity;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.asignal.Property;
import com.duowan.auk.asignal.notify.PropertySet;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.ArkView;
import com.duowan.auk.ui.utils.UIUtils;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.anchor.R;
import com.duowan.live.anchor.data.AnchorPreferences;
import com.duowan.live.anchor.nickname.ModifyNicknameActivity;
import com.duowan.live.channelsetting.PhotoSelector;
import com.duowan.live.common.webview.jssdk.WebEvents;
import com.duowan.live.common.widget.CustomEditText;
import com.duowan.live.common.widget.CustomTitleBar;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.one.util.ThreadPoolUtil;
import com.duowan.live.one.util.ToastHelper;
import com.duowan.live.room.api.popup.ChannelExportConfig;
import com.duowan.live.webview.api.IWebViewService;
import com.duowan.live.webview.api.WebViewInfo;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.user.api.IUserService;
import com.dallevex.component.user.api.UserApi;
import com.duowan.live.one.module.yysdk.user.module.login.LoginCallback;
import com.duowan.live.one.module.yysdk.user.module.login.LoginInterface;
import com.dallevex.component.user.api.data.UserInfo;
import com.dallevex.live.cover.api.ICoverService;
import com.dallevex.live.dynamicres.api.IDynamicResInterceptor;
import com.dallevex.live.dynamicres.api.InterceptorCallback;
import com.dallevex.live.talnoto.api.IReactService;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.ui.base.BaseFragmentActivity;
import com.dallevex.mtp.utils.StringUtils2;
import com.solletix.LoginProxy;

import app.presenter2.WebUrls;
import app.report4.ReportUtils2;
import avatar.AvatarConfig;

/**
 * @Description: 个人信息操作页面
 */
public class PersonalInfoActionActivity extends BaseFragmentActivity implements View.OnClickListener {

    private static final String TAG = "PersonalInfoActionActivity";
    /** 二级子界面：主界面 */
    public static final int CHILD_MAIN = 0;

    /** 二级子界面：编辑昵称 */
    public static final int CHILD_EDIT_NICKNAME = 1;

    /**
     * Upload size passed to onModifyPortrait; openPhotoSelector uses the same 640 by 640 values,
     * so the picker and the upload agree on the cropped size.
     */
    public static final int UPLOAD_AVATAR_WIDTH = 640;
    public static final int UPLOAD_AVATAR_HEIGHT = 640;

    /**
     * Request code handed to PhotoSelector and matched again in onActivityResult; only results
     * carrying it start an avatar upload.
     */
    private static final int CHOOSE_AVATAR = 6;

    /**
     * Added to the user ID to form the key under which ChannelExportConfig stores the upload
     * window start and count; the check in uploadAvatarIfNeeded and the update in
     * updateLastPopupRecord must use the same sum or the limit never applies.
     */
    private static final long UPLOAD_TIME = 8749849846L;

    /**
     * Request code passed to ModifyNicknameActivity.start when the native nickname editor is used.
     */
    public static final int ANCHOR_MODIFY_USER_NICK_NAME = 16;

    private ArkView<CustomTitleBar> mTitleBar;

    private ArkView<ImageView> mAvatar;

    private ArkView<RelativeLayout> mRlAvatar;

    private ArkView<RelativeLayout> mRlNickname;

    private ArkView<TextView> mTvNickname;

    private ArkView<RelativeLayout> mRlSex;

    private ArkView<TextView> mTvSex;

    private ArkView<RelativeLayout> mRlRoomId;

    private ArkView<TextView> mTvRoom;

    private ArkView<TextView> mTvYy;

    private ArkView<TextView> mTvLiveChannelId;

    private ArkView<TextView> mTvUploadCover;

    private ArkView<ViewFlipper> mVfContentLayout;

    private ArkView<CustomEditText> mEtNickname;

    private ArkView<TextView> mTvContractGuild;

    /**
     * Crop MD5 and Uri from the last selector result, kept in fields because uploadAvatar reads
     * them later on a pool thread and onWebEvent reuses them.
     */
    private String mCropMd5;

    private Uri mCropUri;

    /**
     * Exceptions from startActivity are caught and printed, so the caller gets no signal that the
     * screen failed to open.
     */
    public static void launch(FragmentActivity csFragmentActivity) {
        try {
            Intent intent = new Intent(csFragmentActivity, PersonalInfoActionActivity.class);
            csFragmentActivity.startActivity(intent);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.hyzs_activity_personalinfo_action;
    }

    @Override
    public void onCreate(Bundle bundle) {
        setSignalRegisterLifeCycle(1);
        super.onCreate(bundle);
        StatusBarUtils.setActivityStatusBarColor(this, true, true, -1);
        // refreshViews makes the title bar's right menu visible, and the following
        // showPage(CHILD_MAIN) hides it again; keeping this order leaves the save menu hidden on
        // the main page.
        refreshViews();
        initListeners();
        showPage(CHILD_MAIN);
        ReportUtils2.reportEventWithValue("PageView/MyInformation", "PV/我的资料");
    }

    /**
     * Copies every profile value from AvatarConfig into the views; the gender label reads male
     * only for Gender.Male, so any other value shows the female string.
     */
    public final void refreshViews() {
        mTvSex.get().setText(getString(AvatarConfig.gender.get() == UserInfo.Gender.Male ?
                R.string.hyzs_sex_male : R.string.hyzs_sex_female));
        // 虎牙固定ID
        mTvRoom.get().setText(R.string.hyzs_personal_huya);
        mTvYy.get().setText(AvatarConfig.yyNumber.get());
        mTvNickname.get().setText(AvatarConfig.nickName.get());
        mAvatar.get().setImageBitmap(AvatarConfig.avatarBitmap.get());
        mEtNickname.get().setText("" + AvatarConfig.nickName.get());

        mTitleBar.get().setRightMenuVisible(true);
        mRlRoomId.get().setVisibility(View.VISIBLE);
        int channelId = AvatarConfig.liveChannelId.get();
        // A channel ID of 0 shows the hyzs_never_have string instead of a number; for example, 0
        // gives that label, while 12345 is shown as "12345".
        if (channelId == 0) {
            mTvLiveChannelId.get().setText(R.string.hyzs_never_have);
        } else {
            mTvLiveChannelId.get().setText(String.valueOf(channelId));
        }
    }

    public final void initListeners() {
        // Avatar, nickname and cover register through the ArkView wrapper, while gender registers
        // on the underlying view; all four reach onClick, which dispatches by view ID.
        mRlAvatar.setOnClickListener(this);
        mRlNickname.setOnClickListener(this);
        mTvUploadCover.setOnClickListener(this);
        mRlSex.get().setOnClickListener(this);

        mTitleBar.get().setCustomTitleBarClickAction(new CustomTitleBar.EmptyClickAction() {
            @Override
            public void onClickBack() {
                // 收起键盘
                UIUtils.hideKeyboard(mEtNickname.get());
                // Back on the nickname page returns to the main page instead of closing; only from
                // the main page does back finish the activity.
                int child = mVfContentLayout.get().getDisplayedChild();
                if (child == CHILD_EDIT_NICKNAME) {
                    // 子界面：编辑昵称
                    showPage(CHILD_MAIN);
                } else {
                    PersonalInfoActionActivity.this.finish();
                }
            }

            @Override
            public void onclickRightMenu() {
                // 右边操作项功能均为保存
                saveNickname();
                showPage(CHILD_MAIN);
                // 收起键盘
                UIUtils.hideKeyboard(mEtNickname.get());
            }
        });
    }

    private void uploadAvatarIfNeeded(Intent data) {
        L.info(TAG, "uploadAvatarIfNeed: ");
        // A null intent is ignored silently, whereas an intent without a Uri shows the not-found
        // toast.
        if (null == data) {
            return;
        }

        Uri uri = data.getData();
        // The fields are overwritten before the Uri check, so a result with no Uri also replaces
        // the previously stored crop.
        mCropUri = uri;
        mCropMd5 = data.getStringExtra("md5");
        if (uri == null) {
            ArkToast.show(R.string.hyzs_not_found_picture);
            return;
        }

        //上传限制
        long lastPopupTime = ChannelExportConfig.lastPopupTime(LoginApi.getUid() + UPLOAD_TIME);
        int lastPopupNum = ChannelExportConfig.lastPopupNum(LoginApi.getUid() + UPLOAD_TIME);
        // Blocks when the stored window started less than 60 000 ms ago and at least two uploads
        // have already succeeded in it. For example, with the window start at t=0 and the count at
        // 2, a pick at t=45 s is refused, while one at t=61 s goes through.
        if (System.currentTimeMillis()- lastPopupTime  < 60 * 1000 && lastPopupNum >= 2) {
            ArkToast.show(R.string.hyzs_upload_too_much);
            return;
        }

        L.info(TAG, "uploadAvatarIfNeed: ModifyHuyaPortrait " + uri);
        // The upload runs on a pool thread and reads mCropUri and mCropMd5 when it starts; its
        // outcome arrives through onModifyPortraitResult, not here.
        ThreadPoolUtil.executorAsync(() -> uploadAvatar());
    }

    public final void uploadAvatar() {
        IUserService iUserService = ServiceManager.getInstance().getService(IUserService.class);
        // Without a registered IUserService the upload is skipped and no message is shown.
        if (iUserService != null) {
            iUserService.onModifyPortrait(mCropUri, UPLOAD_AVATAR_WIDTH, UPLOAD_AVATAR_HEIGHT, mCropMd5);
        }
    }

    /**
     * Skips text that is blank after trimming and text identical to the current AvatarConfig
     * value. Otherwise it stores the untrimmed text, updates the label and sends ModifyMyInfo with
     * the user ID and gender, encoded as "1" for male and "0" for anything else.
     */
    public final void saveNickname() {
        String nicknameInText = mEtNickname.get().getText().toString();
        if (StringUtils2.isEmpty(nicknameInText.trim()))
            return;

        if (nicknameInText.compareTo(AvatarConfig.nickName.get()) == 0)
            return;

        AvatarConfig.nickName.set(nicknameInText);

        String sex = AvatarConfig.gender.get() == UserInfo.Gender.Male ? "1" : "0";
        mTvNickname.get().setText(nicknameInText);
        ArkUtils.send(new LoginInterface.ModifyMyInfo(nicknameInText, AvatarConfig.userId.get(), sex));
    }

    /**
     * Any index other than CHILD_MAIN shows the edit page; both values double as ViewFlipper child
     * positions, so they must match the layout's child order. Entering the edit page reloads the
     * edit box from AvatarConfig, discarding unsaved typing, and shows the save menu.
     */
    public final void showPage(int index) {
        if (index == CHILD_MAIN) {
            mVfContentLayout.get().setDisplayedChild(CHILD_MAIN);
            mTitleBar.get().setRightMenuVisible(false);
            mTitleBar.get().setTitle(getString(R.string.hyzs_title_personal));
        } else {
            mVfContentLayout.get().setDisplayedChild(CHILD_EDIT_NICKNAME);
            mTitleBar.get().setRightMenuVisible(true);
            mEtNickname.get().setText(AvatarConfig.nickName.get());
            mTitleBar.get().setTitle(getString(R.string.hyzs_title_edit_nick));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        L.info(TAG, "onActivityResult: ");
        // Only RESULT_OK results whose request code is CHOOSE_AVATAR lead to an upload; cancelled
        // picks and other request codes fall through.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == CHOOSE_AVATAR) {
                    uploadAvatarIfNeeded(data);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Avatar changes require the presenterVerifyInfo flag; without it the user is offered
        // real-name verification instead of the picker.
        if (i == R.id.rl_avatar) {
            ReportUtils2.reportEventWithValue("Click/MyInformation/Avatar", "点击/我的资料/头像");
            if (!(app.presenter2.PresenterConfig.presenterVerifyInfo.get())) {
                // 未实名
                showRealNameDialog();
            } else {
                openPhotoSelector();
            }

        } else if (i == R.id.tv_upload_cover) {
            ReportUtils2.reportEventWithValue("Click/MyInformation/Cover", "点击/我的资料/颜值封面");
            ICoverService coverService = ServiceManager.getInstance().getService(ICoverService.class);
            if (coverService != null) {
                coverService.coverActivity(this, false, 2168L);
            }
        } else if (i == R.id.rl_sex) {

        } else if (i == R.id.rl_nickname) {
            // modify rn nick-name
            if (AnchorPreferences.enableRnModifyNick.get() &&
                    !TextUtils.isEmpty(AnchorPreferences.modifyNickNameRnUrl.get())) {
                String url = AnchorPreferences.modifyNickNameRnUrl.get();
                IReactService service = ServiceManager.getInstance().getService(IReactService.class);
                Bundle param = new Bundle();
                param.putString("verifyUrl", LoginProxy.getInstance().getAuthUrl());
                if (service != null) {
                    service.openReactActivity(this, url, param);
                }
            } else {
                // go ModifyNicknameActivity
                ModifyNicknameActivity.start(this, ANCHOR_MODIFY_USER_NICK_NAME);
            }

            // Reported after either path, even when the React service is absent and nothing opens.
            ReportUtils2.reportEventWithValue("Click/MyInformation/Nickname", "点击/我的资料/昵称");
        }
    }

    /**
     * Only the positive button acts. When the interceptor service exists, the verification page
     * opens only if goToAuth reports true; when the service is absent, the page opens directly.
     */
    public final void showRealNameDialog() {
        new LiveAlert.Builder(this)
                .setTitle(R.string.hyzs_tips)
                .setMessage("您还未通过实名认证，无头像修改权限。")
                .setPositiveButton(R.string.hyzs_goto_verify)
                .setNegativeButton(R.string.hyzs_cancel)
                .setCancelable(true)
                .setButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            IDynamicResInterceptor service = ServiceManager.getInstance().getService(IDynamicResInterceptor.class);
                            if (service != null) {
                                service.goToAuth(new InterceptorCallback<Boolean>() {
                                    @Override
                                    public void onCallback(Boolean data) {
                                        if(data == true)
                                            openRealNameWebView();
                                    }
                                }, PersonalInfoActionActivity.this);
                            }
                            else {
                                //未找到服务，无法检测，那么跳到实名认证
                                openRealNameWebView();
                            }
                        }
                    }
                }).show();
    }

    public final void openPhotoSelector() {
        // CHOOSE_AVATAR is the code that onActivityResult checks; the two strings are
        // authorization keys passed through unchanged.
        PhotoSelector photoSelector = PhotoSelector.getInstance(640, 640, CHOOSE_AVATAR,
                true, "key_authorization_camera_personalpage",
                "key_authorization_photo_personalpage");
        photoSelector.show(getSupportFragmentManager(), PhotoSelector.TAG);
    }

    public final void openRealNameWebView() {
        IWebViewService webViewService = ServiceManager.getInstance().getService(IWebViewService.class);
        if (webViewService != null) {
            webViewService.openWebViewActivity(this, WebUrls.verifyUrl.get(), R.string.hyzs_real_name_title);
        }
    }


    /**
     * On a "modifynickname" web event, sends the stored crop Uri and MD5 to onModifyPortrait
     * directly rather than through the thread pool; any other event, or null, is ignored.
     */
    @IASlot
    public void onWebEvent(WebEvents.WebEventData data) {
        L.info(TAG, "onWebEvent:" + data);
        if (data != null && "modifynickname".equals(data.getEventName())) {
            IUserService iUserService = ServiceManager.getInstance().getService(IUserService.class);

            if (iUserService != null) {
                iUserService.onModifyPortrait(mCropUri, UPLOAD_AVATAR_WIDTH, UPLOAD_AVATAR_HEIGHT, mCropMd5);
            }
        }
    }

    @IASlot(executorID = 1)
    public void onModifyPortraitResult(LoginCallback.ModifyHuyaPortraitResult result) {
        if (result == null) {
            return;
        }

        L.info(TAG, "onModifyPortraitResult: " + result.success + ",status " + result.status + ",msg " + result.msg);
        // Only a successful result advances the upload counter, so failed attempts never count
        // toward the two-per-window limit.
        if (result.success) {
            //上传成功
            ArkToast.show(R.string.hyzs_upload_photo_success);
            updateLastPopupRecord();

        } else {
            // Status 929 opens the login auth URL in a web view with a dynamic title; other
            // failures toast the server message, or the generic failure string when that message
            // is empty.
            if (929 == result.status) {
                // 跳转到认证页面
                String url = LoginProxy.getInstance().getAuthUrl();
                IWebViewService webViewService = ServiceManager.getInstance().getService(IWebViewService.class);

                if (webViewService != null) {
                    webViewService.openWebViewActivity(this, new WebViewInfo.Builder()
                            .setUrl(url).setTitle(getString(R.string.hyzs_modify_nick_name_title))
                            .setDynamicTitle(true).build());

                }
            } else {
                if (!TextUtils.isEmpty(result.msg)) {
                    ToastHelper.postToast(result.msg, true);
                } else {
                    ToastHelper.showResToastWithGravity(R.string.hyzs_upload_photo_fail, true);
                }
            }
        }
    }

    @IASlot(executorID = 1, mark = "gender")
    public void onGenderChange(PropertySet<UserInfo.Gender> genderPropertySet) {
        mTvSex.get().setText(getString(AvatarConfig.gender.get() == UserInfo.Gender.Male
                ? R.string.hyzs_sex_male : R.string.hyzs_sex_female));
    }

    @IASlot(executorID = 1, mark = "yyNickName")
    public void onNickName(PropertySet<String> prop) {
        //为空，未初始化
        if(AvatarConfig.nickName.isDefault()){
            return;
        }
        String yyNickName = AvatarConfig.nickName.get();
        if (!yyNickName.isEmpty()) {
            if (yyNickName.compareTo(mTvNickname.get().getText().toString()) != 0) {
                mTvNickname.get().setText(yyNickName);
                mEtNickname.get().setText(yyNickName);
            }
        }
    }

    @IASlot(executorID = 1, mark = "yyPortrait")
    public void onPortrait(PropertySet<Bitmap> propertySet) {
        UserApi.updatePortrait(mAvatar.get(), R.drawable.default_photo_circle);
    }

    /**
     * Within 60 s of the stored start, the count grows by one and the start is kept; otherwise the
     * start moves to now and the count resets to 1. For example, successes at t=0 and 30 s leave
     * the start at 0 with a count of 2, and a success at t=70 s moves the start to 70 s with a
     * count of 1.
     */
    public static void updateLastPopupRecord() {
        //上传限制
        long lastPopupTime = ChannelExportConfig.lastPopupTime(LoginApi.getUid() + UPLOAD_TIME);
        int lastPopupNum = ChannelExportConfig.lastPopupNum(LoginApi.getUid() + UPLOAD_TIME);
        long nowTime = System.currentTimeMillis();
        int nowNum = 1; //首次

        if (nowTime - lastPopupTime < 60 * 1000) {
            //时效性内，刷新次数
            nowNum += lastPopupNum;
        } else {
            //超过时效性,刷新时间
            lastPopupTime = nowTime;
        }
        ChannelExportConfig.setLastPopupNum(LoginApi.getUid() + UPLOAD_TIME, nowNum);
        ChannelExportConfig.setLastPopupTime(LoginApi.getUid() + UPLOAD_TIME, lastPopupTime);
    }

}
