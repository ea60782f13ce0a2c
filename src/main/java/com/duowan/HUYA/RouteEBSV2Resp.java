/*
 * Carries a reply made of an ExtCommonResponse and an EbsResponse and converts it to and from the
 * JCE wire format. writeTo emits response under tag 0 and ebsResponse under tag 1. readFrom reads
 * those tags back in that order, building each nested struct through a static cache shared by all
 * instances. equals compares both fields, and display prints them with their names.
 */
package com.duowan.HUYA;

import com.duowan.ExtComm.ExtCommonResponse;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class RouteEBSV2Resp extends JceStruct implements Cloneable {
    /**
     * Both caches are created lazily by readFrom and then reused by every instance; they belong to
     * the class, not to one object.
     */
    static EbsResponse cache_ebsResponse;
    static ExtCommonResponse cache_response;
    public EbsResponse ebsResponse = null;
    public ExtCommonResponse response = null;

    public String className() {
        return "HUYA.RouteEBSV2Resp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.RouteEBSV2Resp";
    }

    /**
     * Passes each field its own null initializer, so both fields start null.
     */
    public RouteEBSV2Resp() {
        setResponse(this.response);
        setEbsResponse(this.ebsResponse);
    }

    public RouteEBSV2Resp(ExtCommonResponse extCommonResponse, EbsResponse ebsResponse2) {
        setResponse(extCommonResponse);
        setEbsResponse(ebsResponse2);
    }

    public ExtCommonResponse getResponse() {
        return this.response;
    }

    public void setResponse(ExtCommonResponse extCommonResponse) {
        this.response = extCommonResponse;
    }

    public EbsResponse getEbsResponse() {
        return this.ebsResponse;
    }

    public void setEbsResponse(EbsResponse ebsResponse2) {
        this.ebsResponse = ebsResponse2;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Only an object of exactly this class can be equal, and then response and ebsResponse
        // must both match through JceUtil.equals.
        if (obj != null && getClass() == obj.getClass()) {
            RouteEBSV2Resp routeEBSV2Resp = (RouteEBSV2Resp) obj;
            return JceUtil.equals(this.response, routeEBSV2Resp.response) && JceUtil.equals(this.ebsResponse, routeEBSV2Resp.ebsResponse);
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
     * A null field is left out entirely, so an instance built with the no-argument constructor
     * writes no tags.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        ExtCommonResponse extCommonResponse = this.response;
        if (extCommonResponse != null) {
            jceOutputStream.write(extCommonResponse, 0);
        }
        EbsResponse ebsResponse2 = this.ebsResponse;
        if (ebsResponse2 != null) {
            jceOutputStream.write(ebsResponse2, 1);
        }
    }

    /**
     * Both tags are read with the require flag false, so neither tag is marked required.
     */
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_response == null) {
            cache_response = new ExtCommonResponse();
        }
        setResponse((ExtCommonResponse) jceInputStream.read(cache_response, 0, false));
        if (cache_ebsResponse == null) {
            cache_ebsResponse = new EbsResponse();
        }
        setEbsResponse((EbsResponse) jceInputStream.read(cache_ebsResponse, 1, false));
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display((JceStruct) this.response, "response");
        jceDisplayer.display((JceStruct) this.ebsResponse, "ebsResponse");
    }
}
