/*
 * Holds one track item: horizontal positions and trim bounds, the absolute engine in/out points,
 * media references, animation lengths, and flags for the drag container. It travels as a
 * `Parcelable`, and the reading constructor consumes fields in exactly the order `writeToParcel`
 * writes them. `copy` builds the floating duplicate used while dragging. `isClipSticker`,
 * `isOnMove`, `isCrossTrack` and `isEnable` are not parcelled, so they come back at their
 * defaults.
 */
package com.duowan.live.anchor.uploadvideo.sdk.view.track;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class TrackData implements Parcelable {
    public int trackId;  //起轨道作用
    /**
     * Identifies the item across rows; the drag container finds the start row and removes the old
     * entry by this value.
     */
    public int id;

    public float startX;
    public float endX;
    public float trimInX;
    public float trimOutX;
    public float minX;
    public float maxX;

    public String text;
    public String imgPath;
    public String musicTitle;
    public boolean isRecord;
    public boolean isSyntheticVoice;

    public long inPoint; //  放到整个引擎层的绝对入出点
    public long outPoint;
    public boolean isClipSticker;
    /**
     * Runtime drag flags set by the drag container; neither is parcelled or copied.
     */
    public boolean isOnMove = false;
    public boolean isCrossTrack = false;

    /**
     * Both `copy` and the parcel keep the -1 sentinel intact.
     */
    public long mVideoStickerBitmapTime = -1L; //特效视频生成bitmap时间  默认-1，造一个无效时间戳

    public List<Integer> framePath;
    public String videoStickerPath; //视频文件路径

    //动画相关数据
    public float animInDurationLength; //动画入的时间
    public float animOutDurationLength; //动画出的时间
    public float animLoopDurationLength; //动画循环时间

    public boolean isEnable = true; //默认高亮


    public TrackData() {

    }

    /**
     * Reads fields in the same order `writeToParcel` writes them; changing one without the other
     * misaligns every later field.
     */
    public TrackData(Parcel in) {
        trackId = in.readInt();
        id = in.readInt();
        startX = in.readFloat();
        endX = in.readFloat();
        trimInX = in.readFloat();
        trimOutX = in.readFloat();
        minX = in.readFloat();
        maxX = in.readFloat();
        text = in.readString();
        imgPath = in.readString();
        musicTitle = in.readString();
        isRecord = in.readByte() != 0;
        isSyntheticVoice = in.readByte() != 0;
        // Starts as an empty list that `readList` fills.
        framePath = new ArrayList<>();
        in.readList(framePath, Integer.class.getClassLoader());
        videoStickerPath = in.readString();
        inPoint = in.readLong();
        outPoint = in.readLong();
        mVideoStickerBitmapTime = in.readLong();
        animInDurationLength = in.readFloat();
        animOutDurationLength = in.readFloat();
        animLoopDurationLength = in.readFloat();
    }

    public static final Creator<TrackData> CREATOR = new Creator<TrackData>() {
        @Override
        public TrackData createFromParcel(Parcel in) {
            return new TrackData(in);
        }

        @Override
        public TrackData[] newArray(int size) {
            return new TrackData[size];
        }
    };

    /**
     * True when there is a music title (even an empty one) or the record flag is set.
     */
    public boolean isMusicOrRecord() {
        return musicTitle != null || isRecord;
    }

    /**
     * Field-by-field duplicate; `framePath` is assigned, so both objects share one list.
     * `isOnMove`, `isCrossTrack` and `isEnable` are left at their constructor defaults, while
     * `isClipSticker` is carried over.
     */
    public TrackData copy() {
        TrackData trackData = new TrackData();
        trackData.id = this.id;
        trackData.startX = this.startX;
        trackData.endX = this.endX;
        trackData.framePath = this.framePath;
        trackData.imgPath = this.imgPath;
        trackData.isClipSticker = this.isClipSticker;
        trackData.isRecord = this.isRecord;
        trackData.isSyntheticVoice = this.isSyntheticVoice;
        trackData.maxX = this.maxX;
        trackData.minX = this.minX;
        trackData.musicTitle = this.musicTitle;
        trackData.text = this.text;
        trackData.trackId = this.trackId;
        trackData.trimInX = this.trimInX;
        trackData.trimOutX = this.trimOutX;
        trackData.videoStickerPath = this.videoStickerPath;
        trackData.inPoint = this.inPoint;
        trackData.outPoint = this.outPoint;
        trackData.mVideoStickerBitmapTime = this.mVideoStickerBitmapTime;
        trackData.animInDurationLength = this.animInDurationLength;
        trackData.animOutDurationLength = this.animOutDurationLength;
        trackData.animLoopDurationLength = this.animLoopDurationLength;
        return trackData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setOnMove(boolean isOnMove){
        this.isOnMove = isOnMove;
    }

    @Override
    public String toString() {
        // Used in the drag logs; it leaves out the animation lengths and the drag and enable
        // flags.
        return "TrackData{" +
                "trackId=" + trackId +
                ", id=" + id +
                ", startX=" + startX +
                ", endX=" + endX +
                ", trimInX=" + trimInX +
                ", trimOutX=" + trimOutX +
                ", minX=" + minX +
                ", maxX=" + maxX +
                ", text='" + text + '\'' +
                ", imgPath='" + imgPath + '\'' +
                ", musicTitle='" + musicTitle + '\'' +
                ", isRecord=" + isRecord +
                ", isSyntheticVoice=" + isSyntheticVoice +
                ", inPoint=" + inPoint +
                ", outPoint=" + outPoint +
                ", isClipSticker=" + isClipSticker +
                ", mVideoStickerBitmapTime=" + mVideoStickerBitmapTime +
                ", framePath=" + framePath +
                ", videoStickerPath='" + videoStickerPath + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(trackId);
        dest.writeInt(id);
        dest.writeFloat(startX);
        dest.writeFloat(endX);
        dest.writeFloat(trimInX);
        dest.writeFloat(trimOutX);
        dest.writeFloat(minX);
        dest.writeFloat(maxX);
        dest.writeString(text);
        dest.writeString(imgPath);
        dest.writeString(musicTitle);
        // Each boolean takes one byte, and any non-zero byte reads back as true.
        dest.writeByte((byte) (isRecord ? 1 : 0));
        dest.writeByte((byte) (isSyntheticVoice ? 1 : 0));
        dest.writeList(framePath);
        dest.writeString(videoStickerPath);
        dest.writeLong(inPoint);
        dest.writeLong(outPoint);
        dest.writeLong(mVideoStickerBitmapTime);
        dest.writeFloat(animInDurationLength);
        dest.writeFloat(animOutDurationLength);
        dest.writeFloat(animLoopDurationLength);
    }
}
