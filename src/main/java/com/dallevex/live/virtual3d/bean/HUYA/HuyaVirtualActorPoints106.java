/*
 * Holds one frame of 3D virtual-avatar tracking data: a list of float points, face orientation on
 * three axes, face position and centre values, a frame index and a list of HuyaTsInfo entries.
 * writeTo and readFrom map each field to a fixed Jce tag from 0 to 9. The Parcelable methods reuse
 * that same encoding, so an instance crosses process boundaries as one Jce byte array. display,
 * equals and hashCode walk the same ten fields in the same tag order.
 */
package com.dallevex.live.virtual3d.bean.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

// 3D虚拟形象数据
public class HuyaVirtualActorPoints106 extends JceStruct implements Cloneable, Parcelable {
    // Prototype lists telling the Jce reader which element type to decode.
    static ArrayList<Float> cache_points;
    /**
     * Both prototype lists are static, so the first readFrom creates them and every later decode
     * by any instance reuses them.
     */
    static ArrayList<HuyaTsInfo> cache_vecTsInfo;

    /**
     * Stays null until it is set or decoded; writeTo leaves tag 0 out while it is null.
     */
    public ArrayList<Float> points = null;
    public float faceOrientationX = 0.0f;
    public float faceOrientationY = 0.0f;
    public float faceOrientationZ = 0.0f;
    public float faceX = 0.0f;
    public float faceY = 0.0f;
    public float faceCX = 0.0f;
    public float faceCY = 0.0f;
    public long iFrameIndex = 0;
    /**
     * Also null by default, and like points it is left out of the stream while null.
     */
    public ArrayList<HuyaTsInfo> vecTsInfo = null;

    /**
     * Each setter receives the field's own initializer, so a new instance has null lists, 0.0f in
     * the seven floats and 0 in iFrameIndex. createFromParcel starts from this empty state before
     * readFrom fills it.
     */
    public HuyaVirtualActorPoints106() {
        setPoints(this.points);
        setFaceOrientationX(this.faceOrientationX);
        setFaceOrientationY(this.faceOrientationY);
        setFaceOrientationZ(this.faceOrientationZ);
        setFaceX(this.faceX);
        setFaceY(this.faceY);
        setFaceCX(this.faceCX);
        setFaceCY(this.faceCY);
        setIFrameIndex(this.iFrameIndex);
        setVecTsInfo(this.vecTsInfo);
    }

    /**
     * The setters store the caller's lists by reference, so later changes the caller makes to
     * points or vecTsInfo show through this object.
     */
    public HuyaVirtualActorPoints106(ArrayList<Float> points, float faceOrientationX, float faceOrientationY, float faceOrientationZ, float faceX, float faceY, float faceCX, float faceCY, long iFrameIndex, ArrayList<HuyaTsInfo> vecTsInfo) {
        setPoints(points);
        setFaceOrientationX(faceOrientationX);
        setFaceOrientationY(faceOrientationY);
        setFaceOrientationZ(faceOrientationZ);
        setFaceX(faceX);
        setFaceY(faceY);
        setFaceCX(faceCX);
        setFaceCY(faceCY);
        setIFrameIndex(iFrameIndex);
        setVecTsInfo(vecTsInfo);
    }

    public void setPoints(ArrayList<Float> points) {
        this.points = points;
    }

    public ArrayList<Float> getPoints() {
        return this.points;
    }

    public void setFaceOrientationX(float faceOrientationX) {
        this.faceOrientationX = faceOrientationX;
    }

    public float getFaceOrientationX() {
        return this.faceOrientationX;
    }

    public void setFaceOrientationY(float faceOrientationY) {
        this.faceOrientationY = faceOrientationY;
    }

    public float getFaceOrientationY() {
        return this.faceOrientationY;
    }

    public void setFaceOrientationZ(float faceOrientationZ) {
        this.faceOrientationZ = faceOrientationZ;
    }

    public float getFaceOrientationZ() {
        return this.faceOrientationZ;
    }

    public void setFaceX(float faceX) {
        this.faceX = faceX;
    }

    public float getFaceX() {
        return this.faceX;
    }

    public void setFaceY(float faceY) {
        this.faceY = faceY;
    }

    public float getFaceY() {
        return this.faceY;
    }

    public void setFaceCX(float faceCX) {
        this.faceCX = faceCX;
    }

    public float getFaceCX() {
        return this.faceCX;
    }

    public void setFaceCY(float faceCY) {
        this.faceCY = faceCY;
    }

    public float getFaceCY() {
        return this.faceCY;
    }

    public void setIFrameIndex(long iFrameIndex) {
        this.iFrameIndex = iFrameIndex;
    }

    public long getIFrameIndex() {
        return this.iFrameIndex;
    }

    public void setVecTsInfo(ArrayList<HuyaTsInfo> vecTsInfo) {
        this.vecTsInfo = vecTsInfo;
    }

    public ArrayList<HuyaTsInfo> getVecTsInfo() {
        return this.vecTsInfo;
    }

