/*
 * Groups the event types passed around the live-broadcast screens. Each nested static class is one
 * event. Classes with fields carry their payload, set by the constructor and read through public
 * fields, while empty classes signal by their type alone. Some types come as request and answer
 * pairs, such as GetPreviewRect and GetPreviewRectCallback. Payload objects such as lists,
 * bitmaps, rects and maps are stored by reference, so a receiver sees any later change the sender
 * makes to them.
 */
package com.duowan.live.live.living;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.duowan.HUYA.CharadesRankNotice;
import com.duowan.sdk.yyprotocol.game.GamePacket;
import com.dallevex.live.interact.game.api.bean.BaseComponentInfo;
import com.duowan.live.live.living.facepk.FacePkModel;
import com.duowan.live.live.living.messageboard.ViewerMessage;
import com.duowan.live.live.living.music.MusicData;
import com.duowan.live.live.living.music.MusicTrack;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yy.hymedia.glyy.BitmapCoverHelper;
import com.yy.hymedia.glyy.FaceStickerHelper;
import com.yy.hymedia.present.GPUPreprocessFilter;

import java.util.ArrayList;
import java.util.Map;

/**
 * No instance of LiveEvent itself is needed; only the nested classes are created.
 */
public class LiveEvent {

    /** A wired headset was plugged in (isConnected) or out. */
    public static class OnHeadsetPlug {
        public boolean isConnected;

        public OnHeadsetPlug(boolean isConnected) {
            this.isConnected = isConnected;
        }
    }

    public static class BeautyFace {
        /**
         * Unlike most events here, the flag is private and read through isBeautyOn, so receivers
         * cannot change it.
         */
        private boolean mOn;

        public BeautyFace(boolean on) {
            mOn = on;
        }

        public boolean isBeautyOn() {
            return mOn;
        }
    }

    public static class SwitchFlash {
        public boolean isFlashOn;

        public SwitchFlash(boolean flashOn) {
            isFlashOn = flashOn;
        }
    }

    /**
     * Carries no value, unlike SetMirror, which names the mirror state explicitly.
     */
    public static class UpdateMirror {}

    public static class SwitchCamera {}

    public static class ChangeRate {
        public int which;

        public ChangeRate(int which) {
            this.which = which;
        }
    }

    public static class ChangeRateSuccess {}

    public static class SetWaterMask {
        public int resId;

        public SetWaterMask(int resId) {
            this.resId = resId;
        }
    }

    public static class RemoveWaterMask {}

    // 在线用户
    public static class UserListCount {
        /**
         * Same shape as OnlineUser and SubscribeCount: one int set once by the constructor.
         */
        public int number;

        public UserListCount(int number) {
            this.number = number;
        }
    }

    public static class OnViewerChangedEvent {}

    // 贵族变化
    public static class OnNobleUsersUpdateEvent {}

    // 在线用户数
    public static class OnlineUser {
        public int number;

        public OnlineUser(int number) {
            this.number = number;
        }
    }

    // 关注总数
    public static class SubscribeCount {
        public int number;

        public SubscribeCount(int number) {
            this.number = number;
        }
    }

    public static class LiveTime {
        public int liveTime;

        public LiveTime(int liveTime) {
            this.liveTime = liveTime;
        }
    }

    // 是否启动赞功能
    public static class SwitchPraise {
        public boolean isPraiseOn;

        public SwitchPraise(boolean isPraiseOn) {
            this.isPraiseOn = isPraiseOn;
        }
    }

    public static class SwitchSytaTo {
        public boolean isOn;

        /**
         * The no-argument constructor leaves isOn at false; SwitchLinkVideo's works the same way.
         */
        public SwitchSytaTo() {}

        public SwitchSytaTo(boolean isOn) {
            this.isOn = isOn;
        }
    }

    public static class OnSytaToSwitch {
        public boolean isOn;

        public OnSytaToSwitch(boolean isOn) {
            this.isOn = isOn;
        }
    }

    public static class InviteUser {
        public int index;
        public long uid;

        public InviteUser(int index, long uid) {
            this.index = index;
            this.uid = uid;
        }
    }

    public static class MultiInviteUser {

        /**
         * No constructor sets uid, so it stays 0 unless a sender assigns it directly.
         */
        public long uid;
        public ArrayList<Long> uidList;

