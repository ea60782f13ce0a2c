/*
 * Wraps a single UserId as the request for a PK list and serializes it under JCE tag 0. writeTo
 * omits the tag when the user id is null, and readFrom decodes tag 0 through a static UserId
 * template shared by all instances.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class PKListReq extends JceStruct implements Cloneable {
    public String className() {
        return "HUYA.PKListReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PKListReq";
    }

    /**
     * tUserId starts as null, so a default request writes nothing.
     */
    public PKListReq() {
          setTUserId(tUserId);
    }

    public PKListReq(UserId tUserId) {
          setTUserId(tUserId);
    }

    public UserId getTUserId() {
        return tUserId;
    }
    public void setTUserId(UserId tUserId) {
        this.tUserId = tUserId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // The request's only field decides equality, so two requests with matching user ids are
        // equal.
        PKListReq t = (PKListReq) o;
        return (JceUtil.equals(tUserId, t.tUserId)
        );

    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            o =  super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    /**
     * With a null tUserId, the request encodes to an empty struct body.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != tUserId) {
           _os.write(tUserId, 0);
        }
    }

     /**
      * Created on the first decode and reused by every later one. It serves only as the type
      * template for tag 0.
      */
     static UserId cache_tUserId = null;
    public void readFrom(JceInputStream _is) {
        if (null == cache_tUserId) {
            cache_tUserId = new UserId();
        }
           // The cast restores UserId from the general struct type that the read returns.
           setTUserId((UserId) _is.read(cache_tUserId, 0, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
              _ds.display(tUserId, "tUserId");
    }

    public UserId tUserId = null;
}
