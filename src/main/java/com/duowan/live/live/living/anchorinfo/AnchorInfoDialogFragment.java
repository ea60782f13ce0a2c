/*
 * Shows a full-screen dialog about the logged-in streamer: nickname, avatar, room, category label,
 * live title, gender, level progress and the highest-weighted pet. onViewCreated calls initView,
 * which fills the fixed fields from AvatarConfig and ChannelInfoConfig and then starts three
 * independent requests (pet list, profile, level progress). Their callbacks fill mTvNobelPet,
 * mIvGender and the level row in whatever order the replies arrive. getInstance reuses a fragment
 * already registered under TAG, and show and dismiss keep mShown so that a repeated show before
 * dismiss does nothing. Clicks open the title editor, the avatar dialog or the pet card, and a
 * background tap or a pause dismisses the dialog.
 */
package com.duowan.live.live.living.anchorinfo;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.duowan.HUYA.GetUserPetMountsListReq;
import com.duowan.HUYA.GetUserPetMountsListRsp;
import com.duowan.HUYA.GetUserProfileRsp;
import com.duowan.HUYA.PresenterLevelProgressReq;
import com.duowan.HUYA.PresenterLevelProgressRsp;
import com.duowan.HUYA.UserId;
import com.duowan.HUYA.UserPetMountsInfo;
import com.duowan.HUYA.UserProfile;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.duowan.live.common.utils.NobleResUtils;
import com.duowan.live.common.utils.UserLevelUtils;
import com.duowan.live.common.viphead.NobleAvatarView;
import com.duowan.live.live.living.anchorinfo.voicechat.VoiceChatAnchorInfoContainer;
import com.duowan.live.live.living.anchorinfo.wup.IAnchorInfoWup;
import com.duowan.liveroom.live.living.fragment.LiveTitleSettingFragment;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.user.api.IUserService;
import com.dallevex.component.user.api.UserApi;
import com.duowan.live.liveroom.LiveRoomEvent;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.ui.base.BaseSupportDialogFragment;
import com.dallevex.live.utils.DensityUtil;
import com.dallevex.liveconfig.api.LiveProperties;
import com.dallevex.liveconfig.api.LiveSPConfig;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.noble.AppResourceHelper;
import com.dallevex.wup.IResourceWup;
import com.rxjava.rxlife.RxLife;
import report.ReportUtils;
import rx.schedulers.SchedulerTransformers;
import rxutil.EmptyObserver;
import schedulers.RxSchedulers;
import imageloader.ImageLoader;
import level.LevelIcons;
import avatar.AvatarConfig;

import java.util.ArrayList;

import bitmap.BitmapLoader;

import util.SafeLists;

/**
 * Dialog that displays the streamer's profile, level progress and noble pet.
 */
public class AnchorInfoDialogFragment extends BaseSupportDialogFragment implements View.OnClickListener {
    /**
     * Serves both as the log tag and as the fragment tag that getInstance looks up and show
     * registers under.
     */
    public static String TAG = "AnchorInfoDialogFragment";

    /**
     * Set by show and cleared by dismiss, so a second show call made before the first transaction
     * has added the fragment is ignored.
     */
    private boolean mShown = false;
    private ImageView mIvGender;
    private LinearLayout mLlLevelContent;
    private TextView mTvLevelNow;
    private ImageView mTvLevelNowBackGround;
    private TextView mTvLevelNext;
    private ImageView mTvLevelNextBackGround;
    private ProgressBar mPbLevel;
    private TextView mTvNextExp;
    private VoiceChatAnchorInfoContainer mVoiceChatAnchorInfoContainer;
    private TextView mTvNobelPet;
    /**
     * Replaced by each pet-list reply, with the heaviest pet at index 0. It stays null until then,
     * but the pet text that opens the card is only made visible from inside the loop that fills
     * it.
     */
    private ArrayList<UserPetMountsInfo> mPetList;

    /**
     * Hands the card dialog a copy, so a later pet-list reply that rebuilds mPetList does not
     * change the card's data.
     */
    private void enterNobelPetCard() {
        UserNobelPetCardDialogFragment dialog = UserNobelPetCardDialogFragment.getInstance(getActivity().getSupportFragmentManager());
        dialog.setPetList(new ArrayList<>(mPetList));
        dialog.show(getActivity().getSupportFragmentManager());
    }

