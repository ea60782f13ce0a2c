/*
 * Carries one avatar string at tag 0. clone delegates to the superclass's copy, and writeTo,
 * readFrom and display each handle that single field.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * Reply of getUserHDAvatar: the user's high-definition avatar URL.
 */
public class GetUserHDAvatarRsp extends JceStruct implements Cloneable {

    /**
     * The field starts as an empty string rather than null, so a fresh instance still writes tag
     * 0.
     */
    public String sHDAvatar = "";

    public GetUserHDAvatarRsp() {
    }

    public String className() {
        return "HUYA.GetUserHDAvatarRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetUserHDAvatarRsp";
    }

    @Override
    public Object clone() {
        // The class implements Cloneable. The catch exists only for the checked
        // CloneNotSupportedException and returns null in that case.
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // If sHDAvatar is set to null, writeTo omits tag 0.
        if (sHDAvatar != null) {
            os.write(sHDAvatar, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        // The string is read as an optional tag, and the current value is passed as the default.
        sHDAvatar = is.read(sHDAvatar, 0, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(sHDAvatar, "sHDAvatar");
    }
}
