/*
 * Wraps one message string in a JCE struct at tag 0, written by writeTo only when non-null and
 * read back by readFrom from the same tag. equals compares that string, while hashCode returns 0
 * for every instance.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class ModifyContextRsp extends JceStruct implements Cloneable {

    public String className() {
        return "HUYA.ModifyContextRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ModifyContextRsp";
    }

    /**
     * 请求服务器反送信息
     */
    public String sMessage = "";

    /**
     * Sends the empty-string initializer through the setter.
     */
    public ModifyContextRsp() {

        setSMessage(this.sMessage);
    }

    public ModifyContextRsp(String sMessage) {

        setSMessage(sMessage);
    }

    public String getSMessage() {
        return this.sMessage;
    }

    public void setSMessage(String sMessage) {
        this.sMessage = sMessage;
    }

    /**
     * Two instances are equal when they have the same runtime class and equal messages under
     * JceUtil.equals.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        ModifyContextRsp t = (ModifyContextRsp) obj;
        return (JceUtil.equals(this.sMessage, t.sMessage) );
    }

    /**
     * Each call prints the stack trace of a locally caught exception and returns 0, so every
     * instance hashes alike.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Falls back to null, after an enabled assert, if super.clone() throws
     * CloneNotSupportedException.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }

        return o;
    }

    public void writeTo(JceOutputStream os) {
        // A null message writes nothing, leaving tag 0 absent from the output.
        if (null != this.sMessage) {
            os.write(this.sMessage, 0);
        }
    }

    public void readFrom(JceInputStream is) {

        setSMessage(is.readString(0, false));
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(this.sMessage, "sMessage");
    }
}
