/*
 * Holds the reply to a video save: a response header at tag 0, an integer code at tag 1 and a
 * message at tag 2. readFrom and writeTo convert it to and from the JCE binary form and must keep
 * the same tag numbers. readFrom uses a lazily created static header, shared by all instances, to
 * tell the stream the type to decode. Fields are set through setters, and the class is not
 * Parcelable.
 */
package com.duowan.HUYAVIDEO;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class SaveVideoRsp
        extends JceStruct
        implements Cloneable {
    /**
     * Type template for decoding tag 0, created on the first readFrom and shared by all instances.
     */
    static VideoRespHeader cache_respHeader;
    public int code = 0;
    public String msg = "";
    public VideoRespHeader respHeader = null;

    /**
     * Leaves the defaults in place: null header, code 0, empty message.
     */
    public SaveVideoRsp() {
        setRespHeader(this.respHeader);
        setCode(this.code);
        setMsg(this.msg);
    }

    public SaveVideoRsp(VideoRespHeader respHeader, int code, String msg) {
        setRespHeader(respHeader);
        setCode(code);
        setMsg(msg);
    }

    public String className() {
        return "HUYAVIDEO.SaveVideoRsp";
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

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.respHeader, "respHeader");
        displayer.display(this.code, "code");
        displayer.display(this.msg, "msg");
    }

    /**
     * Equal only for the exact same class with header, code and message all matching under
     * JceUtil.equals; hashCode combines the same three fields in that order.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if ((other == null) || (getClass() != other.getClass())) {
            return false;
        }
        other = (SaveVideoRsp) other;
        return (JceUtil.equals(this.respHeader, ((SaveVideoRsp) other).respHeader)) && (JceUtil.equals(this.code, ((SaveVideoRsp) other).code)) && (JceUtil.equals(this.msg, ((SaveVideoRsp) other).msg));
    }

    public String fullClassName() {
        return "com.duowan.HUYAVIDEO.SaveVideoRsp";
    }

    public int getCode() {
        return this.code;
    }

    public String getMsg() {
        return this.msg;
    }

    public VideoRespHeader getRespHeader() {
        return this.respHeader;
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.respHeader), JceUtil.hashCode(this.code), JceUtil.hashCode(this.msg)});
    }

    /**
     * Reads all three tags as not required and stores each through its setter; the current code is
     * passed with tag 1.
     */
    public void readFrom(JceInputStream inputStream) {
        if (cache_respHeader == null) {
            cache_respHeader = new VideoRespHeader();
        }
        setRespHeader((VideoRespHeader) inputStream.read(cache_respHeader, 0, false));
        setCode(inputStream.read(this.code, 1, false));
        setMsg(inputStream.readString(2, false));
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRespHeader(VideoRespHeader respHeader) {
        this.respHeader = respHeader;
    }

    /**
     * Skips a null header or message, so that tag is absent from the bytes, while code is always
     * written, even when zero.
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
}
