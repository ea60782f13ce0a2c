/*
 * Carries a reply made of an int result code under tag 0 and a message string under tag 1,
 * converting it to and from JCE binary form and Android Parcels. writeTo and readFrom must keep
 * these tags in step, and the Parcel path just wraps the JCE bytes in one byte array.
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

/**
 * 创建连麦匹配返回结果
 */
public class CreateSytaToMatchRsp extends JceStruct implements Cloneable,Parcelable {

	/**
	 * The result starts at zero and the message starts empty, so a default instance writes both
	 * tags.
	 */
	public CreateSytaToMatchRsp() {
		iResult = 0;
		sMessage = "";
	}

	public CreateSytaToMatchRsp(int iResult, String sMessage) {
		this.iResult = iResult;
		this.sMessage = sMessage;
	}
	
	public String className() {
		return "HUYA.CreateSytaToMatchRsp";
	}
	
	public String fullClassName() {
		return "com.duowan.HUYA.CreateSytaToMatchRsp";
	}

	public int iResult;
	public String sMessage;

	public void display(StringBuilder sb, int level) {
		JceDisplayer _ds = new JceDisplayer(sb, level);
		_ds.display(iResult, "iResult");
		_ds.display(sMessage, "sMessage");
	}
	
	/**
	 * Object.clone makes a shallow copy here, returning null if CloneNotSupportedException is
	 * caught.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = (Object)super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return o;
	}
	
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null) return false;
		if (getClass() != o.getClass()) return false;
		CreateSytaToMatchRsp t = (CreateSytaToMatchRsp) o;
		return (
			JceUtil.equals(iResult, t.iResult) &&
			JceUtil.equals(sMessage, t.sMessage)
			);
	}
	
	public int hashCode() {
		return Arrays
				.hashCode(new int[] {
				JceUtil.hashCode(iResult),
				JceUtil.hashCode(sMessage) });
	}

	/**
	 * Both reads are not required; iResult passes its current value as the value to use when tag 0
	 * is missing, and no static template is needed because neither field is a struct or a
	 * container.
	 */
	public void readFrom(JceInputStream _is) {
		this.iResult = (int) (_is.read(iResult, 0, false));
		this.sMessage = (String) (_is.readString(1, false));
	}
	
	/**
	 * iResult is always written, and sMessage is written only when non-null.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(iResult, 0);
		if (null != sMessage) {
			_os.write(sMessage, 1);
		}
	}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The Parcel stores the writeTo encoding as one byte array, and the flags argument is not
        // used.
        JceOutputStream output = new JceOutputStream();
        writeTo(output);
        byte [] buffer = output.toByteArray();
        parcel.writeByteArray(buffer);
    }

    public static final Creator<CreateSytaToMatchRsp> CREATOR = new Creator<CreateSytaToMatchRsp>()
    {
        public CreateSytaToMatchRsp createFromParcel(Parcel parcel)
        {
            // Decodes that byte array with readFrom into a new default instance.
            CreateSytaToMatchRsp info = new CreateSytaToMatchRsp();
            byte [] buffer = parcel.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(buffer);

            info.readFrom(jis);
            return info;
        }

        public CreateSytaToMatchRsp[] newArray(int size)
        {
            return new CreateSytaToMatchRsp[size];
        }
    };
}
