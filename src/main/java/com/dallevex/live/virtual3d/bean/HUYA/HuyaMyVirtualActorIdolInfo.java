/*
 * Describes one virtual-actor idol as a JCE struct: id (tag 0), integer gender (tag 1), name (tag
 * 2), raw image bytes (tag 3), app name (tag 4) and a list of HuyaVirtualActorEditItem materials
 * (tag 5). writeTo and readFrom must keep the same tag-to-field mapping. Null object fields are
 * left out on write, and every tag is read as optional, so a partial stream still decodes. Two
 * static templates, a one-byte array and a one-element list, tell the decoder which types to
 * expect for tags 3 and 5. Parcel transport stores the writeTo bytes and decodes them with
 * readFrom in CREATOR.
 */
package com.dallevex.live.virtual3d.bean.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.auk.NoProguard;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class HuyaMyVirtualActorIdolInfo extends JceStruct implements Cloneable, Parcelable, NoProguard {

    /**
     * Field initialisers run before this body, so each setter receives its declared default (empty
     * strings, 0, nulls) and the values stay as initialised.
     */
    public HuyaMyVirtualActorIdolInfo() {
        setActorId(this.actorId);
        setGender(this.gender);
        setActorName(this.actorName);
        setActorImage(this.actorImage);
        setAppName(this.appName);
        setVecMaterial(this.vecMaterial);
    }

    public String className() {
        return "HuyaVirtualActor.HuyaMyVirtualActorIdolInfo";
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            // ignore
        }
        return o;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void display(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.display(this.actorId, "actorId");
        jceDisplayer.display(this.gender, "gender");
        jceDisplayer.display(this.actorName, "actorName");
        jceDisplayer.display(this.actorImage, "actorImage");
        jceDisplayer.display(this.appName, "appName");
        jceDisplayer.display(this.vecMaterial, "vecMaterial");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        HuyaMyVirtualActorIdolInfo huyaMyVirtualActorIdolInfo = (HuyaMyVirtualActorIdolInfo) obj;
        return JceUtil.equals(this.actorId, huyaMyVirtualActorIdolInfo.actorId) && JceUtil.equals(this.gender, huyaMyVirtualActorIdolInfo.gender) && JceUtil.equals(this.actorName, huyaMyVirtualActorIdolInfo.actorName) && JceUtil.equals(this.actorImage, huyaMyVirtualActorIdolInfo.actorImage) && JceUtil.equals(this.appName, huyaMyVirtualActorIdolInfo.appName) && JceUtil.equals(this.vecMaterial, huyaMyVirtualActorIdolInfo.vecMaterial);
    }

    public String fullClassName() {
        return "com.duowan.HuyaVirtualActor.HuyaMyVirtualActorIdolInfo";
    }

    public String getActorId() {
        return this.actorId;
    }

    public byte[] getActorImage() {
        return this.actorImage;
    }

    public String getActorName() {
        return this.actorName;
    }

    public String getAppName() {
        return this.appName;
    }

    public int getGender() {
        return this.gender;
    }

    public ArrayList<HuyaVirtualActorEditItem> getVecMaterial() {
        return this.vecMaterial;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.actorId), JceUtil.hashCode(this.gender), JceUtil.hashCode(this.actorName), JceUtil.hashCode(this.actorImage), JceUtil.hashCode(this.appName), JceUtil.hashCode(this.vecMaterial)});
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        setActorId(jceInputStream.readString(0, false));
        setGender(jceInputStream.read(this.gender, 1, false));
        setActorName(jceInputStream.readString(2, false));
        // The one-byte array only marks tag 3 as a byte array. It is built once and shared by all
        // instances.
        if (cache_actorImage == null) {
            cache_actorImage = new byte[1];
            cache_actorImage[0] = 0;
        }
        setActorImage(jceInputStream.read(cache_actorImage, 3, false));
        setAppName(jceInputStream.readString(4, false));
        // Built the same way for tag 5: its single HuyaVirtualActorEditItem tells the decoder how
        // to decode each element of the material list.
        if (cache_vecMaterial == null) {
            cache_vecMaterial = new ArrayList<>();
            cache_vecMaterial.add(new HuyaVirtualActorEditItem());
        }
        setVecMaterial((ArrayList) jceInputStream.read(cache_vecMaterial, 5, false));
    }

    public void setActorId(String actorId) {
        this.actorId = actorId;
    }

    public void setActorImage(byte[] actorImage) {
        this.actorImage = actorImage;
    }

    public void setActorName(String actorName) {
        this.actorName = actorName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setVecMaterial(ArrayList<HuyaVirtualActorEditItem> vecMaterial) {
        this.vecMaterial = vecMaterial;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        String actorId = this.actorId;
        if (actorId != null) {
            jceOutputStream.write(actorId, 0);
        }
        jceOutputStream.write(this.gender, 1);
        String actorName = this.actorName;
        if (actorName != null) {
            jceOutputStream.write(actorName, 2);
        }
        byte[] actorImage = this.actorImage;
        if (actorImage != null) {
            jceOutputStream.write(actorImage, 3);
        }
        String appName = this.appName;
        if (appName != null) {
            jceOutputStream.write(appName, 4);
        }
        ArrayList<HuyaVirtualActorEditItem> vecMaterial = this.vecMaterial;
        if (vecMaterial != null) {
            jceOutputStream.write(vecMaterial, 5);
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    /**
     * Arguments are stored as given; the byte array and the list are not copied, so the caller
     * still shares them with this object.
     */
    public HuyaMyVirtualActorIdolInfo(String actorId, int gender, String actorName, byte[] actorImage, String appName, ArrayList<HuyaVirtualActorEditItem> vecMaterial) {
        setActorId(actorId);
        setGender(gender);
        setActorName(actorName);
        setActorImage(actorImage);
        setAppName(appName);
        setVecMaterial(vecMaterial);
    }

    /**
     * Static decode templates, created on first use in readFrom and shared by every instance.
     */
    static ArrayList<HuyaVirtualActorEditItem> cache_vecMaterial;
    static byte[] cache_actorImage;
    /**
     * The three strings default to empty and gender to 0, so these four are written even on a
     * fresh instance; image and materials start null and are omitted until set.
     */
    public String actorId = "";
    public int gender = 0;
    public String actorName = "";
    public byte[] actorImage = null;
    public String appName = "";
    public ArrayList<HuyaVirtualActorEditItem> vecMaterial = null;
    /**
     * Builds a default instance and overlays whatever tags the parcel's JCE bytes contain.
     */
    public static final Creator<HuyaMyVirtualActorIdolInfo> CREATOR = new Creator<HuyaMyVirtualActorIdolInfo>() {
        @Override
        public HuyaMyVirtualActorIdolInfo createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            HuyaMyVirtualActorIdolInfo huyaMyVirtualActorIdolInfo = new HuyaMyVirtualActorIdolInfo();
            huyaMyVirtualActorIdolInfo.readFrom(jceInputStream);
            return huyaMyVirtualActorIdolInfo;
        }

        @Override
        public HuyaMyVirtualActorIdolInfo[] newArray(int i) {
            return new HuyaMyVirtualActorIdolInfo[i];
        }
    };
}
