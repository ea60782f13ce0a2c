/*
 * Holds a UserId, two ints and a string-to-string map as a Jce struct that can also be passed
 * through Android Parcels. writeTo encodes tId, iInteractiveGameId, iPlayMode and mpContext under
 * tags 0 to 3 in that order. readFrom reads the same tags back, using lazily built static template
 * objects to tell the stream which types the nested struct and the map contain. For Parcel
 * transport the whole Jce encoding is wrapped in one byte array, which CREATOR decodes through
 * readFrom.
 */
package com.duowan.live.virtual.pk.bean.ue;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class StartVirtualInteractiveGameReq extends JceStruct implements Cloneable, Parcelable {

    public static final Parcelable.Creator<StartVirtualInteractiveGameReq> CREATOR = new Parcelable.Creator<StartVirtualInteractiveGameReq>() {
        @Override
        public StartVirtualInteractiveGameReq createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream input = new JceInputStream();
            input.warp(bytes);
            StartVirtualInteractiveGameReq req = new StartVirtualInteractiveGameReq();
            req.readFrom(input);
            return req;
        }

        @Override
        public StartVirtualInteractiveGameReq[] newArray(int i) {
            return new StartVirtualInteractiveGameReq[i];
        }
    };
    
    // Type template passed to the stream when reading tId
    static UserId cacheTId;
    public UserId tId = null;
    
    
    public int iInteractiveGameId = 0;
    
    
    public int iPlayMode = 0;
    
    // Type template passed to the stream when reading mpContext
    static Map<String, String> cacheMpContext;
    public Map<String, String> mpContext = null;

    /**
     * The initializers have already set null, 0, 0 and null, so these calls store the same values
     * back.
     */
    public StartVirtualInteractiveGameReq() {
        setTId(this.tId);
        setIInteractiveGameId(this.iInteractiveGameId);
        setIPlayMode(this.iPlayMode);
        setMpContext(this.mpContext);
    }

    /**
     * The UserId and the map are kept by reference, not copied, so later changes the caller makes
     * to them show up in this request.
     */
    public StartVirtualInteractiveGameReq(UserId tId, int iInteractiveGameId, int iPlayMode, Map<String, String> mpContext) {
        setTId(tId);
        setIInteractiveGameId(iInteractiveGameId);
        setIPlayMode(iPlayMode);
        setMpContext(mpContext);
    }

    public String className() {
        return "HUYA.StartVirtualInteractiveGameReq";
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.iInteractiveGameId, "iInteractiveGameId");
        jceDisplayer.display(this.iPlayMode, "iPlayMode");
        jceDisplayer.display(this.mpContext, "mpContext");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        StartVirtualInteractiveGameReq startVirtualInteractiveGameReq = (StartVirtualInteractiveGameReq) obj;
        // Covers all four fields, including the nested UserId and the map; the getClass check
        // above keeps subclass instances unequal.
        return JceUtil.equals(this.tId, startVirtualInteractiveGameReq.tId)
                && JceUtil.equals(this.iInteractiveGameId, startVirtualInteractiveGameReq.iInteractiveGameId)
                && JceUtil.equals(this.iPlayMode, startVirtualInteractiveGameReq.iPlayMode)
                && JceUtil.equals(this.mpContext, startVirtualInteractiveGameReq.mpContext);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.StartVirtualInteractiveGameReq";
    }

    public int getIInteractiveGameId() {
        return this.iInteractiveGameId;
    }

    public int getIPlayMode() {
        return this.iPlayMode;
    }

    public Map<String, String> getMpContext() {
        return this.mpContext;
    }

    public UserId getTId() {
        return this.tId;
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, which keeps the two methods
        // consistent.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.iInteractiveGameId), JceUtil.hashCode(this.iPlayMode), JceUtil.hashCode(this.mpContext)});
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // An empty UserId acts only as a type template for decoding tag 0; it is created on the
        // first read and reused afterwards.
        if (cacheTId == null) {
            cacheTId = new UserId();
        }
        setTId((UserId) jceInputStream.read(cacheTId, 0, false));
        // The current int values act as fallbacks, so if tag 1 or 2 is absent the field keeps what
        // it held before the read.
        setIInteractiveGameId(jceInputStream.read(this.iInteractiveGameId, 1, false));
        setIPlayMode(jceInputStream.read(this.iPlayMode, 2, false));
        // The single "" to "" entry tells the stream that both keys and values at tag 3 decode as
        // strings.
        if (cacheMpContext == null) {
            cacheMpContext = new HashMap<>();
            cacheMpContext.put("", "");
        }
        // The raw Map cast is needed because read returns the template's general type; the entry
        // types come from the template above.
        setMpContext((Map) jceInputStream.read(cacheMpContext, 3, false));
    }

    public void setIInteractiveGameId(int i) {
        this.iInteractiveGameId = i;
    }

    public void setIPlayMode(int i) {
        this.iPlayMode = i;
    }

    public void setMpContext(Map<String, String> map) {
        this.mpContext = map;
    }

    public void setTId(UserId userId) {
        this.tId = userId;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Null object fields are left out, so tags 0 and 3 can be absent, while both ints are
        // always written, even as 0.
        UserId userId = this.tId;
        if (userId != null) {
            jceOutputStream.write(userId, 0);
        }
        jceOutputStream.write(this.iInteractiveGameId, 1);
        jceOutputStream.write(this.iPlayMode, 2);
        Map<String, String> map = this.mpContext;
        if (map != null) {
            jceOutputStream.write(map, 3);
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The parcel carries only this Jce byte encoding, so any change to the tags in writeTo and
        // readFrom also changes what Parcels carry.
        JceOutputStream output = new JceOutputStream();
        writeTo(output);
        parcel.writeByteArray(output.toByteArray());
    }
}