        public MultiInviteUser(ArrayList<Long> uidList) {
            this.uidList = uidList;
        }
    }

    public static class SwitchLinkVideo {
        public boolean isOn;

        public SwitchLinkVideo() {}

        public SwitchLinkVideo(boolean isOn) {
            this.isOn = isOn;
        }
    }

    public static class ResetFirstLinkVideoCome {}

    /**
     * An invite to link: the anchor-link screens send a list of uids, the multi-link screens one
     * uid; uid is the first of the list.
     */
    public static class InviteAnchorLink {
        public ArrayList<Long> uidList;
        public long uid;

        public InviteAnchorLink(ArrayList<Long> uidList) {
            this.uidList = uidList;
            // The checks keep the unboxing of get(0) from throwing on a null list, an empty list
            // or a null first element; in those cases uid stays 0. Example: [42, 7] gives uid 42.
            if (uidList != null && !uidList.isEmpty() && uidList.get(0) != null) {
                this.uid = uidList.get(0);
            }
        }

        /**
         * Wraps the single uid in a new one-element list, so uidList is never null on this path.
         */
        public InviteAnchorLink(long uid) {
            this.uid = uid;
            this.uidList = new ArrayList<>();
            this.uidList.add(uid);
        }
    }

    public static class SwitchAnchorLink {}

    public static class RejectChat {
        public ViewerMessage.ChatMessage message;

        public RejectChat(ViewerMessage.ChatMessage message) {
            this.message = message;
        }
    }

    public static class Warning {
        /**
         * Warning and Cover each carry one long duration; nothing here fixes its unit.
         */
        public long duration;

        public Warning(long duration) {
            this.duration = duration;
        }
    }

    public static class Cover {
        public long duration;

        public Cover(long duration) {
            this.duration = duration;
        }
    }

    public static class OnLinkVideoStart {}

    /** A tap on the anchor (e.g. in a chat line): the anchor info panel opens. */
    public static class ShowAnchorInfo {
    }

    public static class ShowUserInfo {
        public long uid;
        public String nick;
        public String avatar;
        public int nobleLevel;

        public ShowUserInfo(long uid, String nick, String avatar, int nobleLevel) {
            this.uid = uid;
            this.nick = nick;
            this.avatar = avatar;
            this.nobleLevel = nobleLevel;
        }
    }

    public static class UpdateAnchorNobleLevel {
        public int nobleLevel;

        public UpdateAnchorNobleLevel(int nobleLevel) {
            this.nobleLevel = nobleLevel;
        }
    }

    public static class RulesDialogFragmentDismissed {}

    public static class UpdateGuess {
        public Bitmap bitmap;

        public UpdateGuess(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public UpdateGuess(int resId) {
            this(ImageLoader.getInstance().loadImageSync("drawable://" + resId));
        }

    }

    public static class GuessRoundStop {
        public CharadesRankNotice notice;

        public GuessRoundStop(CharadesRankNotice notice) {
            this.notice = notice;
        }
    }

    public static class NextGuessDialogFragmentDismissed {}

    /** The link stream starts; the link managers name who invited and the session (0 when unknown). */
    public static class StartLink {
        public long sponsorUid;
        public long sessionId;

        /**
         * Leaves sponsorUid and sessionId at 0.
         */
        public StartLink() {
        }

        public StartLink(long sponsorUid, long sessionId) {
            this.sponsorUid = sponsorUid;
            this.sessionId = sessionId;
        }
    }

    public static class StopLink {}

    public static class AnchorLinkFirstFrame {}

    public static class SetMirror {
        public boolean isMirror;

        public SetMirror(boolean isMirror) {
            this.isMirror = isMirror;
        }
    }

    public static class EndAnchorLink {}

    public static class TitleChanged {
        public String title;

        public TitleChanged(String title) {
            this.title = title;
        }
    }

    public static class BigText {}

    public static class SwitchAudioLinkOff {}

    public static class LinkRoomDisconnect {
        /**
         * errCode and errMsg are stored exactly as passed.
         */
        public int errCode;
        public String errMsg;

        public LinkRoomDisconnect(int errCode, String errMsg) {
            this.errCode = errCode;
            this.errMsg = errMsg;
        }
    }

