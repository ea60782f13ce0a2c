/*
 * Describes one channel recommendation: channel id and number, name, logo, description, sign link
 * and a list of per-game entries. It converts the entry to and from the tagged JCE binary form, an
 * Android Parcel and a text dump. The tags used are 0, 1, 3, 4, 5, 7 and 8; numbers 2 and 6 are
 * never written or read. writeTo and readFrom must keep exactly this mapping. The game list is
 * decoded with the help of a static sample list shared by all instances.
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

public class PresenterSignChannelRcmd extends JceStruct implements Cloneable, Parcelable {
    public static final Parcelable.Creator<PresenterSignChannelRcmd> CREATOR = new Parcelable.Creator<PresenterSignChannelRcmd>() {
        @Override // android.os.Parcelable.Creator
        public PresenterSignChannelRcmd createFromParcel(Parcel _aParcel) {
            // writeToParcel stores the entry as one JCE byte array, so it is read back whole and
            // decoded into a new default instance.
            byte[] _ds = _aParcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_ds);
            PresenterSignChannelRcmd _jceStructTmp = new PresenterSignChannelRcmd();
            _jceStructTmp.readFrom(_is);
            return _jceStructTmp;
        }

        @Override // android.os.Parcelable.Creator
        public PresenterSignChannelRcmd[] newArray(int size) {
            return new PresenterSignChannelRcmd[size];
        }
    };
    /**
     * Shared by every instance and built on the first readFrom. It holds one default game entry
     * and tells read which element type the tag-8 list contains.
     */
    static ArrayList<PresenterSignChannelRcmdGame> cache_vChannelGame;
    /**
     * These three fields hold strings despite their prefix. They are written and read with string
     * tags 5, 4 and 3.
     */
    public String lChannelDescription;
    public String lChannelLogo;
    public String lChannelName;
    public String sChannelSignUrl;
    /**
     * The two long fields are always written, at tags 0 and 1, since they cannot be null.
     */
    public long lChannelId = 0;
    public long lChannelNumber = 0;
    /**
     * Defaults to null, so a default instance writes no tag 8.
     */
    public ArrayList<PresenterSignChannelRcmdGame> vChannelGame = null;

    /**
     * Sets the four strings to empty and leaves both ids at zero and the game list null.
     */
    public PresenterSignChannelRcmd() {
        this.lChannelName = "";
        this.lChannelLogo = "";
        this.lChannelDescription = "";
        this.sChannelSignUrl = "";
    }

    /**
     * Stores every argument as given, including the list reference. Null strings or a null list
     * are later skipped by writeTo.
     */
    public PresenterSignChannelRcmd(long lChannelId, long lChannelNumber, String lChannelName, String lChannelLogo, String lChannelDescription, String sChannelSignUrl, ArrayList<PresenterSignChannelRcmdGame> vChannelGame) {
        this.lChannelId = lChannelId;
        this.lChannelNumber = lChannelNumber;
        this.lChannelName = lChannelName;
        this.lChannelLogo = lChannelLogo;
        this.lChannelDescription = lChannelDescription;
        this.sChannelSignUrl = sChannelSignUrl;
        this.vChannelGame = vChannelGame;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PresenterSignChannelRcmd t = (PresenterSignChannelRcmd) o;
        // Equal only when all seven fields match, including the game list, which is compared
        // through JceUtil.
        return JceUtil.equals(this.lChannelId, t.lChannelId) && JceUtil.equals(this.lChannelNumber, t.lChannelNumber) && JceUtil.equals(this.lChannelName, t.lChannelName) && JceUtil.equals(this.lChannelLogo, t.lChannelLogo) && JceUtil.equals(this.lChannelDescription, t.lChannelDescription) && JceUtil.equals(this.sChannelSignUrl, t.sChannelSignUrl) && JceUtil.equals(this.vChannelGame, t.vChannelGame);
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields in equals order, so equal entries give equal hashes.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.lChannelId), JceUtil.hashCode(this.lChannelNumber), JceUtil.hashCode(this.lChannelName), JceUtil.hashCode(this.lChannelLogo), JceUtil.hashCode(this.lChannelDescription), JceUtil.hashCode(this.sChannelSignUrl), JceUtil.hashCode(this.vChannelGame)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        // The ids are written unconditionally. Each string and the list is written only when
        // non-null, so an absent field leaves a gap in the tags.
        _os.write(this.lChannelId, 0);
        _os.write(this.lChannelNumber, 1);
        if (this.lChannelName != null) {
            // The name goes under tag 3 and the sign link under tag 7. Tags 2 and 6 are left out,
            // and readFrom skips them too.
            _os.write(this.lChannelName, 3);
        }
        if (this.lChannelLogo != null) {
            _os.write(this.lChannelLogo, 4);
        }
        if (this.lChannelDescription != null) {
            _os.write(this.lChannelDescription, 5);
        }
        if (this.sChannelSignUrl != null) {
            _os.write(this.sChannelSignUrl, 7);
        }
        if (this.vChannelGame != null) {
            _os.write(this.vChannelGame, 8);
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        // Tags are read back by the same numbers, none of them required. The current id values are
        // passed as defaults for missing tags.
        this.lChannelId = _is.read(this.lChannelId, 0, false);
        this.lChannelNumber = _is.read(this.lChannelNumber, 1, false);
        this.lChannelName = _is.readString(3, false);
        this.lChannelLogo = _is.readString(4, false);
        this.lChannelDescription = _is.readString(5, false);
        this.sChannelSignUrl = _is.readString(7, false);
        // Builds the sample list once, and later calls reuse it.
        if (cache_vChannelGame == null) {
            cache_vChannelGame = new ArrayList<>();
            cache_vChannelGame.add(new PresenterSignChannelRcmdGame());
        }
        // The list comes back as a raw type and is cast to the game-entry list type.
        this.vChannelGame = (ArrayList) _is.read(cache_vChannelGame, 8, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        // Writes the seven fields by name at the given indent level.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.lChannelId, "lChannelId");
        _ds.display(this.lChannelNumber, "lChannelNumber");
        _ds.display(this.lChannelName, "lChannelName");
        _ds.display(this.lChannelLogo, "lChannelLogo");
        _ds.display(this.lChannelDescription, "lChannelDescription");
        _ds.display(this.sChannelSignUrl, "sChannelSignUrl");
        _ds.display(this.vChannelGame, "vChannelGame");
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel _parcel, int flags) {
        // Serialises through writeTo and writes the JCE bytes as one array, the form
        // createFromParcel expects.
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        _parcel.writeByteArray(_os.toByteArray());
    }

    public String className() {
        return "HUYA.PresenterSignChannelRcmd";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PresenterSignChannelRcmd";
    }

    @Override
    public Object clone() {
        try {
            // Because the class implements Cloneable, the catch branch returning null is not
            // expected to run.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
