/*
 * Carries one theme entry as JCE tags 0 to 9: an id, view and theme types, a site, several display
 * strings, a trace id and a list of MHotRecGameInfo. writeTo emits the fields in tag order and
 * skips null Strings and a null list. readFrom reads the same tags back and uses a shared static
 * one-element list as the element template for tag 7. Parceling goes through that encoding:
 * writeToParcel stores the encoded bytes, and CREATOR decodes them into a new instance. equals,
 * hashCode and display follow the same tag order.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class MSubTheme extends JceStruct implements Cloneable, Parcelable {
    /**
     * Template list shared by every instance and built on the first readFrom. Its single
     * MHotRecGameInfo tells the stream which element type to decode for tag 7.
     */
    static ArrayList<MHotRecGameInfo> cache_vRecGame = null;
    public int iId = 0;
    public int iSite = 0;
    public int iThemeType = 0;
    public int iViewType = 0;
    public String sAction = "";
    public String sActionText = "";
    public String sIcon = "";
    public String sName = "";
    public String sTraceId = "";
    /**
     * Null by default, so a newly constructed theme writes no tag 7 until a list is set.
     */
    public ArrayList<MHotRecGameInfo> vRecGame = null;

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        // The Parcel holds only these JCE bytes, which keeps the parcel layout identical to the
        // network encoding.
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Object clone() {
        try {
            // Shallow copy: the clone shares the same vRecGame list object, so adding an element
            // through one is visible through the other.
            return (MSubTheme) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public String className() {
        return "HUYA.MSubTheme";
    }

    public int hashCode() {
        // Hashes the same ten fields that equals compares, so equal themes hash alike.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iId), JceUtil.hashCode(this.sName), JceUtil.hashCode(this.sIcon), JceUtil.hashCode(this.sAction), JceUtil.hashCode(this.iViewType), JceUtil.hashCode(this.sActionText), JceUtil.hashCode(this.sTraceId), JceUtil.hashCode(this.vRecGame), JceUtil.hashCode(this.iThemeType), JceUtil.hashCode(this.iSite)});
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.iId, "iId");
        jceDisplayer.display(this.sName, "sName");
        jceDisplayer.display(this.sIcon, "sIcon");
        jceDisplayer.display(this.sAction, "sAction");
        jceDisplayer.display(this.iViewType, "iViewType");
        jceDisplayer.display(this.sActionText, "sActionText");
        jceDisplayer.display(this.sTraceId, "sTraceId");
        jceDisplayer.display(this.vRecGame, "vRecGame");
        jceDisplayer.display(this.iThemeType, "iThemeType");
        jceDisplayer.display(this.iSite, "iSite");
    }

    public MSubTheme() {
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // iId, iViewType, iThemeType and iSite are always written, zero included; only null
        // references are left out.
        jceOutputStream.write(this.iId, 0);
        String sName = this.sName;
        if (sName != null) {
            jceOutputStream.write(sName, 1);
        }
        String sIcon = this.sIcon;
        if (sIcon != null) {
            jceOutputStream.write(sIcon, 2);
        }
        String sAction = this.sAction;
        if (sAction != null) {
            jceOutputStream.write(sAction, 3);
        }
        jceOutputStream.write(this.iViewType, 4);
        String sActionText = this.sActionText;
        if (sActionText != null) {
            jceOutputStream.write(sActionText, 5);
        }
        String sTraceId = this.sTraceId;
        if (sTraceId != null) {
            jceOutputStream.write(sTraceId, 6);
        }
        // An empty list is still written under tag 7; only a null list suppresses the tag.
        ArrayList<MHotRecGameInfo> vRecGame = this.vRecGame;
        if (vRecGame != null) {
            jceOutputStream.write(vRecGame, 7);
        }
        jceOutputStream.write(this.iThemeType, 8);
        jceOutputStream.write(this.iSite, 9);
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.iId = jceInputStream.read(this.iId, 0, false);
        this.sName = jceInputStream.readString(1, false);
        this.sIcon = jceInputStream.readString(2, false);
        this.sAction = jceInputStream.readString(3, false);
        this.iViewType = jceInputStream.read(this.iViewType, 4, false);
        this.sActionText = jceInputStream.readString(5, false);
        this.sTraceId = jceInputStream.readString(6, false);
        // Built once on the first decode, then reused by every later readFrom on any MSubTheme.
        if (cache_vRecGame == null) {
            cache_vRecGame = new ArrayList<>();
            cache_vRecGame.add(new MHotRecGameInfo());
        }
        // The stream returns the decoded list as a general object typed by the template, hence the
        // raw ArrayList cast.
        this.vRecGame = (ArrayList) jceInputStream.read(cache_vRecGame, 7, false);
        this.iThemeType = jceInputStream.read(this.iThemeType, 8, false);
        this.iSite = jceInputStream.read(this.iSite, 9, false);
    }

    /**
     * Stores the given references as they are, with no null checks, so the vRecGame list passed in
     * stays shared with the caller.
     */
    public MSubTheme(int iId, String sName, String sIcon, String sAction, int iViewType, String sActionText, String sTraceId, ArrayList<MHotRecGameInfo> vRecGame, int iThemeType, int iSite) {
        this.iId = iId;
        this.sName = sName;
        this.sIcon = sIcon;
        this.sAction = sAction;
        this.iViewType = iViewType;
        this.sActionText = sActionText;
        this.sTraceId = sTraceId;
        this.vRecGame = vRecGame;
        this.iThemeType = iThemeType;
        this.iSite = iSite;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        MSubTheme mSubTheme = (MSubTheme) obj;
        // All ten fields must match, checked in tag order; the first mismatch ends the comparison.
        if (!(JceUtil.equals(this.iId, mSubTheme.iId) && JceUtil.equals(this.sName, mSubTheme.sName) && JceUtil.equals(this.sIcon, mSubTheme.sIcon) && JceUtil.equals(this.sAction, mSubTheme.sAction) && JceUtil.equals(this.iViewType, mSubTheme.iViewType) && JceUtil.equals(this.sActionText, mSubTheme.sActionText) && JceUtil.equals(this.sTraceId, mSubTheme.sTraceId) && JceUtil.equals(this.vRecGame, mSubTheme.vRecGame) && JceUtil.equals(this.iThemeType, mSubTheme.iThemeType) && JceUtil.equals(this.iSite, mSubTheme.iSite))) {
            return false;
        }
        return true;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MSubTheme";
    }

    public static final Parcelable.Creator<MSubTheme> CREATOR = new Parcelable.Creator<MSubTheme>() {

        public MSubTheme createFromParcel(Parcel parcel) {
            JceInputStream jceInputStream = new JceInputStream();
            byte[] bytes = parcel.createByteArray();
            jceInputStream.warp(bytes);
            MSubTheme mSubTheme = new MSubTheme();
            // readFrom fills the new instance, so any int tag absent from the bytes keeps its
            // constructor default of 0.
            mSubTheme.readFrom(jceInputStream);
            return mSubTheme;
        }

        public MSubTheme[] newArray(int size) {
            return new MSubTheme[size];
        }
    };
}