    public static class UpdateBigEye {
        /**
         * The beauty slider events below each carry one float; no range checking happens here, so
         * receivers get the value as sent.
         */
        public float value;

        public UpdateBigEye(float value) {
            this.value = value;
        }
    }

    public static class UpdateThinFace {
        public float value;

        public UpdateThinFace(float value) {
            this.value = value;
        }
    }

    public static class UpdateBeautyWhite {
        public float value;

        public UpdateBeautyWhite(float value) {
            this.value = value;
        }
    }

    public static class UpdateBeautyDermabrasion {
        public float value;

        public UpdateBeautyDermabrasion(float value) {
            this.value = value;
        }
    }

    public static class SetHasMakeup {
        public boolean hasMakeup;

        public SetHasMakeup(boolean hasMakeup) {
            this.hasMakeup = hasMakeup;
        }
    }

    /**
     * Carries the track data together with a MusicTrack.Listener, both stored by reference.
     */
    public static class StartMusic {
        public MusicData musicData;
        public MusicTrack.Listener listener;

        public StartMusic(MusicData musicData, MusicTrack.Listener listener) {
            this.musicData = musicData;
            this.listener = listener;
        }
    }

    public static class StopMusic {}

    public static class PauseMusic {}

    public static class ResumeMusic {}

    public static class ClearMusic {}


    /**
     * Two independent volume ints, vol and secondVol; nothing here checks their range.
     */
    public static class SetMusicVol {
        public int vol;
        public int secondVol;

        public SetMusicVol(int vol, int secondVol) {
            this.vol = vol;
            this.secondVol = secondVol;
        }
    }

    public static class SetSpeakerVol {
        public int vol;

        public SetSpeakerVol(int vol) {
            this.vol = vol;
        }
    }

    public static class UpdateBitmapCover {
        public int key;
        public Bitmap bitmap;
        public RectF rectf;
        /**
         * Stays BOTH_ANCHOR_AND_AUDIENCE when the three-argument constructor is used; the
         * four-argument constructor overrides it.
         */
        public BitmapCoverHelper.ShowType showType = BitmapCoverHelper.ShowType.BOTH_ANCHOR_AND_AUDIENCE;

        public UpdateBitmapCover(int key, Bitmap bitmap, RectF rectf) {
            this.key = key;
            this.bitmap = bitmap;
            this.rectf = rectf;
        }

		public UpdateBitmapCover(int key, Bitmap bitmap, RectF rectf,
				BitmapCoverHelper.ShowType showType) {
			this.key = key;
			this.bitmap = bitmap;
			this.rectf = rectf;
			this.showType = showType;
		}
    }

    public static class UpdateFaceSticker {
        public int type;
        public FaceStickerHelper.StickerData stickerData;

        public UpdateFaceSticker(int type, FaceStickerHelper.StickerData stickerData) {
            this.type = type;
            this.stickerData = stickerData;
        }
    }

    public static class StickerFace {
        public boolean hasFace;

        public StickerFace(boolean hasFace) {
            this.hasFace = hasFace;
        }
    }

    /**
     * The request itself carries no data; only its type matters.
     */
    public static class GetVideoImageReq {}

    public static class GetVideoImageResp {
        public Bitmap bitmap;

        public GetVideoImageResp(Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }

    public static class AddShareCount {
        /**
         * The initializer to 0 is always overwritten, since the only constructor assigns
         * shareCount; ChangeDefinition's field behaves the same way.
         */
        public int shareCount = 0;

        public AddShareCount(int shareCount) {
            this.shareCount = shareCount;
        }
    }

    public static class ChangeDefinition {
        public int definition = 0;

        public ChangeDefinition(int definition) {
            this.definition = definition;
        }
    }

    /**
     * Holds the filter choice as a GPUPreprocessFilter.FaceFilterType plus white and dermabrasion
     * levels; SwitchNewBeauty has the same shape with NewFaceFilterType.
     */
    public static class SwitchOldBeauty {
        public GPUPreprocessFilter.FaceFilterType faceFilterType;
        public float white;
        public float dermabrasion;

        public SwitchOldBeauty(GPUPreprocessFilter.FaceFilterType faceFilterType, float white, float dermabrasion) {
            this.faceFilterType = faceFilterType;
            this.white = white;
            this.dermabrasion = dermabrasion;
        }
    }

