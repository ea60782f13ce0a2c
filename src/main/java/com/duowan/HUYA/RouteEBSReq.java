/*
 * Holds a request of a nested UserId, four strings, a long and a nested EbsRequest. It converts to
 * and from JCE tagged binary with tags 0 to 6 in field order. It also implements Android
 * Parcelable by wrapping that binary form. writeToParcel serializes through writeTo into one byte
 * array. CREATOR reverses this by wrapping the array in a JceInputStream and calling readFrom on a
 * new instance, so both paths share one encoding. equals, hashCode and display all cover the same
 * seven fields.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.MidExtProxyRoute.EbsRequest;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class RouteEBSReq extends JceStruct implements Parcelable, Cloneable {
    /**
     * Android uses this to rebuild instances from a Parcel. It must read exactly the single byte
     * array that writeToParcel writes.
     */
    public static final Creator<RouteEBSReq> CREATOR = new Creator() {
        public Object createFromParcel(Parcel parcel) {
            return parseFromParcel(parcel);
        }

        public Object[] newArray(int size) {
            return allocArray(size);
        }

        public RouteEBSReq parseFromParcel(Parcel parcel) {
            JceInputStream is = new JceInputStream();
            // createByteArray consumes the array written by writeToParcel, and is.warp makes those
            // bytes the stream's input.
            is.warp(parcel.createByteArray());
            RouteEBSReq result = new RouteEBSReq();
            result.readFrom(is);
            return result;
        }

        // Returns an array of nulls of the requested size, as the newArray contract of Creator
        // expects.
        public RouteEBSReq[] allocArray(int size) {
            return new RouteEBSReq[size];
        }
    };
    public UserId tId = null;
    public String appId = "";
    public String extUuid = "";
    public String extVersion = "";
    public long uid = 0;
    public String jwt = "";
    public EbsRequest ebsRequest = null;

    /**
     * These two templates are created lazily in readFrom and shared by every instance. They only
     * tell the stream which nested type to decode at tags 0 and 6.
     */
    static UserId cache_tId;
    static EbsRequest cache_ebsRequest;

    public String className() {
        return "HUYA.RouteEBSReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.RouteEBSReq";
    }

    /**
     * Through the setters, the two struct fields start null, the strings start empty and uid
     * starts at zero.
     */
    public RouteEBSReq() {

        setTId(this.tId);
        setAppId(this.appId);
        setExtUuid(this.extUuid);
        setExtVersion(this.extVersion);
        setUid(this.uid);
        setJwt(this.jwt);
        setEbsRequest(this.ebsRequest);
    }

    public RouteEBSReq(UserId tId2, String appId2, String extUuid2, String extVersion2, long uid2, String jwt2, EbsRequest ebsRequest2) {

        setTId(tId2);
        setAppId(appId2);
        setExtUuid(extUuid2);
        setExtVersion(extVersion2);
        setUid(uid2);
        setJwt(jwt2);
        setEbsRequest(ebsRequest2);
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId tId2) {
        this.tId = tId2;
    }

    public String getAppId() {
        return this.appId;
    }

    public void setAppId(String appId2) {
        this.appId = appId2;
    }

    public String getExtUuid() {
        return this.extUuid;
    }

    public void setExtUuid(String extUuid2) {
        this.extUuid = extUuid2;
    }

    public String getExtVersion() {
        return this.extVersion;
    }

    public void setExtVersion(String extVersion2) {
        this.extVersion = extVersion2;
    }

    public long getUid() {
        return this.uid;
    }

    public void setUid(long uid2) {
        this.uid = uid2;
    }

    public String getJwt() {
        return this.jwt;
    }

    public void setJwt(String jwt2) {
        this.jwt = jwt2;
    }

    public EbsRequest getEbsRequest() {
        return this.ebsRequest;
    }

    public void setEbsRequest(EbsRequest ebsRequest2) {
        this.ebsRequest = ebsRequest2;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        RouteEBSReq other = (RouteEBSReq) o;
        if (!JceUtil.equals(this.tId, other.tId) || !JceUtil.equals(this.appId, other.appId) || !JceUtil.equals(this.extUuid, other.extUuid) || !JceUtil.equals(this.extVersion, other.extVersion) || !JceUtil.equals(this.uid, other.uid) || !JceUtil.equals(this.jwt, other.jwt) || !JceUtil.equals(this.ebsRequest, other.ebsRequest)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return Arrays.hashCode(new Object[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.appId), JceUtil.hashCode(this.extUuid), JceUtil.hashCode(this.extVersion), JceUtil.hashCode(this.uid), JceUtil.hashCode(this.jwt), JceUtil.hashCode(this.ebsRequest)});
    }

    public Object clone() {
        try {
            // Object.clone is shallow, so the copy shares the UserId and EbsRequest objects with
            // the original.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public void writeTo(JceOutputStream _os) {
        // Each reference field is written only when non-null, so a null leaves a gap in the tag
        // sequence. readFrom tolerates this because all of its reads are optional.
        if (this.tId != null) {
            _os.write((JceStruct) this.tId, 0);
        }
        if (this.appId != null) {
            _os.write(this.appId, 1);
        }
        if (this.extUuid != null) {
            _os.write(this.extUuid, 2);
        }
        if (this.extVersion != null) {
            _os.write(this.extVersion, 3);
        }
        // uid is a primitive and is always written at tag 4, even when zero.
        _os.write(this.uid, 4);
        if (this.jwt != null) {
            _os.write(this.jwt, 5);
        }
        if (this.ebsRequest != null) {
            _os.write((JceStruct) this.ebsRequest, 6);
        }
    }

    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) _is.read((JceStruct) cache_tId, 0, false));
        // readString takes no fallback, so the value for an absent string tag comes from the
        // stream, not from the field's current value.
        setAppId(_is.readString(1, false));
        setExtUuid(_is.readString(2, false));
        setExtVersion(_is.readString(3, false));
        // The current uid is the fallback if tag 4 is missing.
        setUid(_is.read(this.uid, 4, false));
        setJwt(_is.readString(5, false));
        if (cache_ebsRequest == null) {
            cache_ebsRequest = new EbsRequest();
        }
        setEbsRequest((EbsRequest) _is.read((JceStruct) cache_ebsRequest, 6, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.appId, "appId");
        _ds.display(this.extUuid, "extUuid");
        _ds.display(this.extVersion, "extVersion");
        _ds.display(this.uid, "uid");
        _ds.display(this.jwt, "jwt");
        _ds.display(this.ebsRequest, "ebsRequest");
    }

    /**
     * Zero declares that the parcel holds no special objects such as file descriptors, only the
     * byte array.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * flag is not consulted. The whole object becomes one byte array, so a Parcel reader must use
     * CREATOR rather than read fields separately.
     */
    public void writeToParcel(Parcel dest, int flag) {
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        dest.writeByteArray(os.toByteArray());
    }
}
