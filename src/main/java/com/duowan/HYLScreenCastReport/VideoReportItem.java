/*
 * Holds the timing stamps of one video frame (capture, encode start and end, send, raw capture)
 * plus its frame type, and converts them to and from the Jce tagged binary format. writeTo emits
 * each field under a fixed tag from 0 to 5, and readFrom reads the same tags back, so the two must
 * stay in step. Android Parcel support sits on top: writeToParcel stores the whole Jce encoding as
 * one byte array, and CREATOR decodes it into a fresh instance. equals and hashCode cover the same
 * six fields.
 */
package com.duowan.HYLScreenCastReport;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class VideoReportItem extends JceStruct implements Cloneable, Parcelable {
    /**
     * Rebuilds an item by wrapping the byte array written by writeToParcel in a Jce stream and
     * running readFrom on a new default instance, so a field whose tag is missing stays at its
     * default of 0.
     */
    public static final Parcelable.Creator<VideoReportItem> CREATOR = new Parcelable.Creator<VideoReportItem>() {
        @Override
        public VideoReportItem createFromParcel(Parcel parcel) {
            byte[] bs = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bs);

            VideoReportItem videoReportItem = new VideoReportItem();

            videoReportItem.readFrom(jceInputStream);
            return videoReportItem;
        }

        @Override
        public VideoReportItem[] newArray(int i) {
            return new VideoReportItem[i];
        }
    };
    /**
     * The class only stores these stamps; it never converts, compares or orders them.
     */
    public long capturePts = 0;
    public long encodeBeginPts = 0;
    public long encodeFinishedPts = 0;
    public long sendVideoPts = 0;
    public long rawVideoCapturePts = 0;
    public int frameType = 0;

    public VideoReportItem() {
    }

    public VideoReportItem(long capturePts, long encodeBeginPts, long encodeFinishedPts, long sendVideoPts,
            long rawVideoCapturePts, int frameType) {
        this.capturePts = capturePts;
        this.encodeBeginPts = encodeBeginPts;
        this.encodeFinishedPts = encodeFinishedPts;
        this.sendVideoPts = sendVideoPts;
        this.rawVideoCapturePts = rawVideoCapturePts;
        this.frameType = frameType;
    }

    /**
     * Returns the name without the package prefix; fullClassName returns it with the prefix.
     */
    public String className() {
        return "HYLScreenCastReport.VideoReportItem";
    }

    /**
     * Shallow copy via Object.clone, which is enough here because every field is a primitive. The
     * catch branch is not reached because the class implements Cloneable.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override  //android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override  //com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.capturePts, "capturePts");
        jceDisplayer.display(this.encodeBeginPts, "encodeBeginPts");
        jceDisplayer.display(this.encodeFinishedPts, "encodeFinishedPts");
        jceDisplayer.display(this.sendVideoPts, "sendVideoPts");
        jceDisplayer.display(this.rawVideoCapturePts, "rawVideoCapturePts");
        jceDisplayer.display(this.frameType, "frameType");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        VideoReportItem videoReportItem = (VideoReportItem) obj;
        // Compares field by field in tag order; the exact class check above means a subclass
        // instance never equals a plain item.
        return JceUtil.equals(this.capturePts, videoReportItem.capturePts) && JceUtil.equals(this.encodeBeginPts,
                videoReportItem.encodeBeginPts) && JceUtil.equals(this.encodeFinishedPts,
                videoReportItem.encodeFinishedPts) && JceUtil.equals(this.sendVideoPts, videoReportItem.sendVideoPts)
                && JceUtil.equals(this.rawVideoCapturePts, videoReportItem.rawVideoCapturePts) && JceUtil.equals(
                this.frameType, videoReportItem.frameType);
    }

    public String fullClassName() {
        return "com.duowan.HYLScreenCastReport.VideoReportItem";
    }

    public long getCapturePts() {
        return this.capturePts;
    }

    public long getEncodeBeginPts() {
        return this.encodeBeginPts;
    }

    public long getEncodeFinishedPts() {
        return this.encodeFinishedPts;
    }

    public int getFrameType() {
        return this.frameType;
    }

    public long getRawVideoCapturePts() {
        return this.rawVideoCapturePts;
    }

    public long getSendVideoPts() {
        return this.sendVideoPts;
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, so equal items give equal hashes.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.capturePts), JceUtil.hashCode(this.encodeBeginPts),
                JceUtil.hashCode(this.encodeFinishedPts), JceUtil.hashCode(this.sendVideoPts),
                JceUtil.hashCode(this.rawVideoCapturePts), JceUtil.hashCode(this.frameType)});
    }

    @Override  //com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        setCapturePts(jceInputStream.read(this.capturePts, 0, false));
        setEncodeBeginPts(jceInputStream.read(this.encodeBeginPts, 1, false));
        setEncodeFinishedPts(jceInputStream.read(this.encodeFinishedPts, 2, false));
        setSendVideoPts(jceInputStream.read(this.sendVideoPts, 3, false));
        setRawVideoCapturePts(jceInputStream.read(this.rawVideoCapturePts, 4, false));
        setFrameType(jceInputStream.read(this.frameType, 5, false));
    }

    public void setCapturePts(long capturePts) {
        this.capturePts = capturePts;
    }

    public void setEncodeBeginPts(long encodeBeginPts) {
        this.encodeBeginPts = encodeBeginPts;
    }

    public void setEncodeFinishedPts(long encodeFinishedPts) {
        this.encodeFinishedPts = encodeFinishedPts;
    }

    public void setFrameType(int frameType) {
        this.frameType = frameType;
    }

    public void setRawVideoCapturePts(long rawVideoCapturePts) {
        this.rawVideoCapturePts = rawVideoCapturePts;
    }

    public void setSendVideoPts(long sendVideoPts) {
        this.sendVideoPts = sendVideoPts;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.capturePts, 0);
        jceOutputStream.write(this.encodeBeginPts, 1);
        jceOutputStream.write(this.encodeFinishedPts, 2);
        jceOutputStream.write(this.sendVideoPts, 3);
        jceOutputStream.write(this.rawVideoCapturePts, 4);
        jceOutputStream.write(this.frameType, 5);
    }

    @Override  //android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
