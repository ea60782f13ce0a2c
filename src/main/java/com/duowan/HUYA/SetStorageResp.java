/*
 * Holds a single ExtCommonResponse and moves it to and from the JCE wire format, where it sits at
 * tag 0. writeTo leaves the tag out when the response is null, and readFrom reads it back as
 * optional, so a null response round-trips as an absent tag.
 */
package com.duowan.HUYA;

import com.duowan.ExtComm.ExtCommonResponse;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class SetStorageResp extends JceStruct implements Cloneable {

    /**
     * Shared prototype that readFrom hands to the stream so it knows which struct type to decode
     * for tag 0; it is created on the first read and reused by every instance after that.
     */
    static ExtCommonResponse cache_response;
    public ExtCommonResponse response = null;

    public String className() {
        return "HUYA.SetStorageResp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SetStorageResp";
    }

    public SetStorageResp() {
        setResponse(this.response);
    }

    public SetStorageResp(ExtCommonResponse response) {
        setResponse(response);
    }

    public ExtCommonResponse getResponse() {
        return this.response;
    }

    public void setResponse(ExtCommonResponse response) {
        this.response = response;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return JceUtil.equals(this.response, ((SetStorageResp) obj).response);
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    /**
     * super.clone copies field references, so a clone shares the same ExtCommonResponse object
     * with the original.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.response != null) {
            jceOutputStream.write((JceStruct) this.response, 0);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        if (cache_response == null) {
            cache_response = new ExtCommonResponse();
        }
        setResponse((ExtCommonResponse) jceInputStream.read(cache_response, 0, false));
    }

    /**
     * Appends the response under the label "response", indented by level i.
     */
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display((JceStruct) this.response, "response");
    }
}
