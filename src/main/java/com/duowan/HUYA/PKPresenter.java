/*
 * Describes one side of a PK match: an id, a nickname and a team name, two score fields, a level,
 * a list of top PKUser entries, a user count, flags for our side and readiness, and a next-level
 * score. writeTo encodes these eleven fields under JCE tags 0 to 10, and readFrom decodes them in
 * the same order; PKInfo nests two of these structs. The Parcelable methods reuse the JCE encoding
 * as a byte array, and equals and hashCode compare all eleven fields.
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

public class PKPresenter extends JceStruct implements Cloneable, Parcelable {
    /**
     * Template list for decoding tag 5, holding one PKUser so the stream has an element to go by.
     * It is built on the first readFrom and shared by every instance.
     */
    static ArrayList<PKUser> cache_vTopPKUser;
    public long lPid = 0;
    /**
     * Both strings start as empty rather than null, so a freshly built presenter still writes tags
     * 1 and 2.
     */
    public String sNickName = "";
    public String sTeamName = "";
    public int iScore = 0;
    public int iLevel = 0;
    public ArrayList<PKUser> vTopPKUser = null;
    public int iTotalUser = 0;
    public int iIsOurSide = 0;
    public int iIsReady = 0;
    public int iNextLevelScore = 0;
    public long lScore = 0;

    public PKPresenter() {
    }

    public PKPresenter(long lPid, String sNickName, String sTeamName, int iScore, int iLevel, ArrayList<PKUser> vTopPKUser, int iTotalUser, int iIsOurSide, int iIsReady, int iNextLevelScore, long lScore) {
        this.lPid = lPid;
        this.sNickName = sNickName;
        this.sTeamName = sTeamName;
        this.iScore = iScore;
        this.iLevel = iLevel;
        this.vTopPKUser = vTopPKUser;
        this.iTotalUser = iTotalUser;
        this.iIsOurSide = iIsOurSide;
        this.iIsReady = iIsReady;
        this.iNextLevelScore = iNextLevelScore;
        this.lScore = lScore;
    }

    /**
     * The two names and the top-user list are skipped when null, while every numeric field is
     * always written. The tag numbers must match readFrom and any peer that decodes this struct.
     */
    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        _os.write(this.lPid, 0);
        String nickName = this.sNickName;
        if (nickName != null) {
            _os.write(nickName, 1);
        }
        String teamName = this.sTeamName;
        if (teamName != null) {
            _os.write(teamName, 2);
        }
        _os.write(this.iScore, 3);
        _os.write(this.iLevel, 4);
        ArrayList<PKUser> topPKUsers = this.vTopPKUser;
        if (topPKUsers != null) {
            _os.write(topPKUsers, 5);
        }
        _os.write(this.iTotalUser, 6);
        _os.write(this.iIsOurSide, 7);
        _os.write(this.iIsReady, 8);
        _os.write(this.iNextLevelScore, 9);
        _os.write(this.lScore, 10);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.lPid, "lPid");
        _ds.display(this.sNickName, "sNickName");
        _ds.display(this.sTeamName, "sTeamName");
        _ds.display(this.iScore, "iScore");
        _ds.display(this.iLevel, "iLevel");
        _ds.display(this.vTopPKUser, "vTopPKUser");
        _ds.display(this.iTotalUser, "iTotalUser");
        _ds.display(this.iIsOurSide, "iIsOurSide");
        _ds.display(this.iIsReady, "iIsReady");
        _ds.display(this.iNextLevelScore, "iNextLevelScore");
        _ds.display(this.lScore, "lScore");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PKPresenter presenter = (PKPresenter) o;
        // All eleven fields must match, the list of top users included. hashCode combines the same
        // fields in the same order, so equal presenters hash alike.
        if (JceUtil.equals(this.lPid, presenter.lPid) && JceUtil.equals(this.sNickName, presenter.sNickName) && JceUtil.equals(this.sTeamName, presenter.sTeamName) && JceUtil.equals(this.iScore, presenter.iScore) && JceUtil.equals(this.iLevel, presenter.iLevel) && JceUtil.equals(this.vTopPKUser, presenter.vTopPKUser) && JceUtil.equals(this.iTotalUser, presenter.iTotalUser) && JceUtil.equals(this.iIsOurSide, presenter.iIsOurSide) && JceUtil.equals(this.iIsReady, presenter.iIsReady) && JceUtil.equals(this.iNextLevelScore, presenter.iNextLevelScore) && JceUtil.equals(this.lScore, presenter.lScore)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.lPid), JceUtil.hashCode(this.sNickName), JceUtil.hashCode(this.sTeamName), JceUtil.hashCode(this.iScore), JceUtil.hashCode(this.iLevel), JceUtil.hashCode(this.vTopPKUser), JceUtil.hashCode(this.iTotalUser), JceUtil.hashCode(this.iIsOurSide), JceUtil.hashCode(this.iIsReady), JceUtil.hashCode(this.iNextLevelScore), JceUtil.hashCode(this.lScore)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        this.lPid = _is.read(this.lPid, 0, false);
        // The strings are read with readString, not with the value-taking read used for numbers,
        // so the current names are not passed in as fallbacks.
        this.sNickName = _is.readString(1, false);
        this.sTeamName = _is.readString(2, false);
        this.iScore = _is.read(this.iScore, 3, false);
        this.iLevel = _is.read(this.iLevel, 4, false);
        // The template list gets one PKUser before the read so that it carries an element of the
        // target type. It is built only once.
        if (cache_vTopPKUser == null) {
            cache_vTopPKUser = new ArrayList<>();
            PKUser user = new PKUser();
            cache_vTopPKUser.add(user);
        }
        this.vTopPKUser = (ArrayList) _is.read(cache_vTopPKUser, 5, false);
        this.iTotalUser = _is.read(this.iTotalUser, 6, false);
        this.iIsOurSide = _is.read(this.iIsOurSide, 7, false);
        this.iIsReady = _is.read(this.iIsReady, 8, false);
        this.iNextLevelScore = _is.read(this.iNextLevelScore, 9, false);
        this.lScore = _is.read(this.lScore, 10, false);
    }

    /**
     * Returns null instead of throwing if cloning is refused.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public String className() {
        return "HUYA.PKPresenter";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PKPresenter";
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    /**
     * Encodes through writeTo into one byte array. createFromParcel decodes that array with
     * readFrom into a new presenter, so numeric fields absent from the bytes keep their default of
     * 0.
     */
    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }

    public static final Parcelable.Creator<PKPresenter> CREATOR = new Parcelable.Creator<PKPresenter>() {

        @Override // android.os.Parcelable.Creator
        public PKPresenter createFromParcel(Parcel parcel) {
            byte[] byteAry = parcel.createByteArray();
            JceInputStream jceInput = new JceInputStream();
            jceInput.warp(byteAry);
            PKPresenter pkPresenter = new PKPresenter();
            pkPresenter.readFrom(jceInput);
            return pkPresenter;
        }

        @Override // android.os.Parcelable.Creator
        public PKPresenter[] newArray(int size) {
            return new PKPresenter[size];
        }
    };

    /**
     * Accessors cover only some of the fields. The others are public and are read or set directly.
     */
    public int getIScore() {
        return iScore;
    }

    public void setLPid(long lPid) {
        this.lPid = lPid;
    }

    public long getLPid() {
        return lPid;
    }

    public long getLScore() {
        return lScore;
    }

    public void setIIsReady(int iIsReady) {
        this.iIsReady = iIsReady;
    }

    public void setIIsOurSide(int iIsOurSide) {
        this.iIsOurSide = iIsOurSide;
    }

    public String getSNickName() {
        return sNickName;
    }
}
