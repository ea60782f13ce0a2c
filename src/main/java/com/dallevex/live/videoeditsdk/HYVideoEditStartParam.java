/*
 * Carries the settings for starting video editing and publishing, and moves them between Android
 * components as a Parcel. Callers fill an instance through the nested builder because the
 * no-argument constructor is private, and the framework rebuilds instances through CREATOR, which
 * calls the Parcel constructor. writeToParcel and that constructor must handle the same fields in
 * the same order, because a Parcel stores no field names. Some fields, among them the publish
 * listener, hyActionUrl, modeId, videoListId, content and forumInfo, are never written, so a
 * rebuilt copy holds their initial values for them.
 */
package com.dallevex.live.videoeditsdk;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.live.anchor.uploadvideo.api.IPublishVideoListener;
import com.duowan.live.anchor.uploadvideo.info.CommodityInfo;
import com.duowan.live.anchor.uploadvideo.info.ForumInfo;
import com.duowan.live.anchor.uploadvideo.info.LuckyDrawInfo;
import com.duowan.live.anchor.uploadvideo.info.VideoTopic;
import com.duowan.live.anchor.uploadvideo.info.VideoType;
import com.duowan.live.anchor.uploadvideo.info.VideoVote;

import java.util.ArrayList;

public class HYVideoEditStartParam implements Parcelable {
    ////////////////////////////////初始化参数///////////////////////////////////////

    String hyActionUrl;

    /**
     * 素材id
     */
    int materialId = 1;

    /**
     * 显示模式
     */
    int modeId = 0;

    boolean onlyQuit = false;

    int videoListId = 0;

    /**
     * 来自页面
     */
    String fromPage;

    CharSequence content;

    /**
     * 不允许的上传视频类型，默认为 null
     */
    ArrayList<Integer> illegalTypes = null;

    ////////////////////////////////回调参数///////////////////////////////////////

    IPublishVideoListener mPublishListener = null;

    ////////////////////////////////发布参数///////////////////////////////////////

    boolean needReInit = true;

    /**
     * 所属话题id
     */
    int topicId;

    /**
     * 本次发布视频是否支持动图贴纸放大编辑
     */
    boolean enableEditAnimSticker;
    /**
     * 显示定制的发布 Activity
     */
    Class<? extends Activity> customPublishActivity;

    /**
     * 发布视频标题
     */

    String title;

    /**
     * 视频类型
     */
    VideoType videoType;

    /**
     * 绑定的话题
     */
    VideoTopic videoTopic;

    /**
     * 投票
     */
    VideoVote videoVote;

    /**
     * 抽奖参数
     */
    LuckyDrawInfo videoDrawInfo;

    /**
     * 圈子信息
     */
    ForumInfo forumInfo;

    /**
     * 商品信息参数
     */
    CommodityInfo commodityInfo;

    /**
     * 标签群集
     */
    ArrayList<String> videoTags;

    /**
     * 视频id
     */
    long vid;

    /**
     * 是否同步所有技能
     */
    boolean enableSyncAllSkills = false;

    public int getMaterialId() {
        return materialId;
    }

    public int getTopicId() {
        return topicId;
    }


    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format. Each write has a matching read at the same position in
        // the Parcel constructor, so adding, removing or moving a field means changing both places
        // together, or every later value is read from the wrong bytes.
        dest.writeInt(materialId);
        dest.writeInt(topicId);

        // Booleans are stored as one byte, 1 for true and 0 for false, and the reader treats any
        // nonzero byte as true.
        dest.writeByte((byte) (enableEditAnimSticker ? 1 : 0));
        // The activity Class object goes through Java serialization, and the reader casts it back
        // to an Activity subclass type.
        dest.writeSerializable(customPublishActivity);
        dest.writeString(title);

