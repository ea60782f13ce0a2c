package com.duowan.taf.jce;

/**
 * A JCE data class: its fields go on the wire each under a fixed tag, written by writeTo and read
 * back by readFrom.
 */
public abstract class JceStruct {

    public abstract void writeTo(JceOutputStream os);

    public abstract void readFrom(JceInputStream is);

    public void display(StringBuilder sb, int level) {
    }

    public String className() {
        return getClass().getSimpleName();
    }

    public String fullClassName() {
        return getClass().getName();
    }

    public byte[] toByteArray() {
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        return os.toByteArray();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        display(sb, 0);
        return sb.toString();
    }
}
