/*
 * Describes a request for one page of material entries: a user id, a package id, a material type,
 * first- and second-level class ids and a page number, encoded with Jce under tags 0 to 5. Both
 * constructors and readFrom set every field through its setter. equals and hashCode cover all six
 * fields. A static UserId sample is built on the first readFrom and reused by every later decode.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GetVideoSDKMaterialListReq extends JceStruct implements Cloneable {
    public UserId tId = null;

    public long lPkgId = 0;

    public int iMaterialType = 0;

    //一级分类ID
    public String sFirstClassId = "";

    //二级分类ID 可以为空
    public String sSecondClassId = "";

    //翻页页数
    public int iPage = 0;

    /**
     * Passes each field its own declared initial value through the setter, so a new instance holds
     * null, 0 and empty strings.
     */
    public GetVideoSDKMaterialListReq() {
        this.setTId(tId);
        this.setLPkgId(lPkgId);
        this.setIMaterialType(iMaterialType);
        this.setSFirstClassId(sFirstClassId);
        this.setSSecondClassId(sSecondClassId);
        this.setIPage(iPage);
    }

    /**
     * Arguments are stored as given; tId is kept by reference, not copied.
     */
    public GetVideoSDKMaterialListReq(UserId tId, long lPkgId, int iMaterialType, String sFirstClassId, String sSecondClassId, int iPage) {
        this.setTId(tId);
        this.setLPkgId(lPkgId);
        this.setIMaterialType(iMaterialType);
        this.setSFirstClassId(sFirstClassId);
        this.setSSecondClassId(sSecondClassId);
        this.setIPage(iPage);
    }

    public String className() {
        return "HUYA.GetVideoSDKMaterialListReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetVideoSDKMaterialListReq";
    }

    /**
     * tId and the two class id strings are written only when non-null, while lPkgId, iMaterialType
     * and iPage are always written. For example, with every field set but sSecondClassId null,
     * tags 0, 1, 2, 3 and 5 are written and tag 4 is left out.
     */
    public void writeTo(JceOutputStream jceoutputstream) {
        if (null != this.tId) {
            jceoutputstream.write(this.tId, 0);
        }
        jceoutputstream.write(this.lPkgId, 1);
        jceoutputstream.write(this.iMaterialType, 2);
        if (null != this.sFirstClassId) {
            jceoutputstream.write(this.sFirstClassId, 3);
        }
        if (null != this.sSecondClassId) {
            jceoutputstream.write(this.sSecondClassId, 4);
        }
        jceoutputstream.write(this.iPage, 5);
    }

    public void readFrom(JceInputStream jcereadstream) {
        // The decoder uses this sample UserId to learn what type to build for tag 0; it is created
        // once and shared by all instances.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.setTId((UserId) jcereadstream.read(cache_tId, 0, false));
        // Each numeric read passes the field's current value as the default, which is used when
        // its tag is absent.
        this.setLPkgId(jcereadstream.read(this.lPkgId, 1, false));
        this.setIMaterialType(jcereadstream.read(this.iMaterialType, 2, false));
        this.setSFirstClassId(jcereadstream.readString(3, false));
        this.setSSecondClassId(jcereadstream.readString(4, false));
        this.setIPage(jcereadstream.read(this.iPage, 5, false));
    }

    public void display(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(this.tId, "tId");
        jcedisplayer.display(this.lPkgId, "lPkgId");
        jcedisplayer.display(this.iMaterialType, "iMaterialType");
        jcedisplayer.display(this.sFirstClassId, "sFirstClassId");
        jcedisplayer.display(this.sSecondClassId, "sSecondClassId");
        jcedisplayer.display(this.iPage, "iPage");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (null != obj && this.getClass() == obj.getClass()) {
            GetVideoSDKMaterialListReq that = (GetVideoSDKMaterialListReq) obj;
            return JceUtil.equals(this.tId, that.tId) && JceUtil.equals(this.lPkgId, that.lPkgId)
                    && JceUtil.equals(this.iMaterialType, that.iMaterialType)
                    && JceUtil.equals(this.sFirstClassId, that.sFirstClassId)
                    && JceUtil.equals(this.sSecondClassId, that.sSecondClassId)
                    && JceUtil.equals(this.iPage, that.iPage);
        } else {
            return false;
        }
    }

    public int hashCode() {
        // Arrays.hashCode starts at 1 and folds each of the six field hashes as h = 31*h + x in
        // field order, so it stays consistent with equals, which compares the same fields.
        return Arrays.hashCode(new int[]
                {JceUtil.hashCode(this.tId), JceUtil.hashCode(this.lPkgId), JceUtil.hashCode(this.iMaterialType),
                        JceUtil.hashCode(this.sFirstClassId), JceUtil.hashCode(this.sSecondClassId),
                        JceUtil.hashCode(this.iPage)});
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId userId) {
        this.tId = userId;
    }

    public long getLPkgId() {
        return this.lPkgId;
    }

    public void setLPkgId(long lPkgId) {
        this.lPkgId = lPkgId;
    }

    public int getIMaterialType() {
        return this.iMaterialType;
    }

    public void setIMaterialType(int iMaterialType) {
        this.iMaterialType = iMaterialType;
    }

    public String getSFirstClassId() {
        return this.sFirstClassId;
    }

    public void setSFirstClassId(String sFirstClassId) {
        this.sFirstClassId = sFirstClassId;
    }

    public String getSSecondClassId() {
        return this.sSecondClassId;
    }

    public void setSSecondClassId(String sSecondClassId) {
        this.sSecondClassId = sSecondClassId;
    }

    public int getIPage() {
        return this.iPage;
    }

    public void setIPage(int iPage) {
        this.iPage = iPage;
    }

    /**
     * Object.clone gives a shallow copy, so the copy shares the same tId object with the original.
     */
    public Object clone() {
        Object o = null;

        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }

        return o;
    }

    /**
     * Shared decoding sample for tag 0; it holds no per-instance state and is never encoded.
     */
    static UserId cache_tId;
}