    public static class SwitchNewBeauty {
        public GPUPreprocessFilter.NewFaceFilterType newFaceFilterType;
        public float white;
        public float dermabrasion;

        public SwitchNewBeauty(GPUPreprocessFilter.NewFaceFilterType newFaceFilterType, float white, float dermabrasion) {
            this.newFaceFilterType = newFaceFilterType;
            this.white = white;
            this.dermabrasion = dermabrasion;
        }
    }

    /**
     * SetNewBeautyWhite and SetNewBeautyDermabrasion each pass one float intensity through
     * unchanged.
     */
    public static class SetNewBeautyWhite {
        public float intensity;

        public SetNewBeautyWhite(float intensity) {
            this.intensity = intensity;
        }
    }

    public static class SetNewBeautyDermabrasion {
        public float intensity;

        public SetNewBeautyDermabrasion(float intensity) {
            this.intensity = intensity;
        }
    }

    /**
     * progress is stored as given; no bounds are applied here.
     */
    public static class SetExposureCompensation {
        public int progress;

        public SetExposureCompensation(int progress) {
            this.progress = progress;
        }
    }

    public static class SwitchPushStream {}

    /**
     * 分享面板隐藏事件 无数据参数传递
     */
    public static class LivingShareFragmentDismissed {}

    /**
     * 动态折叠隐藏事件 无数据参数传递
     */
    public static class LivingDynamicFragmentDismissed {}

    public static class ComponentClick {
        /**
         * Holds the clicked component's BaseComponentInfo by reference.
         */
        public BaseComponentInfo data;

        public ComponentClick(BaseComponentInfo data) {
            this.data = data;
        }
    }

    /**
     * 邀请人脸PK
     * otherData 对方用户数据
     */
    public static class InviteFacePk {

        public FacePkModel.UserData otherData ;
        public InviteFacePk(FacePkModel.UserData otherData){this.otherData = otherData;}
    }

    public static class CloseFacePk {}

    public static class CloseAnchorLink {}

    public static class RateChanged{}

    public static class SwitchEchoCancellation {
        public boolean isOn;

        public SwitchEchoCancellation(boolean isOn) {
            this.isOn = isOn;
        }
    }

    public static class RtmpStartPush {}

    public static class CancelInviteAnchorLink {
        public long uid;

        public CancelInviteAnchorLink(long uid) {
            this.uid = uid;
        }
    }

    public static class ChangedResolution {}

    public static class CloseAnchorLinkAndStopLive {}

    public static class InviteStarShowPk {
        /**
         * Named in full because StarShowPkInviteModel is not imported; its UserData is a different
         * type from the FacePkModel.UserData that InviteFacePk uses.
         */
        public com.duowan.live.live.living.starshow.pkinvitelist.StarShowPkInviteModel.UserData otherData;

        public InviteStarShowPk(com.duowan.live.live.living.starshow.pkinvitelist.StarShowPkInviteModel.UserData otherData) {
            this.otherData = otherData;
        }
    }

    public static class LongPublicScreen {}

    public static class OnBeautyFragmentVisible {
        /**
         * OnBeautyFragmentVisible and OnVirtualFragmentVisible have the same shape: one boolean
         * passed through unchanged.
         */
        public boolean mShow;

        public OnBeautyFragmentVisible(boolean show) {
            this.mShow = show;
        }
    }

    public static class OnVirtualFragmentVisible {
        public boolean mShow;

        public OnVirtualFragmentVisible(boolean show) {
            this.mShow = show;
        }
    }

    /** The beauty switch changed; receivers read the new state from ChannelConfig. */
    public static class OnBeautyOn {}

    public static class OnSwitchBeautyTab {
        public int id;

        public OnSwitchBeautyTab(int id) {
            this.id = id;
        }
    }

    public static class ReSizeSelfPKPosition {}

    /** A null drawable puts the default background back. */
    public static class SetLivingBackground {
        public android.graphics.drawable.Drawable drawable;

        public SetLivingBackground(android.graphics.drawable.Drawable drawable) {
            this.drawable = drawable;
        }
    }

