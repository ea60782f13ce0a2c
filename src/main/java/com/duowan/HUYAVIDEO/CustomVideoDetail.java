/*
 * Describes one video as ten fields: vid, title, md5, cover, url, duration, width, height,
 * attachment url and extend info, serialized under JCE tags 0 through 9. writeTo and readFrom walk
 * the fields in the same order with the same tags, and the Parcelable methods reuse that pair by
 * shipping the encoded bytes as one array. equals, hashCode and display each cover all ten fields.
 * A field added later must therefore go into all five of those methods and both constructors to
 * keep the struct consistent.
 */
package com.duowan.HUYAVIDEO;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class CustomVideoDetail extends JceStruct implements Cloneable, Parcelable
{
	public long vid;

	public String videoTitle;

	public String md5;

	public String cover;

	public String url;

	public long duration;

	public int width;

	public int height;

	public String attachmentUrl;

	public String extendInfo;

	public CustomVideoDetail()
	{
		// Numbers start at 0 and strings at empty, so a default instance, when written out, emits
		// every tag from 0 to 9.
		this.vid = 0L;
		this.videoTitle = "";
		this.md5 = "";
		this.cover = "";
		this.url = "";
		this.duration = 0L;
		this.width = 0;
		this.height = 0;
		this.attachmentUrl = "";
		this.extendInfo = "";
	}

	public CustomVideoDetail( long vid, String videoTitle, String md5, String cover, String url,
			long duration, int width, int height, String attachmentUrl, String extendInfo )
	{
		this.vid = vid;
		this.videoTitle = videoTitle;
		this.md5 = md5;
		this.cover = cover;
		this.url = url;
		this.duration = duration;
		this.width = width;
		this.height = height;
		this.attachmentUrl = attachmentUrl;
		this.extendInfo = extendInfo;
	}

	public String className()
	{
		return "HUYAVIDEO.CustomVideoDetail";
	}

	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch (CloneNotSupportedException ex)
		{
		}
		return o;
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.vid, "vid");
		_ds.display(this.videoTitle, "videoTitle");
		_ds.display(this.md5, "md5");
		_ds.display(this.cover, "cover");
		_ds.display(this.url, "url");
		_ds.display(this.duration, "duration");
		_ds.display(this.width, "width");
		_ds.display(this.height, "height");
		_ds.display(this.attachmentUrl, "attachmentUrl");
		_ds.display(this.extendInfo, "extendInfo");
	}

	public boolean equals(Object o)
	{
		if (this == o)
			return true;
		if (o == null)
			return false;
		if (getClass() != o.getClass())
			return false;
		CustomVideoDetail t = (CustomVideoDetail)o;
		// Fields are compared in tag order, and the && chain stops at the first mismatch.
		return ((JceUtil.equals(this.vid, t.vid)) && (JceUtil.equals(this.videoTitle, t.videoTitle))
				&& (JceUtil.equals(this.md5, t.md5)) && (JceUtil.equals(this.cover, t.cover))
				&& (JceUtil.equals(this.url, t.url))
				&& (JceUtil.equals(this.duration, t.duration))
				&& (JceUtil.equals(this.width, t.width))
				&& (JceUtil.equals(this.height, t.height))
				&& (JceUtil.equals(this.attachmentUrl, t.attachmentUrl)) && (JceUtil.equals(
				this.extendInfo, t.extendInfo)));
	}

	public String fullClassName()
	{
		return "com.duowan.HUYAVIDEO.CustomVideoDetail";
	}

	public int hashCode()
	{
		return Arrays.hashCode( new int[] { JceUtil.hashCode(this.vid),
				JceUtil.hashCode(this.videoTitle), JceUtil.hashCode(this.md5),
				JceUtil.hashCode(this.cover), JceUtil.hashCode(this.url),
				JceUtil.hashCode(this.duration), JceUtil.hashCode(this.width),
				JceUtil.hashCode(this.height), JceUtil.hashCode(this.attachmentUrl),
				JceUtil.hashCode(this.extendInfo) } );
	}

	public void readFrom(JceInputStream _is)
	{
		// vid and duration use the long overload, while width and height use the int overload. The
		// field's type selects the reader, so changing a field's type changes how its tag is read.
		this.vid = _is.read(this.vid, 0, false);
		this.videoTitle = _is.readString(1, false);
		this.md5 = _is.readString(2, false);
		this.cover = _is.readString(3, false);
		this.url = _is.readString(4, false);
		this.duration = _is.read(this.duration, 5, false);
		this.width = _is.read(this.width, 6, false);
		this.height = _is.read(this.height, 7, false);
		this.attachmentUrl = _is.readString(8, false);
		this.extendInfo = _is.readString(9, false);
	}

	public void writeTo(JceOutputStream _os)
	{
		// The numeric tags 0, 5, 6 and 7 are always written, while each string tag is written only
		// when its field is non-null. For example, a detail whose url alone is null writes nine
		// tags and leaves out tag 4.
		_os.write(this.vid, 0);
		if (this.videoTitle != null)
			_os.write(this.videoTitle, 1);
		if (this.md5 != null)
			_os.write(this.md5, 2);
		if (this.cover != null)
			_os.write(this.cover, 3);
		if (this.url != null)
			_os.write(this.url, 4);
		_os.write(this.duration, 5);
		_os.write(this.width, 6);
		_os.write(this.height, 7);
		if (this.attachmentUrl != null)
			_os.write(this.attachmentUrl, 8);
		if (this.extendInfo != null)
			_os.write(this.extendInfo, 9);
	}

	public static final Parcelable.Creator<CustomVideoDetail> CREATOR = new Parcelable.Creator<CustomVideoDetail>()
	{
	  public CustomVideoDetail[] newArray(int i)
	  {
	    return new CustomVideoDetail[i];
	  }

	  public CustomVideoDetail createFromParcel(Parcel p)
	  {
	    byte[] buf = p.createByteArray();
	    JceInputStream is = new JceInputStream();
	    is.warp(buf);

	    CustomVideoDetail o = new CustomVideoDetail();
	    // The fresh instance comes from the default constructor, so numeric fields absent from the
	    // buffer keep 0.
	    o.readFrom( is );

	    return o;
	  }
	};

	public int describeContents()
	{
		return 0;
	}

	public void writeToParcel(Parcel p, int flags)
	{
		// A new output stream is made on each call, and the bytes from writeTo form the whole
		// parcel payload; flags is not used.
		JceOutputStream os = new JceOutputStream();
		writeTo( os );

		p.writeByteArray( os.toByteArray() );
	}
}
