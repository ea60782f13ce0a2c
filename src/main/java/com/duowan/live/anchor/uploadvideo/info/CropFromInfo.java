/*
 * Records where a clip-editing session started (the comeFrom code), the resource category derived
 * from that code, and session figures such as start time, tag and resource counts, template and
 * channel. setComeFrom keeps comeFrom and resourceKind in step, and assigning the public comeFrom
 * field directly skips that step. The two label methods turn the same code into display text. The
 * Parcel constructor reads fields in exactly the order writeToParcel writes them.
 */
package com.duowan.live.anchor.uploadvideo.info;

import android.os.Parcel;
import android.os.Parcelable;

public class CropFromInfo implements Parcelable {

    public int comeFrom; // 视频的 来源
    public int resourceKind; // 媒体资源的 类别，由 comeFrom 决定
    public long startTime;
    public int tagsNum;
    public int resourceNum; // 媒体的数量
    public long template; //使用的模板
    public String channelId;
    public String channelName;
    public long playId = 0; //视频Id

    public int fromMaterialPager = 0; //标记是否从素材tab页进入
    public CropFromInfo() {
    }

    // 来源对应的大类名称
    public static String getSourceLabel(int comeFrom) {
        // Codes 1, 2 and 4 share one label, while code 3 and every code from 5 up fall to the
        // default; for example, getSourceLabel(6) returns the default label.
        switch (comeFrom) {
            case 0:
                return "打点片段";
            case 1:
            case 2:
            case 4:
                return "直播录像";
            default:
                return "其它";
        }
    }

    // 来源对应的进入方式描述
    public String getComeFromDesc() {
        // The default text stays for any code outside 0 to 6, such as 14, even though setComeFrom
        // still maps 14 to resourceKind 0.
        String desc = "其他";
        switch (comeFrom) {
            case 0:
                desc = "点击打点片段并裁剪后进入";
                break;
            case 1:
                desc = "点击直播录像并裁剪后进入";
                break;
            case 2:
                desc = "首页添加直播录像后进入";
                break;
            case 3:
                desc = "首页添加模板后进入";
                break;
            case 4:
                desc = "首页添加直播截图后进入";
                break;
            case 5:
                desc = "首页添加本地文件后进入";
                break;
            case 6:
                desc = "从相册分享本地文件后进入";
                break;
        }
        return desc;
    }

    public void setComeFrom(int comeFrom) {
        this.comeFrom = comeFrom;
        // Maps the source code to resourceKind: 5, 6 and 14 give 0; 1, 2 and 4 give 1; 0 gives 2;
        // any other code, such as 3, gives 3. This grouping is separate from getSourceLabel, where
        // 5 and 6 get the default label.
        switch (comeFrom) {
            case 5:
            case 6:
            case 14:
                resourceKind = 0;
                break;
            case 1:
            case 2:
            case 4:
                resourceKind = 1;
                break;
            case 0:
                resourceKind = 2;
                break;
            default:
                resourceKind = 3;
                break;
        }
    }

    @Override
    public String toString() {
        return "CropFromInfo{" +
                "comeFrom=" + comeFrom +
                ", resourceKind=" + resourceKind +
                ", startTime=" + startTime +
                ", tagsNum=" + tagsNum +
                ", resourceNum=" + resourceNum +
                ", template='" + template + '\'' +
                ", channelId='" + channelId + '\'' +
                ", channelName='" + channelName + '\'' +
                ", playId=" + playId +
                ", fromMaterialPager=" + fromMaterialPager +
                '}';
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // resourceKind is written as stored, not recomputed from comeFrom, so after unparceling it
        // holds the same value it had before, even if comeFrom was assigned directly.
        dest.writeInt(this.comeFrom);
        dest.writeInt(this.resourceKind);
        dest.writeLong(this.startTime);
        dest.writeInt(this.tagsNum);
        dest.writeInt(this.resourceNum);
        dest.writeLong(this.template);
        dest.writeString(this.channelId);
        dest.writeString(this.channelName);
        dest.writeLong(this.playId);
        dest.writeInt(this.fromMaterialPager);
    }

    public CropFromInfo(Parcel in) {
        this.comeFrom = in.readInt();
        this.resourceKind = in.readInt();
        this.startTime = in.readLong();
        this.tagsNum = in.readInt();
        this.resourceNum = in.readInt();
        this.template = in.readLong();
        this.channelId = in.readString();
        this.channelName = in.readString();
        this.playId = in.readLong();
        this.fromMaterialPager = in.readInt();
    }

    public static final Creator<CropFromInfo> CREATOR = new Creator<CropFromInfo>() {
        @Override
        public CropFromInfo createFromParcel(Parcel source) {
            return new CropFromInfo(source);
        }

        @Override
        public CropFromInfo[] newArray(int size) {
            return new CropFromInfo[size];
        }
    };
}