    /**
     * Writes fields in tag order 0 to 9. The two lists are written only when non-null, while the
     * seven floats and the frame index are always written. Example: with points and vecTsInfo both
     * null, the stream carries only tags 1 through 8.
     */
    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        // Read into a local once, so the null check and the write use the same reference.
        ArrayList<Float> points = this.points;
        if (points != null) {
            _os.write(points, 0);
        }
        _os.write(this.faceOrientationX, 1);
        _os.write(this.faceOrientationY, 2);
        _os.write(this.faceOrientationZ, 3);
        _os.write(this.faceX, 4);
        _os.write(this.faceY, 5);
        _os.write(this.faceCX, 6);
        _os.write(this.faceCY, 7);
        _os.write(this.iFrameIndex, 8);
        ArrayList<HuyaTsInfo> vecTsInfo = this.vecTsInfo;
        if (vecTsInfo != null) {
            _os.write(vecTsInfo, 9);
        }
    }

    /**
     * Every tag is read with the required flag false, so a stream that lacks a tag is still
     * accepted. Each scalar read gets the field's current value as its fallback, which is zero on
     * a fresh object. The tag numbers here must match writeTo, or values end up in the wrong
     * fields.
     */
    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        // The single Float element tells the Jce reader to decode tag 0 as a list of floats.
        if (cache_points == null) {
            cache_points = new ArrayList<>();
            cache_points.add(Float.valueOf(0.0f));
        }
        setPoints((ArrayList) _is.read(cache_points, 0, false));
        setFaceOrientationX(_is.read(this.faceOrientationX, 1, false));
        setFaceOrientationY(_is.read(this.faceOrientationY, 2, false));
        setFaceOrientationZ(_is.read(this.faceOrientationZ, 3, false));
        setFaceX(_is.read(this.faceX, 4, false));
        setFaceY(_is.read(this.faceY, 5, false));
        setFaceCX(_is.read(this.faceCX, 6, false));
        setFaceCY(_is.read(this.faceCY, 7, false));
        setIFrameIndex(_is.read(this.iFrameIndex, 8, false));
        // Same lazy prototype for tag 9; the one default HuyaTsInfo marks the element type.
        if (cache_vecTsInfo == null) {
            cache_vecTsInfo = new ArrayList<>();
            cache_vecTsInfo.add(new HuyaTsInfo());
        }
        setVecTsInfo((ArrayList) _is.read(cache_vecTsInfo, 9, false));
    }

    /**
     * Appends each field under its name at the given indent level, in tag order.
     */
    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.points, "points");
        _ds.display(this.faceOrientationX, "faceOrientationX");
        _ds.display(this.faceOrientationY, "faceOrientationY");
        _ds.display(this.faceOrientationZ, "faceOrientationZ");
        _ds.display(this.faceX, "faceX");
        _ds.display(this.faceY, "faceY");
        _ds.display(this.faceCX, "faceCX");
        _ds.display(this.faceCY, "faceCY");
        _ds.display(this.iFrameIndex, "iFrameIndex");
        _ds.display(this.vecTsInfo, "vecTsInfo");
    }

    /**
     * Uses getClass rather than instanceof, so an instance of a subclass never equals one of this
     * class. All ten fields must match through JceUtil.equals.
     */
    @Override // com.duowan.taf.jce.JceStruct
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        HuyaVirtualActorPoints106 other = (HuyaVirtualActorPoints106) o;
        if (JceUtil.equals(this.points, other.points) && JceUtil.equals(this.faceOrientationX, other.faceOrientationX) && JceUtil.equals(this.faceOrientationY, other.faceOrientationY) && JceUtil.equals(this.faceOrientationZ, other.faceOrientationZ) && JceUtil.equals(this.faceX, other.faceX) && JceUtil.equals(this.faceY, other.faceY) && JceUtil.equals(this.faceCX, other.faceCX) && JceUtil.equals(this.faceCY, other.faceCY) && JceUtil.equals(this.iFrameIndex, other.iFrameIndex) && JceUtil.equals(this.vecTsInfo, other.vecTsInfo)) {
            return true;
        }
        return false;
    }

    /**
     * Hashes the same ten fields that equals compares, so equal objects give equal hashes.
     * Arrays.hashCode combines the per-field values in order.
     */
    @Override // com.duowan.taf.jce.JceStruct
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.points), JceUtil.hashCode(this.faceOrientationX), JceUtil.hashCode(this.faceOrientationY), JceUtil.hashCode(this.faceOrientationZ), JceUtil.hashCode(this.faceX), JceUtil.hashCode(this.faceY), JceUtil.hashCode(this.faceCX), JceUtil.hashCode(this.faceCY), JceUtil.hashCode(this.iFrameIndex), JceUtil.hashCode(this.vecTsInfo)});
    }

    /**
     * Returns the result of super.clone; if cloning is refused, the catch makes the method return
     * null instead of throwing.
     */
    @Override // com.duowan.taf.jce.JceStruct
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public String fullClassName() {
        return "com.duowan.HuyaVirtualActor.HuyaVirtualActorPoints106";
    }

    public String className() {
        return "HuyaVirtualActor.HuyaVirtualActorPoints106";
    }

    /**
     * Runs writeTo into a fresh Jce buffer and stores the whole encoding as one byte array; flags
     * is not used.
     */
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

    /**
     * Reverses writeToParcel: createByteArray reads the byte array back, warp loads it into a new
     * JceInputStream, and readFrom fills a default instance.
     */
    public static final Parcelable.Creator<HuyaVirtualActorPoints106> CREATOR = new Parcelable.Creator<HuyaVirtualActorPoints106>() {

        @Override // android.os.Parcelable.Creator
        public HuyaVirtualActorPoints106 createFromParcel(Parcel parcel) {
            byte[] bb = parcel.createByteArray();
            JceInputStream input = new JceInputStream();
            input.warp(bb);
            HuyaVirtualActorPoints106 item = new HuyaVirtualActorPoints106();
            item.readFrom(input);
            return item;
        }

        @Override // android.os.Parcelable.Creator
        public HuyaVirtualActorPoints106[] newArray(int size) {
            return new HuyaVirtualActorPoints106[size];
        }
    };
}
