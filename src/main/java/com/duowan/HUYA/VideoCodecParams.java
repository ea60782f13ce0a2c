/*
 * Holds five int settings (iVideoCodec, iWidth, iHeight, iFps, iBitrate) as one JCE struct under
 * tags 0 to 4. Because every field is an int, writeTo always emits all five tags, so the encoded
 * form always has the same set of tags. writeToParcel and the nested creator send that JCE byte
 * array through an Android Parcel and decode it back with readFrom. equals and hashCode use the
 * same five values.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class VideoCodecParams extends JceStruct implements Parcelable, Cloneable {
    public static final Creator<VideoCodecParams> CREATOR = new VideoCodecParamsCreator();
    /**
     * Fields are declared alphabetically, while the tags follow constructor order: codec 0, width
     * 1, height 2, fps 3, bitrate 4.
     */
    public int iBitrate = 0;
    public int iFps = 0;
    public int iHeight = 0;
    public int iVideoCodec = 0;
    public int iWidth = 0;

    static class VideoCodecParamsCreator implements Creator<VideoCodecParams> {
        VideoCodecParamsCreator() {
        }

        public VideoCodecParams createFromParcel(Parcel parcel) {
            return readVideoCodecParamsFromParcel(parcel);
        }

        public VideoCodecParams[] newArray(int i) {
            return newVideoCodecParamsArray(i);
        }

        /**
         * Wraps the parcel's single byte array in a stream and fills a fresh, all-zero instance
         * from it.
         */
        VideoCodecParams readVideoCodecParamsFromParcel(Parcel parcel) {
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(parcel.createByteArray());
            VideoCodecParams videoCodecParams = new VideoCodecParams();
            videoCodecParams.readFrom(jceInputStream);
            return videoCodecParams;
        }

        VideoCodecParams[] newVideoCodecParamsArray(int i) {
            return new VideoCodecParams[i];
        }
    }

    public String className() {
        return "HUYA.VideoCodecParams";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.VideoCodecParams";
    }

    /**
     * Sets all five fields to 0. Encoding a default instance still writes all five tags, each
     * holding 0.
     */
    public VideoCodecParams() {
        setIVideoCodec(this.iVideoCodec);
        setIWidth(this.iWidth);
        setIHeight(this.iHeight);
        setIFps(this.iFps);
        setIBitrate(this.iBitrate);
    }

    /**
     * The arguments are taken in tag order. For example, new VideoCodecParams(7, 1280, 720, 30,
     * 2000) gives iVideoCodec 7 at tag 0, iWidth 1280 at tag 1, iHeight 720 at tag 2, iFps 30 at
     * tag 3 and iBitrate 2000 at tag 4. Swapping width and height compiles silently, since both
     * are int.
     */
    public VideoCodecParams(int i, int i2, int i3, int i4, int i5) {
        setIVideoCodec(i);
        setIWidth(i2);
        setIHeight(i3);
        setIFps(i4);
        setIBitrate(i5);
    }

    public int getIVideoCodec() {
        return this.iVideoCodec;
    }

    public void setIVideoCodec(int i) {
        this.iVideoCodec = i;
    }

    public int getIWidth() {
        return this.iWidth;
    }

    public void setIWidth(int i) {
        this.iWidth = i;
    }

    public int getIHeight() {
        return this.iHeight;
    }

    public void setIHeight(int i) {
        this.iHeight = i;
    }

    public int getIFps() {
        return this.iFps;
    }

    public void setIFps(int i) {
        this.iFps = i;
    }

    public int getIBitrate() {
        return this.iBitrate;
    }

    public void setIBitrate(int i) {
        this.iBitrate = i;
    }

    /**
     * Two instances are equal only when all five ints match. The first mismatch returns false.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        VideoCodecParams videoCodecParams = (VideoCodecParams) obj;
        if (!JceUtil.equals(this.iVideoCodec, videoCodecParams.iVideoCodec) || !JceUtil.equals(this.iWidth, videoCodecParams.iWidth) || !JceUtil.equals(this.iHeight, videoCodecParams.iHeight) || !JceUtil.equals(this.iFps, videoCodecParams.iFps)) {
            return false;
        }
        return JceUtil.equals(this.iBitrate, videoCodecParams.iBitrate);
    }

    /**
     * Arrays.hashCode depends on order, so a 1280 by 720 setting and a 720 by 1280 setting are
     * hashed from different sequences. Equal objects still always produce equal hashes.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iVideoCodec), JceUtil.hashCode(this.iWidth), JceUtil.hashCode(this.iHeight), JceUtil.hashCode(this.iFps), JceUtil.hashCode(this.iBitrate)});
    }

    /**
     * All fields are primitives, so the shallow clone is fully independent of the original.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    /**
     * No null checks are needed here, since every field is a primitive int and is written under
     * its fixed tag.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iVideoCodec, 0);
        jceOutputStream.write(this.iWidth, 1);
        jceOutputStream.write(this.iHeight, 2);
        jceOutputStream.write(this.iFps, 3);
        jceOutputStream.write(this.iBitrate, 4);
    }

    /**
     * Reads tags 0 to 4 as optional, passing each field's current value along with its tag.
     */
    public void readFrom(JceInputStream jceInputStream) {
        setIVideoCodec(jceInputStream.read(this.iVideoCodec, 0, false));
        setIWidth(jceInputStream.read(this.iWidth, 1, false));
        setIHeight(jceInputStream.read(this.iHeight, 2, false));
        setIFps(jceInputStream.read(this.iFps, 3, false));
        setIBitrate(jceInputStream.read(this.iBitrate, 4, false));
    }

    public void display(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.display(this.iVideoCodec, "iVideoCodec");
        jceDisplayer.display(this.iWidth, "iWidth");
        jceDisplayer.display(this.iHeight, "iHeight");
        jceDisplayer.display(this.iFps, "iFps");
        jceDisplayer.display(this.iBitrate, "iBitrate");
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Encodes through writeTo and writes the bytes as one array, which createFromParcel reads
     * back. The flags argument is unused.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
