/*
 * Carries a paged request for a video list (a user identity, page size, page number, list type,
 * category, uid and keyword) and encodes it in JCE tagged form. writeTo emits the seven fields
 * under tags 0 to 6, leaving out tId, sCategory and sKeyWord when they are null. readFrom reads
 * the same tags back, none of them required, and stores each through its setter. The static
 * cache_tId is shared by every instance and is only handed to the stream as the template for tag
 * 0. equals compares all seven fields, display prints them, and clone delegates to super.clone.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class GetRecommendedVideoListReq extends JceStruct implements Cloneable {
    /**
     * Created on the first readFrom of any instance and reused by every later read, so it is not
     * this object's own user identity.
     */
    static UserId cache_tId;
    public UserId tId = null;
    public int iNumberPerPage = 0;
    public int iPageNumber = 0;
    public int iVideoListType = 0;
    public String sCategory = "";
    public long lUid = 0;
    public String sKeyWord = "";

    public String className() {
        return "HUYA.GetRecommendedVideoListReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetRecommendedVideoListReq";
    }

    /**
     * Each setter is called with the field's own initializer, so a new instance starts with a null
     * tId, zero numbers and empty strings.
     */
    public GetRecommendedVideoListReq() {
        setTId(this.tId);
        setINumberPerPage(this.iNumberPerPage);
        setIPageNumber(this.iPageNumber);
        setIVideoListType(this.iVideoListType);
        setSCategory(this.sCategory);
        setLUid(this.lUid);
        setSKeyWord(this.sKeyWord);
    }

    public GetRecommendedVideoListReq(UserId userId, int _iNumberPerPage, int _iPageNumber, int _iVideoListType, String _sCategory, long _uid, String _sKeyWord) {
        setTId(userId);
        setINumberPerPage(_iNumberPerPage);
        setIPageNumber(_iPageNumber);
        setIVideoListType(_iVideoListType);
        setSCategory(_sCategory);
        setLUid(_uid);
        setSKeyWord(_sKeyWord);
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId userId) {
        this.tId = userId;
    }

    public int getINumberPerPage() {
        return this.iNumberPerPage;
    }

    public void setINumberPerPage(int _iNumberPerPage) {
        this.iNumberPerPage = _iNumberPerPage;
    }

    public int getIPageNumber() {
        return this.iPageNumber;
    }

    public void setIPageNumber(int _iPageNumber) {
        this.iPageNumber = _iPageNumber;
    }

    public int getIVideoListType() {
        return this.iVideoListType;
    }

    public void setIVideoListType(int _iVideoListType) {
        this.iVideoListType = _iVideoListType;
    }

    public String getSCategory() {
        return this.sCategory;
    }

    public void setSCategory(String _sCategory) {
        this.sCategory = _sCategory;
    }

    public long getLUid() {
        return this.lUid;
    }

    public void setLUid(long _uid) {
        this.lUid = _uid;
    }

    public String getSKeyWord() {
        return this.sKeyWord;
    }

    public void setSKeyWord(String _sKeyWord) {
        this.sKeyWord = _sKeyWord;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GetRecommendedVideoListReq st = (GetRecommendedVideoListReq) obj;
        // The fields are compared in declaration order, and the && chain stops at the first one
        // that differs.
        return JceUtil.equals(this.tId, st.tId) && JceUtil.equals(this.iNumberPerPage, st.iNumberPerPage) && JceUtil.equals(this.iPageNumber, st.iPageNumber) && JceUtil.equals(this.iVideoListType, st.iVideoListType) && JceUtil.equals(this.sCategory, st.sCategory) && JceUtil.equals(this.lUid, st.lUid) && JceUtil.equals(this.sKeyWord, st.sKeyWord);
    }

    @Override
    public int hashCode() {
        // Always prints a stack trace and returns 0, so every instance gets the same hash code and
        // all of them share one bucket in hash-based collections.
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
            // Only reached if the superclass refuses to clone; then o stays null, and null is
            // returned when assertions are disabled.
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Null object fields are left out, so a reader finds their tags absent, while the int and
        // long fields are always written.
        if (this.tId != null) {
            _os.write(this.tId, 0);
        }
        _os.write(this.iNumberPerPage, 1);
        _os.write(this.iPageNumber, 2);
        _os.write(this.iVideoListType, 3);
        if (this.sCategory != null) {
            _os.write(this.sCategory, 4);
        }
        _os.write(this.lUid, 5);
        if (this.sKeyWord != null) {
            _os.write(this.sKeyWord, 6);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // Tags are read in the same 0 to 6 order that writeTo uses, and required=false means that
        // none of them has to be present.
        setTId((UserId) _is.read(cache_tId, 0, false));
        setINumberPerPage(_is.read(this.iNumberPerPage, 1, false));
        setIPageNumber(_is.read(this.iPageNumber, 2, false));
        setIVideoListType(_is.read(this.iVideoListType, 3, false));
        setSCategory(_is.readString(4, false));
        setLUid(_is.read(this.lUid, 5, false));
        setSKeyWord(_is.readString(6, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.iNumberPerPage, "iNumberPerPage");
        _ds.display(this.iPageNumber, "iPageNumber");
        _ds.display(this.iVideoListType, "iVideoListType");
        _ds.display(this.sCategory, "sCategory");
        // lUid is printed under the label "uid" rather than under its field name.
        _ds.display(this.lUid, "uid");
        _ds.display(this.sKeyWord, "sKeyWord");
    }
}
