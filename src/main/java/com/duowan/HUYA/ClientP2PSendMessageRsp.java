/*
 * Carries a single message string as a JCE struct, under tag 0 only. writeTo skips the string when
 * it is null, and readFrom reads it back through setSMessage.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class ClientP2PSendMessageRsp extends JceStruct implements Cloneable {
    public String sMessage = "";

    /**
     * Reassigns the empty-string default, so a new reply has an empty message.
     */
    public ClientP2PSendMessageRsp() {
        setSMessage(this.sMessage);
    }

    public ClientP2PSendMessageRsp(String sMessage) {
        setSMessage(sMessage);
    }

    public String className() {
        return "HUYA.ClientP2PSendMessageRsp";
    }

    @Override // java.lang.Object
    public Object clone() {
        try {
            return (ClientP2PSendMessageRsp) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        // Prints the single field through JceDisplayer at the given indent level.
        new JceDisplayer(_os, _level).display(this.sMessage, "sMessage");
    }

    @Override
    public boolean equals(Object _o) {
        if (this == _o) {
            return true;
        }
        if (_o != null && getClass() == _o.getClass()) {
            return JceUtil.equals(this.sMessage, ((ClientP2PSendMessageRsp) _o).sMessage);
        }
        return false;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ClientP2PSendMessageRsp";
    }

    public String getSMessage() {
        return this.sMessage;
    }

    @Override
    public int hashCode() {
        // Even with one field, the hash goes through Arrays.hashCode over a one-element array, the
        // same scheme the multi-field structs use.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMessage)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        // Tag 0 is read with the optional flag, which matches writeTo because writeTo may omit it.
        setSMessage(_is.readString(0, false));
    }

    public void setSMessage(String sMessage) {
        this.sMessage = sMessage;
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        String str = this.sMessage;
        if (str != null) {
            _os.write(str, 0);
        }
    }
}