    /** The multi-link split screen's background; null when no link is laid out. */
    public static class SetMultiLinkLivingBackGround {
        public android.graphics.drawable.Drawable drawable;

        public SetMultiLinkLivingBackGround(android.graphics.drawable.Drawable drawable) {
            this.drawable = drawable;
        }
    }

    /** The camera preview changed size (true while a link shares the screen). */
    public static class UpdatePreviewSize {
        public boolean isLink;

        public UpdatePreviewSize(boolean isLink) {
            this.isLink = isLink;
        }
    }

    /** Asks the camera screen for the preview's rectangle; it answers with GetPreviewRectCallback. */
    public static class GetPreviewRect {}

    public static class GetPreviewRectCallback {
        /**
         * Holds the android.graphics.Rect by reference, so later changes to that object show
         * through to receivers.
         */
        public android.graphics.Rect previewRect;

        public GetPreviewRectCallback(android.graphics.Rect previewRect) {
            this.previewRect = previewRect;
        }
    }

    public static class StarShowCancelInvite {}

    public static class StartLiveStream {}

    public static class StartPKMode {}

    public static class StopPKMode {}

    public static class SwitchBeautyType {
        public int itemType;

        public SwitchBeautyType(int itemType) {
            this.itemType = itemType;
        }
    }

    public static class SwitchMuteMode {
        public boolean isOn;

        public SwitchMuteMode(boolean isOn) {
            this.isOn = isOn;
        }
    }

    public static class UpdateFilterScale {
        public float value;

        public UpdateFilterScale(float value) {
            this.value = value;
        }
    }

    public static class UpdateMorePointVisible {}

    public static class UpdatePKVideoSize {
        /**
         * Link state, width and height are set together by the single constructor.
         */
        public boolean mIsLink;
        public int mWidth;
        public int mHeight;

        public UpdatePKVideoSize(boolean isLink, int width, int height) {
            this.mIsLink = isLink;
            this.mWidth = width;
            this.mHeight = height;
        }
    }

    public static class VirtualModelFetchedNotice {}

    public static class VirtualModelSelectedNotice {}

    public static class SwitchAudioFilterType {
        public int type;

        public SwitchAudioFilterType(int type) {
            this.type = type;
        }
    }

    /**
     * Asks the camera session for the current values of one beauty type; they come back as
     * GetBeautyParamsCallback.
     */
    public static class GetBeautyParams {
        /**
         * beautyType is a String chosen by the sender; the answer's map has String keys and String
         * values.
         */
        public String beautyType;

        public GetBeautyParams(String beautyType) {
            this.beautyType = beautyType;
        }
    }

    public static class GetBeautyParamsCallback {
        /**
         * The map is stored by reference, not copied.
         */
        public Map<String, String> params;

        public GetBeautyParamsCallback(Map<String, String> params) {
            this.params = params;
        }
    }

    public static class UpdateBeautyParams {
        /**
         * Carries a map of the same String-to-String form that GetBeautyParamsCallback returns.
         */
        public Map<String, String> params;

        public UpdateBeautyParams(Map<String, String> params) {
            this.params = params;
        }
    }

    /**
     * Opens the component whose title this is.
     */
    public static class ShowComponentItem {
        public String title;

        public ShowComponentItem(String title) {
            this.title = title;
        }
    }

    public static class ShowGiftWordBanner {
        public GamePacket.SendItemNotify notice;

        public ShowGiftWordBanner(GamePacket.SendItemNotify notice) {
            this.notice = notice;
        }
    }

    /** A virtual model item of the star-show room's panel was clicked. */
    public static class VirtualModelClickNotice {
        /**
         * Holds the clicked item's id as a String.
         */
        public String mCurClickModelItemId;

        public VirtualModelClickNotice(String curClickModelItemId) {
            mCurClickModelItemId = curClickModelItemId;
        }
    }

    /** A virtual model item of the star-show room's panel starts downloading. */
    public static class VirtualModelDownloadNotice {
        /**
         * Holds the ModelItem by reference; the type is written in full because it is not
         * imported.
         */
        public com.duowan.live.live.living.virtual.model.ModelItem item;

        public VirtualModelDownloadNotice(com.duowan.live.live.living.virtual.model.ModelItem item) {
            this.item = item;
        }
    }
}
