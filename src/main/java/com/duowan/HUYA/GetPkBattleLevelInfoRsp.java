/*
 * Carries one nested struct, tBattleLevelInfo, which travels under tag 3 rather than 0 in both
 * writeTo and readFrom. A null struct is omitted when writing. A Parcel holds the same JCE bytes
 * as one array, which CREATOR decodes back into a new instance.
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

public class GetPkBattleLevelInfoRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * Static type sample for the tag 3 read, made once on the first readFrom and shared by every
     * instance.
     */
    static PkBattleLevelInfo cache_tBattleLevelInfo;
    public PkBattleLevelInfo tBattleLevelInfo;

    /**
     * The field starts null, so a default instance writes no fields at all.
     */
    public GetPkBattleLevelInfoRsp() {
        this.tBattleLevelInfo = null;
    }

    public GetPkBattleLevelInfoRsp(PkBattleLevelInfo pkBattleLevelInfo) {
        this.tBattleLevelInfo = pkBattleLevelInfo;
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    public String className() {
        return "HUYA.GetPkBattleLevelInfoRsp";
    }

    @Override
    public void display(StringBuilder stringBuilder, int i) {
        new JceDisplayer(stringBuilder, i).display(this.tBattleLevelInfo, "tBattleLevelInfo");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        // Two responses are equal only when their nested structs compare equal through JceUtil;
        // hashCode uses the same field.
        return JceUtil.equals(this.tBattleLevelInfo, ((GetPkBattleLevelInfoRsp) obj).tBattleLevelInfo);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetPkBattleLevelInfoRsp";
    }

    @Override
    public int hashCode() {
        // With one field, the hash is 31 plus JceUtil's hash of the nested struct.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tBattleLevelInfo)});
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tBattleLevelInfo == null) {
            cache_tBattleLevelInfo = new PkBattleLevelInfo();
        }
        // Tag 3 here must stay the same as in writeTo and as the sender uses; reading any other
        // tag would not pick up the sent struct.
        this.tBattleLevelInfo = (PkBattleLevelInfo) jceInputStream.read(cache_tBattleLevelInfo, 3, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // The struct is written only when set, so a null field leaves tag 3 absent from the
        // output.
        PkBattleLevelInfo pkBattleLevelInfo = this.tBattleLevelInfo;
        if (pkBattleLevelInfo != null) {
            jceOutputStream.write(pkBattleLevelInfo, 3);
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The parcel gets exactly the bytes writeTo produces, so the parcel format changes
        // whenever the tag layout does.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<GetPkBattleLevelInfoRsp> CREATOR = new Parcelable.Creator<GetPkBattleLevelInfoRsp>() {
        @Override
        public GetPkBattleLevelInfoRsp createFromParcel(Parcel parcel) {
            // Reads the byte array back, wraps it in a new stream, and fills a default instance
            // through readFrom.
            byte[] byteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(byteArray);
            GetPkBattleLevelInfoRsp getPkBattleLevelInfoRsp = new GetPkBattleLevelInfoRsp();
            getPkBattleLevelInfoRsp.readFrom(jceInputStream);
            return getPkBattleLevelInfoRsp;
        }

        @Override
        public GetPkBattleLevelInfoRsp[] newArray(int i) {
            return new GetPkBattleLevelInfoRsp[i];
        }
    };
}