        dest.writeParcelable(videoType, flags);
        dest.writeParcelable(videoTopic, flags);
        dest.writeParcelable(videoVote, flags);
        dest.writeParcelable(videoDrawInfo, flags);
        dest.writeByte((byte) (onlyQuit ? 1 : 0));
        dest.writeParcelable(commodityInfo, flags);
        // This pairs with createStringArrayList on the read side, which returns a new ArrayList,
        // and a null list comes back as null.
        dest.writeStringList(videoTags);
        dest.writeLong(vid);
        // The list is written generically, and readArrayList restores its Integer elements using
        // the Integer class loader.
        dest.writeList(illegalTypes);
        dest.writeString(fromPage);
        dest.writeByte((byte) (needReInit ? 1 : 0));
        dest.writeByte((byte) (enableSyncAllSkills ? 1 : 0));
    }

    public static final Creator<HYVideoEditStartParam> CREATOR = new Creator<HYVideoEditStartParam>() {
        @Override
        public HYVideoEditStartParam createFromParcel(Parcel source) {
            return new HYVideoEditStartParam(source);
        }

        @Override
        public HYVideoEditStartParam[] newArray(int size) {
            return new HYVideoEditStartParam[size];
        }
    };

    /**
     * The constructor is private, so outside code gets instances only through the builder or
     * CREATOR, starting from defaults such as materialId 1 and needReInit true.
     */
    private HYVideoEditStartParam() {

    }

    public HYVideoEditStartParam(Parcel in) {
        materialId = in.readInt();
        topicId = in.readInt();

        enableEditAnimSticker = in.readByte() != 0;
        customPublishActivity = (Class<? extends Activity>) in.readSerializable();
        title = in.readString();
        videoType = in.readParcelable(VideoType.class.getClassLoader());
        videoTopic = in.readParcelable(VideoTopic.class.getClassLoader());
        videoVote = in.readParcelable(VideoVote.class.getClassLoader());
        videoDrawInfo = in.readParcelable(LuckyDrawInfo.class.getClassLoader());
        onlyQuit = in.readByte() != 0;
        commodityInfo = in.readParcelable(CommodityInfo.class.getClassLoader());
        videoTags = in.createStringArrayList();
        vid = in.readLong();
        illegalTypes = in.readArrayList(Integer.class.getClassLoader());
        fromPage = in.readString();
        needReInit = in.readByte() != 0;
        enableSyncAllSkills = in.readByte() != 0;
    }

    public static class HYVideoEditStartParamBuilder {
        public HYVideoEditStartParam param;

        public HYVideoEditStartParamBuilder() {
            param = new HYVideoEditStartParam();
        }

        /**
         * The builder returns the same instance the setters modify, not a copy, so a setter called
         * after build also changes the object already returned.
         */
        public HYVideoEditStartParam build() {
            return param;
        }

        public HYVideoEditStartParamBuilder setMaterialId(int materialId) {
            param.materialId = materialId;
            return this;
        }

        public HYVideoEditStartParamBuilder setEnableEditAnimSticker(boolean enableEditAnimSticker) {
            param.enableEditAnimSticker = enableEditAnimSticker;
            return this;
        }

        /**
         * The listener exists only in this instance, because writeToParcel leaves it out, so a
         * copy made from a Parcel has a null listener.
         */
        public HYVideoEditStartParamBuilder setPublishListener(IPublishVideoListener publishListener) {
            param.mPublishListener = publishListener;
            return this;
        }
        public HYVideoEditStartParamBuilder setFromPage(String fromPage){
            param.fromPage = fromPage;
            return this;
        }

        public HYVideoEditStartParamBuilder setNeedReInit(boolean needReInit) {
            param.needReInit = needReInit;
            return this;
        }

        public HYVideoEditStartParamBuilder setTopicId(int topicId) {
            this.param.topicId = topicId;
            return this;
        }

        public HYVideoEditStartParamBuilder setOnlyQuit(boolean onlyQuit) {
            this.param.onlyQuit = onlyQuit;
            return this;
        }

    }
}
