/*
 * Holds the fields of a 3D PK update signal and converts them to and from a tagged Jce byte
 * stream, which is also how the signal travels through an Android Parcel. writeToParcel calls
 * writeTo and stores the resulting bytes as one byte array. CREATOR reads that array back, wraps
 * it in a JceInputStream and fills a new instance through readFrom. The tags 0 to 7 written in
 * writeTo must match the tags read in readFrom, so adding or reordering a field means changing
 * both methods together. equals, hashCode and display cover the same eight fields in the same
 * order.
 */
package com.duowan.live.virtual.pk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * 3D PK 更新信令
 */
public class UpdateVirtual3DPKSignal  extends JceStruct implements Cloneable, Parcelable {

    public static final Creator<UpdateVirtual3DPKSignal> CREATOR = new Creator<UpdateVirtual3DPKSignal>()
    {
        @Override
        public UpdateVirtual3DPKSignal createFromParcel(Parcel parcel)
        {
            // createByteArray reads the single length-prefixed array that writeToParcel stored
            // with writeByteArray, so both sides must keep to this one-array layout.
            byte[] bytes = parcel.createByteArray();
            JceInputStream inputStream = new JceInputStream();
            inputStream.warp(bytes);
            UpdateVirtual3DPKSignal signal = new UpdateVirtual3DPKSignal();
            // readFrom passes each field's current value as the fallback, so an instance built
            // here keeps 0 or "" for any numeric tag missing from the bytes.
            signal.readFrom(inputStream);
            return signal;
        }

        @Override
        public UpdateVirtual3DPKSignal[] newArray(int size)
        {
            return new UpdateVirtual3DPKSignal[size];
        }
    };
    /** 主播UID */
    public long lUid = 0L;

    public int iGameID = 0;

    /** PK类型*/
    public int iPlayModeType = 0;

    /** 房间号*/
    public String sRoomId = "";


    /** 连麦服务器 IP*/
    public String sServerIP = "";

    /** 连麦服务器 PORT*/
    public int iServerPort = 0;

    /** 连麦服务器 Host*/
    public String sServerHost = "";

    public int iInviteType = 0;

    public String className()
    {
        return "HuyaVirtualActor.UpdateVirtual3DPKSignal";
    }

    @Override
    public Object clone()
    {
        try
        {
             // If the superclass clone throws CloneNotSupportedException, the exception is
             // swallowed and the method returns null, so callers must check the result.
             return super.clone();
        }
        catch (CloneNotSupportedException e)
        {
        }
        return null;
    }

    @Override
    public int describeContents()
    {
        // Zero reports that the parcel content holds no file descriptors, since only a plain byte
        // array is written.
        return 0;
    }

