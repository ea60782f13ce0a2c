/*
 * Wraps a presenter's stop-PK request around one nested PKPresenterReq, serialised under tag 0.
 * writeTo omits the struct when it is null, readFrom decodes it with a static template built on
 * the first read, and display prints it by name.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 主播停止PK请求
 */
public final class StopPKModeReq extends JceStruct implements Cloneable {

    /**
     * The only payload; equality, cloning, writing and display all depend on this one reference.
     */
    public PKPresenterReq tPKPresenter = null;

    public String className() {
        return "HUYA.StopPKModeReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.StopPKModeReq";
    }

    public StopPKModeReq() {
        setTPKPresenter(this.tPKPresenter);
    }

    /**
     * The given struct is stored directly, not copied, so later changes to it show through this
     * request.
     */
    public StopPKModeReq(PKPresenterReq tPKPresenter) {
        setTPKPresenter(tPKPresenter);
    }

    public PKPresenterReq getTPKPresenter() {
        return this.tPKPresenter;
    }

    public void setTPKPresenter(PKPresenterReq tPKPresenter) {
        this.tPKPresenter = tPKPresenter;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (null == o || getClass() != o.getClass())
            return false;
        StopPKModeReq t = (StopPKModeReq) o;
        return (JceUtil.equals(tPKPresenter, t.tPKPresenter));
    }

    // No key fields are defined, so this only reports the problem and returns 0
    @Override
    public int hashCode() {

        try {
            throw new Exception("Need define key first!");

        } catch (Exception ex) {

            ex.printStackTrace();

        }

        return 0;
    }

    @Override
    public Object clone() {

        Object o = null;

        try {

            // Object.clone copies the reference only, so the copy and the original share one
            // PKPresenterReq.
            o = super.clone();

        } catch (CloneNotSupportedException e) {

            assert false;

        }

        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Null means tag 0 is not written at all.
        if (null != tPKPresenter) {
            _os.write(tPKPresenter, 0);
        }
    }

    static PKPresenterReq cache_tPKPresenter;

    @Override
    public void readFrom(JceInputStream _is) {
        if (null == cache_tPKPresenter) {
            cache_tPKPresenter = new PKPresenterReq();
        }
        // Tag 0 is optional, so a stream without it does not raise an error.
        setTPKPresenter((PKPresenterReq) _is.read(cache_tPKPresenter, 0, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {

        JceDisplayer _ds = new JceDisplayer(_os, _level);

        _ds.display(tPKPresenter, "tPKPresenter");
    }
}
