/*
 * Holds three ints and a string as a Jce struct that can also cross Android Parcel boundaries.
 * writeTo and readFrom share the field order and the tags 0 to 3. The Parcel path only wraps that
 * encoding in a byte array, so changing a tag on one side alone breaks decoding on the other.
 * equals, hashCode and display each cover all four fields.
 */
package com.duowan.live.virtual.pk.bean.ue;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class StartVirtualInteractiveGameRsp extends JceStruct implements Cloneable, Parcelable {

    public static final Parcelable.Creator<StartVirtualInteractiveGameRsp> CREATOR = new Parcelable.Creator<StartVirtualInteractiveGameRsp>() {
        @Override
        public StartVirtualInteractiveGameRsp createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream input = new JceInputStream();
            input.warp(bytes);
            StartVirtualInteractiveGameRsp rsp = new StartVirtualInteractiveGameRsp();
            rsp.readFrom(input);
            return rsp;
        }

        @Override
        public StartVirtualInteractiveGameRsp[] newArray(int i) {
            return new StartVirtualInteractiveGameRsp[i];
        }
    };
    
    
    
    public int iPlayMode = 0;
    
    
    public int iLevelType = 0;
    
    
    public String sInteractiveGameTaskId = "";
    
    
    public int iHeartbeatInterval = 0;

    /**
     * The initializers have already run, so these setters store the same defaults back: 0 for the
     * ints and an empty string.
     */
    public StartVirtualInteractiveGameRsp() {
        setIPlayMode(this.iPlayMode);
        setILevelType(this.iLevelType);
        setSInteractiveGameTaskId(this.sInteractiveGameTaskId);
        setIHeartbeatInterval(this.iHeartbeatInterval);
    }

    /**
     * Arguments map in order to iPlayMode, iLevelType, sInteractiveGameTaskId and
     * iHeartbeatInterval; a null string is stored as is.
     */
    public StartVirtualInteractiveGameRsp(int i, int i2, String str, int i3) {
        setIPlayMode(i);
        setILevelType(i2);
        setSInteractiveGameTaskId(str);
        setIHeartbeatInterval(i3);
    }

    public String className() {
        return "HUYA.StartVirtualInteractiveGameRsp";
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
        jceDisplayer.display(this.iPlayMode, "iPlayMode");
        jceDisplayer.display(this.iLevelType, "iLevelType");
        jceDisplayer.display(this.sInteractiveGameTaskId, "sInteractiveGameTaskId");
        jceDisplayer.display(this.iHeartbeatInterval, "iHeartbeatInterval");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        StartVirtualInteractiveGameRsp startVirtualInteractiveGameRsp = (StartVirtualInteractiveGameRsp) obj;
        // All four fields must match; the getClass check above means a subclass instance never
        // counts as equal.
        return JceUtil.equals(this.iPlayMode, startVirtualInteractiveGameRsp.iPlayMode)
                && JceUtil.equals(this.iLevelType, startVirtualInteractiveGameRsp.iLevelType)
                && JceUtil.equals(this.sInteractiveGameTaskId, startVirtualInteractiveGameRsp.sInteractiveGameTaskId)
                && JceUtil.equals(this.iHeartbeatInterval, startVirtualInteractiveGameRsp.iHeartbeatInterval);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.StartVirtualInteractiveGameRsp";
    }

    public int getIHeartbeatInterval() {
        return this.iHeartbeatInterval;
    }

    public int getILevelType() {
        return this.iLevelType;
    }

    public int getIPlayMode() {
        return this.iPlayMode;
    }

    public String getSInteractiveGameTaskId() {
        return this.sInteractiveGameTaskId;
    }

    @Override
    public int hashCode() {
        // Built from the per-field hashes of exactly the fields that equals compares.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iPlayMode), JceUtil.hashCode(this.iLevelType), JceUtil.hashCode(this.sInteractiveGameTaskId), JceUtil.hashCode(this.iHeartbeatInterval)});
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Each int read passes the current value as its fallback with an optional tag, so reading
        // into a fresh instance yields 0 for any missing int; for example, bytes that hold only
        // tag 2 set just the string and leave all three ints at 0.
        setIPlayMode(jceInputStream.read(this.iPlayMode, 0, false));
        setILevelType(jceInputStream.read(this.iLevelType, 1, false));
        setSInteractiveGameTaskId(jceInputStream.readString(2, false));
        setIHeartbeatInterval(jceInputStream.read(this.iHeartbeatInterval, 3, false));
    }

    public void setIHeartbeatInterval(int i) {
        this.iHeartbeatInterval = i;
    }

    public void setILevelType(int i) {
        this.iLevelType = i;
    }

    public void setIPlayMode(int i) {
        this.iPlayMode = i;
    }

    public void setSInteractiveGameTaskId(String str) {
        this.sInteractiveGameTaskId = str;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iPlayMode, 0);
        jceOutputStream.write(this.iLevelType, 1);
        // A null task id is omitted, so tag 2 is absent from the output while tags 0, 1 and 3 are
        // always written.
        String str = this.sInteractiveGameTaskId;
        if (str != null) {
            jceOutputStream.write(str, 2);
        }
        jceOutputStream.write(this.iHeartbeatInterval, 3);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Encodes through writeTo and stores the bytes as one array, the form CREATOR expects to
        // read.
        JceOutputStream output = new JceOutputStream();
        writeTo(output);
        parcel.writeByteArray(output.toByteArray());
    }
}
