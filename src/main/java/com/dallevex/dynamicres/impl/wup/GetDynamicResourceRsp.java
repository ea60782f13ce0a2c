/*
 * Holds a response made of a resource string and a message string, and converts it to and from the
 * Jce tagged format, with the resource at tag 0 and the message at tag 1. The Parcelable support
 * wraps that same encoding: writeToParcel stores the bytes produced by writeTo as one array, and
 * CREATOR rebuilds an instance by passing those bytes through readFrom.
 */
package com.dallevex.dynamicres.impl.wup;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GetDynamicResourceRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * Expects the next parcel entry to be the byte array written by writeToParcel. readFrom then
     * replaces the empty-string defaults set by the no-argument constructor.
     */
    public static final Parcelable.Creator<GetDynamicResourceRsp> CREATOR = new Parcelable.Creator<GetDynamicResourceRsp>() {
        @Override
        public GetDynamicResourceRsp createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            GetDynamicResourceRsp getDynamicResourceRsp = new GetDynamicResourceRsp();
            getDynamicResourceRsp.readFrom(jceInputStream);
            return getDynamicResourceRsp;
        }

        @Override
        public GetDynamicResourceRsp[] newArray(int size) {
            return new GetDynamicResourceRsp[size];
        }
    };
    public String sMessage;
    public String sResource;

    /**
     * Both strings start empty rather than null, so a fresh instance writes both tags.
     */
    public GetDynamicResourceRsp() {
        this.sResource = "";
        this.sMessage = "";
        setSResource(this.sResource);
        setSMessage(this.sMessage);
    }

    public String className() {
        return "HUYA.GetDynamicResourceRsp";
    }

    /**
     * Makes a shallow copy through Object.clone, so the copy holds the same String references as
     * the source.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void display(StringBuilder builder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(builder, level);
        jceDisplayer.display(this.sResource, "sResource");
        jceDisplayer.display(this.sMessage, "sMessage");
    }

    /**
     * Compares both strings with JceUtil.equals. hashCode folds these same two fields, keeping
     * equal responses at equal hashes.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GetDynamicResourceRsp getDynamicResourceRsp = (GetDynamicResourceRsp) obj;
        return JceUtil.equals(this.sResource, getDynamicResourceRsp.sResource) && JceUtil.equals(this.sMessage, getDynamicResourceRsp.sMessage);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetDynamicResourceRsp";
    }

    public String getSMessage() {
        return this.sMessage;
    }

    public String getSResource() {
        return this.sResource;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sResource), JceUtil.hashCode(this.sMessage)});
    }

    /**
     * Reads both strings as optional tags. The order and tag numbers must match writeTo, or
     * resource and message would be swapped.
     */
    @Override
    public void readFrom(JceInputStream jceInputStream) {
        setSResource(jceInputStream.readString(0, false));
        setSMessage(jceInputStream.readString(1, false));
    }

    public void setSMessage(String message) {
        this.sMessage = message;
    }

    public void setSResource(String resource) {
        this.sResource = resource;
    }

    /**
     * Skips any null string, so its tag is absent from the output. With both fields null, nothing
     * is written. With the defaults, two empty strings are written at tags 0 and 1.
     */
    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        String resource = this.sResource;
        if (resource != null) {
            jceOutputStream.write(resource, 0);
        }
        String message = this.sMessage;
        if (message != null) {
            jceOutputStream.write(message, 1);
        }
    }

    /**
     * Stores the complete encoding as one byte array and leaves flags unused.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    /**
     * Assigns both values as given with no null check. A null is kept and later left out by
     * writeTo.
     */
    public GetDynamicResourceRsp(String resource, String message) {
        setSResource(resource);
        setSMessage(message);
    }
}
