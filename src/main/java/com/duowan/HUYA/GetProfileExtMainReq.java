/*
 * Request value for a profile lookup that carries a user id struct, two strings and a long, and
 * converts them to and from the JCE tagged binary format. writeTo and readFrom define the wire
 * layout with tags 0 to 3, and the two must keep the same tag-to-field mapping or a round trip
 * will put values in the wrong fields. Android parceling reuses that same encoding: writeToParcel
 * stores the whole encoded struct as one byte array, and CREATOR decodes it into a fresh default
 * instance.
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

public class GetProfileExtMainReq extends JceStruct implements Parcelable, Cloneable {

    /**
     * Shared by all instances as the type template handed to the stream when tag 0 is decoded; it
     * is created lazily on the first readFrom.
     */
    static UserId cache_tId;

    public UserId tId;
    public String appId;
    public String extUuid;
    public long uid;

    /**
     * Defaults are empty strings and zero, with tId left null so that it is omitted on encode.
     */
    public GetProfileExtMainReq() {
        tId = null;
        appId = "";
        extUuid = "";
        uid = 0L;
        setTId(tId);
        setAppId(appId);
        setExtUuid(extUuid);
        setUid(uid);
    }

    /**
     * Fields are first reset to the defaults and then overwritten through the setters, so a null
     * string argument stays null and is left out by writeTo.
     */
    public GetProfileExtMainReq(UserId userId, String s, String s1, long l) {
        tId = null;
        appId = "";
        extUuid = "";
        uid = 0L;
        setTId(userId);
        setAppId(s);
        setExtUuid(s1);
        setUid(l);
    }

    public String className() {
        return "HUYA.GetProfileExtMainReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetProfileExtMainReq";
    }

    public UserId getTId() {
        return tId;
    }

    public void setTId(UserId userId) {
        tId = userId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String s) {
        appId = s;
    }

    public String getExtUuid() {
        return extUuid;
    }

    public void setExtUuid(String s) {
        extUuid = s;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long l) {
        uid = l;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GetProfileExtMainReq getProfileExtMainReq = (GetProfileExtMainReq) obj;
        // uid is compared as a value; tId, appId and extUuid go through JceUtil.equals, so two
        // nulls in the same field compare equal here.
        return JceUtil.equals(tId, getProfileExtMainReq.tId) && JceUtil.equals(appId, getProfileExtMainReq.appId) && JceUtil.equals(extUuid, getProfileExtMainReq.extUuid) && JceUtil.equals(uid, getProfileExtMainReq.uid);
    }

    
    public int hashCode() {
        // Combines the four field hashes in declaration order, matching the fields that equals
        // compares.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(tId), JceUtil.hashCode(appId), JceUtil.hashCode(extUuid), JceUtil.hashCode(uid)});
    }

    @Override
    public Object clone() {
        Object obj = null;
        try {
            // If super.clone throws, obj stays null and null is returned; with assertions enabled
            // the assert raises an AssertionError instead.
            obj = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return obj;
    }

    @Override
    public void writeTo(JceOutputStream jceoutputstream) {
        // Null reference fields are skipped, leaving their tag absent; uid at tag 3 is always
        // written, even when it is zero.
        if (tId != null) {
            jceoutputstream.write(tId, 0);
        }
        if (appId != null) {
            jceoutputstream.write(appId, 1);
        }
        if (extUuid != null) {
            jceoutputstream.write(extUuid, 2);
        }
        jceoutputstream.write(uid, 3);
    }

    @Override
    public void readFrom(JceInputStream jceinputstream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // Every field is read as optional; cache_tId only tells the stream which struct type to
        // build for tag 0.
        setTId((UserId) jceinputstream.read(cache_tId, 0, false));
        setAppId(jceinputstream.readString(1, false));
        setExtUuid(jceinputstream.readString(2, false));
        // The current uid is passed in as the value for the stream to fall back on when tag 3 is
        // absent.
        setUid(jceinputstream.read(uid, 3, false));
    }

    @Override
    public void display(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(tId, "tId");
        jcedisplayer.display(appId, "appId");
        jcedisplayer.display(extUuid, "extUuid");
        jcedisplayer.display(uid, "uid");
    }
    
    /**
     * Nothing in the parcel is a file descriptor, so no content flags are reported.
     */
    public int describeContents() {
		return 0;
	}

	
	public void writeToParcel(Parcel parcel, int flags) {
		JceOutputStream jceOutputStream = new JceOutputStream();
		writeTo(jceOutputStream);
		byte bytes[] = jceOutputStream.toByteArray();
		// The struct travels as one length-prefixed byte array, so createFromParcel must read it
		// back with createByteArray.
		parcel.writeByteArray(bytes);
	}
	
	public static final Parcelable.Creator<GetProfileExtMainReq> CREATOR = new Parcelable.Creator<GetProfileExtMainReq>() {
		
		public GetProfileExtMainReq createFromParcel(Parcel parcel) {
			byte bytes[] = parcel.createByteArray();
			JceInputStream jceInputStream = new JceInputStream();
			jceInputStream.warp(bytes);
			// Decoding into a fresh default instance keeps the result independent of any earlier
			// object.
			GetProfileExtMainReq getProfileExtMainReq = new GetProfileExtMainReq();
			getProfileExtMainReq.readFrom(jceInputStream);
			return getProfileExtMainReq;
		}

		
		public GetProfileExtMainReq[] newArray(int length) {
			return new GetProfileExtMainReq[length];
		}
	};
}
