/*
 * Request struct with a UserId at tag 0 and a String-to-String map at tag 1. The constructor sets
 * both fields, and writeTo emits only the non-null ones. readFrom decodes each field through a
 * static template built on first use, and display prints both.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import java.util.HashMap;
import java.util.Map;

/**
 * Asks for the presenter config of user tId, with the client's parameters mpParams.
 */
public class GetPresenterConfigReq extends JceStruct implements Cloneable {

    static UserId cache_tId;
    static Map<String, String> cache_mpParams;

    public UserId tId = null;
    public Map<String, String> mpParams = null;

    public GetPresenterConfigReq() {
    }

    public String className() {
        return "HUYA.GetPresenterConfigReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetPresenterConfigReq";
    }

    /**
     * Keeps the caller's map itself, so later changes to that map appear in what writeTo sends.
     */
    public GetPresenterConfigReq(UserId tId, Map<String, String> mpParams) {
        this.tId = tId;
        this.mpParams = mpParams;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.tId != null) {
            os.write(this.tId, 0);
        }
        if (this.mpParams != null) {
            os.write(this.mpParams, 1);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) is.read(cache_tId, 0, false);
        // The one entry has a String key and a String value, which gives the reader the map's
        // types. It is a type sample, not a parameter.
        if (cache_mpParams == null) {
            cache_mpParams = new HashMap<String, String>();
            cache_mpParams.put("", "");
        }
        this.mpParams = (Map<String, String>) is.read(cache_mpParams, 1, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.tId, "tId");
        displayer.display(this.mpParams, "mpParams");
    }
}
