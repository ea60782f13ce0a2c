/*
 * Pairs a long id with a name for JCE transfer. writeTo emits them at tags 0 and 1, readFrom
 * decodes them back, and the two getters expose the decoded values.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * One sub channel the presenter is authorised for: its id and name.
 */
public class AuthSubchannelInfo extends JceStruct implements Cloneable {

    public long lSubchannelId = 0;
    public String sSubchannelName = "";

    public AuthSubchannelInfo() {
    }

    public String className() {
        return "HUYA.AuthSubchannelInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.AuthSubchannelInfo";
    }

    public long getLSubchannelId() {
        return lSubchannelId;
    }

    public String getSSubchannelName() {
        return sSubchannelName;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // The id is always written; the name is written only when it is non-null.
        os.write(this.lSubchannelId, 0);
        if (this.sSubchannelName != null) {
            os.write(this.sSubchannelName, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.lSubchannelId = is.read(this.lSubchannelId, 0, false);
        // Unlike readString, this read overload receives the current name as its default, so a
        // missing tag 1 keeps the name as it was.
        this.sSubchannelName = is.read(this.sSubchannelName, 1, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.lSubchannelId, "lSubchannelId");
        displayer.display(this.sSubchannelName, "sSubchannelName");
    }
}
