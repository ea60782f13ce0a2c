/*
 * Carries one report request made of a nested UserId, a long, four strings and five ints, and
 * converts it between object fields and the JCE tagged binary format. readFrom and writeTo map
 * each field to a fixed tag from 0 to 10. The Parcelable methods reuse them by wrapping the
 * encoded bytes in a single Parcel byte array. The static cache_userId is shared by every instance
 * and is created on the first readFrom.
 */
package com.duowan.ExtInteractiveShowData;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.TaskCenterBase.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class ReportExtShowDataReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Template handed to the stream when tag 0 is read. Because it is static, every instance
     * shares the one object created by the first readFrom call.
     */
    static UserId cache_userId;

    /**
     * Null by default, so an object built with the no-argument constructor writes no tag 0 until a
     * UserId is assigned.
     */
    public UserId userId = null;
    public long extId = 0;
    public String extUuid = "";
    public String extType = "";
    public String extUaTag = "";
    public int gameId = 0;
    public int clientTime = 0;
    public String showPercent = "";
    public int totalLayerCount = 0;
    public int layerIndex = 0;
    public int liveMode = 0;

    public ReportExtShowDataReq() {
    }

    public String className() {
        return "ExtInteractiveShowData.ReportExtShowDataReq";
    }

    /**
     * Returns whatever super.clone produces. If that call throws CloneNotSupportedException, the
     * exception is swallowed and null is returned.
     */
    @Override
    public Object clone() {
        Object oReq = null;
        try {
            oReq = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return oReq;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(userId, "userId");
        _ds.display(extId, "extId");
        _ds.display(extUuid, "extUuid");
        _ds.display(extType, "extType");
        _ds.display(extUaTag, "extUaTag");
        _ds.display(gameId, "gameId");
        _ds.display(clientTime, "clientTime");
        _ds.display(showPercent, "showPercent");
        _ds.display(totalLayerCount, "totalLayerCount");
        _ds.display(layerIndex, "layerIndex");
        _ds.display(liveMode, "liveMode");
    }

    /**
     * Equal only to an object of exactly this class whose eleven fields all match under
     * JceUtil.equals. hashCode hashes the same eleven fields, so equal objects get equal hashes.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ReportExtShowDataReq that = (ReportExtShowDataReq) o;
        return JceUtil.equals(userId, that.userId) && JceUtil.equals(extId, that.extId) && JceUtil.equals(extUuid, that.extUuid) && JceUtil.equals(extType, that.extType) && JceUtil.equals(extUaTag, that.extUaTag) && JceUtil.equals(gameId, that.gameId) && JceUtil.equals(clientTime, that.clientTime) && JceUtil.equals(showPercent, that.showPercent) && JceUtil.equals(totalLayerCount, that.totalLayerCount) && JceUtil.equals(layerIndex, that.layerIndex) && JceUtil.equals(liveMode, that.liveMode);
    }

    public String fullClassName() {
        return "com.duowan.ExtInteractiveShowData.ReportExtShowDataReq";
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(userId), JceUtil.hashCode(extId), JceUtil.hashCode(extUuid), JceUtil.hashCode(extType), JceUtil.hashCode(extUaTag), JceUtil.hashCode(gameId), JceUtil.hashCode(clientTime), JceUtil.hashCode(showPercent), JceUtil.hashCode(totalLayerCount), JceUtil.hashCode(layerIndex), JceUtil.hashCode(liveMode)});
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Created lazily, so only the first call builds the template and later calls reuse it.
        if (cache_userId == null) {
            cache_userId = new UserId();
        }
        this.userId = (UserId) _is.read(cache_userId, 0, false);
        // Each optional primitive read passes the field's current value as the fallback. A freshly
        // constructed object therefore keeps 0 for any of these tags that the input lacks.
        this.extId = _is.read(this.extId, 1, false);
        this.extUuid = _is.readString(2, false);
        this.extType = _is.readString(3, false);
        this.extUaTag = _is.readString(4, false);
        this.gameId = _is.read(this.gameId, 5, false);
        this.clientTime = _is.read(this.clientTime, 6, false);
        this.showPercent = _is.readString(7, false);
        this.totalLayerCount = _is.read(this.totalLayerCount, 8, false);
        this.layerIndex = _is.read(this.layerIndex, 9, false);
        this.liveMode = _is.read(this.liveMode, 10, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Null reference fields are skipped, so their tags are absent from the output, while
        // primitive fields are always written. The tag numbers here must match readFrom, or values
        // land in the wrong field when read back.
        UserId userId = this.userId;
        if (userId != null) {
            _os.write(userId, 0);
        }
        _os.write(this.extId, 1);
        String extUuid = this.extUuid;
        if (extUuid != null) {
            _os.write(extUuid, 2);
        }
        String extType = this.extType;
        if (extType != null) {
            _os.write(extType, 3);
        }
        String extUaTag = this.extUaTag;
        if (extUaTag != null) {
            _os.write(extUaTag, 4);
        }
        _os.write(this.gameId, 5);
        _os.write(this.clientTime, 6);
        String showPercent = this.showPercent;
        if (showPercent != null) {
            _os.write(showPercent, 7);
        }
        _os.write(this.totalLayerCount, 8);
        _os.write(this.layerIndex, 9);
        _os.write(this.liveMode, 10);
    }

    /**
     * Android finds this field by name to rebuild instances. createFromParcel must read the single
     * byte array that writeToParcel wrote.
     */
    public static final Creator<ReportExtShowDataReq> CREATOR = new Creator<ReportExtShowDataReq>() {
        public ReportExtShowDataReq createFromParcel(Parcel _oIn) {
            byte[] _data = _oIn.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_data);
            ReportExtShowDataReq _s = new ReportExtShowDataReq();
            _s.readFrom(_is);
            return _s;
        }

        public ReportExtShowDataReq[] newArray(int size) {
            return new ReportExtShowDataReq[size];
        }
    };

    @Override
    public void writeToParcel(Parcel _oParcel, int _iFlag) {
        // Encodes the whole struct through writeTo and stores it as one byte array; _iFlag is not
        // used.
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        _oParcel.writeByteArray(_os.toByteArray());
    }

    /**
     * Assigns the arguments straight to fields with no checks. A null userId or null string is
     * kept as given and later left out by writeTo.
     */
    public ReportExtShowDataReq(UserId ui, long eId, String eUUID, String eType, String tag, int gameId, int clientTime, String showPercent, int toNum, int index, int isLive) {
        this.userId = ui;
        this.extId = eId;
        this.extUuid = eUUID;
        this.extType = eType;
        this.extUaTag = tag;
        this.gameId = gameId;
        this.clientTime = clientTime;
        this.showPercent = showPercent;
        this.totalLayerCount = toNum;
        this.layerIndex = index;
        this.liveMode = isLive;
    }
}
