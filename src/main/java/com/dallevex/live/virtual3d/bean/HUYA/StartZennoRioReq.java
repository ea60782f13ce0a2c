/*
 * Holds a request made of a UserId, a game id string, two ints and a startup-argument string,
 * encoded as a JCE struct under tags 0 to 4. writeTo and readFrom must list the fields under the
 * same tags. The UserId and strings are written only when non-null, while the two ints are written
 * every time. The Parcelable methods carry the encoded bytes as a single array, and
 * createFromParcel always decodes into a fresh default instance.
 */
package com.dallevex.live.virtual3d.bean.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class StartZennoRioReq extends JceStruct implements Cloneable,Parcelable {
    /**
     * Static and shared across instances. It is created on the first readFrom and reused for every
     * later tag 0 struct read.
     */
    static UserId cache_tId;
    public UserId tId = null;
    public String sGameId = "";
    /**
     * Being primitive, this can't be null, so writeTo always emits tag 2, and iAppId likewise
     * always goes out on tag 3.
     */
    public int iSignalProtocol = 0;
    public int iAppId = 0;
    public String sStartupArgs = "";

    /**
     * Fields stay at their initial values: tId is null, the strings are empty and the ints are 0.
     * The last four setters write back the values already there.
     */
    public StartZennoRioReq() {
        this.setTId(null);
        this.setSGameId(this.sGameId);
        this.setISignalProtocol(this.iSignalProtocol);
        this.setIAppId(this.iAppId);
        this.setSStartupArgs(this.sStartupArgs);
    }

    /**
     * Arguments are stored as given. The UserId is kept by reference, and null strings or a null
     * UserId are skipped later by writeTo.
     */
    public StartZennoRioReq(UserId userId, String gameId, int signalProtocol, int appId, String startupArgs) {
        this.tId = null;
        this.sGameId = "";
        this.iSignalProtocol = 0;
        this.iAppId = 0;
        this.sStartupArgs = "";
        this.setTId(userId);
        this.setSGameId(gameId);
        this.setISignalProtocol(signalProtocol);
        this.setIAppId(appId);
        this.setSStartupArgs(startupArgs);
    }

    public String className() {
        return "HUYA.StartZennoRioReq";
    }

    @Override
    public Object clone() {
        Object object = null;
        try {
            // The clone shares the UserId object with the original. The ints are copied by value.
            object = super.clone();
        } catch (CloneNotSupportedException cloneNotSupportedException) {
            // Cloneable is implemented, so this is not expected
        }
        return object;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void display(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.sGameId, "sGameId");
        jceDisplayer.display(this.iSignalProtocol, "iSignalProtocol");
        jceDisplayer.display(this.iAppId, "iAppId");
        jceDisplayer.display(this.sStartupArgs, "sStartupArgs");
    }

    @Override
    public boolean equals(Object object) {
        boolean equal = true;
        if (this == object) {
            return true;
        }
        // A subclass instance never equals this class, because the runtime classes must match. The
        // five fields are then compared in tag order, and the first mismatch returns false.
        if (null == object || this.getClass() != object.getClass()) {
            return false;
        }
        StartZennoRioReq startZennoRioReq = (StartZennoRioReq) object;
        if (!JceUtil.equals(this.tId, startZennoRioReq.tId)) return false;
        if (!JceUtil.equals(this.sGameId, startZennoRioReq.sGameId)) return false;
        if (!JceUtil.equals(this.iSignalProtocol, startZennoRioReq.iSignalProtocol)) return false;
        if (!JceUtil.equals(this.iAppId, startZennoRioReq.iAppId)) return false;
        if (!JceUtil.equals(this.sStartupArgs, startZennoRioReq.sStartupArgs)) return false;
        return equal;
    }

    public String fullClassName() {
        return "com.dallevex.live.virtual3d.bean.HUYA.StartZennoRioReq";
    }

    public int getIAppId() {
        return this.iAppId;
    }

    public int getISignalProtocol() {
        return this.iSignalProtocol;
    }

    public String getSGameId() {
        return this.sGameId;
    }

    public String getSStartupArgs() {
        return this.sStartupArgs;
    }

    public UserId getTId() {
        return this.tId;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode folds the five field hashes as 31*h + x from 1. For hashes 0, 1, 2, 3
        // and 4 this gives 31, 962, 29824, 924547 and finally 28660961.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sGameId), JceUtil.hashCode(this.iSignalProtocol), JceUtil.hashCode(this.iAppId), JceUtil.hashCode(this.sStartupArgs)});
    }



    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // The static instance is built only once, on the first decode, and reused after that.
        if(cache_tId == null){
            cache_tId = new UserId();
        }

        // The cast turns the stream's general struct result back into UserId. Each read here uses
        // the required flag false, so a missing tag does not throw.
        this.setTId((UserId)jceInputStream.read(cache_tId,0,false));
        this.setSGameId(jceInputStream.readString(1,false));
        // The current field value is passed as the default for tag 2. On the fresh instance made
        // by createFromParcel that value is 0, and the same holds for iAppId at tag 3.
        this.setISignalProtocol(jceInputStream.read(this.iSignalProtocol,2,false));
        this.setIAppId(jceInputStream.read(this.iAppId,3,false));
        this.setSStartupArgs(jceInputStream.readString(4,false));
    }

    public void setIAppId(int iAppId) {
        this.iAppId = iAppId;
    }

    public void setISignalProtocol(int iSignalProtocol) {
        this.iSignalProtocol = iSignalProtocol;
    }

    public void setSGameId(String sGameId) {
        this.sGameId = sGameId;
    }

    public void setSStartupArgs(String sStartupArgs) {
        this.sStartupArgs = sStartupArgs;
    }

    public void setTId(UserId userId) {
        this.tId = userId;
    }
    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Null object fields are left out of the stream, while the two ints below are always
        // written.
        if (null != this.tId) {
            jceOutputStream.write(this.tId, 0);
        }
        if (null != this.sGameId) {
            jceOutputStream.write(this.sGameId, 1);
        }
        jceOutputStream.write(this.iSignalProtocol, 2);
        jceOutputStream.write(this.iAppId, 3);
        if (null != this.sStartupArgs) {
            jceOutputStream.write(this.sStartupArgs, 4);
        }
    }

    public static final Parcelable.Creator<StartZennoRioReq> CREATOR = new Parcelable.Creator<StartZennoRioReq>() {

        @Override
        public StartZennoRioReq[] newArray(int size) {
            return new StartZennoRioReq[size];
        }

        @Override
        public StartZennoRioReq createFromParcel(Parcel in) {
            // This reads back the single array that writeToParcel wrote.
            byte[] bundle = in.createByteArray();

            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bundle);

            // Decoding starts from the default instance, so any field absent from the bytes keeps
            // its constructor value or whatever the stream returns for it.
            StartZennoRioReq startZennoRioReq = new StartZennoRioReq();
            startZennoRioReq.readFrom(jceInputStream);

            return startZennoRioReq;
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        // The request travels as one JCE-encoded byte array inside the Parcel.
        dest.writeByteArray(jceOutputStream.toByteArray());
    }
}
