/*
 * Holds a game id and a game name and converts them to and from JCE bytes. Those same bytes also
 * carry the object through an Android Parcel. writeTo puts iGameId under tag 0 and sGameName under
 * tag 1, and readFrom reads the same two tags back, so the two methods must change together.
 * writeToParcel and CREATOR wrap that pair, so a parcel round trip is a JCE round trip, and equals
 * and hashCode draw on the same two fields.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class PresenterSignChannelRcmdGame extends JceStruct implements Cloneable, Parcelable {
    public static final Parcelable.Creator<PresenterSignChannelRcmdGame> CREATOR = new Parcelable.Creator<PresenterSignChannelRcmdGame>() {
        // Rebuilds an instance from the byte array that writeToParcel wrote: the bytes are wrapped
        // in a JceInputStream and decoded by readFrom into a new object.
        @Override
        public PresenterSignChannelRcmdGame createFromParcel(Parcel parcel) {
            byte[] _data = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_data);
            PresenterSignChannelRcmdGame _jceStruct = new PresenterSignChannelRcmdGame();
            _jceStruct.readFrom(_is);
            return _jceStruct;
        }

        @Override
        public PresenterSignChannelRcmdGame[] newArray(int i) {
            return new PresenterSignChannelRcmdGame[i];
        }
    };
    public int iGameId = 0;
    public String sGameName = "";

    public PresenterSignChannelRcmdGame() {
    }

    public PresenterSignChannelRcmdGame(int iGameId, String sGameName) {
        this.iGameId = iGameId;
        this.sGameName = sGameName;
    }

    public String className() {
        return "HUYA.PresenterSignChannelRcmdGame";
    }

    @Override
    public Object clone() {
        try {
            // Object.clone makes a shallow copy, so the clone holds the same sGameName reference
            // as the original.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.iGameId, "iGameId");
        jceDisplayer.display(this.sGameName, "sGameName");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing getClass rather than using instanceof means an instance of a subclass never
        // equals an instance of this class.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        PresenterSignChannelRcmdGame presenterSignChannelRcmdGame = (PresenterSignChannelRcmdGame) obj;
        return JceUtil.equals(this.iGameId, presenterSignChannelRcmdGame.iGameId) && JceUtil.equals(this.sGameName, presenterSignChannelRcmdGame.sGameName);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PresenterSignChannelRcmdGame";
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iGameId), JceUtil.hashCode(this.sGameName)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // The current field value is passed as the default and the false flag marks tag 0
        // optional, so a stream without tag 0 raises no error here.
        this.iGameId = jceInputStream.read(this.iGameId, 0, false);
        this.sGameName = jceInputStream.readString(1, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iGameId, 0);
        // A null name is left out of the stream entirely, so a reader finds no tag 1 at all.
        if (this.sGameName != null) {
            jceOutputStream.write(this.sGameName, 1);
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream _os = new JceOutputStream();
        // The struct is encoded once into a JCE byte array, and that array is the only thing put
        // in the parcel.
        writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }
}
