/*
 * Holds one request (user id, app id, ext uuid, ext version, uid, jwt and a nested EbsRequestV2)
 * and moves it to and from the JCE wire format. writeTo emits each field under a fixed tag from 0
 * to 6. readFrom reads the same tags back in the same order, so the two methods must change
 * together. readFrom builds nested structs through static cache fields that every instance shares.
 * equals compares all seven fields, and display prints them with their names.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class RouteEBSV2Req extends JceStruct implements Cloneable {
    /**
     * Shared by all instances: created on the first readFrom that needs it and passed to every
     * later read of tag 6.
     */
    static EbsRequestV2 cache_ebsRequest;
    /**
     * Shared by all instances: created on the first readFrom and passed to every later read of tag
     * 0.
     */
    static UserId cache_tId;
    public EbsRequestV2 ebsRequest = null;
    public String appId = "";
    public String extUuid = "";
    public String extVersion = "";
    public String jwt = "";
    public long uid = 0;
    public UserId tId = null;

    public String className() {
        return "HUYA.RouteEBSV2Req";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.RouteEBSV2Req";
    }

    /**
     * Each setter receives the field's own initializer value, so a new instance keeps null
     * structs, empty strings and uid 0.
     */
    public RouteEBSV2Req() {
        setTId(this.tId);
        setAppId(this.appId);
        setExtUuid(this.extUuid);
        setExtVersion(this.extVersion);
        setUid(this.uid);
        setJwt(this.jwt);
        setEbsRequest(this.ebsRequest);
    }

    /**
     * Arguments map in order to tId, appId, extUuid, extVersion, uid, jwt and ebsRequest, and none
     * is checked for null.
     */
    public RouteEBSV2Req(UserId userId, String str, String str2, String str3, long j, String str4, EbsRequestV2 ebsRequestV2) {
        setTId(userId);
        setAppId(str);
        setExtUuid(str2);
        setExtVersion(str3);
        setUid(j);
        setJwt(str4);
        setEbsRequest(ebsRequestV2);
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId userId) {
        this.tId = userId;
    }

    public String getAppId() {
        return this.appId;
    }

    public void setAppId(String str) {
        this.appId = str;
    }

    public String getExtUuid() {
        return this.extUuid;
    }

    public void setExtUuid(String str) {
        this.extUuid = str;
    }

    public String getExtVersion() {
        return this.extVersion;
    }

    public void setExtVersion(String str) {
        this.extVersion = str;
    }

    public long getUid() {
        return this.uid;
    }

    public void setUid(long j) {
        this.uid = j;
    }

    public String getJwt() {
        return this.jwt;
    }

    public void setJwt(String str) {
        this.jwt = str;
    }

    public EbsRequestV2 getEbsRequest() {
        return this.ebsRequest;
    }

    public void setEbsRequest(EbsRequestV2 ebsRequestV2) {
        this.ebsRequest = ebsRequestV2;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact same runtime class. All seven fields, the primitive uid included,
        // must then match through JceUtil.equals, and the first mismatch ends the check.
        if (obj != null && getClass() == obj.getClass()) {
            RouteEBSV2Req routeEBSV2Req = (RouteEBSV2Req) obj;
            return JceUtil.equals(this.tId, routeEBSV2Req.tId) && JceUtil.equals(this.appId, routeEBSV2Req.appId) && JceUtil.equals(this.extUuid, routeEBSV2Req.extUuid) && JceUtil.equals(this.extVersion, routeEBSV2Req.extVersion) && JceUtil.equals(this.uid, routeEBSV2Req.uid) && JceUtil.equals(this.jwt, routeEBSV2Req.jwt) && JceUtil.equals(this.ebsRequest, routeEBSV2Req.ebsRequest);
        }
        return false;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    /**
     * Null reference fields are skipped, so their tags are absent from the output, while uid is a
     * primitive and is always written under tag 4. Example: with tId and jwt null and the rest
     * set, the stream holds tags 1, 2, 3, 4 and 6 only.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        UserId userId = this.tId;
        if (userId != null) {
            jceOutputStream.write(userId, 0);
        }
        String str = this.appId;
        if (str != null) {
            jceOutputStream.write(str, 1);
        }
        String str2 = this.extUuid;
        if (str2 != null) {
            jceOutputStream.write(str2, 2);
        }
        String str3 = this.extVersion;
        if (str3 != null) {
            jceOutputStream.write(str3, 3);
        }
        jceOutputStream.write(this.uid, 4);
        String str4 = this.jwt;
        if (str4 != null) {
            jceOutputStream.write(str4, 5);
        }
        EbsRequestV2 ebsRequestV2 = this.ebsRequest;
        if (ebsRequestV2 != null) {
            jceOutputStream.write(ebsRequestV2, 6);
        }
    }

    /**
     * Tags and order mirror writeTo, and every read passes false as the require flag, so no tag is
     * marked required. The current uid is handed to the tag 4 read along with the tag.
     */
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) jceInputStream.read(cache_tId, 0, false));
        setAppId(jceInputStream.readString(1, false));
        setExtUuid(jceInputStream.readString(2, false));
        setExtVersion(jceInputStream.readString(3, false));
        setUid(jceInputStream.read(this.uid, 4, false));
        setJwt(jceInputStream.readString(5, false));
        if (cache_ebsRequest == null) {
            cache_ebsRequest = new EbsRequestV2();
        }
        setEbsRequest((EbsRequestV2) jceInputStream.read(cache_ebsRequest, 6, false));
    }

    /**
     * Prints the fields in the same order as writeTo, each labelled with its field name; i is
     * passed straight to JceDisplayer.
     */
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display((JceStruct) this.tId, "tId");
        jceDisplayer.display(this.appId, "appId");
        jceDisplayer.display(this.extUuid, "extUuid");
        jceDisplayer.display(this.extVersion, "extVersion");
        jceDisplayer.display(this.uid, "uid");
        jceDisplayer.display(this.jwt, "jwt");
        jceDisplayer.display((JceStruct) this.ebsRequest, "ebsRequest");
    }
}
