/*
 * Holds a user id, a String-to-String map and a list of String keys, and moves them through the
 * tagged JCE encoding. writeTo puts the three fields under tags 0, 1 and 2, and readFrom reads the
 * same tags back, so the two methods must keep the same tag numbers. Parcel support is built on
 * those methods: writeToParcel stores the encoded bytes, and CREATOR decodes them into a new
 * instance. All instances share the static cache_ fields as type templates for decoding.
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
import java.util.HashMap;
import java.util.Map;

public class ModifyLiveMiscInfoReq extends JceStruct implements Cloneable, Parcelable {
    public UserId tId = null;
    /**
      * 新增杂项
      */
    public Map<String, String> mAddMiscInfo = null;
    /**
      * 删除杂项
      */
    public ArrayList<String> vDelMiscKey = null;

    public ModifyLiveMiscInfoReq() {
    }

    public String className() {
        return "HUYA.ModifyLiveMiscInfoReq";
    }

    /**
     * If super.clone raises CloneNotSupportedException, the exception is swallowed and null is
     * returned, so callers must check the result.
     */
    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return obj;
    }

    public void display(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.mAddMiscInfo, "mAddMiscInfo");
        jceDisplayer.display(this.vDelMiscKey, "vDelMiscKey");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ModifyLiveMiscInfoReq modifyLiveMiscInfoReq = (ModifyLiveMiscInfoReq) obj;
        // Compares the same three fields that hashCode combines, so equal objects always give
        // equal hash codes.
        return JceUtil.equals(this.tId, modifyLiveMiscInfoReq.tId) && JceUtil.equals(this.mAddMiscInfo, modifyLiveMiscInfoReq.mAddMiscInfo) && JceUtil.equals(this.vDelMiscKey, modifyLiveMiscInfoReq.vDelMiscKey);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ModifyLiveMiscInfoReq";
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.mAddMiscInfo), JceUtil.hashCode(this.vDelMiscKey)});
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Each cache object is created on the first readFrom of any instance and reused afterwards
        // as a template that tells the stream what type to decode for its tag; false marks every
        // tag as optional.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) jceInputStream.read(cache_tId, 0, false);
        if (cache_mAddMiscInfo == null) {
            cache_mAddMiscInfo = new HashMap();
            // The single placeholder entry supplies the String key and value types of the map to
            // decode.
            cache_mAddMiscInfo.put("", "");
        }
        this.mAddMiscInfo = (Map) jceInputStream.read(cache_mAddMiscInfo, 1, false);
        if (cache_vDelMiscKey == null) {
            cache_vDelMiscKey = new ArrayList();
            // In the same way, the one placeholder element supplies the element type of the list.
            cache_vDelMiscKey.add("");
        }
        this.vDelMiscKey = (ArrayList) jceInputStream.read(cache_vDelMiscKey, 2, false);
    }

    /**
     * Null fields are skipped, so their tags are absent from the output; for example, a request
     * with only vDelMiscKey set writes just tag 2.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.tId != null) {
            jceOutputStream.write(this.tId, 0);
        }
        if (this.mAddMiscInfo != null) {
            jceOutputStream.write(this.mAddMiscInfo, 1);
        }
        if (this.vDelMiscKey != null) {
            jceOutputStream.write(this.vDelMiscKey, 2);
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is not used; the whole object travels as one byte array holding its JCE
     * encoding.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Creator<ModifyLiveMiscInfoReq> CREATOR = new Creator<ModifyLiveMiscInfoReq>() {
        public ModifyLiveMiscInfoReq[] newArray(int i) {
            return new ModifyLiveMiscInfoReq[i];
        }

        // Reverses writeToParcel: it reads the byte array back, wraps it in a stream and fills a
        // fresh instance through readFrom.
        public ModifyLiveMiscInfoReq createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            ModifyLiveMiscInfoReq modifyLiveMiscInfoReq = new ModifyLiveMiscInfoReq();
            modifyLiveMiscInfoReq.readFrom(jceInputStream);
            return modifyLiveMiscInfoReq;
        }
    };

    public ModifyLiveMiscInfoReq(UserId tId, Map<String, String> mAddMiscInfo, ArrayList<String> vDelMiscKey) {
        this.tId = tId;
        this.mAddMiscInfo = mAddMiscInfo;
        this.vDelMiscKey = vDelMiscKey;
    }

    /**
     * Shared decoding template for tag 0, created lazily in readFrom.
     */
    static UserId cache_tId = null;

    static Map<String, String> cache_mAddMiscInfo = null;

    static ArrayList<String> cache_vDelMiscKey = null;
}
