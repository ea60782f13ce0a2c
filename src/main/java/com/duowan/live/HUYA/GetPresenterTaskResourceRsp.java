/*
 * Response message holding a message string at JCE tag 0 and a list of PresenterResourceConf at
 * tag 1. writeTo skips either field when null, and readFrom reads both as optional tags. equals,
 * hashCode and display cover both fields in tag order.
 */
package com.duowan.live.HUYA;

import com.duowan.HUYA.PresenterResourceConf;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class GetPresenterTaskResourceRsp extends JceStruct implements Cloneable {

    public GetPresenterTaskResourceRsp() {
        setSMessage(sMessage);
        setVConf(vConf);
    }

    public String className() {
        return "HUYA.GetPresenterTaskResourceRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetPresenterTaskResourceRsp";
    }

    public String getSMessage() {
        return sMessage;
    }

    public void setSMessage(String sMessage) {
        this.sMessage = sMessage;
    }

    public ArrayList<PresenterResourceConf> getVConf() {
        return vConf;
    }

    public void setVConf(ArrayList<PresenterResourceConf> vConf) {
        this.vConf = vConf;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream){

        // sMessage defaults to "" and is written unless set to null, while vConf defaults to null.
        // A default response therefore encodes only tag 0, holding an empty string.
        if (sMessage != null)  {
            jceOutputStream.write(sMessage, 0);
        }
        if (vConf != null)  {
            jceOutputStream.write(vConf, 1);
        }

    }

    @Override
    public void readFrom(JceInputStream jceInputStream){
        setSMessage(jceInputStream.readString(0, false));
        // The one-element prototype list is static and built on the first decode. It tells the
        // stream to decode tag 1 as a list of PresenterResourceConf; its single default element is
        // a type sample, not data.
        if(cache_vConf == null){
            cache_vConf = new ArrayList<>();
            PresenterResourceConf _element_cache_vConf;
            _element_cache_vConf = new PresenterResourceConf();
            cache_vConf.add(_element_cache_vConf);
        }
        // This is an unchecked cast of the decoded list back to its element type.
        setVConf((ArrayList<PresenterResourceConf>)jceInputStream.read(cache_vConf, 1, false));
    }

    public GetPresenterTaskResourceRsp(String sMessage, ArrayList<PresenterResourceConf> vConf) {
        setSMessage(sMessage);
        setVConf(vConf);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }


        GetPresenterTaskResourceRsp s = (GetPresenterTaskResourceRsp) o;

        return true
        && JceUtil.equals(this.sMessage, s.sMessage)
        && JceUtil.equals(this.vConf, s.vConf)
        ;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public int hashCode() {

        // Field hashes are combined by Arrays.hashCode in tag order, matching the fields that
        // equals compares.
        final int[] _array = {JceUtil.hashCode(sMessage), JceUtil.hashCode(vConf)};

        return Arrays.hashCode(_array);
    }

    @Override
    public void display(StringBuilder sb, int level) {

        JceDisplayer ds = new JceDisplayer(sb, level);

        ds.display(sMessage, "sMessage");
        ds.display(vConf, "vConf");

    }

    public String sMessage = "";

    /**
     * A default response has no list, and getVConf returns null until a list is set or decoded.
     */
    public ArrayList<PresenterResourceConf> vConf = null;
    static ArrayList<PresenterResourceConf> cache_vConf;

}