    @Override
    public void display(StringBuilder builder, int level)
    {
        // Prints each field under its own name, with indentation set by level, in the same order
        // as the wire tags.
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.lUid, "lUid");
        displayer.display(this.iGameID, "iGameID");
        displayer.display(this.iPlayModeType, "iPlayModeType");
        displayer.display(this.sRoomId, "sRoomId");
        displayer.display(this.sServerIP, "sServerIP");
        displayer.display(this.iServerPort, "iServerPort");
        displayer.display(this.sServerHost, "sServerHost");
        displayer.display(this.iInviteType, "iInviteType");
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj) {
            return true;
        }
        if ((obj == null) || (getClass() != obj.getClass())) {
            return false;
        }
        UpdateVirtual3DPKSignal other = (UpdateVirtual3DPKSignal)obj;
        // Returns false as soon as any of the eight fields differs and true only when every one
        // matches; each pair, strings included, is compared through JceUtil.equals.
        return (!JceUtil.equals(this.lUid, other.lUid)) || (!JceUtil.equals(this.iGameID, other.iGameID))
                || (!JceUtil.equals(this.iPlayModeType, other.iPlayModeType))
                 || (!JceUtil.equals(this.sRoomId, other.sRoomId))
                 || (!JceUtil.equals(this.sServerIP, other.sServerIP))
                  || (!JceUtil.equals(this.iServerPort, other.iServerPort))
                   || (!JceUtil.equals(this.sServerHost, other.sServerHost))
                    || (!JceUtil.equals(this.iInviteType, other.iInviteType))
                ? false : true;
    }

    public String fullClassName()
    {
        return "com.duowan.HuyaVirtualActor.UpdateVirtual3DPKSignal";
    }

    public int getIGameID()
    {
        return this.iGameID;
    }

    public int getIInviteType()
    {
        return this.iInviteType;
    }

    public int getIPlayModeType() { return this.iPlayModeType; }

    public int getIServerPort() { return this.iServerPort; }

    public long getLUid()
    {
        return this.lUid;
    }

    public String getSRoomId() { return this.sRoomId; }

    public String getSServerHost()
    {
        return this.sServerHost;
    }

    public String getSServerIP() { return this.sServerIP; }

    @Override
    public int hashCode()
    {
        // Each field's JceUtil hash goes into the array in the same order that equals compares
        // them, so equal signals give equal Arrays.hashCode results.
        return Arrays.hashCode(new int[] { JceUtil.hashCode(this.lUid), JceUtil.hashCode(this.iGameID),
                 JceUtil.hashCode(this.iPlayModeType), JceUtil.hashCode(this.sRoomId),
                  JceUtil.hashCode(this.sServerIP), JceUtil.hashCode(this.iServerPort),
                   JceUtil.hashCode(this.sServerHost), JceUtil.hashCode(this.iInviteType)});
    }

    @Override
    public void readFrom(JceInputStream inputStream)
    {
        // Each read is optional (false) and takes the current value as its default, so an absent
        // tag leaves the field unchanged. readString has no default argument, so the stream alone
        // decides what a missing tag 3, 4 or 6 produces.
        setLUid(inputStream.read(this.lUid, 0, false));
        setIGameID(inputStream.read(this.iGameID, 1, false));
        setIPlayModeType(inputStream.read(this.iPlayModeType, 2, false));
        setSRoomId(inputStream.readString(3, false));
        setSServerIP(inputStream.readString(4, false));
        setIServerPort(inputStream.read(this.iServerPort, 5, false));
        setSServerHost(inputStream.readString(6, false));
        setIInviteType(inputStream.read(this.iInviteType, 7, false));
    }

    public void setIGameID(int iGameID)
    {
        this.iGameID = iGameID;
    }

    public void setIInviteType(int iInviteType)
    {
        this.iInviteType = iInviteType;
    }

    public void setIPlayModeType(int iPlayModeType) { this.iPlayModeType = iPlayModeType; }

    public void setIServerPort(int iServerPort) { this.iServerPort = iServerPort; }

    public void setLUid(long lUid)
    {
        this.lUid = lUid;
    }

    public void setSRoomId(String sRoomId) { this.sRoomId = sRoomId; }

    public void setSServerHost(String sServerHost)
    {
        this.sServerHost = sServerHost;
    }

    public void setSServerIP(String sServerIP) { this.sServerIP = sServerIP; }

    @Override
    public void writeTo(JceOutputStream outputStream)
    {
        // Tags are fixed by position: 0 uid, 1 game id, 2 play mode, 3 room, 4 server IP, 5 port,
        // 6 host, 7 invite type. Numeric fields are always written, even when they are 0.
        outputStream.write(this.lUid, 0);
        outputStream.write(this.iGameID, 1);
        outputStream.write(this.iPlayModeType, 2);
        // A null string is left out of the stream instead of being written, so a reader sees that
        // tag as absent.
        if (this.sRoomId != null) {
            outputStream.write(this.sRoomId, 3);
        }
        if (this.sServerIP != null) {
            outputStream.write(this.sServerIP, 4);
        }
        outputStream.write(this.iServerPort, 5);
        if (this.sServerHost != null) {
            outputStream.write(this.sServerHost, 6);
        }
        outputStream.write(this.iInviteType, 7);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        JceOutputStream outputStream = new JceOutputStream();
        writeTo(outputStream);
        // The whole struct goes into the Parcel as one byte array, which is the counterpart of
        // createByteArray in CREATOR.
        parcel.writeByteArray(outputStream.toByteArray());
    }

    public UpdateVirtual3DPKSignal()
    {
        // Passes each field its own initializer value through the setters, so a new signal starts
        // with 0 for numbers and "" for strings.
        setLUid(this.lUid);
        setIGameID(this.iGameID);
        setIPlayModeType(this.iPlayModeType);
        setSRoomId(this.sRoomId);
        setSServerIP(this.sServerIP);
        setIServerPort(this.iServerPort);
        setSServerHost(this.sServerHost);
        setIInviteType(this.iInviteType);
    }

    /**
     * Assigns every argument through its setter without checks. Null strings are accepted here and
     * are then skipped by writeTo.
     */
    public UpdateVirtual3DPKSignal(long lUid, int iGameID, int iPlayModeType, String sRoomId, String sServerIP, int iServerPort, String sServerHost, int iInviteType)
    {
        setLUid(lUid);
        setIGameID(iGameID);
        setIPlayModeType(iPlayModeType);
        setSRoomId(sRoomId);
        setSServerIP(sServerIP);
        setIServerPort(iServerPort);
        setSServerHost(sServerHost);
        setIInviteType(iInviteType);
    }

}
