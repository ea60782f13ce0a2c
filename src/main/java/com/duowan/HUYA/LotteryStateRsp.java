/*
 * Carries a lottery state response as a Jce struct of three primitive fields under tags 0 to 2: a
 * long id and two ints. Because no field can be null, writeTo always emits all three tags, and
 * readFrom decodes them under the same numbers. The Parcelable methods move the encoded bytes as
 * one byte array. equals, hashCode and display walk the same three fields.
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

public class LotteryStateRsp extends JceStruct implements Cloneable, Parcelable {
    public int iInBalckList;
    public int iPresenterState;
    public long lPid;
    public static final Parcelable.Creator<LotteryStateRsp> CREATOR = new Parcelable.Creator<LotteryStateRsp>() {
        @Override // android.os.Parcelable.Creator
        public LotteryStateRsp createFromParcel(Parcel parcel) {
            byte[] blob = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(blob);
            LotteryStateRsp jceStruct = new LotteryStateRsp();
            jceStruct.readFrom(jceInputStream);
            return jceStruct;
        }

        @Override // android.os.Parcelable.Creator
        public LotteryStateRsp[] newArray(int i) {
            return new LotteryStateRsp[i];
        }
    };

    /**
     * All fields start at zero, and readFrom keeps these values for any tag absent from the
     * stream.
     */
    public LotteryStateRsp() {
        this.lPid = 0L;
        this.iPresenterState = 0;
        this.iInBalckList = 0;
    }

    public LotteryStateRsp(long lPid, int iPresenterState, int iInBalckList) {
        this.lPid = lPid;
        this.iPresenterState = iPresenterState;
        this.iInBalckList = iInBalckList;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        LotteryStateRsp lotteryStateRsp = (LotteryStateRsp) obj;
        // Compares the three primitives by value, so two responses decoded from the same bytes are
        // equal.
        return JceUtil.equals(this.lPid, lotteryStateRsp.lPid) && JceUtil.equals(this.iPresenterState, lotteryStateRsp.iPresenterState) && JceUtil.equals(this.iInBalckList, lotteryStateRsp.iInBalckList);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Each primitive's JceUtil hash is boxed with Integer.valueOf so Arrays.hashCode can
        // combine them in field order.
        return Arrays.hashCode(new Object[]{Integer.valueOf(JceUtil.hashCode(this.lPid)), Integer.valueOf(JceUtil.hashCode(this.iPresenterState)), Integer.valueOf(JceUtil.hashCode(this.iInBalckList))});
    }

    @Override // java.lang.Object
    public Object clone() {
        try {
            // Object.clone copies all three primitives, so for this class the shallow copy is a
            // full copy. The catch is unreachable because the class implements Cloneable.
            return (LotteryStateRsp) super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // The tag numbers 0, 1 and 2 must match readFrom and the peer's layout. Renumbering or
        // reordering them would make old data decode into the wrong fields.
        jceOutputStream.write(this.lPid, 0);
        jceOutputStream.write(this.iPresenterState, 1);
        jceOutputStream.write(this.iInBalckList, 2);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // Passing the current field as the default and false as required means a missing tag keeps
        // that field's current value instead of failing.
        this.lPid = jceInputStream.read(this.lPid, 0, false);
        this.iPresenterState = jceInputStream.read(this.iPresenterState, 1, false);
        this.iInBalckList = jceInputStream.read(this.iInBalckList, 2, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.lPid, "lPid");
        jceDisplayer.display(this.iPresenterState, "iPresenterState");
        jceDisplayer.display(this.iInBalckList, "iInBalckList");
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        // Serializes through writeTo and stores the result as one byte array for CREATOR to read
        // back.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public String className() {
        return "HUYA.LotteryStateRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.LotteryStateRsp";
    }
}
