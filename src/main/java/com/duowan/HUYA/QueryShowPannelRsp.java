/*
 * Response message holding one ShowPanel, encoded as a JCE struct. writeTo puts tShowPanel at tag
 * 0 only when it is non-null, and readFrom reads tag 0 as optional with the help of a static
 * ShowPanel built on first use. equals compares the panel via JceUtil, and display prints it under
 * its field name.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 查询面板的响应
 */
public final class QueryShowPannelRsp extends JceStruct implements Cloneable {
    /**
     * 面板信息
     */
    public ShowPanel tShowPanel = null;

    public String className() {
        return "HUYA.QueryShowPannelRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.QueryShowPannelRsp";
    }

    /**
     * The default constructor keeps tShowPanel null, so serializing it straight away produces an
     * empty struct.
     */
    public QueryShowPannelRsp() {
        setTShowPanel(tShowPanel);
    }

    public QueryShowPannelRsp(ShowPanel tShowPanel) {
        setTShowPanel(tShowPanel);
    }

    public ShowPanel getTShowPanel() {
        return tShowPanel;
    }

    public void setTShowPanel(ShowPanel tShowPanel) {
        this.tShowPanel = tShowPanel;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (getClass() != o.getClass()) {
            return false;
        }
        QueryShowPannelRsp t = (QueryShowPannelRsp) o;
        return (JceUtil.equals(tShowPanel, t.tShowPanel));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        if (null != tShowPanel) {
            _os.write(tShowPanel, 0);
        }
    }

    /**
     * One ShowPanel shared across all instances; it is made on the first readFrom and then reused
     * for decoding tag 0.
     */
    static ShowPanel cache_tShowPanel;

    public void readFrom(JceInputStream _is) {
        if (null == cache_tShowPanel) {
            cache_tShowPanel = new ShowPanel();
        }
        // Tag 0 and the optional flag must match writeTo, which omits the panel whenever it is
        // null.
        setTShowPanel((ShowPanel) _is.read(cache_tShowPanel, 0, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tShowPanel, "tShowPanel");
    }
}
