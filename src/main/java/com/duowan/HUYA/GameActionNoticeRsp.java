/*
 * Carries the reply to a game action: the action code, an error code and an optional
 * string-to-string map of game details. writeTo and readFrom encode these as JCE tags 0, 1 and 2.
 * The Parcelable methods reuse the same encoding, so a reply built from a parcel decodes exactly
 * as one read from the network. Equality and hashing cover all three fields.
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

public class GameActionNoticeRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * Turns the parcel's byte array back into a reply by running readFrom on a fresh instance.
     */
    public static final Parcelable.Creator<GameActionNoticeRsp> CREATOR = new Parcelable.Creator<GameActionNoticeRsp>() {
        public GameActionNoticeRsp createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream stream = new JceInputStream();
            stream.warp(bytes);
            GameActionNoticeRsp rsp = new GameActionNoticeRsp();
            rsp.readFrom(stream);
            return rsp;
        }

        public GameActionNoticeRsp[] newArray(int size) {
            return new GameActionNoticeRsp[size];
        }
    };
    /**
     * Template telling the decoder that tag 2 is a string-to-string map. It is static and is
     * created once on the first decode.
     */
    static Map<String, String> cache_mapGameInfo;
    public int iAction;
    public int iErrorCode;
    public Map<String, String> mapGameInfo;

    /**
     * Both codes default to 0 and the map to null, and these defaults survive readFrom for any tag
     * that is absent from the input.
     */
    public GameActionNoticeRsp() {
        this.iAction = 0;
        this.iErrorCode = 0;
        this.mapGameInfo = null;
    }

    public GameActionNoticeRsp(int iAction, int iErrorCode, Map<String, String> mapGameInfo) {
        this.iAction = iAction;
        this.iErrorCode = iErrorCode;
        this.mapGameInfo = mapGameInfo;
    }

    public String className() {
        return "HUYA.GameActionNoticeRsp";
    }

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

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.iAction, "iAction");
        displayer.display(this.iErrorCode, "iErrorCode");
        displayer.display(this.mapGameInfo, "mapGameInfo");
    }

    /**
     * Returns true only for the same runtime class with an equal action, error code and map.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if ((other == null) || (getClass() != other.getClass())) {
            return false;
        }
        GameActionNoticeRsp rsp = (GameActionNoticeRsp) other;
        return (JceUtil.equals(this.iAction, rsp.iAction)) && (JceUtil.equals(this.iErrorCode, rsp.iErrorCode)) && (JceUtil.equals(this.mapGameInfo, rsp.mapGameInfo));
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GameActionNoticeRsp";
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iAction), JceUtil.hashCode(this.iErrorCode), JceUtil.hashCode(this.mapGameInfo)});
    }

    /**
     * No tag is required; each read falls back to the field's current value. For example, a
     * message holding only tag 0 leaves iErrorCode at 0 on a new reply.
     */
    public void readFrom(JceInputStream stream) {
        this.iAction = stream.read(this.iAction, 0, false);
        this.iErrorCode = stream.read(this.iErrorCode, 1, false);
        if (cache_mapGameInfo == null) {
            cache_mapGameInfo = new HashMap();
            // The empty-string pair is only a type marker for the decoder and is not copied into
            // the decoded result.
            cache_mapGameInfo.put("", "");
        }
        this.mapGameInfo = ((Map) stream.read(cache_mapGameInfo, 2, false));
    }

    /**
     * Writes tags 0, 1 and 2 in that order, matching readFrom field for field.
     */
    public void writeTo(JceOutputStream stream) {
        stream.write(this.iAction, 0);
        stream.write(this.iErrorCode, 1);
        // When the map is null, tag 2 is not written, so the receiver falls back to its own
        // default.
        if (this.mapGameInfo != null) {
            stream.write(this.mapGameInfo, 2);
        }
    }

    /**
     * Ignores the flags and stores the full JCE encoding as one byte array.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream stream = new JceOutputStream();
        writeTo(stream);
        parcel.writeByteArray(stream.toByteArray());
    }
}
