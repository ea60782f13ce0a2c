/*
 * Carries a meeting authentication request made of a user identity struct, a presenter uid and a
 * password string, encoded as JCE tags 0 to 2. writeTo skips null objects and strings, and
 * readFrom rebuilds the user identity from a static template shared by all instances. The class is
 * final, so the exact-class check in equals never meets a subclass.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class MeetingAuthReq extends JceStruct implements Cloneable {


    /**
     * The field initializers have run by this point, leaving tId null, the uid zero and the
     * password empty.
     */
    public MeetingAuthReq() {
        this.setTId(this.tId);
        this.setLPresenterUid(this.lPresenterUid);
        this.setSPassword(this.sPassword);
    }

    public MeetingAuthReq(UserId tId, long lPresenterUid, String sPassword) {
        this.setTId(tId);
        this.setLPresenterUid(lPresenterUid);
        this.setSPassword(sPassword);
    }


    public UserId tId = null;

    public UserId getTId() {
        return tId;
    }

    /**
     * 用户信息
     */
    public void setTId(UserId tId) {
        this.tId = tId;
    }


    public long lPresenterUid = 0L;

    public long getLPresenterUid() {
        return lPresenterUid;
    }

    /**
     * 播主presenterUid
     */
    public void setLPresenterUid(long lPresenterUid) {
        this.lPresenterUid = lPresenterUid;
    }


    public String sPassword = "";

    public String getSPassword() {
        return sPassword;
    }

    /**
     * 会议密码
     */
    public void setSPassword(String sPassword) {
        this.sPassword = sPassword;
    }


    /**
     * Compares the user identity, presenter uid and password through JceUtil.equals after an exact
     * class check.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MeetingAuthReq meetingAuthReq = (MeetingAuthReq) o;
        return (
                JceUtil.equals(this.tId, meetingAuthReq.tId) &&
                        JceUtil.equals(this.lPresenterUid, meetingAuthReq.lPresenterUid) &&
                        JceUtil.equals(this.sPassword, meetingAuthReq.sPassword));
    }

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
            o = (Object) super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    public String className() {
        return "HUYA.MeetingAuthReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MeetingAuthReq";
    }

    /**
     * Tag 1 is always written; tags 0 and 2 appear only when tId and sPassword are non-null.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.tId) {
            _os.write(this.tId, 0);
        }
        _os.write(this.lPresenterUid, 1);
        if (null != this.sPassword) {
            _os.write(this.sPassword, 2);
        }
    }

    /**
     * Lazily created on the first readFrom and reused by every instance as the template for tag 0.
     */
    static UserId cache_tId;

    /**
     * Reads tags 0 to 2 in order with none required; the presenter uid falls back to its current
     * value when absent.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        this.setTId((UserId) _is.read(cache_tId, 0, false));
        this.setLPresenterUid(_is.read(this.lPresenterUid, 1, false));
        this.setSPassword(_is.readString(2, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.lPresenterUid, "lPresenterUid");
        _ds.display(this.sPassword, "sPassword");
    }
}
