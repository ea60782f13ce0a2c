/*
 * Carries a banner push message as a JCE struct of eight tagged fields: two ints, three strings
 * and three longs. writeTo and readFrom walk the fields in the same order with tags 0 to 7, and
 * these tag numbers must stay paired for encoded data to decode into the right fields. Parcels
 * carry the same JCE bytes: writeToParcel stores the encoded array, and CREATOR decodes it into a
 * new instance through readFrom. equals and hashCode both cover all eight fields.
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

public class BannerPush extends JceStruct implements Cloneable, Parcelable {
	public static final Parcelable.Creator<BannerPush> CREATOR = new Parcelable.Creator<BannerPush>() {
		public BannerPush createFromParcel(Parcel parcel) {
			// Expects the single byte array produced by writeToParcel; nothing else may be written
			// to the parcel ahead of it.
			byte[] data = parcel.createByteArray();
            JceInputStream bais = new JceInputStream();
            bais.warp(data);
            BannerPush result = new BannerPush();
            result.readFrom(bais);
            return result;
		}

		public BannerPush[] newArray(int size) {
			return new BannerPush[size];
		}
	};
	
    public  int iHasBanner;
    public  String sPresenterName = "";
    public  String sShowName = "";
    public  String sAvatarUrl = "";
    public  long lTid;
    public  long lSid;
    public  long lPid;
    public  int itempletType;

	public String className() {
		return "HUYA.BannerPush";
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
        _ds.display(this.iHasBanner, "iHasBanner");
        _ds.display(this.sPresenterName, "sPresenterName");
        _ds.display(this.sShowName, "sShowName");
        _ds.display(this.sAvatarUrl, "sAvatarUrl");
        _ds.display(this.lTid, "lTid");
        _ds.display(this.lSid, "lSid");
        _ds.display(this.lPid, "lPid");
        _ds.display(this.itempletType, "itempletType");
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
        // The exact class check keeps subclass instances from ever comparing equal to a
        // BannerPush.
        if (getClass() != o.getClass()) return false;
        BannerPush t = (BannerPush) o;
        return ( 
                JceUtil.equals(this.iHasBanner, t.iHasBanner) &&
				JceUtil.equals(this.sPresenterName, t.sPresenterName) &&
				JceUtil.equals(this.sShowName, t.sShowName) &&
				JceUtil.equals(this.sAvatarUrl, t.sAvatarUrl) &&
				JceUtil.equals(this.lTid, t.lTid) &&
				JceUtil.equals(this.lSid, t.lSid) &&
				JceUtil.equals(this.lPid, t.lPid) &&
				JceUtil.equals(this.itempletType, t.itempletType) );
    }

	public String fullClassName()
	{
		return "com.duowan.HUYA.BannerPush";
	}

    public  int hashCode()
    {
        // Combines per-field hashes of the same eight fields equals uses, which keeps the two
        // methods consistent.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(iHasBanner), JceUtil.hashCode(sPresenterName),
                JceUtil.hashCode(sShowName), JceUtil.hashCode(sAvatarUrl), JceUtil.hashCode(lTid),
                JceUtil.hashCode(lSid), JceUtil.hashCode(lPid), JceUtil.hashCode(itempletType)});
    }

    public void readFrom(JceInputStream _is) {
        // Each tag is optional, and primitives fall back to the value passed in; for example, a
        // stream without tag 4 leaves lTid as it was, which is 0 after the default constructor.
        this.iHasBanner = _is.read(this.iHasBanner, 0, false);
        // Unlike the primitives, the strings are read without passing their current value.
        this.sPresenterName = _is.readString(1, false);
        this.sShowName = _is.readString(2, false);
        this.sAvatarUrl = _is.readString(3, false);
        this.lTid = _is.read(this.lTid, 4, false);
        this.lSid = _is.read(this.lSid, 5, false);
        this.lPid = _is.read(this.lPid, 6, false);
        this.itempletType = _is.read(this.itempletType, 7, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.iHasBanner, 0);
        // The strings start as empty text, so they are written unless a caller stored null, for
        // example through the full constructor; tags 4 to 7 are written every time.
        if (null != this.sPresenterName) {
            _os.write(this.sPresenterName, 1);
        }
        if (null != this.sShowName) {
            _os.write(this.sShowName, 2);
        }
        if (null != this.sAvatarUrl) {
            _os.write(this.sAvatarUrl, 3);
        }
        _os.write(this.lTid, 4);
        _os.write(this.lSid, 5);
        _os.write(this.lPid, 6);
        _os.write(this.itempletType, 7);
    }

    public BannerPush(){
        this.iHasBanner = 0;
        this.sPresenterName = "";
        this.sShowName = "";
        this.sAvatarUrl = "";
        this.lTid = 0;
        this.lSid = 0;
        this.lPid = 0;
        this.itempletType = 0;
    }
    /**
     * Stores the arguments as given, including null strings, which writeTo then omits.
     */
    public BannerPush(int iHasBanner, String sPresenterName, String sShowName, String sAvatarUrl, long lTid, long lSid, long lPid, int itempletType){
        this.iHasBanner = iHasBanner;
        this.sPresenterName = sPresenterName;
        this.sShowName = sShowName;
        this.sAvatarUrl = sAvatarUrl;
        this.lTid = lTid;
        this.lSid = lSid;
        this.lPid = lPid;
        this.itempletType = itempletType;
    }

};
