/*
 * Holds a response made of one list of VideoSDKMaterialPlayModeItem under JCE tag 0. It encodes
 * and decodes that list with writeTo and readFrom, and it carries the encoded bytes through
 * Android parcels with writeToParcel and CREATOR.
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

public class GetVideoSDKMaterialPlayModeRsp extends JceStruct implements Cloneable, Parcelable {
    public ArrayList<VideoSDKMaterialPlayModeItem> vItem;

    /**
     * vItem starts null, so a default instance encodes to no fields at all.
     */
    public GetVideoSDKMaterialPlayModeRsp() {
        this.vItem = null;
    }

    public String className() {
        return "HUYA.GetVideoSDKMaterialPlayModeRsp";
    }

    @Override // java.lang.Object
    public Object clone() {
        try {
            return (GetVideoSDKMaterialPlayModeRsp) super.clone();
        } catch (CloneNotSupportedException exception) {
            return null;
        }
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int level) {
        // Displays the single field vItem under its name at the given indent level.
        new JceDisplayer(sb, level).display(this.vItem, "vItem");
    }

    @Override // java.lang.Object
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // Two instances are equal exactly when their vItem values are equal under JceUtil.equals.
        // This includes the case where both are null.
        if (JceUtil.equals(this.vItem, ((GetVideoSDKMaterialPlayModeRsp) o).vItem)) {
            return true;
        }
        return false;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetVideoSDKMaterialPlayModeRsp";
    }

    @Override // java.lang.Object
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.vItem)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        // The first read builds a shared one-element list holding a default item, which serves as
        // the template for decoding tag 0. Later reads reuse it.
        if (cache_vItem == null) {
            cache_vItem = new ArrayList<>();
            cache_vItem.add(new VideoSDKMaterialPlayModeItem());
        }
        this.vItem = (ArrayList) _is.read(cache_vItem, 0, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        // When vItem is null, tag 0 is omitted, and the reader sees the list as absent.
        if (this.vItem != null) {
            _os.write(this.vItem, 0);
        }
    }

    /**
     * Keeps the caller's list reference without copying it.
     */
    public GetVideoSDKMaterialPlayModeRsp(ArrayList<VideoSDKMaterialPlayModeItem> vItem) {
        this.vItem = vItem;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        // Encodes through writeTo and stores the bytes as one array. createFromParcel reads them
        // back.
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }

    public static final Parcelable.Creator<GetVideoSDKMaterialPlayModeRsp> CREATOR = new Parcelable.Creator<GetVideoSDKMaterialPlayModeRsp>() {

        @Override // android.os.Parcelable.Creator
        public GetVideoSDKMaterialPlayModeRsp createFromParcel(Parcel _p) {
            // Decodes the parcel bytes into a new default instance through readFrom.
            JceInputStream _is = new JceInputStream();
            _is.warp(_p.createByteArray());
            GetVideoSDKMaterialPlayModeRsp result = new GetVideoSDKMaterialPlayModeRsp();
            result.readFrom(_is);
            return result;
        }

        @Override // android.os.Parcelable.Creator
        public GetVideoSDKMaterialPlayModeRsp[] newArray(int size) {
            return new GetVideoSDKMaterialPlayModeRsp[size];
        }
    };
    /**
     * The template list is static and shared by all instances of this class.
     */
    static ArrayList<VideoSDKMaterialPlayModeItem> cache_vItem;
}
