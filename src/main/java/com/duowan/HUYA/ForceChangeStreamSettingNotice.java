/*
 * Carries a server-pushed set of stream settings for one user id: bit rate, resolution, frame
 * rate, codec type, save and multi-stream flags, and a map of multi-stream values keyed by long.
 * The fields move in two ways: writeTo and readFrom encode and decode them as numbered JCE tags 0
 * to 8, and the Parcelable methods reuse that encoding so an instance can cross Android process or
 * component boundaries as a single byte array. The tag numbers in writeTo and readFrom must stay
 * in step, or decoded fields land in the wrong slots.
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
import java.util.HashMap;
import java.util.Map;

public class ForceChangeStreamSettingNotice extends JceStruct implements Cloneable, Parcelable {
    /**
     * Rebuilds a notice from the byte array that writeToParcel stored, so a parcel round trip goes
     * through exactly the same JCE decoding as a network message.
     */
    public static final Parcelable.Creator<ForceChangeStreamSettingNotice> CREATOR = new Parcelable.Creator<ForceChangeStreamSettingNotice>() {
        public ForceChangeStreamSettingNotice createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream stream = new JceInputStream();
            // The bytes must be attached to the stream before readFrom runs, since readFrom pulls
            // every field from this buffer.
            stream.warp(bytes);
            ForceChangeStreamSettingNotice notice = new ForceChangeStreamSettingNotice();
            notice.readFrom(stream);
            return notice;
        }

        public ForceChangeStreamSettingNotice[] newArray(int size) {
            return new ForceChangeStreamSettingNotice[size];
        }
    };
    /**
     * Type template for decoding tag 8: the single placeholder entry tells the stream that keys
     * and values are both Long. It is static, so it is built once and shared by every instance.
     */
    static Map<Long, Long> cache_mpMultiStream;
    public int iBitRate;
    public int iCodecType;
    public int iDXOptimizationLevel;
    public int iFrameRate;
    public int iIsSave;
    public int iResolution;
    public int iSetMultiStream;
    public long lUid;
    public Map<Long, Long> mpMultiStream;

    /**
     * Resolution and codec type start at -1 while the other numbers start at 0. Because readFrom
     * passes each current value as the fallback, a fresh notice decoded from a message without tag
     * 2 keeps iResolution at -1.
     */
    public ForceChangeStreamSettingNotice() {
        this.lUid = 0;
        this.iBitRate = 0;
        this.iResolution = -1;
        this.iFrameRate = 0;
        this.iSetMultiStream = 0;
        this.iIsSave = 0;
        this.iDXOptimizationLevel = 0;
        this.iCodecType = -1;
        this.mpMultiStream = null;
    }

    public ForceChangeStreamSettingNotice(long lUid, int iBitRate, int iResolution, int iFrameRate, int iSetMultiStream, int iIsSave, int iDXOptimizationLevel, int iCodecType, Map<Long, Long> mpMultiStream) {
        this.lUid = lUid;
        this.iBitRate = iBitRate;
        this.iResolution = iResolution;
        this.iFrameRate = iFrameRate;
        this.iSetMultiStream = iSetMultiStream;
        this.iIsSave = iIsSave;
        this.iDXOptimizationLevel = iDXOptimizationLevel;
        this.iCodecType = iCodecType;
        this.mpMultiStream = mpMultiStream;
    }

    public String className() {
        return "HUYA.ForceChangeStreamSettingNotice";
    }

    /**
     * On CloneNotSupportedException this returns null rather than throwing, so callers must check
     * the result.
     */
    public Object clone() {
        try {
            Object copy = super.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
        }
        return null;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field to the builder at the given indent level, in the same order as the tag
     * numbers, for debug output.
     */
    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.lUid, "lUid");
        displayer.display(this.iBitRate, "iBitRate");
        displayer.display(this.iResolution, "iResolution");
        displayer.display(this.iFrameRate, "iFrameRate");
        displayer.display(this.iSetMultiStream, "iSetMultiStream");
        displayer.display(this.iIsSave, "iIsSave");
        displayer.display(this.iDXOptimizationLevel, "iDXOptimizationLevel");
        displayer.display(this.iCodecType, "iCodecType");
        displayer.display(this.mpMultiStream, "mpMultiStream");
    }

    /**
     * Two notices are equal only when they have the same runtime class and all nine fields match,
     * including the map.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if ((other == null) || (getClass() != other.getClass())) {
            return false;
        }
        ForceChangeStreamSettingNotice notice = (ForceChangeStreamSettingNotice) other;
        return (JceUtil.equals(this.lUid, notice.lUid)) && (JceUtil.equals(this.iBitRate, notice.iBitRate)) && (JceUtil.equals(this.iResolution, notice.iResolution)) && (JceUtil.equals(this.iFrameRate, notice.iFrameRate)) && (JceUtil.equals(this.iSetMultiStream, notice.iSetMultiStream)) && (JceUtil.equals(this.iIsSave, notice.iIsSave)) && (JceUtil.equals(this.iDXOptimizationLevel, notice.iDXOptimizationLevel)) && (JceUtil.equals(this.iCodecType, notice.iCodecType)) && (JceUtil.equals(this.mpMultiStream, notice.mpMultiStream));
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ForceChangeStreamSettingNotice";
    }

    /**
     * Hashes the same nine fields that equals compares, so equal notices always produce equal hash
     * codes.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.lUid), JceUtil.hashCode(this.iBitRate), JceUtil.hashCode(this.iResolution), JceUtil.hashCode(this.iFrameRate), JceUtil.hashCode(this.iSetMultiStream), JceUtil.hashCode(this.iIsSave), JceUtil.hashCode(this.iDXOptimizationLevel), JceUtil.hashCode(this.iCodecType), JceUtil.hashCode(this.mpMultiStream)});
    }

    /**
     * Each read passes the field's current value plus its tag and false, so no tag is mandatory
     * and an absent tag leaves the existing value in place. For example, when tag 3 is missing,
     * iFrameRate stays at 0 on a new instance.
     */
    public void readFrom(JceInputStream stream) {
        this.lUid = stream.read(this.lUid, 0, false);
        this.iBitRate = stream.read(this.iBitRate, 1, false);
        this.iResolution = stream.read(this.iResolution, 2, false);
        this.iFrameRate = stream.read(this.iFrameRate, 3, false);
        this.iSetMultiStream = stream.read(this.iSetMultiStream, 4, false);
        this.iIsSave = stream.read(this.iIsSave, 5, false);
        this.iDXOptimizationLevel = stream.read(this.iDXOptimizationLevel, 6, false);
        this.iCodecType = stream.read(this.iCodecType, 7, false);
        // The template map is created lazily on the first decode of any instance, then reused for
        // every later read of tag 8.
        if (cache_mpMultiStream == null) {
            cache_mpMultiStream = new HashMap();
            Long key = Long.valueOf(0L);
            Long value = Long.valueOf(0L);
            cache_mpMultiStream.put(key, value);
        }
        this.mpMultiStream = (Map) stream.read(cache_mpMultiStream, 8, false);
    }

    /**
     * Writes the fields in tag order 0 to 8. Each tag here must match the tag used in readFrom for
     * the same field.
     */
    public void writeTo(JceOutputStream stream) {
        stream.write(this.lUid, 0);
        stream.write(this.iBitRate, 1);
        stream.write(this.iResolution, 2);
        stream.write(this.iFrameRate, 3);
        stream.write(this.iSetMultiStream, 4);
        stream.write(this.iIsSave, 5);
        stream.write(this.iDXOptimizationLevel, 6);
        stream.write(this.iCodecType, 7);
        // A null map is left out of the output entirely instead of being written as an empty map.
        if (this.mpMultiStream != null) {
            stream.write(this.mpMultiStream, 8);
        }
    }

    /**
     * The flags argument is ignored; the whole object travels as one JCE-encoded byte array that
     * CREATOR decodes.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream stream = new JceOutputStream();
        writeTo(stream);
        parcel.writeByteArray(stream.toByteArray());
    }

    /**
     * Returns the field's own map reference, so changes made through it affect this notice.
     */
    public Map<Long, Long> getMpMultiStream() {
        return mpMultiStream;
    }
}
