/*
 * Wraps a single file URL string as a Jce struct under tag 0, with equals, hashCode and display
 * all based on that one field.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * One noble resource file.
 */
public class GetAppNobleResourceItem extends JceStruct implements Cloneable {

    /**
     * Starts empty rather than null, so a default item still writes tag 0, while setting it to
     * null makes writeTo omit the tag.
     */
    public String sFileURL = "";

    public GetAppNobleResourceItem() {
    }

    public GetAppNobleResourceItem(String sFileURL) {
        this.sFileURL = sFileURL;
    }

    public String className() {
        return "HUYA.GetAppNobleResourceItem";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetAppNobleResourceItem";
    }

    public String getSFileURL() {
        return sFileURL;
    }

    public void setSFileURL(String sFileURL) {
        this.sFileURL = sFileURL;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetAppNobleResourceItem t = (GetAppNobleResourceItem) o;
        return JceUtil.equals(sFileURL, t.sFileURL);
    }

    @Override
    public int hashCode() {
        // Wrapping one hash in Arrays.hashCode gives 31 plus that hash. For example, a URL hash of
        // h yields 31 + h.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(sFileURL)});
    }

    @Override
    public Object clone() {
        try {
            // Returns null instead of throwing if the superclass refuses the copy.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (sFileURL != null) {
            os.write(sFileURL, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        // The string read takes no default value, and the result replaces sFileURL outright.
        sFileURL = is.readString(0, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer ds = new JceDisplayer(sb, level);
        ds.display(sFileURL, "sFileURL");
    }
}
