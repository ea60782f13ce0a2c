/*
 * Holds a message, a room id, a server IP and port, a stream session id and a heartbeat interval,
 * encoded in JCE under tags 0 to 5 in that order. writeTo and readFrom use the same tag for each
 * field, and the Parcelable support depends on them. writeToParcel stores the encoded bytes as one
 * array, and CREATOR decodes that array into a new instance via readFrom. equals and hashCode both
 * cover all six fields.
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

public class StartZennoRioRsp extends JceStruct implements Parcelable, Cloneable {
    public static final Creator<StartZennoRioRsp> CREATOR = new Creator() {
        public Object createFromParcel(Parcel parcel) {
            return parseFromParcel(parcel);
        }

        public Object[] newArray(int i) {
            return createArray(i);
        }

        // Expects the parcel to hold the byte array from writeToParcel. Decoding starts from a
        // default-constructed instance, so numeric fields whose tags are missing stay zero.
        public StartZennoRioRsp parseFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            StartZennoRioRsp startZennoRioRsp = new StartZennoRioRsp();
            startZennoRioRsp.readFrom(jceInputStream);
            return startZennoRioRsp;
        }

        public StartZennoRioRsp[] createArray(int i) {
            return new StartZennoRioRsp[i];
        }
    };
    public int iHeartBeatInterval = 0;
    public int iServerPort = 0;
    public long lStreamSessionId = 0;
    public String sMessage = "";
    public String sRoomId = "";
    public String sServerIP = "";

    public String className() {
        return "HUYA.StartZennoRioRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.StartZennoRioRsp";
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The setters receive the initializer values, so construction leaves every string empty and
     * every number zero.
     */
    public StartZennoRioRsp() {
        setSMessage(this.sMessage);
        setSRoomId(this.sRoomId);
        setSServerIP(this.sServerIP);
        setIServerPort(this.iServerPort);
        setLStreamSessionId(this.lStreamSessionId);
        setIHeartBeatInterval(this.iHeartBeatInterval);
    }

    /**
     * Arguments are stored as given, with no check on the port range or the interval. Null strings
     * are accepted and are later omitted by writeTo.
     */
    public StartZennoRioRsp(String message, String roomId, String serverIp, int serverPort, long streamSessionId, int heartBeatInterval) {
        setSMessage(message);
        setSRoomId(roomId);
        setSServerIP(serverIp);
        setIServerPort(serverPort);
        setLStreamSessionId(streamSessionId);
        setIHeartBeatInterval(heartBeatInterval);
    }

    public String getSMessage() {
        return this.sMessage;
    }

    public void setSMessage(String message) {
        this.sMessage = message;
    }

    public String getSRoomId() {
        return this.sRoomId;
    }

    public void setSRoomId(String roomId) {
        this.sRoomId = roomId;
    }

    public String getSServerIP() {
        return this.sServerIP;
    }

    public void setSServerIP(String serverIp) {
        this.sServerIP = serverIp;
    }

    public int getIServerPort() {
        return this.iServerPort;
    }

    public void setIServerPort(int serverPort) {
        this.iServerPort = serverPort;
    }

    public long getLStreamSessionId() {
        return this.lStreamSessionId;
    }

    public void setLStreamSessionId(long streamSessionId) {
        this.lStreamSessionId = streamSessionId;
    }

    public int getIHeartBeatInterval() {
        return this.iHeartBeatInterval;
    }

    public void setIHeartBeatInterval(int heartBeatInterval) {
        this.iHeartBeatInterval = heartBeatInterval;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        StartZennoRioRsp startZennoRioRsp = (StartZennoRioRsp) obj;
        // The comparison goes through getClass, so only exact StartZennoRioRsp instances can be
        // equal.
        if (JceUtil.equals(this.sMessage, startZennoRioRsp.sMessage) && JceUtil.equals(this.sRoomId, startZennoRioRsp.sRoomId) && JceUtil.equals(this.sServerIP, startZennoRioRsp.sServerIP) && JceUtil.equals(this.iServerPort, startZennoRioRsp.iServerPort) && JceUtil.equals(this.lStreamSessionId, startZennoRioRsp.lStreamSessionId) && JceUtil.equals(this.iHeartBeatInterval, startZennoRioRsp.iHeartBeatInterval)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // Arrays.hashCode over the six field hashes, in the order equals checks them, keeps equal
        // objects on equal hashes.
        return Arrays.hashCode(new int[]{JceUtil.hashCode((Object) this.sMessage), JceUtil.hashCode((Object) this.sRoomId), JceUtil.hashCode((Object) this.sServerIP), JceUtil.hashCode(this.iServerPort), JceUtil.hashCode(this.lStreamSessionId), JceUtil.hashCode(this.iHeartBeatInterval)});
    }

    /**
     * Every field is a String or a primitive, so the shallow copy from super.clone shares nothing
     * mutable with the original.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    /**
     * The three strings are written only when non-null, so a null message, room id or server IP
     * leaves tag 0, 1 or 2 absent. Port, session id and interval are always written, zero
     * included.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.sMessage != null) {
            jceOutputStream.write(this.sMessage, 0);
        }
        if (this.sRoomId != null) {
            jceOutputStream.write(this.sRoomId, 1);
        }
        if (this.sServerIP != null) {
            jceOutputStream.write(this.sServerIP, 2);
        }
        jceOutputStream.write(this.iServerPort, 3);
        jceOutputStream.write(this.lStreamSessionId, 4);
        jceOutputStream.write(this.iHeartBeatInterval, 5);
    }

    /**
     * Reads tags 0 to 5 in the order writeTo wrote them, each as optional. The numeric reads pass
     * the current values as defaults, so an absent tag 3, 4 or 5 keeps that field unchanged.
     */
    public void readFrom(JceInputStream jceInputStream) {
        setSMessage(jceInputStream.readString(0, false));
        setSRoomId(jceInputStream.readString(1, false));
        setSServerIP(jceInputStream.readString(2, false));
        setIServerPort(jceInputStream.read(this.iServerPort, 3, false));
        setLStreamSessionId(jceInputStream.read(this.lStreamSessionId, 4, false));
        setIHeartBeatInterval(jceInputStream.read(this.iHeartBeatInterval, 5, false));
    }

    /**
     * Appends each of the six fields under its own name at indent level i, in tag order.
     */
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.sMessage, "sMessage");
        jceDisplayer.display(this.sRoomId, "sRoomId");
        jceDisplayer.display(this.sServerIP, "sServerIP");
        jceDisplayer.display(this.iServerPort, "iServerPort");
        jceDisplayer.display(this.lStreamSessionId, "lStreamSessionId");
        jceDisplayer.display(this.iHeartBeatInterval, "iHeartBeatInterval");
    }

    /**
     * The flags go unused; the parcel receives one byte array holding the whole JCE encoding.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
