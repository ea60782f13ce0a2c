/*
 * Carries one frame of face-tracking data for a virtual actor: a list of point values, three
 * orientation floats, face position, face-box centre, a frame index and a list of HuyaTsInfo
 * entries. writeTo encodes the fields into a Jce stream under tags 0 to 9, and readFrom decodes
 * them by the same tags, so the two methods must keep matching tag numbers and types. For Android
 * Parcel transport, writeToParcel stores the whole Jce encoding as one byte array, and CREATOR
 * decodes that array through readFrom.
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

public class HuyaVirtualActorPoints106 extends JceStruct implements Parcelable ,Cloneable
{
	/** 人脸点 */
	public ArrayList<Float> points;

	/** 人脸朝向 */
	public float faceOrientationX;


	public float faceOrientationY;


	public float faceOrientationZ;

	public float faceX;

	public float faceY;

	/** 人脸框中心点x坐标 */
	public float faceCX;

	/** 人脸框中心点y坐标 */
	public float faceCY;

	/** 当前帧序列 */
	public long iFrameIndex;

	/**
	 * List of HuyaTsInfo entries sent under tag 9. It stays null until set, and writeTo skips it
	 * while it is null.
	 */
	public ArrayList<HuyaTsInfo> vecTsInfo;

	/**
	 * Leaves both lists null, so a freshly built object encodes only tags 1 to 8 until points or
	 * vecTsInfo are assigned.
	 */
	public HuyaVirtualActorPoints106()
	{
		setPoints(null);
		setFaceOrientationX(0.0f);
		setFaceOrientationY(0.0f);
		setFaceOrientationZ(0.0f);
		setFaceX(0.0f);
		setFaceY(0.0f);
		setFaceCX(0.0f);
		setFaceCY(0.0f);
		setIFrameIndex(0);
		setVecTsInfo(null);
	}

	/**
	 * Both lists are stored as the given references, so later changes the caller makes to them
	 * show up in this object and in its encoding.
	 */
	public HuyaVirtualActorPoints106(ArrayList<Float> points, float faceOrientationX, float faceOrientationY, float faceOrientationZ, float faceX, float faceY, float faceCX, float faceCY, long iFrameIndex, ArrayList<HuyaTsInfo> vecTsInfo)
	{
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

	public ArrayList<Float> getPoints()
	{
		return this.points;
	}

	public void setPoints(ArrayList<Float> points)
	{
		this.points = points;
	}

	public float getFaceOrientationX()
	{
		return this.faceOrientationX;
	}

	public void setFaceOrientationX(float faceOrientationX)
	{
		this.faceOrientationX = faceOrientationX;
	}

	public float getFaceOrientationY()
	{
		return this.faceOrientationY;
	}

	public void setFaceOrientationY(float faceOrientationY)
	{
		this.faceOrientationY = faceOrientationY;
	}

	public float getFaceOrientationZ()
	{
		return this.faceOrientationZ;
	}

	public void setFaceOrientationZ(float faceOrientationZ)
	{
		this.faceOrientationZ = faceOrientationZ;
	}

	public float getFaceX()
	{
		return this.faceX;
	}

	public void setFaceX(float faceX)
	{
		this.faceX = faceX;
	}

	public float getFaceY()
	{
		return this.faceY;
	}

	public void setFaceY(float faceY)
	{
		this.faceY = faceY;
	}

	public float getFaceCX()
	{
		return this.faceCX;
	}

	public void setFaceCX(float faceCX)
	{
		this.faceCX = faceCX;
	}

	public float getFaceCY()
	{
		return this.faceCY;
	}

	public void setFaceCY(float faceCY)
	{
		this.faceCY = faceCY;
	}

	public long getIFrameIndex()
	{
		return this.iFrameIndex;
	}

	public void setIFrameIndex(long iFrameIndex)
	{
		this.iFrameIndex = iFrameIndex;
	}

	public ArrayList<HuyaTsInfo> getVecTsInfo()
	{
		return this.vecTsInfo;
	}

	public void setVecTsInfo(ArrayList<HuyaTsInfo> vecTsInfo)
	{
		this.vecTsInfo = vecTsInfo;
	}

	/**
	 * Compares all ten fields through JceUtil.equals. The getClass check means an instance of a
	 * subclass never equals an instance of this class.
	 */
	public boolean equals(Object o)
	{
		if(this == o) return true;
		if(null == o || getClass() != o.getClass()) return false;
		HuyaVirtualActorPoints106 t = (HuyaVirtualActorPoints106) o;
		return (JceUtil.equals(this.points, t.points)) && (JceUtil.equals(this.faceOrientationX, t.faceOrientationX)) && (JceUtil.equals(this.faceOrientationY, t.faceOrientationY)) && (JceUtil.equals(this.faceOrientationZ, t.faceOrientationZ)) && (JceUtil.equals(this.faceX, t.faceX)) && (JceUtil.equals(this.faceY, t.faceY)) && (JceUtil.equals(this.faceCX, t.faceCX)) && (JceUtil.equals(this.faceCY, t.faceCY)) && (JceUtil.equals(this.iFrameIndex, t.iFrameIndex)) && (JceUtil.equals(this.vecTsInfo, t.vecTsInfo));
	}

	public int hashCode()
	{
		// Hashes the same ten fields that equals compares, so objects that are equal produce the
		// same hash.
		return java.util.Arrays.hashCode(new Object[]{JceUtil.hashCode(this.points), JceUtil.hashCode(this.faceOrientationX), JceUtil.hashCode(this.faceOrientationY), JceUtil.hashCode(this.faceOrientationZ), JceUtil.hashCode(this.faceX), JceUtil.hashCode(this.faceY), JceUtil.hashCode(this.faceCX), JceUtil.hashCode(this.faceCY), JceUtil.hashCode(this.iFrameIndex), JceUtil.hashCode(this.vecTsInfo)});
	}

	/**
	 * super.clone copies each field value, so the clone and the original share the same points and
	 * vecTsInfo list objects. The class implements Cloneable, so the catch branch is not expected
	 * to run.
	 */
	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		} 
		catch(CloneNotSupportedException e)
		{
			assert false;
		}
		return o;
	}

	public void writeTo(JceOutputStream _os)
	{ 
		// A null points list is left out of the stream entirely instead of being written as an
		// empty list.
		if(null != this.points)
			_os.write(this.points, 0);
		// The primitive fields are written on every call, so tags 1 to 8 are always present in the
		// output of writeTo.
		_os.write(this.faceOrientationX, 1);
		_os.write(this.faceOrientationY, 2);
		_os.write(this.faceOrientationZ, 3);
		_os.write(this.faceX, 4);
		_os.write(this.faceY, 5);
		_os.write(this.faceCX, 6);
		_os.write(this.faceCY, 7);
		_os.write(this.iFrameIndex, 8);
		if(null != this.vecTsInfo) {
			_os.write(this.vecTsInfo, 9);
		}
	}

	/**
	 * One-element template list that is handed to the stream as the expected shape of tag 0. It is
	 * built on the first readFrom call and then shared by every instance.
	 */
	static ArrayList<Float> cache_points;

	static ArrayList<HuyaTsInfo> cache_vecTsInfo;

	public void readFrom(JceInputStream _is)
	{
		// The single 0.0f entry tells the stream that the elements of tag 0 are Float values.
		if (null == cache_points) {
			cache_points = new ArrayList<Float>();
			Float defaultPoint = (float) 0.0;
			cache_points.add(defaultPoint);
		}
		setPoints((ArrayList<Float>)_is.read(cache_points, 0, false));
		// Each optional read passes the current field value as the fallback. For example, if tag 1
		// is missing on a fresh object, faceOrientationX stays at 0.0f.
		setFaceOrientationX(_is.read(this.faceOrientationX, 1, false));
		setFaceOrientationY(_is.read(this.faceOrientationY, 2, false));
		setFaceOrientationZ(_is.read(this.faceOrientationZ, 3, false));
		setFaceX(_is.read(this.faceX, 4, false));
		setFaceY(_is.read(this.faceY, 5, false));
		setFaceCX(_is.read(this.faceCX, 6, false));
		setFaceCY(_is.read(this.faceCY, 7, false));
		setIFrameIndex(_is.read(this.iFrameIndex, 8, false));
		// Builds a template in the same way for tag 9, using one default HuyaTsInfo entry as its
		// element shape.
		if (null == cache_vecTsInfo) {
			cache_vecTsInfo = new ArrayList<HuyaTsInfo>();
			HuyaTsInfo defaultTsInfo = new HuyaTsInfo();
			cache_vecTsInfo.add(defaultTsInfo);
		}
		setVecTsInfo((ArrayList<HuyaTsInfo>)_is.read(cache_vecTsInfo, 9, false));
	}
	/**
	 * Appends each field with its name to _os at indent level _level, in the same order as the
	 * tags.
	 */
	public void display(StringBuilder _os, int _level)
	{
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
	public String className()
	{
		return "HuyaVirtualActor.HuyaVirtualActorPoints106";
	}
	public String fullClassName()
	{
		return "com.duowan.HuyaVirtualActor.HuyaVirtualActorPoints106";
	}
		/**
		 * Rebuilds an instance from a Parcel by taking the byte array that writeToParcel stored
		 * and decoding it with readFrom.
		 */
		public static final Creator<HuyaVirtualActorPoints106> CREATOR = new Creator<HuyaVirtualActorPoints106>() {
				@Override
				public HuyaVirtualActorPoints106 createFromParcel(Parcel parcel) {
					return readFromParcel(parcel);
				}

				@Override
				public HuyaVirtualActorPoints106[] newArray(int size) {
					return createArray(size);
				}

				public HuyaVirtualActorPoints106 readFromParcel(Parcel _os) {
					HuyaVirtualActorPoints106 _objValue = new HuyaVirtualActorPoints106();
					JceInputStream _is = null;
					// Reads the array that writeByteArray wrote in writeToParcel, so both sides
					// must agree on a single byte-array entry.
					byte[] _bytes = _os.createByteArray();
					_is = new JceInputStream();
					_is.warp(_bytes);
					_objValue.readFrom(_is);
					return _objValue;
				}

				public HuyaVirtualActorPoints106[] createArray(int size) {
					return new HuyaVirtualActorPoints106[size];
				}
			};

		@Override
		public int describeContents() {
			return 0;
		}

		/**
		 * Encodes the full struct with writeTo and writes the bytes as one array. The flags value
		 * is not used.
		 */
		public void writeToParcel(Parcel _os, int flags) {
			JceOutputStream _out = null;
			_out = new JceOutputStream();
			writeTo(_out);
			_os.writeByteArray(_out.toByteArray());
		}
}
