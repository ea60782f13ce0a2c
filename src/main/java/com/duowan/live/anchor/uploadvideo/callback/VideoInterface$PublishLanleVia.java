/*
 * Carries the fields of a clip to publish (live id, start and end times, title, type, channel,
 * cover, tags, intro and a full-length flag) so it can travel between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must keep the same field order, and CREATOR
 * is the entry point the platform uses to rebuild an instance.
 */
package com.duowan.live.anchor.uploadvideo.callback;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoInterface$PublishLanleVia implements Parcelable {
        public String liveId;
        /**
         * startTime and endTime are stored as longs; the shown code sets no unit or rule such as
         * end after start.
         */
        public long startTime;
        public long endTime;
        public String title;
        public String type;
        public String channelId;
        public String clipCover;
        public String tags;
        public String intro;
        public String isFull;

        @Override
        public String toString() {
            return "PublishLanleVia{" +
                    "liveId='" + liveId + '\'' +
                    ", startTime=" + startTime +
                    ", endTime=" + endTime +
                    ", title='" + title + '\'' +
                    ", type='" + type + '\'' +
                    ", channelId='" + channelId + '\'' +
                    ", clipCover='" + clipCover + '\'' +
                    ", tags='" + tags + '\'' +
                    ", intro='" + intro + '\'' +
                    ", isFull='" + isFull + '\'' +
                    '}';
        }

        /**
         * Returns 0 because no file descriptors are written.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order of these writes must match the reads in the Parcel constructor field by
            // field. Inserting a field in one place only would shift every later value, for
            // example putting title into type.
            dest.writeString(this.liveId);
            dest.writeLong(this.startTime);
            dest.writeLong(this.endTime);
            dest.writeString(this.title);
            dest.writeString(this.type);
            dest.writeString(this.channelId);
            dest.writeString(this.clipCover);
            dest.writeString(this.tags);
            dest.writeString(this.intro);
            dest.writeString(this.isFull);
        }

        public VideoInterface$PublishLanleVia() {
        }

        /**
         * Reads in exactly the order writeToParcel wrote, so the two methods must be changed
         * together.
         */
        public VideoInterface$PublishLanleVia(Parcel in) {
            this.liveId = in.readString();
            this.startTime = in.readLong();
            this.endTime = in.readLong();
            this.title = in.readString();
            this.type = in.readString();
            this.channelId = in.readString();
            this.clipCover = in.readString();
            this.tags = in.readString();
            this.intro = in.readString();
            this.isFull = in.readString();
        }

        public static final Parcelable.Creator<VideoInterface$PublishLanleVia> CREATOR = new Parcelable.Creator<VideoInterface$PublishLanleVia>() {
            @Override
            public VideoInterface$PublishLanleVia createFromParcel(Parcel source) {
                return new VideoInterface$PublishLanleVia(source);
            }

            @Override
            public VideoInterface$PublishLanleVia[] newArray(int size) {
                return new VideoInterface$PublishLanleVia[size];
            }
        };
    }
