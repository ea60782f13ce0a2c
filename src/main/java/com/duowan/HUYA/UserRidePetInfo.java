/*
 * Describes a ridden pet as a JCE struct of six fields at tags 0 to 5: id, type, name, action, a
 * string-to-string detail map and a flag. writeTo writes the numbers on every call and writes the
 * name, action and map only when non-null. readFrom reads every tag back in the same order,
 * decoding the map against a shared prototype built on first use. equals and hashCode rest on
 * lPetId alone, so two pets with the same id compare equal whatever their other fields hold.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The pet a user rides in with.
 */
public class UserRidePetInfo extends JceStruct implements Cloneable {

    public long lPetId = 0;
    public int iPetType = 0;
    public String sPetName = "";
    public String sPetAction = "";
    public Map<String, String> mPetDetail = null;
    public int iPetFlag = 0;

    /**
     * Its single String-to-String entry only shows the stream the key and value types for tag 4;
     * it is created once and shared by all instances.
     */
    static Map<String, String> cache_mPetDetail;

    public UserRidePetInfo() {
    }

    public UserRidePetInfo(long lPetId) {
        this.lPetId = lPetId;
    }

    public String className() {
        return "HUYA.UserRidePetInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.UserRidePetInfo";
    }

    public long getLPetId() {
        return lPetId;
    }

    public void setLPetId(long lPetId) {
        this.lPetId = lPetId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        UserRidePetInfo t = (UserRidePetInfo) o;
        // Only the id is compared, and hashCode below hashes that same single field, keeping the
        // two consistent.
        return JceUtil.equals(lPetId, t.lPetId);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(lPetId)});
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(lPetId, 0);
        os.write(iPetType, 1);
        if (sPetName != null) {
            os.write(sPetName, 2);
        }
        if (sPetAction != null) {
            os.write(sPetAction, 3);
        }
        if (mPetDetail != null) {
            os.write(mPetDetail, 4);
        }
        // The flag is written at tag 5 even when the map before it is skipped, so tag 4 can be
        // absent while tag 5 is present.
        os.write(iPetFlag, 5);
    }

    @Override
    public void readFrom(JceInputStream is) {
        lPetId = is.read(lPetId, 0, false);
        iPetType = is.read(iPetType, 1, false);
        sPetName = is.readString(2, false);
        sPetAction = is.readString(3, false);
        if (cache_mPetDetail == null) {
            cache_mPetDetail = new HashMap<>();
            cache_mPetDetail.put("", "");
        }
        mPetDetail = (Map<String, String>) is.read(cache_mPetDetail, 4, false);
        iPetFlag = is.read(iPetFlag, 5, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer ds = new JceDisplayer(sb, level);
        ds.display(lPetId, "lPetId");
        ds.display(iPetType, "iPetType");
        ds.display(sPetName, "sPetName");
        ds.display(sPetAction, "sPetAction");
        ds.display(mPetDetail, "mPetDetail");
        ds.display(iPetFlag, "iPetFlag");
    }
}
