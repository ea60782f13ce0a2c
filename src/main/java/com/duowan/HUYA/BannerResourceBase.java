/*
 * Describes one banner asset as a JCE struct made of two strings at tags 0 and 1 and three ints at
 * tags 2 to 4. The fields are declared after the methods, but Java runs their initializers before
 * any constructor body, so both strings start as empty text either way. writeTo skips a null
 * string and always writes the ints, and readFrom reads all five tags as optional. The struct is
 * nested inside BannerResource and travels through parcels as its JCE byte encoding.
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

// 横幅资源
public class BannerResourceBase extends JceStruct implements Cloneable, Parcelable {
	public static final Parcelable.Creator<BannerResourceBase> CREATOR = new Parcelable.Creator<BannerResourceBase>() {
		public BannerResourceBase createFromParcel(Parcel parcel) {
			// Reads back the single byte array written by writeToParcel and decodes it with
			// readFrom.
			byte[] data = parcel.createByteArray();
            JceInputStream bais = new JceInputStream();
            bais.warp(data);
            BannerResourceBase result = new BannerResourceBase();
            result.readFrom(bais);
            return result;
		}

		public BannerResourceBase[] newArray(int size) {
			return new BannerResourceBase[size];
		}
	};

	public String className() {
		return "HUYA.BannerResourceBase";
	}
	
	public Object clone() 
	{
		Object o = null;
		try 
		{
			// The class implements Cloneable, so the empty catch only matters if that changes, and
			// then null is returned.
			o = super.clone();
		} 
		catch (CloneNotSupportedException e) 
		{
		}
		return o;
	}
	
    public void display(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(this.sUrl, "sUrl");
        _ds.display(this.sMd5, "sMd5");
        _ds.display(this.iWidth, "iWidth");
        _ds.display(this.iHeight, "iHeight");
        _ds.display(this.iShowTime, "iShowTime");
    }

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int parcelableFlags) {
		JceOutputStream jos = new JceOutputStream();
		writeTo(jos);
		byte[] b = jos.toByteArray();
		out.writeByteArray(b);
	}

    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null) return false;
        // Because the classes must match exactly, a subclass instance is never equal to a
        // BannerResourceBase.
        if (getClass() != o.getClass()) return false;
        BannerResourceBase t = (BannerResourceBase) o;
        return ( 
                JceUtil.equals(this.sUrl, t.sUrl) &&
				JceUtil.equals(this.sMd5, t.sMd5) &&
				JceUtil.equals(this.iWidth, t.iWidth) &&
				JceUtil.equals(this.iHeight, t.iHeight) &&
				JceUtil.equals(this.iShowTime, t.iShowTime) );
    }

	public String fullClassName()
	{
		return "com.duowan.HUYA.BannerResourceBase";
	}

    public  int hashCode()
    {
        // Covers all five fields compared in equals, so equal objects hash alike.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(sUrl), JceUtil.hashCode(sMd5), JceUtil.hashCode(iWidth),
                JceUtil.hashCode(iHeight), JceUtil.hashCode(iShowTime)});
    }

    public void readFrom(JceInputStream _is) {
        // No sample object is needed because every field is a string or an int, and each is read
        // with a type-specific call.
        this.sUrl = _is.readString(0, false);
        this.sMd5 = _is.readString(1, false);
        this.iWidth = _is.read(this.iWidth, 2, false);
        this.iHeight = _is.read(this.iHeight, 3, false);
        this.iShowTime = _is.read(this.iShowTime, 4, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null sUrl or sMd5 drops its tag, while iWidth, iHeight and iShowTime are always
        // written, even when they are 0.
        if (null != this.sUrl) {
            _os.write(this.sUrl, 0);
        }
        if (null != this.sMd5) {
            _os.write(this.sMd5, 1);
        }
        _os.write(this.iWidth, 2);
        _os.write(this.iHeight, 3);
        _os.write(this.iShowTime, 4);
    }

    public  String sUrl = "";
    public  String sMd5 = "";
    public  int iWidth;
    public  int iHeight;
    public  int iShowTime;

    /**
     * Repeats the field initializer values, leaving the strings as empty text and the ints at 0.
     */
    public BannerResourceBase(){
        this.sUrl = "";
        this.sMd5 = "";
        this.iWidth = 0;
        this.iHeight = 0;
        this.iShowTime = 0;
    }
    /**
     * Arguments are stored as given; passing null for a string makes writeTo omit that tag.
     */
    public BannerResourceBase(String sUrl, String sMd5, int iWidth, int iHeight, int iShowTime){
        this.sUrl = sUrl;
        this.sMd5 = sMd5;
        this.iWidth = iWidth;
        this.iHeight = iHeight;
        this.iShowTime = iShowTime;
    }

    public String getSUrl() {
        return sUrl;
    }
}
