/*
 * Holds the reply to a video save with the same three tags as the first reply type: header at 0,
 * code at 1, message at 2. It also implements Parcelable. writeToParcel stores the JCE bytes
 * produced by writeTo, and CREATOR decodes them back through readFrom. Fields are assigned
 * directly, with no getters or setters. readFrom shares a lazily created static header, used only
 * to tell the stream the type to decode.
 */
package com.duowan.HUYAVIDEO;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class SaveVideoRspV2
        extends JceStruct
        implements Cloneable, Parcelable {
    /**
     * Turns the byte array from writeToParcel back into a response by wrapping it in a
     * JceInputStream and running readFrom on a new default instance.
     */
    public static final Parcelable.Creator<SaveVideoRspV2> CREATOR = new Parcelable.Creator<SaveVideoRspV2>() {
        public SaveVideoRspV2 createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream inputStream = new JceInputStream();
            inputStream.warp(bytes);
            SaveVideoRspV2 response = new SaveVideoRspV2();
            response.readFrom(inputStream);
            return response;
        }

        public SaveVideoRspV2[] newArray(int size) {
            return new SaveVideoRspV2[size];
        }
    };
    /**
     * Type template for tag 0, created on the first readFrom and shared by every instance.
     */
    static VideoRespHeader cache_respHeader;
    public int code = 0;
    public String msg = "";
    public VideoRespHeader respHeader = null;

    /**
     * Keeps the field initializers: null header, code 0, empty message.
     */
    public SaveVideoRspV2() {
    }

    /**
     * Assigns the arguments directly; the header is kept by reference.
     */
    public SaveVideoRspV2(VideoRespHeader respHeader, int code, String msg) {
        this.respHeader = respHeader;
        this.code = code;
        this.msg = msg;
    }

    public String className() {
        return "HUYAVIDEO.SaveVideoRspV2";
    }

    public Object clone() {
        try {
            Object copy = super.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            // ignored; falls through to return null
        }
        return null;
    }

    public int describeContents() {
        return 0;
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.respHeader, "respHeader");
        displayer.display(this.code, "code");
        displayer.display(this.msg, "msg");
    }

    /**
     * Matches only the exact same class with equal header, code and message under JceUtil.equals;
     * hashCode uses the same fields in the same order.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if ((other == null) || (getClass() != other.getClass())) {
            return false;
        }
        other = (SaveVideoRspV2) other;
        return (JceUtil.equals(this.respHeader, ((SaveVideoRspV2) other).respHeader)) && (JceUtil.equals(this.code, ((SaveVideoRspV2) other).code)) && (JceUtil.equals(this.msg, ((SaveVideoRspV2) other).msg));
    }

    public String fullClassName() {
        return "com.duowan.HUYAVIDEO.SaveVideoRspV2";
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.respHeader), JceUtil.hashCode(this.code), JceUtil.hashCode(this.msg)});
    }

    /**
     * Reads tags 0 to 2 as not required and assigns each result straight to its field; the current
     * code is passed with tag 1.
     */
    public void readFrom(JceInputStream inputStream) {
        if (cache_respHeader == null) {
            cache_respHeader = new VideoRespHeader();
        }
        this.respHeader = ((VideoRespHeader) inputStream.read(cache_respHeader, 0, false));
        this.code = inputStream.read(this.code, 1, false);
        this.msg = inputStream.readString(2, false);
    }

    /**
     * Omits a null header or message from the bytes but always writes code, so readFrom on these
     * bytes sees the same tags.
     */
    public void writeTo(JceOutputStream outputStream) {
        if (this.respHeader != null) {
            outputStream.write(this.respHeader, 0);
        }
        outputStream.write(this.code, 1);
        if (this.msg != null) {
            outputStream.write(this.msg, 2);
        }
    }

    /**
     * Encodes with writeTo into a fresh stream and stores the result as one byte array; flags are
     * not used.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream outputStream = new JceOutputStream();
        writeTo(outputStream);
        parcel.writeByteArray(outputStream.toByteArray());
    }
}