    /**
     * Returns the instance already registered under TAG, or an unattached new one; nothing is
     * added to the manager here.
     */
    public static AnchorInfoDialogFragment getInstance(FragmentManager fm) {
        AnchorInfoDialogFragment dialog = (AnchorInfoDialogFragment) fm.findFragmentByTag(TAG);
        if (dialog == null) {
            dialog = new AnchorInfoDialogFragment();
        }
        return dialog;
    }

    /**
     * Asks for the logged-in user's level progress, passing the same UserId as both tId and lPid.
     * A reply goes to initLevelData; errors are dropped, leaving the level row as the layout
     * inflated it.
     */
    private void getPresenterLevelProgress() {
        UserId userId = UserApi.getUserId();
        PresenterLevelProgressReq presenterLevelProgressReq = new PresenterLevelProgressReq();
        presenterLevelProgressReq.tId = userId;
        presenterLevelProgressReq.lPid = userId.lUid;

        // RxLife ends the subscription with the fragment's lifecycle, so no reply reaches
        // initLevelData after the fragment is destroyed.
        NS.get(IAnchorInfoWup.class).getPresenterLevelProgress(presenterLevelProgressReq)
                .compose(SchedulerTransformers.ioObserveTransformer())
                .as(RxLife.as(this))
                .subscribe(new EmptyObserver<PresenterLevelProgressRsp>() {

                    @Override
                    public void onNext(PresenterLevelProgressRsp presenterLevelProgressRsp) {
                        initLevelData(presenterLevelProgressRsp);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * This request is not tied to the fragment lifecycle; onGetUserPetInfo returns early when the
     * fragment no longer has an activity.
     */
    private void getUserPetLists() {
        GetUserPetMountsListReq req = new GetUserPetMountsListReq();
        req.lUid = UserApi.getUserId().lUid;
        NS.get(IResourceWup.class).getUserPetMountsList(req)
                .observeOn(RxSchedulers.mainThread())
                .subscribeOn(RxSchedulers.io())
                .subscribe(new EmptyObserver<GetUserPetMountsListRsp>() {
                    @Override
                    public void onNext(GetUserPetMountsListRsp getUserPetMountsListRsp) {
                        if (getUserPetMountsListRsp == null
                                || getUserPetMountsListRsp.vPetMountsInfo == null) {
                            L.info(TAG, "getUserProfile rsp == null");
                        } else {
                            // Each reply builds a fresh list, so pets from an earlier reply are
                            // not kept.
                            mPetList = new ArrayList<>();
                            int maxWeight = 0;
                            // The heaviest pet so far goes to the front and is the one shown
                            for (UserPetMountsInfo info : getUserPetMountsListRsp.vPetMountsInfo) {
                                // Ties count as heavier, so the later of two equal pets wins. Only
                                // index 0 is guaranteed to be the maximum: weights 1,3,2 give
                                // [3,1,2]. onGetUserPetInfo runs on each new maximum, and the last
                                // call decides what is shown.
                                if (info.iWeight >= maxWeight) {
                                    SafeLists.addAt(mPetList, 0, info);
                                    onGetUserPetInfo(info);
                                    maxWeight = info.iWeight;
                                } else {
                                    SafeLists.add(mPetList, info);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        L.info(TAG, "getUserPetMountsList: %s", e.getMessage());
                    }
                });
    }

    /**
     * Skipped entirely when no IUserService is registered. The error path passes a null profile,
     * which onGetUserProfile ignores, so gender stays unset.
     */
    private void getUserProfile() {
        IUserService iUserService = ServiceManager.getInstance().getService(IUserService.class);
        if (iUserService != null) {
            iUserService.getUserProfile(LoginApi.getUid())
                    .compose(SchedulerTransformers.ioObserveDefaultTransformer())
                    .as(RxLife.as(this))
                    .subscribe(new EmptyObserver<GetUserProfileRsp>() {

                        @Override
                        public void onError(Throwable e) {
                            onGetUserProfile(LoginApi.getUid(), null);
                        }

                        @Override
                        public void onNext(GetUserProfileRsp getUserProfileRsp) {
                            if (getUserProfileRsp == null) {
                                L.info(TAG, "getUserProfile rsp == null");
                            } else {
                                onGetUserProfile(LoginApi.getUid(), getUserProfileRsp.tUserProfile);
                            }
                        }
                    });
        }
    }

    /**
     * The row becomes visible only when the reply, its level base and grow info, and the bound row
     * view all exist. Otherwise it keeps its inflated visibility.
     */
    private void initLevelData(PresenterLevelProgressRsp presenterLevelProgressRsp) {
        if (presenterLevelProgressRsp == null || presenterLevelProgressRsp.tLevelBase == null || mLlLevelContent == null || presenterLevelProgressRsp.tGrowInfo == null) {
            return;
        } else {
            mLlLevelContent.setVisibility(View.VISIBLE);
        }
        // Exceptions are printed and swallowed, so a failure midway leaves the row visible but
        // only partly filled.
        try {
            long totalExp = presenterLevelProgressRsp.lNextLevelExp - presenterLevelProgressRsp.lCurrLevelExp;
            // Progress within the current level, in thousandths
            int progress = 0;
            if (totalExp != 0) {
                // Worked example: current level at 1000, next level at 3000, user at 1500. That
                // gives (1500-1000)/2000*1000 = 250 thousandths. Equal thresholds leave the
                // progress at 0.
                progress = (int) ((presenterLevelProgressRsp.tLevelBase.lExp - presenterLevelProgressRsp.lCurrLevelExp) * 1f / totalExp * 1000);
            }
            // Clamped to 0..1000, the same scale as the full-bar value set for the top level.
            if (progress > 1000) {
                progress = 1000;
            } else if (progress < 0) {
                progress = 0;
            }

            int currLevel = presenterLevelProgressRsp.tLevelBase.iLevel;
            // The local icon depends on the level, on iLightUp being 1 and on iAwardBuffReaminDay
            // not being -1. It is the placeholder when an icon URL is loaded, and the image itself
            // when the URL is null or empty.
            int currLevelBgRes = LevelIcons.getLevelIconRes(currLevel, presenterLevelProgressRsp.iLightUp == 1, presenterLevelProgressRsp.tGrowInfo.iAwardBuffReaminDay != -1);

            int nextLevel = currLevel + 1;
            int nextLevelBgRes = LevelIcons.getLevelIconRes(nextLevel, presenterLevelProgressRsp.iLightUp == 1, presenterLevelProgressRsp.tGrowInfo.iAwardBuffReaminDay != -1);

            String currLevelIconUrl = presenterLevelProgressRsp.tLevelBase.sCurrLevelIcon;
            String nextLevelIconUrl = presenterLevelProgressRsp.tLevelBase.sNextLevelIcon;

            mTvLevelNow.setText(String.valueOf(currLevel));
            if (currLevelIconUrl != null && !currLevelIconUrl.equals("")) {
                ImageLoader.loadInto(getContext(), mTvLevelNowBackGround, currLevelIconUrl, currLevelBgRes);
            } else {
                mTvLevelNowBackGround.setImageResource(currLevelBgRes);
            }

            // At the top level there is no next level to show. The next-level text and remaining
            // experience are hidden, the bar is filled, and the rest is skipped.
            if (presenterLevelProgressRsp.iLevelMax == 1) {
                mTvLevelNext.setVisibility(View.GONE);
                mTvNextExp.setVisibility(View.GONE);
                mPbLevel.setProgress(1000);
                return;
            } else {
                mTvLevelNext.setVisibility(View.VISIBLE);
                mTvNextExp.setVisibility(View.VISIBLE);
                mTvLevelNext.setText(String.valueOf(nextLevel));
                if (nextLevelIconUrl != null && !nextLevelIconUrl.equals("")) {
                    ImageLoader.loadInto(getContext(), mTvLevelNextBackGround, nextLevelIconUrl, nextLevelBgRes);
                } else {
                    mTvLevelNextBackGround.setImageResource(nextLevelBgRes);
                }

                // Remaining experience to the next level; in the example above, 3000-1500 gives
                // "1500".
                final String exp = String.valueOf(presenterLevelProgressRsp.lNextLevelExp - presenterLevelProgressRsp.tLevelBase.lExp);
                String newStr = ArkValue.gContext.getString(R.string.hyzs_presenter_level_next_exp, exp);
                SpannableString spannableStr = new SpannableString(newStr);
                // indexOf takes the first match in the formatted text. The colour is applied only
                // when the number is found after position 0; if it is absent (-1) or at the start,
                // the text stays plain.
                int start = newStr.indexOf(exp);
                if (start > 0) {
                    spannableStr.setSpan(new ForegroundColorSpan(0xFFFF9600),
                            start,
                            start + exp.length(),
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
                mTvNextExp.setText(spannableStr);

                mPbLevel.setProgress(progress);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the views before starting the requests, because each callback writes into the fields
     * assigned here.
     */
    private void initView() {
        NobleAvatarView avatarView = findViewById(R.id.nav_avatar);
        TextView tvNick = findViewById(R.id.tv_nick);

        mLlLevelContent = findViewById(R.id.ll_level_content);
        mTvLevelNow = findViewById(R.id.tv_level_now);
        mTvLevelNowBackGround = findViewById(R.id.tv_level_now_background);
        mPbLevel = findViewById(R.id.pb_level);
        mTvLevelNext = findViewById(R.id.tv_level_next);
        mTvLevelNextBackGround = findViewById(R.id.tv_level_next_background);
        mTvNextExp = findViewById(R.id.tv_next_exp);

        tvNick.setText(AvatarConfig.nickName.get());
        // Uses the cached avatar bitmap first. Otherwise it picks a default image depending on
        // whether the main module is "VoiceChatSdk".
        if (AvatarConfig.avatarBitmap.get() != null) {
            avatarView.getAvatarImageView().setImageBitmap(AvatarConfig.avatarBitmap.get());
        } else if ("VoiceChatSdk".equals(LiveProperties.mainModuleName.get())) {
            avatarView.getAvatarImageView().setImageResource(R.drawable.hyzs_pitaya_new_user_default_img);
        } else {
            avatarView.getAvatarImageView().setImageResource(R.drawable.hyzs_icon_presenter_avatar_default);
        }
        avatarView.setNobleLevel(AvatarConfig.nobleLevel.get());
        avatarView.setOnClickListener(this);

        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setOnClickListener(this);

        TextView tvGameName = findViewById(R.id.tv_game_name);
        ChannelInfoConfig.LastChannelLabel config = ChannelInfoConfig.getLastChannelLabelData();
        // With no stored category label the field is left empty, not formatted.
        tvGameName.setText(config.getLabelName() != null ? getString(R.string.hyzs_game_name_format, config.getLabelName()) : "");
        TextView tvRoomId = findViewById(R.id.tv_room_id);
        tvRoomId.setText(getString(R.string.hyzs_room_id_format, AvatarConfig.roomId.get()));
        tvTitle.setText(ChannelInfoConfig.getLastLiveName(LoginApi.getUid()));

        mIvGender = findViewById(R.id.iv_gender);

        Button button = findViewById(R.id.close_btn);
        button.setOnClickListener(this);
        mTvNobelPet = findViewById(R.id.tv_nobel_pet);
        mTvNobelPet.setOnClickListener(this);
        // Hidden until a pet-list reply holding at least one pet reaches onGetUserPetInfo.
        mTvNobelPet.setVisibility(View.GONE);

        getUserPetLists();

        getUserProfile();
        getPresenterLevelProgress();

        setBackground();
    }

    /**
     * Only noble levels get a background, the same test that onCreateView uses to pick the noble
     * layout. The view lookup is null-checked. Level 3, for example, loads asset
     * "user/user_info_bg_noble_3.png".
     */
    private void setBackground() {
        if (!NobleResUtils.isNobleLevel(AvatarConfig.nobleLevel.get())) {
            return;
        }

        FrameLayout bg = findViewById(R.id.iv_noble_bg);
        if (bg == null) {
            return;
        }
        if (AvatarConfig.nobleLevel.get() > 0) {
            bg.setBackground(new BitmapDrawable(BitmapLoader.loadAsset(ArkValue.gContext, "user/user_info_bg_noble_" + AvatarConfig.nobleLevel.get() + ".png")));
        }
    }

    /**
     * dismissAllowingStateLoss lets this run from onPause after state has been saved. Resetting
     * mShown allows the next show. The settings-board flag is cleared after sending the event, so
     * the event fires once per set flag.
     */
    @Override
    public void dismiss() {
        super.dismissAllowingStateLoss();
        mShown = false;
        mVoiceChatAnchorInfoContainer = null;

        if (LiveSPConfig.getSettingBoard()) {
            ArkUtils.send(new LiveRoomEvent.OnMoreTipsVisibleEvent());
            LiveSPConfig.setSettingBoard(false);
        }
    }

    @Override
    public void onClick(View v) {
        // The title editor is shown before this dialog is dismissed, and the click is then
        // reported.
        if (v.getId() == R.id.tv_title) {
            new LiveTitleSettingFragment().show(
                    getActivity().getSupportFragmentManager(),
                    "LiveTitleSettingFragment");
            dismiss();
            ReportUtils.reportEventWithValue("Click/Live2/Modify", "点击/直播间新版/编辑标题");
        } else if (v.getId() == R.id.close_btn) {
            dismiss();
        } else if (v.getId() == R.id.nav_avatar) {
            // Opens the avatar dialog with the cached avatar URL as fallback and the login uid;
            // this dialog stays open.
            AvatarDialogFragment.getInstance(getActivity().getSupportFragmentManager()).show(getActivity().getSupportFragmentManager(), AvatarConfig.avatarUrl.get(), LoginApi.getUid());
        } else if (v.getId() == R.id.tv_nobel_pet) {
            enterNobelPetCard();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.HyzsWidget_FullScreenDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Chooses the noble layout by the same noble-level test used in setBackground.
        int layoutId = NobleResUtils.isNobleLevel(AvatarConfig.nobleLevel.get())
                ? R.layout.hyzs_fragment_living_dialog_anchor_info_noble
                : R.layout.hyzs_fragment_living_dialog_anchor_info;
        return inflater.inflate(layoutId, container, false);
    }

    /**
     * May run several times for one reply, and the last call wins. Both side drawables are set
     * only when both resolve; otherwise only the name changes. The 2dp padding separates the text
     * from the icons.
     */
    public void onGetUserPetInfo(UserPetMountsInfo info) {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity == null) {
            return;
        }
        L.info(TAG, "getUserPetMountsList->onGetUserPetInfo... %s", info);
        if (info != null) {
            mTvNobelPet.setVisibility(View.VISIBLE);
            mTvNobelPet.setCompoundDrawablePadding(DensityUtil.dip2px(fragmentActivity, 2.0F));
            Drawable drawableR = fragmentActivity.getDrawable(R.drawable.hyzs_noble_pet_next);
            Drawable drawableL = AppResourceHelper.getNoblePetIcon2((int) info.lPetId);
            mTvNobelPet.setText(info.sPetName);
            if (drawableL != null && drawableR != null) {
                drawableL.setBounds(0, 0, drawableL.getMinimumWidth(), drawableL.getMinimumHeight());
                drawableR.setBounds(0, 0, drawableR.getMinimumWidth(), drawableR.getMinimumHeight());
                mTvNobelPet.setCompoundDrawables(drawableL, null, drawableR, null);
            }
        }
    }

    public void onGetUserProfile(long uid, UserProfile listener) {
        // Applies only a non-null profile whose uid matches the current login uid.
        if (listener != null && uid == LoginApi.getUid()) {
            if (listener.tUserBase == null) {
                L.error(TAG, "get_user_profile_failed");
                return;
            }

            // The reply can arrive after the fragment has detached, when its views must not be
            // touched.
            if (!isAdded()) {
                L.error(TAG, "!isAdded()");
                return;
            }

            int gender = listener.tUserBase.iGender;
            UserLevelUtils.setGender(mIvGender, gender);
        }
    }

    /**
     * Leaving the screen closes the dialog, so it is not restored on return.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden()) {
            dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Reports the click event on every start, including restarts.
     */
    @Override
    public void onStart() {
        super.onStart();
        ReportUtils.reportEventWithValue("Click/Live2/AnchorHead", "点击/直播间新版/主播头像");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The root takes taps outside the clickable children and dismisses; initView must run
        // after the view exists, since it uses findViewById.
        view.setClickable(true);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        initView();
    }

    /**
     * Kept only until dismiss clears it.
     */
    public void setVoiceChatAnchorInfoContainer(VoiceChatAnchorInfoContainer voiceChatAnchorInfoContainer) {
        this.mVoiceChatAnchorInfoContainer = voiceChatAnchorInfoContainer;
    }

    /**
     * isAdded catches a fragment that is already showing. mShown also catches a show transaction
     * that has not yet committed, while isAdded is still false.
     */
    public void show(FragmentManager fm) {
        if (isAdded()) {
            return;
        }

        if (mShown) {
            return;
        } else {
            mShown = true;
        }

        super.show(fm, TAG);
    }

}
