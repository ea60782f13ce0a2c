/*
 * Holds one optional nested GameLiveInfo as a JCE struct and lets it travel through Android
 * Parcels by carrying its JCE encoding. writeToParcel runs writeTo and stores the bytes as a
 * single array. CREATOR reverses this: it wraps that array in a JceInputStream and calls readFrom
 * on a new instance. Tag 0 is the only field, and readFrom and writeTo must use the same tag.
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

public class LiveInfoRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * Created on the first readFrom call and then reused by every later read as the template that
     * tells the reader which struct type sits at tag 0.
     */
    static GameLiveInfo cache_tLiveInfo;
    public GameLiveInfo tLiveInfo;

    public LiveInfoRsp() {
        this.tLiveInfo = null;
    }

    public LiveInfoRsp(GameLiveInfo tLiveInfo) {
        this.tLiveInfo = tLiveInfo;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return JceUtil.equals(this.tLiveInfo, ((LiveInfoRsp) obj).tLiveInfo);
    }

    @Override
    public int hashCode() {
        // The single field hash goes through Arrays.hashCode, so a field hash of 5 gives 31 * 1 +
        // 5 = 36.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tLiveInfo)});
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tLiveInfo == null) {
            cache_tLiveInfo = new GameLiveInfo();
        }
        this.tLiveInfo = (GameLiveInfo) jceInputStream.read(cache_tLiveInfo, 0, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null tLiveInfo writes nothing, so the encoding can be empty. readFrom asks for tag 0
        // as not required, which fits that case.
        if (this.tLiveInfo != null) {
            _os.write(this.tLiveInfo, 0);
        }
    }

    @Override // java.lang.Object
    public Object clone() {
        try {
            // Object.clone makes a shallow copy, so the copy and the original share the same
            // GameLiveInfo object.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        new JceDisplayer(_os, _level).display(this.tLiveInfo, "tLiveInfo");
    }

    public String className() {
        return "HUYA.LiveInfoRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.LiveInfoRsp";
    }

    public static final Parcelable.Creator<LiveInfoRsp> CREATOR = new Parcelable.Creator<LiveInfoRsp>() {

        @Override // android.os.Parcelable.Creator
        public LiveInfoRsp createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(bytes);
            LiveInfoRsp _jce = new LiveInfoRsp();
            _jce.readFrom(_is);
            return _jce;
        }

        @Override // android.os.Parcelable.Creator
        public LiveInfoRsp[] newArray(int size) {
            return new LiveInfoRsp[size];
        }
    };
}
