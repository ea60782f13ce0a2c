package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * A user's context in an interactive round, carried by round requests and PK user info; no field of it is read by the app, so it carries none.
 */
public class IxleVikUserContext extends JceStruct implements Cloneable {


    public IxleVikUserContext() {
    }

    public String className() {
        return "HUYA.IxleVikUserContext";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.IxleVikUserContext";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        IxleVikUserContext t = (IxleVikUserContext) o;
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
        JceDisplayer ds = new JceDisplayer(sb, level);
    }
}
