/*
 * Carries the reply to an upload-initialisation request and converts it to and from the Jce tagged
 * binary form using tags 0 to 6. writeTo and readFrom follow the same tag order. Parceling carries
 * the writeTo bytes, so all of these must change together when a field is added.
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

public class UploadInitRsp extends JceStruct implements Cloneable,Parcelable {
	/**
	 * Shared template for decoding the tag 0 header; readFrom creates it on its first call and
	 * every instance reuses it.
	 */
	static VideoRespHeader cache_respHeader = null;
	static int cache_error = 0;

	//响应信息
	public VideoRespHeader respHeader = null;
	//返回码
	public int code = 0;
	//错误信息
	public String msg ="";
	//错误码
    public int error = 0;
    //用户ID
    public String yyuid = "";
    //视频ID
    public long vid = 0;
    public String fuid = "";

	public UploadInitRsp() {
		respHeader = null;
    	code =0;
    	msg ="";
        error = 0;
        yyuid = "";
        vid =0;
        fuid = "";
	}

	/**
	 * Keeps arguments as given; writeTo later skips a null header, msg, yyuid or fuid.
	 */
	public UploadInitRsp(VideoRespHeader respHeader, int code, String msg, int error, String yyuid, long vid, String fuid) {
		this.respHeader = respHeader;
		this.code = code;
		this.msg = msg;
		this.error = error;
		this.yyuid = yyuid;
		this.vid = vid;
		this.fuid = fuid;
	}


	/**
	 * Matches only exactly the same class, then compares all seven fields through JceUtil.
	 */
	@Override
	public boolean equals(Object obj) {
		if(this == obj)
			return true;
		 if(null == obj)
	            return false;
		 if(getClass() != obj.getClass())
	            return false;
		 UploadInitRsp other = (UploadInitRsp)obj;
		 return (
			 JceUtil.equals(this.respHeader, other.respHeader)  &&
			 JceUtil.equals(this.code, other.code) &&
			 JceUtil.equals(this.msg, other.msg) &&
			 JceUtil.equals(this.error, other.error) &&
			 JceUtil.equals(this.yyuid, other.yyuid) &&
			 JceUtil.equals(this.vid, other.vid) &&
			 JceUtil.equals(this.fuid, other.fuid)
			 );
	}

	/**
	 * Combines the same seven fields as equals, in declaration order, with Arrays.hashCode.
	 */
	@Override
	public int hashCode() {
		 int[] __h={ JceUtil.hashCode(respHeader),
				 	 JceUtil.hashCode(code),
				 	 JceUtil.hashCode(msg),
				 	 JceUtil.hashCode(error),
				 	 JceUtil.hashCode(yyuid),
				 	 JceUtil.hashCode(vid),
				 	 JceUtil.hashCode(fuid)};
		 return Arrays.hashCode(__h);
	}

	/**
	 * Yields null if super.clone throws CloneNotSupportedException.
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
	 * code, error and vid at tags 1, 3 and 5 are always written; the header and strings at tags 0,
	 * 2, 4 and 6 are written only when non-null.
	 */
	@Override
	public void writeTo(JceOutputStream os) {
		if(null != this.respHeader) {
			os.write(this.respHeader,0);
		}
		os.write(this.code,1);
		if(null != this.msg) {
            os.write(this.msg,2);
         }
		os.write(this.error,3);
		if(null != this.yyuid) {
            os.write(this.yyuid,4);
         }
		os.write(this.vid,5);
		if(null != this.fuid){
			os.write(this.fuid,6);
		}
	}

	/**
	 * 解码
	 * 
	 */
	@Override
	public void readFrom(JceInputStream is) {
		// Creates the shared template before its first use, so the tag 0 header read has a
		// template to decode into.
		if(null == cache_respHeader) {
			cache_respHeader = new VideoRespHeader();
		}
		this.respHeader = (VideoRespHeader) is.read(cache_respHeader, 0, false);
		// Every tag is read as optional, and the numeric reads pass the current field value along
		// with the tag.
		this.code = is.read(this.code, 1, false);
        this.msg = is.readString(2, false);
        this.error = is.read(this.error, 3, false);
        this.yyuid = is.readString(4, false);
        this.vid = is.read(this.vid, 5, false);
        this.fuid = is.readString(6, false);
	}


	@Override
	public void display(StringBuilder sb, int level) {
		JceDisplayer _os = new JceDisplayer(sb, level);
		_os.display(this.respHeader, "respHeader");
		_os.display(this.code, "code");
        _os.display(this.msg, "msg");
        _os.display(this.error, "error");
        _os.display(this.yyuid, "yyuid");
        _os.display(this.vid, "vid");
        _os.display(this.fuid, "fuid");
	}

	public String className()
	{
		return "HUYAVIDEO.UploadInitRsp";
	}

	public String fullClassName() {
		
		return "com.duowan.HUYAVIDEO.UploadInitRsp";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Stores the writeTo encoding as one byte array; flag is ignored.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flag) {
		JceOutputStream tos = new JceOutputStream();
        writeTo(tos);
        parcel.writeByteArray(tos.toByteArray());
	}

	/**
	 * Reverses writeToParcel by decoding that byte array into a new default instance.
	 */
	public static final Creator<UploadInitRsp> CREATOR = new Creator<UploadInitRsp>(){

		@Override
		public UploadInitRsp createFromParcel(Parcel source) {
			byte[] bytes = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(bytes);
            UploadInitRsp result = new UploadInitRsp();
            result.readFrom(jis);
			return result;
		}

		@Override
		public UploadInitRsp[] newArray(int size) {
			return new UploadInitRsp[size];
		}
		
	};

	
}
