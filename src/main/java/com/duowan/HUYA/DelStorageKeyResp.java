/*
 * Response wrapper around a single ExtCommonResponse carried under Jce tag 0; writeTo omits the
 * tag when the response is null, and readFrom reads it back through setResponse.
 */
package com.duowan.HUYA;

import com.duowan.ExtComm.ExtCommonResponse;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class DelStorageKeyResp extends JceStruct implements Cloneable {
    /**
     * Created once on the first readFrom and shared across instances; it serves as the type
     * template handed to the stream for tag 0.
     */
    static ExtCommonResponse cache_response = null;
    public ExtCommonResponse response;

    public String className() {
        return "HUYA.DelStorageKeyResp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.DelStorageKeyResp";
    }

    public DelStorageKeyResp() {
        this.response = null;
        setResponse(this.response);
    }

    public DelStorageKeyResp(ExtCommonResponse extCommonResponse) {
        this.response = null;
        setResponse(extCommonResponse);
    }

    public ExtCommonResponse getResponse() {
        return this.response;
    }

    public void setResponse(ExtCommonResponse extCommonResponse) {
        this.response = extCommonResponse;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        // Equality depends only on the response field, compared with JceUtil.equals.
        if (!JceUtil.equals(this.response, ((DelStorageKeyResp) obj).response)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Always prints a stack trace and returns 0, whatever the response holds.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        try {
            // Shallow copy, so the clone shares the same ExtCommonResponse object.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        ExtCommonResponse extCommonResponse = this.response;
        if (extCommonResponse != null) {
            jceOutputStream.write(extCommonResponse, 0);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        if (cache_response == null) {
            cache_response = new ExtCommonResponse();
        }
        setResponse((ExtCommonResponse) jceInputStream.read(cache_response, 0, false));
    }

    public void display(StringBuilder sb, int level) {
        new JceDisplayer(sb, level).display(this.response, "response");
    }
}
