/*
 * Pairs a user's base record with an optional presenter record in one JCE struct. writeTo encodes
 * them at tags 0 and 1 and skips whichever is null. readFrom decodes them against two prototypes
 * kept in static fields, created on first use and shared by all instances. equals and hashCode
 * both go through JceUtil over the same two fields, so equal profiles hash alike.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * A user's profile.
 */
public class UserProfile extends JceStruct implements Cloneable {

    /**
     * Both are used only as type templates for reading tags 0 and 1, and are shared across all
     * instances.
     */
    static UserBase cache_tUserBase;
    static PresenterBase cache_tPresenterBase;

    public UserBase tUserBase = null;
    /** Set when the user is an anchor. */
    public PresenterBase tPresenterBase = null;

    public UserProfile() {
    }

    public UserProfile(UserBase tUserBase) {
        this.tUserBase = tUserBase;
    }

    public String className() {
        return "HUYA.UserProfile";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.UserProfile";
    }

    public UserBase getTUserBase() {
        return tUserBase;
    }

    public void setTUserBase(UserBase tUserBase) {
        this.tUserBase = tUserBase;
    }

    public PresenterBase getTPresenterBase() {
        return tPresenterBase;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass rather than using instanceof keeps equality symmetric should a
        // subclass ever be compared.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        UserProfile t = (UserProfile) o;
        return JceUtil.equals(tUserBase, t.tUserBase) && JceUtil.equals(tPresenterBase, t.tPresenterBase);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, in a fixed order, which keeps the equals/hashCode
        // contract.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(tUserBase), JceUtil.hashCode(tPresenterBase)});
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
        if (tUserBase != null) {
            os.write(tUserBase, 0);
        }
        if (tPresenterBase != null) {
            os.write(tPresenterBase, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        if (cache_tUserBase == null) {
            cache_tUserBase = new UserBase();
        }
        // The cast to JceStruct selects the struct overload of read; tag 0 is read before tag 1 to
        // follow the ascending order in which writeTo emits them.
        tUserBase = (UserBase) is.read((JceStruct) cache_tUserBase, 0, false);
        if (cache_tPresenterBase == null) {
            cache_tPresenterBase = new PresenterBase();
        }
        tPresenterBase = (PresenterBase) is.read((JceStruct) cache_tPresenterBase, 1, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer ds = new JceDisplayer(sb, level);
        ds.display(tUserBase, "tUserBase");
        ds.display(tPresenterBase, "tPresenterBase");
    }
}
