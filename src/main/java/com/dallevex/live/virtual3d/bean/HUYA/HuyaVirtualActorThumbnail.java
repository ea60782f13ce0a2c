/*
 * Holds an actor thumbnail made of an actor id string, raw image bytes and a context id string,
 * and encodes it as a JCE struct under tags 0, 1 and 2. writeTo and readFrom are the two halves of
 * that encoding, so each field must keep the same tag in both. writeToParcel and CREATOR reuse
 * them, and an Android Parcel carries the whole struct as one JCE-encoded byte array. equals and
 * hashCode run over the same three fields through JceUtil, and clone copies field references only.
 */
package com.dallevex.live.virtual3d.bean.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class HuyaVirtualActorThumbnail extends JceStruct implements Cloneable, Parcelable {
    /**
     * Static, so it is created on the first readFrom of any instance and then reused by every
     * later readFrom across all instances. It is passed to the stream's byte-array read for tag 1.
     */
    static byte[] cache_vecImgData;
    public String actorId;
    public byte[] vecImgData;
    public String contextId;

    /**
     * After this runs, both id strings are empty and the image is null, so writeTo emits only tags
     * 0 and 2. createFromParcel starts from this state before readFrom fills it.
     */
    public HuyaVirtualActorThumbnail() {
        this.setActorId("");
        this.setVecImgData(null);
        this.setContextId("");
    }

    /**
     * Arguments are stored as given, with no copy of the byte array and no null check. A null
     * argument makes writeTo leave that tag out.
     */
    public HuyaVirtualActorThumbnail(String actorId, byte[] vecImgData, String contextId) {
        this.actorId = "";
        this.vecImgData = null;
        this.contextId = "";
        this.setActorId(actorId);
        this.setVecImgData(vecImgData);
        this.setContextId(contextId);
    }

    public String className() {
        return "HUYA.HuyaVirtualActorThumbnail";
    }

    @Override
    public Object clone() {
        Object object = null;
        try {
            object = super.clone();
        } catch (CloneNotSupportedException cloneNotSupportedException) {
            // Cloneable is implemented, so this is not expected
        }
        return object;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void display(StringBuilder stringBuilder, int level) {
        // Each field is written with its label at the given indent level. The order matches the
        // tag order used by writeTo.
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.display(this.actorId, "actorId");
        jceDisplayer.display(this.vecImgData, "vecImgData");
        jceDisplayer.display(this.contextId, "contextId");
    }

    @Override
    public boolean equals(Object object) {
        boolean equal = true;
        if (this == object) {
            return true;
        }
        // Comparing runtime classes instead of using instanceof means a subclass instance never
        // equals an instance of this class.
        if (null == object || this.getClass() != object.getClass()) {
            return false;
        }
        HuyaVirtualActorThumbnail huyaVirtualActorThumbnail = (HuyaVirtualActorThumbnail)object;
        // Fields are compared in tag order, and the first mismatch returns false.
        if (!JceUtil.equals(this.actorId, huyaVirtualActorThumbnail.actorId)) return false;
        if (!JceUtil.equals(this.vecImgData, huyaVirtualActorThumbnail.vecImgData)) return false;
        if (!JceUtil.equals(this.contextId, huyaVirtualActorThumbnail.contextId)) return false;
        return equal;
    }

    public String fullClassName() {
        return "com.dallevex.live.virtual3d.bean.HUYA.HuyaVirtualActorThumbnail";
    }

    public String getActorId() {
        return this.actorId;
    }

    public String getContextId() {
        return this.contextId;
    }

    public byte[] getVecImgData() {
        return this.vecImgData;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode folds the three field hashes as 31*h + x, starting from 1. For field
        // hashes 2, 0 and 3 this gives ((31+2)*31+0)*31+3 = 31716. It uses the same fields as
        // equals, so equal objects get equal hashes.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.actorId), JceUtil.hashCode(this.vecImgData), JceUtil.hashCode(this.contextId)});
    }


    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Every read passes false as the required flag, so a stream that lacks a tag does not
        // throw. The tag numbers here must stay matched with writeTo.
        this.setActorId(jceInputStream.readString(0, false));
        if (cache_vecImgData == null) {
            cache_vecImgData = new byte[1];
            cache_vecImgData[0] = 0;
        }
        this.setVecImgData(jceInputStream.read(cache_vecImgData, 1, false));
        this.setContextId(jceInputStream.readString(2, false));
    }

    public void setActorId(String actorId) {
        this.actorId = actorId;
    }

    public void setContextId(String contextId) {
        this.contextId = contextId;
    }

    public void setVecImgData(byte[] vecImgData) {
        this.vecImgData = vecImgData;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Null fields are left out of the stream instead of being written, which is why readFrom
        // treats every tag as optional.
        if (null != this.actorId) {
            jceOutputStream.write(this.actorId, 0);
        }
        if (null != this.vecImgData) {
            jceOutputStream.write(this.vecImgData, 1);
        }
        if (null != this.contextId) {
            jceOutputStream.write(this.contextId, 2);
        }
    }

    public static final Creator<HuyaVirtualActorThumbnail> CREATOR = new Creator<HuyaVirtualActorThumbnail>() {
        @Override
        public HuyaVirtualActorThumbnail[] newArray(int size) {
            return new HuyaVirtualActorThumbnail[size];
        }

        @Override
        public HuyaVirtualActorThumbnail createFromParcel(Parcel in) {
            // The bytes read here are the single array written by writeToParcel, so the two must
            // stay paired.
            byte[] bundle = in.createByteArray();

            JceInputStream jceInputStream = new JceInputStream();
            // The decoded bytes are set with the stream's own warp method, and readFrom below must
            // run only after this.
            jceInputStream.warp(bundle);

            HuyaVirtualActorThumbnail huyaVirtualActorThumbnail = new HuyaVirtualActorThumbnail();
            huyaVirtualActorThumbnail.readFrom(jceInputStream);
            return huyaVirtualActorThumbnail;
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        // The struct travels as one byte array written with Parcel.writeByteArray, which
        // createFromParcel reads back with createByteArray.
        dest.writeByteArray(jceOutputStream.toByteArray());
    }

}
