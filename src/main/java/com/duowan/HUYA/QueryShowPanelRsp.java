/*
 * Response message wrapping one ShowPanel as a JCE struct. writeTo encodes tShowPanel under tag 0
 * only when it is set, and readFrom decodes tag 0 as optional, handing the stream a lazily
 * created, class-wide ShowPanel as the type to read. equals delegates to JceUtil on that one
 * field, and display prints it.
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
public final class QueryShowPanelRsp extends JceStruct implements Cloneable {
    /**
     * 面板信息
     */
    public ShowPanel tShowPanel = null;

    public String className() {
        return "HUYA.QueryShowPanelRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.QueryShowPanelRsp";
    }

    /**
     * tShowPanel starts as null, so a freshly built response writes no fields at all until a panel
     * is set.
     */
    public QueryShowPanelRsp() {
        setTShowPanel(tShowPanel);
    }

    public QueryShowPanelRsp(ShowPanel tShowPanel) {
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
        QueryShowPanelRsp t = (QueryShowPanelRsp) o;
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
     * Static, so one ShowPanel is created for the whole class on first use and reused by later
     * readFrom calls across instances.
     */
    static ShowPanel cache_tShowPanel;

    public void readFrom(JceInputStream _is) {
        if (null == cache_tShowPanel) {
            cache_tShowPanel = new ShowPanel();
        }
        // Tag 0 must match the tag in writeTo; whatever the stream returns is cast to ShowPanel
        // and stored through the setter.
        setTShowPanel((ShowPanel) _is.read(cache_tShowPanel, 0, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tShowPanel, "tShowPanel");
    }
}
