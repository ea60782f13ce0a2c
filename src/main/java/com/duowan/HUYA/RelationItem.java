/*
 * Pairs a user id with a relation code, encoded as tags 0 and 1. equals, hashCode and clone all
 * work on those two fields, and display prints them in the same tag order.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * The relation to one user.
 */
public class RelationItem extends JceStruct implements Cloneable {

    public long lUid = 0;
    public int iRelation = 0;

    public RelationItem() {
    }

    public RelationItem(long lUid, int iRelation) {
        this.lUid = lUid;
        this.iRelation = iRelation;
    }

    public String className() {
        return "HUYA.RelationItem";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.RelationItem";
    }

    public long getLUid() {
        return lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public int getIRelation() {
        return iRelation;
    }

    public void setIRelation(int iRelation) {
        this.iRelation = iRelation;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // An exact class match is required, so a subclass instance never equals a RelationItem.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        RelationItem t = (RelationItem) o;
        // Both the id and the relation code must match for two items to be equal.
        return JceUtil.equals(lUid, t.lUid)
                && JceUtil.equals(iRelation, t.iRelation);
    }

    @Override
    public int hashCode() {
        // Combines the two field hashes in field order, so equal items always hash alike.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(lUid), JceUtil.hashCode(iRelation)});
    }

    @Override
    public Object clone() {
        try {
            // The copy is shallow, but both fields are primitives, so the clone shares nothing
            // with the original.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(lUid, 0);
        os.write(iRelation, 1);
    }

    @Override
    public void readFrom(JceInputStream is) {
        // Each read passes the field's current value as its default, so a tag missing from the
        // input leaves that field unchanged.
        lUid = is.read(lUid, 0, false);
        iRelation = is.read(iRelation, 1, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer ds = new JceDisplayer(sb, level);
        ds.display(lUid, "lUid");
        ds.display(iRelation, "iRelation");
    }
}
