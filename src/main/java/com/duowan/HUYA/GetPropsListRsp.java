/*
 * Carries a reply made of a list of PropsItem entries, a string, three short values, a
 * PropsActivity and a long. It converts the reply to and from the Jce tagged binary form under
 * tags 1 to 7. writeTo and readFrom walk the tags in the same order. Two static objects, created
 * lazily on the first read, tell the stream what element and struct types to decode for tags 1 and
 * 6. Parceling stores the writeTo bytes. CREATOR decodes them through readFrom on a default
 * instance, and equals and hashCode cover all seven fields.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class GetPropsListRsp extends JceStruct implements Cloneable, Parcelable {
    // Prototypes the reader uses to know which types to decode
    static PropsActivity cache_tPropsAct;
    static ArrayList<PropsItem> cache_vPropsItemList;
    public short iGameRoomShowNum;
    public short iMirrorRoomShowNum;
    public short iNewEffectSwitch;
    public long lOnceLimitGreenBean;
    public String sMd5;
    public PropsActivity tPropsAct;
    public ArrayList<PropsItem> vPropsItemList;

    /**
     * Defaults leave the list and PropsActivity null and sMd5 empty. lOnceLimitGreenBean starts at
     * -1 while the three shorts start at 0.
     */
    public GetPropsListRsp() {
        this.vPropsItemList = null;
        this.sMd5 = "";
        this.iNewEffectSwitch = 0;
        this.iMirrorRoomShowNum = 0;
        this.iGameRoomShowNum = 0;
        this.tPropsAct = null;
        this.lOnceLimitGreenBean = -1L;
    }

    public GetPropsListRsp(ArrayList<PropsItem> vPropsItemList, String sMd5, short iNewEffectSwitch, short iMirrorRoomShowNum, short iGameRoomShowNum, PropsActivity tPropsAct, long lOnceLimitGreenBean) {
        this.vPropsItemList = vPropsItemList;
        this.sMd5 = sMd5;
        this.iNewEffectSwitch = iNewEffectSwitch;
        this.iMirrorRoomShowNum = iMirrorRoomShowNum;
        this.iGameRoomShowNum = iGameRoomShowNum;
        this.tPropsAct = tPropsAct;
        this.lOnceLimitGreenBean = lOnceLimitGreenBean;
    }

    public String className() {
        return "HUYA.GetPropsListRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetPropsListRsp";
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // The list, sMd5 and tPropsAct are skipped when null, while the shorts and the long are
        // always written. A default reply therefore encodes tags 2, 3, 4, 5 and 7, with sMd5
        // included because it is an empty string rather than null.
        if (this.vPropsItemList != null) {
            jceOutputStream.write(this.vPropsItemList, 1);
        }
        if (this.sMd5 != null) {
            jceOutputStream.write(this.sMd5, 2);
        }
        jceOutputStream.write(this.iNewEffectSwitch, 3);
        jceOutputStream.write(this.iMirrorRoomShowNum, 4);
        jceOutputStream.write(this.iGameRoomShowNum, 5);
        if (this.tPropsAct != null) {
            jceOutputStream.write((JceStruct) this.tPropsAct, 6);
        }
        jceOutputStream.write(this.lOnceLimitGreenBean, 7);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // The static list is built once with one PropsItem element so the stream knows the element
        // type of tag 1; every later readFrom reuses it.
        if (cache_vPropsItemList == null) {
            cache_vPropsItemList = new ArrayList<>();
            cache_vPropsItemList.add(new PropsItem());
        }
        // The decoded value comes back as a raw type and is cast to ArrayList to fit the field.
        this.vPropsItemList = (ArrayList) jceInputStream.read(cache_vPropsItemList, 1, false);
        this.sMd5 = jceInputStream.readString(2, false);
        this.iNewEffectSwitch = jceInputStream.read(this.iNewEffectSwitch, 3, false);
        this.iMirrorRoomShowNum = jceInputStream.read(this.iMirrorRoomShowNum, 4, false);
        this.iGameRoomShowNum = jceInputStream.read(this.iGameRoomShowNum, 5, false);
        // This cache is created just before its tag is read, and like the list it is kept for all
        // later reads; only its type matters to the stream at tag 6.
        if (cache_tPropsAct == null) {
            cache_tPropsAct = new PropsActivity();
        }
        this.tPropsAct = (PropsActivity) jceInputStream.read((JceStruct) cache_tPropsAct, 6, false);
        // The current value is passed as the default argument, so an instance from
        // createFromParcel starts this read with the constructor's -1.
        this.lOnceLimitGreenBean = jceInputStream.read(this.lOnceLimitGreenBean, 7, false);
    }

    @Override
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.vPropsItemList, "vPropsItemList");
        jceDisplayer.display(this.sMd5, "sMd5");
        jceDisplayer.display(this.iNewEffectSwitch, "iNewEffectSwitch");
        jceDisplayer.display(this.iMirrorRoomShowNum, "iMirrorRoomShowNum");
        jceDisplayer.display(this.iGameRoomShowNum, "iGameRoomShowNum");
        jceDisplayer.display((JceStruct) this.tPropsAct, "tPropsAct");
        jceDisplayer.display(this.lOnceLimitGreenBean, "lOnceLimitGreenBean");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GetPropsListRsp getPropsListRsp = (GetPropsListRsp) obj;
        // Every field is compared through JceUtil in the same order hashCode uses, including the
        // list, whose comparison is left to JceUtil.
        return JceUtil.equals(this.vPropsItemList, getPropsListRsp.vPropsItemList) && JceUtil.equals(this.sMd5, getPropsListRsp.sMd5) && JceUtil.equals(this.iNewEffectSwitch, getPropsListRsp.iNewEffectSwitch) && JceUtil.equals(this.iMirrorRoomShowNum, getPropsListRsp.iMirrorRoomShowNum) && JceUtil.equals(this.iGameRoomShowNum, getPropsListRsp.iGameRoomShowNum) && JceUtil.equals(this.tPropsAct, getPropsListRsp.tPropsAct) && JceUtil.equals(this.lOnceLimitGreenBean, getPropsListRsp.lOnceLimitGreenBean);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.vPropsItemList), JceUtil.hashCode(this.sMd5), JceUtil.hashCode(this.iNewEffectSwitch), JceUtil.hashCode(this.iMirrorRoomShowNum), JceUtil.hashCode(this.iGameRoomShowNum), JceUtil.hashCode(this.tPropsAct), JceUtil.hashCode(this.lOnceLimitGreenBean)});
    }

    @Override
    public Object clone() {
        try {
            // The copy is shallow, so the clone and the original share the same list and
            // PropsActivity objects; null is returned only if super.clone throws.
            return (GetPropsListRsp) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<GetPropsListRsp> CREATOR = new Parcelable.Creator<GetPropsListRsp>() {
        @Override
        public GetPropsListRsp createFromParcel(Parcel parcel) {
            byte[] bArr = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bArr);
            GetPropsListRsp getPropsListRsp = new GetPropsListRsp();
            getPropsListRsp.readFrom(jceInputStream);
            return getPropsListRsp;
        }

        @Override
        public GetPropsListRsp[] newArray(int i) {
            return new GetPropsListRsp[i];
        }
    };
}
