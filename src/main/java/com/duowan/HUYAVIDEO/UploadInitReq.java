/*
 * Holds an upload-initialisation request and converts it to and from the Jce tagged binary form,
 * giving each field a fixed tag from 0 to 13. writeTo and readFrom walk the fields in the same tag
 * order. Parceling stores the writeTo bytes as one byte array and decodes them again with
 * readFrom. equals, hashCode and display cover the same fourteen fields, so a new field has to be
 * added to each of them with an unused tag.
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

public class UploadInitReq extends JceStruct implements Cloneable, Parcelable {
	/**
	 * Shared by every instance: readFrom creates it once on first use and passes it to the stream
	 * as the template for decoding the tag 0 header.
	 */
	static VideoReqHeader cache_reqHeader = null;

	//请求信息
	public VideoReqHeader reqHeader = null;
	/** 视频源id **/
	public long platformVid = 0;
	//文件名称
	public String fName = "";
	//文件大小
	public long fSize = 0;
	//文件MD5
	public String fmd5 = "";
	//uid
	public String fuid = "" ;
    public int client = 0;
    //渠道号
    public String channel = "";
    //客户端IP
    public String clientIp = "";
    //视频ID
    public long vid = 0;
    public String placeholder="";
    //直播id
    public String liveId="";

	public String articleId="";

	public long templateId = 0;


	/**
	 * Repeats the field initialiser defaults: a null header, zero numbers and empty strings.
	 */
	public UploadInitReq() {
		reqHeader = null;
		platformVid = 0;
		fName = "";
    	fSize = 0;
    	fmd5 ="";
    	fuid ="";
        client = 0;
        channel = "";
        clientIp="";
        vid = 0;
        placeholder="";
        liveId="";
        articleId="";
		templateId =0;
	}

	/**
	 * Stores each argument as given, nulls included; writeTo later leaves out any null reference
	 * field.
	 */
	public UploadInitReq(VideoReqHeader reqHeader, long platformVid, String fName, long fSize, String fmd5, String fuid, int client, String channel, String clientIp, long vid, String placeholder, String liveId, String articleId, long templateId) {
		this.reqHeader = reqHeader;
		this.platformVid = platformVid;
		this.fName = fName;
		this.fSize = fSize;
		this.fmd5 = fmd5;
		this.fuid = fuid;
		this.client = client;
		this.channel = channel;
		this.clientIp = clientIp;
		this.vid = vid;
		this.placeholder = placeholder;
		this.liveId = liveId;
		this.articleId = articleId;
		this.templateId = templateId;
	}


	/**
	 * Requires exactly the same runtime class, so a subclass instance never equals a plain one,
	 * then compares all fourteen fields through JceUtil.
	 */
	@Override
	public boolean equals(Object obj) {
		if(this == obj)
			return true;
		if(null == obj)
			return false;
		if(getClass() != obj.getClass())
			return false;
		UploadInitReq other = (UploadInitReq)obj;
		return (
				JceUtil.equals(this.reqHeader, other.reqHeader) &&
				JceUtil.equals(this.platformVid, other.platformVid) &&
				JceUtil.equals(this.fName, other.fName) &&
				JceUtil.equals(this.fSize, other.fSize) &&
				JceUtil.equals(this.fmd5, other.fmd5) &&
				JceUtil.equals(this.fuid, other.fuid) &&
				JceUtil.equals(this.client, other.client) &&
				JceUtil.equals(this.channel, other.channel) &&
				JceUtil.equals(this.clientIp, other.clientIp) &&
				JceUtil.equals(this.vid, other.vid) &&
				JceUtil.equals(this.placeholder, other.placeholder) &&
				JceUtil.equals(this.liveId, other.liveId) &&
				JceUtil.equals(this.articleId, other.articleId) &&
				JceUtil.equals(this.templateId, other.templateId)
				);
	}
	/**
	 * Folds the per-field hashes in declaration order with Arrays.hashCode, over the same fields
	 * as equals, so equal requests hash alike.
	 */
	@Override
	public int hashCode() {
		int[] __h={ JceUtil.hashCode(reqHeader),
				JceUtil.hashCode(platformVid),
				JceUtil.hashCode(fName),
				JceUtil.hashCode(fSize),
				JceUtil.hashCode(fmd5),
				JceUtil.hashCode(fuid),
				JceUtil.hashCode(client),
				JceUtil.hashCode(channel),
				JceUtil.hashCode(clientIp),
				JceUtil.hashCode(vid),
				JceUtil.hashCode(placeholder),
				JceUtil.hashCode(liveId),
				JceUtil.hashCode(articleId),
				JceUtil.hashCode(templateId)};
		return Arrays.hashCode(__h);
	}

	/**
	 * Returns the result of super.clone, or null if that throws CloneNotSupportedException.
	 */
	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e1) {
                   // Should never happen
		}
		return o;
	}

	/**
	 * The numeric fields at tags 1, 3, 6, 9 and 13 are always written, while the header and
	 * strings are written only when non-null, so an encoded request may lack any of tags 0, 2, 4,
	 * 5, 7, 8, 10, 11 and 12.
	 */
	@Override
	public void writeTo(JceOutputStream os) {
		if(null != this.reqHeader) {
			os.write(this.reqHeader,0);
		}
		os.write(this.platformVid,1);
		if(null != this.fName) {
			os.write(this.fName,2);
		}
		os.write(this.fSize,3);
		if(null != this.fmd5) {
			os.write(this.fmd5,4);
		}
		if(null != this.fuid) {
			os.write(this.fuid,5);
		}
		os.write(this.client,6);
		if(null != this.channel) {
			os.write(this.channel,7);
		}
		if(null != this.clientIp) {
			os.write(this.clientIp,8);
		}
		os.write(this.vid,9);
		if(null != this.placeholder) {
			os.write(this.placeholder,10);
		}
		if(null != this.liveId) {
			os.write(this.liveId,11);
		}
		if(null != this.articleId) {
			os.write(this.articleId,12);
		}
		os.write(this.templateId,13);
	}

	/**
	 * 解码
	 *
	 */
	@Override
	public void readFrom(JceInputStream is) {
		// Builds the shared template before the first header read, so the tag 0 read never
		// receives a null template.
		if(null == cache_reqHeader) {
			cache_reqHeader = new VideoReqHeader();
		}
		this.reqHeader = (VideoReqHeader) is.read(cache_reqHeader, 0, false);
		// Every tag is read with the required flag false, and each numeric read passes the field's
		// current value along with the tag.
		this.platformVid = is.read(this.platformVid, 1, false);
		this.fName = is.readString(2, false);
		this.fSize = is.read(this.fSize, 3, false);
		this.fmd5 = is.readString(4, false);
		this.fuid = is.readString(5, false);
		this.client = is.read(this.client, 6, false);
		this.channel = is.readString(7, false);
		this.clientIp = is.readString(8, false);
		this.vid = is.read(this.vid, 9, false);
		this.placeholder = is.readString(10, false);
		this.liveId = is.readString(11, false);
		this.articleId = is.readString(12, false);
		this.templateId = is.read(this.templateId, 13, false);
	}


	/**
	 * Appends each field with its name to sb through JceDisplayer at the given nesting level, in
	 * tag order.
	 */
	@Override
	public void display(StringBuilder sb, int level) {
		JceDisplayer _os = new JceDisplayer(sb, level);
		_os.display(this.reqHeader, "reqHeader");
		_os.display(this.platformVid, "platformVid");
		_os.display(this.fName, "fName");
		_os.display(this.fSize, "fSize");
		_os.display(this.fmd5, "fmd5");
		_os.display(this.fuid, "fuid");
		_os.display(this.client, "client");
		_os.display(this.channel, "channel");
		_os.display(this.clientIp, "clientIp");
		_os.display(this.vid, "vid");
		_os.display(this.placeholder, "placeholder");
		_os.display(this.liveId, "liveId");
		_os.display(this.articleId, "articleId");
		_os.display(this.templateId, "templateId");
	}

	/**
	 * Short name without the com.duowan prefix; fullClassName returns the Java-qualified name.
	 */
	public String className()
	{
		return "HUYAVIDEO.UploadInitReq";
	}

	public String fullClassName() {

		return "com.duowan.HUYAVIDEO.UploadInitReq";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Encodes the request with writeTo and stores the bytes as a single byte array; flag is not
	 * used.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flag) {
		JceOutputStream tos = new JceOutputStream();
		writeTo(tos);
		parcel.writeByteArray(tos.toByteArray());
	}

	/**
	 * Rebuilds a request from a parcel written by writeToParcel by reading the byte array,
	 * wrapping it in a JceInputStream and decoding it into a fresh default instance.
	 */
	public static final Creator<UploadInitReq> CREATOR = new Creator<UploadInitReq>(){

		@Override
		public UploadInitReq createFromParcel(Parcel source) {
			byte[] bytes = source.createByteArray();
			JceInputStream jis = new JceInputStream();
			jis.warp(bytes);
			UploadInitReq result = new UploadInitReq();
			result.readFrom(jis);
			return result;
		}

		@Override
		public UploadInitReq[] newArray(int size) {
			return new UploadInitReq[size];
		}
	};


}
