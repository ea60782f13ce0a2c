/*
 * Holds one string, sHorizontalLogo, and moves it to and from the JCE wire format as tag 0. The
 * string is skipped on write when it is null and is read back as an optional tag. equals compares
 * that string alone, and display prints it under its field name.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class H5ActivityHorizontalInfoChanged extends JceStruct implements Cloneable {
    public String sHorizontalLogo = "";

    public String className() {
        return "HUYA.H5ActivityHorizontalInfoChanged";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.H5ActivityHorizontalInfoChanged";
    }

    /**
     * Passes the empty-string initializer back through the setter, so a fresh instance starts with
     * "" rather than null.
     */
    public H5ActivityHorizontalInfoChanged() {
        setSHorizontalLogo(this.sHorizontalLogo);
    }

    public H5ActivityHorizontalInfoChanged(String _sHorizontalLogo) {
        setSHorizontalLogo(_sHorizontalLogo);
    }

    public String getSHorizontalLogo() {
        return this.sHorizontalLogo;
    }

    public void setSHorizontalLogo(String _sHorizontalLogo) {
        this.sHorizontalLogo = _sHorizontalLogo;
    }

    @Override
    public boolean equals(Object obj) {
        // Identical references return true before the class check and the field comparison.
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        H5ActivityHorizontalInfoChanged st = (H5ActivityHorizontalInfoChanged) obj;
        return JceUtil.equals(this.sHorizontalLogo, st.sHorizontalLogo);
    }

    @Override
    public int hashCode() {
        // The hash code is always 0 after a stack trace is printed, so equal objects hash alike
        // but every instance lands in the same bucket.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null logo writes nothing, so a reader finds tag 0 absent.
        if (this.sHorizontalLogo != null) {
            _os.write(this.sHorizontalLogo, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        setSHorizontalLogo(_is.readString(0, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sHorizontalLogo, "sHorizontalLogo");
    }
}
