/*
 * A JCE struct with no fields. Serialising it writes nothing and reading it consumes nothing,
 * display adds no text, and instances differ only by identity, so any two compare equal.
 */
package com.dallevex.live.HUYA.virtualbean;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * An actor unit resource entry (no field read by the app).
 */
public class MobilePelsaRiaActorUnitResourceInfo extends JceStruct implements Cloneable {


    public MobilePelsaRiaActorUnitResourceInfo() {
    }

    public String className() {
        return "virtualbean.MobilePelsaRiaActorUnitResourceInfo";
    }

    public String fullClassName() {
        return "com.dallevex.live.HUYA.virtualbean.MobilePelsaRiaActorUnitResourceInfo";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // Having no fields, any two instances of this exact class are equal, consistent with
        // hashCode giving one constant value for every instance.
        return true;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{});
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream os) {
    }

    @Override
    public void readFrom(JceInputStream is) {
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
