/*
 * Response message that holds one string, sValue, at JCE tag 0. writeTo and readFrom encode and
 * decode it, and equals, hashCode and display compare, hash and print the same field.
 */
package com.duowan.live.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GetBeautyCamParamRsp extends JceStruct implements Cloneable {

    public GetBeautyCamParamRsp() {
        setSValue(sValue);
    }

    public String className() {
        return "HUYA.GetBeautyCamParamRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetBeautyCamParamRsp";
    }

    public String getSValue() {
        return sValue;
    }

    public void setSValue(String sValue) {
        this.sValue = sValue;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream){

        // sValue starts as "" rather than null, so tag 0 is written even for a default-built
        // response unless a caller sets null.
        if (sValue != null)  {
            jceOutputStream.write(sValue, 0);
        }

    }

    @Override
    public void readFrom(JceInputStream jceInputStream){
        // Strings need no prototype, so unlike struct fields there is no static cache here; the
        // tag is read as optional.
        setSValue(jceInputStream.readString(0, false));
    }

    public GetBeautyCamParamRsp(String sValue) {
        setSValue(sValue);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }


        GetBeautyCamParamRsp s = (GetBeautyCamParamRsp) o;

        return true
        && JceUtil.equals(this.sValue, s.sValue)
        ;
    }

    @Override
    public Object clone() {
        // A failed clone returns null rather than throwing.
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public int hashCode() {

        // This hashes the same single field that equals compares, so equal objects get equal
        // hashes.
        final int[] _array = {JceUtil.hashCode(sValue)};

        return Arrays.hashCode(_array);
    }

    @Override
    public void display(StringBuilder sb, int level) {

        JceDisplayer ds = new JceDisplayer(sb, level);

        ds.display(sValue, "sValue");

    }

    public String sValue = "";

}
