/*
 * Response value holding a common response struct and an ExtMain struct, encoded in the JCE tagged
 * format at tags 0 and 1 and carried across Android parcels as the encoded bytes. writeTo,
 * readFrom and display all walk the fields in the same order, and the static cache fields act as
 * type templates while decoding. Parceling wraps the full JCE encoding in a byte array, so a
 * response that round-trips through a Parcel is rebuilt by readFrom rather than field by field.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.ExtComm.ExtCommonResponse;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GetProfileExtMainResp extends JceStruct implements Parcelable, Cloneable {

    public ExtCommonResponse response;
    public ExtMain extMain;

    /**
     * Both fields start null, so a default instance encodes to an empty struct with no tags.
     */
    public GetProfileExtMainResp() {
        response = null;
        extMain = null;
        setResponse(response);
        setExtMain(extMain);
    }

    /**
     * Arguments are stored as given; nulls are kept and later omitted by writeTo.
     */
    public GetProfileExtMainResp(ExtCommonResponse extCommonResponse, ExtMain extMain1) {
        response = null;
        extMain = null;
        setResponse(extCommonResponse);
        setExtMain(extMain1);
    }

    public String className() {
        return "HUYA.GetProfileExtMainResp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetProfileExtMainResp";
    }

    public ExtCommonResponse getResponse() {
        return response;
    }

    public void setResponse(ExtCommonResponse extCommonResponse) {
        response = extCommonResponse;
    }

    public ExtMain getExtMain() {
        return extMain;
    }

    public void setExtMain(ExtMain extMain) {
        this.extMain = extMain;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GetProfileExtMainResp getProfileExtMainResp = (GetProfileExtMainResp) obj;
        // Both fields are compared with JceUtil.equals, which is also what lets two null fields
        // compare equal.
        return JceUtil.equals(response, getProfileExtMainResp.response) && JceUtil.equals(extMain, getProfileExtMainResp.extMain);
    }

    public int hashCode() {
        // The hash is built from the same two fields that equals uses.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(response), JceUtil.hashCode(extMain)});
    }

    @Override
    public Object clone() {
        Object obj = null;
        try {
            // obj remains null if cloning is refused and assertions are off.
            obj = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return obj;
    }

    @Override
    public void writeTo(JceOutputStream jceoutputstream) {
        // Each nested struct is written only when present, so an absent field leaves its tag out
        // entirely.
        if (response != null) {
            jceoutputstream.write(response, 0);
        }
        if (extMain != null) {
            jceoutputstream.write(extMain, 1);
        }
    }

    /**
     * Type templates shared by every instance and created on the first decode.
     */
    static ExtCommonResponse cache_response;
    static ExtMain cache_extMain;

    @Override
    public void readFrom(JceInputStream jceinputstream) {
        if (cache_response == null) {
            cache_response = new ExtCommonResponse();
        }
        // Tag 0 is decoded before tag 1, matching the order in which writeTo emits them.
        setResponse((ExtCommonResponse) jceinputstream.read(cache_response, 0, false));
        if (cache_extMain == null) {
            cache_extMain = new ExtMain();
        }
        setExtMain((ExtMain) jceinputstream.read(cache_extMain, 1, false));
    }

    @Override
    public void display(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(response, "response");
        jcedisplayer.display(extMain, "extMain");
    }
    
    public int describeContents() {
		return 0;
	}

	
	/**
	 * The same bytes writeTo would produce go into the parcel, so this and CREATOR stay in step
	 * with any change to the tag layout.
	 */
	public void writeToParcel(Parcel parcel, int flags) {
		JceOutputStream jceOutputStream = new JceOutputStream();
		writeTo(jceOutputStream);
		byte bytes[] = jceOutputStream.toByteArray();
		parcel.writeByteArray(bytes);
	}

	public static final Parcelable.Creator<GetProfileExtMainResp> CREATOR = new Parcelable.Creator<GetProfileExtMainResp>() {

		
		public GetProfileExtMainResp createFromParcel(Parcel parcel) {
			byte bytes[] = parcel.createByteArray();
			JceInputStream jceInputStream = new JceInputStream();
			jceInputStream.warp(bytes);
			// Fields are filled from the decoded bytes by readFrom on a fresh instance.
			GetProfileExtMainResp getProfileExtMainResp = new GetProfileExtMainResp();
			getProfileExtMainResp.readFrom(jceInputStream);
			return getProfileExtMainResp;
		}

		
		public GetProfileExtMainResp[] newArray(int length) {
			return new GetProfileExtMainResp[length];
		}

	};
}
