/*
 * Holds the reply to a send request as a JCE struct with six tagged fields, numbered 0 to 5.
 * readFrom and writeTo must use the same tag numbers and types, because the Parcel support writes
 * the JCE bytes as one array and decodes them again through readFrom. tSafetyCert nests a
 * MsgSendSafetyCert, which the stream encodes through that class's own writeTo. The static caches
 * are shared by all instances and are used only by readFrom as struct templates.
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

public class MsgSendRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * These are built on the first readFrom call and reused by all later reads; the stream uses
     * each one to learn which struct type to decode.
     */
    static MsgItem cache_tMsgItem;
    static MsgSendSafetyCert cache_tSafetyCert;
    public MsgItem tMsgItem = null;
    /**
     * Starts as an empty string rather than null, so a default reply still writes tag 1.
     */
    public String sErrMsg = "";
    public long lClientMsgId = 0;
    public int iOptStatus = 0;
    public MsgSendSafetyCert tSafetyCert = null;
    public int iCode = 0;

    public MsgSendRsp() {
    }

    public String className() {
        return "HUYA.MsgSendRsp";
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.tMsgItem, "tMsgItem");
        jceDisplayer.display(this.sErrMsg, "sErrMsg");
        jceDisplayer.display(this.lClientMsgId, "lClientMsgId");
        jceDisplayer.display(this.iOptStatus, "iOptStatus");
        jceDisplayer.display(this.tSafetyCert, "tSafetyCert");
        jceDisplayer.display(this.iCode, "iCode");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Uses an exact class match, so a subclass instance never compares equal to this class.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        MsgSendRsp msgSendRsp = (MsgSendRsp) obj;
        if (JceUtil.equals(this.tMsgItem, msgSendRsp.tMsgItem) && JceUtil.equals(this.sErrMsg, msgSendRsp.sErrMsg) && JceUtil.equals(this.lClientMsgId, msgSendRsp.lClientMsgId) && JceUtil.equals(this.iOptStatus, msgSendRsp.iOptStatus) && JceUtil.equals(this.tSafetyCert, msgSendRsp.tSafetyCert) && JceUtil.equals(this.iCode, msgSendRsp.iCode)) {
            return true;
        }
        return false;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MsgSendRsp";
    }

    public int hashCode() {
        // Combines the same six fields that equals checks, which keeps the hashCode contract
        // intact.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tMsgItem), JceUtil.hashCode(this.sErrMsg), JceUtil.hashCode(this.lClientMsgId), JceUtil.hashCode(this.iOptStatus), JceUtil.hashCode(this.tSafetyCert), JceUtil.hashCode(this.iCode)});
    }

    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tMsgItem == null) {
            cache_tMsgItem = new MsgItem();
        }
        // Every tag is read with the false flag, so a reply missing a tag is accepted. Primitive
        // reads fall back to the current value, so on a new object a missing tag 5 leaves iCode at
        // 0.
        this.tMsgItem = (MsgItem) jceInputStream.read(cache_tMsgItem, 0, false);
        this.sErrMsg = jceInputStream.readString(1, false);
        this.lClientMsgId = jceInputStream.read(this.lClientMsgId, 2, false);
        this.iOptStatus = jceInputStream.read(this.iOptStatus, 3, false);
        if (cache_tSafetyCert == null) {
            cache_tSafetyCert = new MsgSendSafetyCert();
        }
        this.tSafetyCert = (MsgSendSafetyCert) jceInputStream.read(cache_tSafetyCert, 4, false);
        this.iCode = jceInputStream.read(this.iCode, 5, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // Null struct and string fields skip their tag, while primitives are written
        // unconditionally; a default reply writes tags 1, 2, 3 and 5.
        if (this.tMsgItem != null) {
            jceOutputStream.write(this.tMsgItem, 0);
        }
        if (this.sErrMsg != null) {
            jceOutputStream.write(this.sErrMsg, 1);
        }
        jceOutputStream.write(this.lClientMsgId, 2);
        jceOutputStream.write(this.iOptStatus, 3);
        if (this.tSafetyCert != null) {
            jceOutputStream.write(this.tSafetyCert, 4);
        }
        jceOutputStream.write(this.iCode, 5);
    }

    public MsgSendRsp(MsgItem tMsgItem, String sErrMsg, long lClientMsgId, int iOptStatus, MsgSendSafetyCert tSafetyCert, int iCode) {
        this.tMsgItem = tMsgItem;
        this.sErrMsg = sErrMsg;
        this.lClientMsgId = lClientMsgId;
        this.iOptStatus = iOptStatus;
        this.tSafetyCert = tSafetyCert;
        this.iCode = iCode;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        // The flags argument i is ignored; the whole reply travels as one JCE byte array.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Creator<MsgSendRsp> CREATOR = new Creator<MsgSendRsp>() {
        public MsgSendRsp createFromParcel(Parcel parcel) {
            // This must read exactly the single array that writeToParcel wrote, before wrapping it
            // for decoding.
            byte[] bArr = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bArr);
            MsgSendRsp msgSendRsp = new MsgSendRsp();
            msgSendRsp.readFrom(jceInputStream);
            return msgSendRsp;
        }

        public MsgSendRsp[] newArray(int i) {
            return new MsgSendRsp[i];
        }
    };

    /**
     * Returns the stored reference directly, which may be null if a caller assigned null.
     */
    public String getSErrMsg() {
        return this.sErrMsg;
    }

    public MsgItem getTMsgItem() {
        return this.tMsgItem;
    }
}
