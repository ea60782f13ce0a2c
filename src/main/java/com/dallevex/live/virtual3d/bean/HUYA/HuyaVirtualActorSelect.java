/*
 * Carries one actor identifier string as Jce tag 0. The string is passed between processes by
 * packing its Jce encoding into a Parcel byte array and decoding it again through CREATOR.
 */
package com.dallevex.live.virtual3d.bean.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

// 3D虚拟形象选择
public class HuyaVirtualActorSelect extends JceStruct implements Cloneable, Parcelable {
    /**
     * Starts as an empty string, but setActorId also accepts null, and writeTo then leaves tag 0
     * out of the stream.
     */
    public String actorId = "";

    public HuyaVirtualActorSelect() {
        setActorId(this.actorId);
    }

    public HuyaVirtualActorSelect(String actorId) {
        setActorId(actorId);
    }

    public void setActorId(String actorId) {
        this.actorId = actorId;
    }

    public String getActorId() {
        return this.actorId;
    }

    /**
     * An empty actorId is still written, because only null is skipped.
     */
    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        String actorId = this.actorId;
        if (actorId != null) {
            _os.write(actorId, 0);
        }
    }

    /**
     * readString takes no fallback argument, so the current actorId is not passed in. The required
     * flag false lets a stream without tag 0 through.
     */
    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        setActorId(_is.readString(0, false));
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        new JceDisplayer(_os, _level).display(this.actorId, "actorId");
    }

    /**
     * Equal only when both objects are exactly this class and JceUtil.equals finds their actorId
     * values equal.
     */
    @Override // com.duowan.taf.jce.JceStruct
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        return JceUtil.equals(this.actorId, ((HuyaVirtualActorSelect) o).actorId);
    }

    /**
     * Wraps the single field hash in an array so that Arrays.hashCode combines it in the same way
     * the multi-field classes do.
     */
    @Override // com.duowan.taf.jce.JceStruct
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.actorId)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public String fullClassName() {
        return "com.dallevex.live.virtual3d.bean.HUYA.HuyaVirtualActorSelect";
    }

    public String className() {
        return "HUYA.HuyaVirtualActorSelect";
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<HuyaVirtualActorSelect> CREATOR = new Parcelable.Creator<HuyaVirtualActorSelect>() {

        @Override // android.os.Parcelable.Creator
        public HuyaVirtualActorSelect createFromParcel(Parcel parcel) {
            byte[] bb = parcel.createByteArray();
            JceInputStream input = new JceInputStream();
            input.warp(bb);
            HuyaVirtualActorSelect item = new HuyaVirtualActorSelect();
            item.readFrom(input);
            return item;
        }

        @Override // android.os.Parcelable.Creator
        public HuyaVirtualActorSelect[] newArray(int size) {
            return new HuyaVirtualActorSelect[size];
        }
    };
}
