/*
 * Bundles a map of per-frame VideoReportItem records keyed by a long with frame rate counters for
 * capture, pre-encode, post-encode and send, quality and client type codes, and two version
 * strings. It moves this data through the Jce tagged format and Android Parcels. writeTo emits
 * fields under tags 0 to 8, leaving out the map and the strings when they are null, and readFrom
 * reads the same tags back. Decoding the map relies on a static template map, built on the first
 * readFrom, that tells the stream which key and value types to create. Parcel transport wraps the
 * whole Jce encoding in one byte array, as VideoReportItem does.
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
import java.util.HashMap;
import java.util.Map;

public class VideoReportPacket extends JceStruct implements Cloneable, Parcelable {
    /**
     * Reads the byte array written by writeToParcel and decodes it through readFrom into a new
     * packet. An int field absent from the stream keeps its construction default, such as
     * clientType 1.
     */
    public static final Parcelable.Creator<VideoReportPacket> CREATOR = new Parcelable.Creator<VideoReportPacket>() {
        @Override
        public VideoReportPacket createFromParcel(Parcel parcel) {
            byte[] bs = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bs);

            VideoReportPacket videoReportPacket = new VideoReportPacket();

            videoReportPacket.readFrom(jceInputStream);
            return videoReportPacket;
        }

        @Override
        public VideoReportPacket[] newArray(int i) {
            return new VideoReportPacket[i];
        }
    };
    /**
     * Shared by every instance and filled once in readFrom with a single entry mapping 0L to an
     * empty VideoReportItem. It serves only as a type template for the map read and is never
     * written out.
     */
    static Map<Long, VideoReportItem> cache_reportItems;
    public int afterEncodeFps = 0;
    public int beforeEncodeFps = 0;
    public int captureFps = 0;
    /**
     * Defaults to 1, unlike the other ints, so a decoded packet whose stream lacks tag 6 reports
     * client type 1.
     */
    public int clientType = 1;
    public int qualityType = 0;
    /**
     * Null by default, and writeTo omits tag 0 while it is null.
     */
    public Map<Long, VideoReportItem> reportItems = null;
    public String sdkVersion = "";
    public int sendFps = 0;
    public String version = "";

    public VideoReportPacket() {
    }

    public VideoReportPacket(Map<Long, VideoReportItem> reportItems, int captureFps, int beforeEncodeFps,
            int afterEncodeFps, int sendFps, int qualityType, int clientType, String version, String sdkVersion) {
        // Stores the caller's map reference as it is, so later changes to that map show up in this
        // packet.
        this.reportItems = reportItems;
        this.captureFps = captureFps;
        this.beforeEncodeFps = beforeEncodeFps;
        this.afterEncodeFps = afterEncodeFps;
        this.sendFps = sendFps;
        this.qualityType = qualityType;
        this.clientType = clientType;
        this.version = version;
        this.sdkVersion = sdkVersion;
    }

    public String className() {
        return "HYLScreenCastReport.VideoReportPacket";
    }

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
        // Lists the map first and then the scalars and strings in tag order, with i passed as the
        // indent level.
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.reportItems, "reportItems");
        jceDisplayer.display(this.captureFps, "captureFps");
        jceDisplayer.display(this.beforeEncodeFps, "beforeEncodeFps");
        jceDisplayer.display(this.afterEncodeFps, "afterEncodeFps");
        jceDisplayer.display(this.sendFps, "sendFps");
        jceDisplayer.display(this.qualityType, "qualityType");
        jceDisplayer.display(this.clientType, "clientType");
        jceDisplayer.display(this.version, "version");
        jceDisplayer.display(this.sdkVersion, "sdkVersion");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        VideoReportPacket videoReportPacket = (VideoReportPacket) obj;
        // Compares the map through JceUtil.equals first, then each int and string, which are the
        // same fields that hashCode combines.
        return JceUtil.equals(this.reportItems, videoReportPacket.reportItems) && JceUtil.equals(this.captureFps,
                videoReportPacket.captureFps) && JceUtil.equals(this.beforeEncodeFps, videoReportPacket.beforeEncodeFps)
                && JceUtil.equals(this.afterEncodeFps, videoReportPacket.afterEncodeFps) && JceUtil.equals(this.sendFps,
                videoReportPacket.sendFps) && JceUtil.equals(this.qualityType, videoReportPacket.qualityType)
                && JceUtil.equals(this.clientType, videoReportPacket.clientType) && JceUtil.equals(this.version,
                videoReportPacket.version) && JceUtil.equals(this.sdkVersion, videoReportPacket.sdkVersion);
    }

    public String fullClassName() {
        return "com.duowan.HYLScreenCastReport.VideoReportPacket";
    }

    public int getAfterEncodeFps() {
        return this.afterEncodeFps;
    }

    public int getBeforeEncodeFps() {
        return this.beforeEncodeFps;
    }

    public int getCaptureFps() {
        return this.captureFps;
    }

    public int getClientType() {
        return this.clientType;
    }

    public int getQualityType() {
        return this.qualityType;
    }

    public Map<Long, VideoReportItem> getReportItems() {
        return this.reportItems;
    }

    public String getSdkVersion() {
        return this.sdkVersion;
    }

    public int getSendFps() {
        return this.sendFps;
    }

    public String getVersion() {
        return this.version;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.reportItems), JceUtil.hashCode(this.captureFps),
                JceUtil.hashCode(this.beforeEncodeFps), JceUtil.hashCode(this.afterEncodeFps),
                JceUtil.hashCode(this.sendFps), JceUtil.hashCode(this.qualityType), JceUtil.hashCode(this.clientType),
                JceUtil.hashCode(this.version), JceUtil.hashCode(this.sdkVersion)});
    }

    @Override  //com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // Builds the template lazily on the first decode. The single sample entry is what gives
        // the Jce map reader the Long key type and the VideoReportItem value type to create.
        if (cache_reportItems == null) {
            cache_reportItems = new HashMap();
            Long l = 0L;
            VideoReportItem videoReportItem = new VideoReportItem();
            cache_reportItems.put(l, videoReportItem);
        }
        // The template is passed for its types; when tag 0 is present, reportItems receives the
        // map decoded from the stream.
        setReportItems((Map) jceInputStream.read(cache_reportItems, 0, false));
        setCaptureFps(jceInputStream.read(this.captureFps, 1, false));
        setBeforeEncodeFps(jceInputStream.read(this.beforeEncodeFps, 2, false));
        setAfterEncodeFps(jceInputStream.read(this.afterEncodeFps, 3, false));
        setSendFps(jceInputStream.read(this.sendFps, 4, false));
        setQualityType(jceInputStream.read(this.qualityType, 5, false));
        setClientType(jceInputStream.read(this.clientType, 6, false));
        // The strings are read without passing the current value, unlike the int fields, so a
        // missing tag 7 or 8 does not keep the field's earlier value.
        setVersion(jceInputStream.readString(7, false));
        setSdkVersion(jceInputStream.readString(8, false));
    }

    public void setAfterEncodeFps(int afterEncodeFps) {
        this.afterEncodeFps = afterEncodeFps;
    }

    public void setBeforeEncodeFps(int beforeEncodeFps) {
        this.beforeEncodeFps = beforeEncodeFps;
    }

    public void setCaptureFps(int captureFps) {
        this.captureFps = captureFps;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public void setQualityType(int qualityType) {
        this.qualityType = qualityType;
    }

    public void setReportItems(Map<Long, VideoReportItem> reportItems) {
        this.reportItems = reportItems;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setSendFps(int sendFps) {
        this.sendFps = sendFps;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // The map is read into a local before the null check. When it is null, tag 0 is skipped,
        // so readers see the map as absent.
        Map<Long, VideoReportItem> map = this.reportItems;
        if (map != null) {
            jceOutputStream.write(map, 0);
        }
        jceOutputStream.write(this.captureFps, 1);
        jceOutputStream.write(this.beforeEncodeFps, 2);
        jceOutputStream.write(this.afterEncodeFps, 3);
        jceOutputStream.write(this.sendFps, 4);
        jceOutputStream.write(this.qualityType, 5);
        jceOutputStream.write(this.clientType, 6);
        // Null strings are skipped so that their tags are absent from the output, while the int
        // fields at tags 1 to 6 are always written.
        String version = this.version;
        if (version != null) {
            jceOutputStream.write(version, 7);
        }
        String sdkVersion = this.sdkVersion;
        if (sdkVersion != null) {
            jceOutputStream.write(sdkVersion, 8);
        }
    }

    @Override  //android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
