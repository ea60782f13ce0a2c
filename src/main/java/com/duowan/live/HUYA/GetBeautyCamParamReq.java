/*
 * Request message that carries a single optional user id, encoded with the JCE tag scheme at tag
 * 0. writeTo and readFrom are the encode and decode pair. equals, hashCode and display all cover
 * that same one field, so a new field must be added to each of them with its own tag.
 */
package com.duowan.live.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GetBeautyCamParamReq extends JceStruct implements Cloneable {

    public GetBeautyCamParamReq() {
        setTId(tId);
    }

    public String className() {
        return "HUYA.GetBeautyCamParamReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetBeautyCamParamReq";
    }

    public com.duowan.HUYA.UserId getTId() {
        return tId;
    }

    public void setTId(com.duowan.HUYA.UserId tId) {
        this.tId = tId;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream){

        // A null id is simply left out, so a default-built request encodes to an empty body.
        if (tId != null)  {
            jceOutputStream.write(tId, 0);
        }

    }

    @Override
    public void readFrom(JceInputStream jceInputStream){
        // The static prototype is shared by every instance and made once, on the first read. It
        // gives the stream the type to decode tag 0 as.
        if(cache_tId == null){
            cache_tId = new com.duowan.HUYA.UserId();
        }
        // Passing false marks tag 0 as optional, so input without it is accepted.
        setTId((com.duowan.HUYA.UserId)jceInputStream.read(cache_tId, 0, false));
    }

    public GetBeautyCamParamReq(com.duowan.HUYA.UserId tId) {
        setTId(tId);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }


        GetBeautyCamParamReq s = (GetBeautyCamParamReq) o;

        return true
        && JceUtil.equals(this.tId, s.tId)
        ;
    }

    @Override
    public Object clone() {
        // CloneNotSupportedException is swallowed, so a failed clone returns null instead of
        // throwing.
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public int hashCode() {

        final int[] _array = {JceUtil.hashCode(tId)};

        return Arrays.hashCode(_array);
    }

    @Override
    public void display(StringBuilder sb, int level) {

        JceDisplayer ds = new JceDisplayer(sb, level);

        ds.display(tId, "tId");

    }

    public com.duowan.HUYA.UserId tId = null;
    static com.duowan.HUYA.UserId cache_tId;

}
