/*
 * Holds a reply with a text message and a nested MakeFriendsPKInfo, and moves it through the JCE
 * tagged binary format and through Android Parcels. readFrom and writeTo must agree on the tags: 0
 * for the message and 1 for the nested info. writeToParcel encodes through writeTo into a single
 * byte array, and CREATOR decodes that array through readFrom, so the two Parcel paths only work
 * as a pair. equals, hashCode and display all cover the same two fields.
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

public class StartMakeFriendsPKRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * A prototype for tag 1 that every instance shares. It is created on the first readFrom and
     * reused after that, and it tells the reader which struct type to decode.
     */
    static MakeFriendsPKInfo cache_tPKInfo;
    public static final Parcelable.Creator<StartMakeFriendsPKRsp> CREATOR = new Parcelable.Creator<StartMakeFriendsPKRsp>() {
        @Override
        public StartMakeFriendsPKRsp createFromParcel(Parcel parcel) {
            // The Parcel must hold exactly one byte array, written by writeToParcel. The whole
            // struct is rebuilt from those bytes alone.
            byte[] bs = parcel.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(bs);
            StartMakeFriendsPKRsp jceStruct = new StartMakeFriendsPKRsp();
            jceStruct.readFrom(jis);
            return jceStruct;
        }

        @Override
        public StartMakeFriendsPKRsp[] newArray(int size) {
            return new StartMakeFriendsPKRsp[size];
        }
    };
    public String sMessage;
    public MakeFriendsPKInfo tPKInfo;

    public StartMakeFriendsPKRsp() {
        this.sMessage = "";
        this.tPKInfo = null;
    }

    public StartMakeFriendsPKRsp(String sMessage, MakeFriendsPKInfo tPKInfo) {
        this.sMessage = sMessage;
        this.tPKInfo = tPKInfo;
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.sMessage = jceInputStream.readString(0, false);
        // The prototype is created lazily, so a struct that is never decoded never allocates one.
        if (cache_tPKInfo == null) {
            cache_tPKInfo = new MakeFriendsPKInfo();
        }
        this.tPKInfo = (MakeFriendsPKInfo) jceInputStream.read(cache_tPKInfo, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // A null field is left out of the output, so a reader sees that tag as absent.
        String sMessage = this.sMessage;
        if (sMessage != null) {
            jceOutputStream.write(sMessage, 0);
        }
        MakeFriendsPKInfo tPKInfo = this.tPKInfo;
        if (tPKInfo != null) {
            jceOutputStream.write(tPKInfo, 1);
        }
    }

    @Override
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.sMessage, "sMessage");
        jceDisplayer.display(this.tPKInfo, "tPKInfo");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing with getClass rather than instanceof means a subclass instance never equals an
        // instance of this class.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        StartMakeFriendsPKRsp startMakeFriendsPKRsp = (StartMakeFriendsPKRsp) obj;
        return JceUtil.equals(this.sMessage, startMakeFriendsPKRsp.sMessage) && JceUtil.equals(this.tPKInfo, startMakeFriendsPKRsp.tPKInfo);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMessage), JceUtil.hashCode(this.tPKInfo)});
    }

    @Override
    public Object clone() {
        // On CloneNotSupportedException this returns null instead of throwing, so callers must
        // handle a null copy.
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The flags argument is ignored. The Parcel only ever carries the JCE encoding produced by
        // writeTo.
        JceOutputStream _os = new JceOutputStream();
        this.writeTo(_os);
        byte[] _jce = _os.toByteArray();
        parcel.writeByteArray(_jce);
    }

    public String className() {
        return "HUYA.StartMakeFriendsPKRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.StartMakeFriendsPKRsp";
    }
}
