/*
 * Carries the parameters of a request for a profile's extension list and converts them to and from
 * the JCE tagged binary format of the TAF library, using tags 0 to 16 in field order. writeTo and
 * readFrom must give each field the same tag. writeToParcel and CREATOR reuse them, so an Android
 * Parcel holds just the encoded bytes. readFrom depends on three static template objects, created
 * on the first decode and shared by every instance, that tell the input stream which types to
 * build for the nested structs and the map. equals, hashCode and display each cover all seventeen
 * fields.
 */
package com.duowan.MidExtQuery;

import java.util.HashMap;
import java.util.Map;

public class GetProfileExtListReq extends com.duowan.taf.jce.JceStruct implements java.lang.Cloneable,android.os.Parcelable {
    /**
     * Written under tag 0 only when non-null, and decoded through the shared cache_tId template.
     */
    public com.duowan.MidExtComm.UserId tId = null;

    public long uid = 0L;

    public java.lang.String extExperienceCode = "";

    public com.duowan.MidExtComm.ExtCommonRequest request = null;

    public int gameType = 0;

    public int gameId = 0;

    public long signChannel = 0L;

    /**
     * Defaults to 1 rather than 0. readFrom passes the current value as the fallback, so a stream
     * without tag 7 leaves a fresh instance at 1.
     */
    public int iScreenType = 1;

    public int iSourceType = 0;

    /**
     * Null by default, so a default-built request leaves tag 9 out of the encoding entirely.
     */
    public Map<String,String> customParam = null;

    public java.lang.String extActivityVersion = "";

    public int liveImmersion = 0;

    public int liveAccompany = 0;

    public java.lang.String extUuid = "";

    public java.lang.String encryptType = "";

    public java.lang.String liveMode = "";

    public java.lang.String liveSubMode = "";

    /**
     * Routes each declared default through its setter, so a fresh instance holds null for tId,
     * request and customParam, empty strings for the text fields, 1 for iScreenType and 0 for the
     * other numbers. CREATOR builds on this state before decoding.
     */
    public GetProfileExtListReq() {
        this.setTId(this.tId);
        this.setUid(this.uid);
        this.setExtExperienceCode(this.extExperienceCode);
        this.setRequest(this.request);
        this.setGameType(this.gameType);
        this.setGameId(this.gameId);
        this.setSignChannel(this.signChannel);
        this.setIScreenType(this.iScreenType);
        this.setISourceType(this.iSourceType);
        this.setCustomParam(this.customParam);
        this.setExtActivityVersion(this.extActivityVersion);
        this.setLiveImmersion(this.liveImmersion);
        this.setLiveAccompany(this.liveAccompany);
        this.setExtUuid(this.extUuid);
        this.setEncryptType(this.encryptType);
        this.setLiveMode(this.liveMode);
        this.setLiveSubMode(this.liveSubMode);
    }

    /**
     * Assigns every argument through its setter with no checks. Null arguments for object fields
     * are accepted and make writeTo skip those tags.
     */
    public GetProfileExtListReq(com.duowan.MidExtComm.UserId tId, long uid, java.lang.String extExperienceCode, com.duowan.MidExtComm.ExtCommonRequest request, int gameType, int gameId, long signChannel, int iScreenType, int iSourceType, Map<String,String> customParam, java.lang.String extActivityVersion, int liveImmersion, int liveAccompany, java.lang.String extUuid, java.lang.String encryptType, java.lang.String liveMode, java.lang.String liveSubMode) {
        this.setTId(tId);
        this.setUid(uid);
        this.setExtExperienceCode(extExperienceCode);
        this.setRequest(request);
        this.setGameType(gameType);
        this.setGameId(gameId);
        this.setSignChannel(signChannel);
        this.setIScreenType(iScreenType);
        this.setISourceType(iSourceType);
        this.setCustomParam(customParam);
        this.setExtActivityVersion(extActivityVersion);
        this.setLiveImmersion(liveImmersion);
        this.setLiveAccompany(liveAccompany);
        this.setExtUuid(extUuid);
        this.setEncryptType(encryptType);
        this.setLiveMode(liveMode);
        this.setLiveSubMode(liveSubMode);
    }

    /**
     * Decodes fields by tag, with none required. Each primitive read is handed the current field
     * value, which the stream returns when that tag is absent. Reading into an instance that
     * already holds data therefore keeps its old primitive values for missing tags.
     */
    @Override
    public void readFrom(com.duowan.taf.jce.JceInputStream _ios) {
        // The template is built once and then shared by all instances; the stream uses it as the
        // type to construct for tag 0.
        if (cache_tId == null) {
            cache_tId = new com.duowan.MidExtComm.UserId();
        }
        this.setTId(	(com.duowan.MidExtComm.UserId) _ios.read(cache_tId, 0, false));
        this.setUid(	(long) _ios.read(this.uid, 1, false));
        this.setExtExperienceCode(	_ios.readString(2, false));
        if (cache_request == null) {
            cache_request = new com.duowan.MidExtComm.ExtCommonRequest();
        }
        this.setRequest(	(com.duowan.MidExtComm.ExtCommonRequest) _ios.read(cache_request, 3, false));
        this.setGameType(	(int) _ios.read(this.gameType, 4, false));
        this.setGameId(	(int) _ios.read(this.gameId, 5, false));
        this.setSignChannel(	(long) _ios.read(this.signChannel, 6, false));
        this.setIScreenType(	(int) _ios.read(this.iScreenType, 7, false));
        this.setISourceType(	(int) _ios.read(this.iSourceType, 8, false));
        // The map template gets one sample entry because the stream takes the key and value types
        // of a map from its first entry.
        if (cache_customParam == null) {
            cache_customParam = new HashMap<String, String>();
            cache_customParam.put("", "");
        }
        // Unchecked cast, since the stream returns the decoded map as Object.
        this.setCustomParam(	(Map<String,String>) _ios.read(cache_customParam, 9, false));
        this.setExtActivityVersion(	_ios.readString(10, false));
        this.setLiveImmersion(	(int) _ios.read(this.liveImmersion, 11, false));
        this.setLiveAccompany(	(int) _ios.read(this.liveAccompany, 12, false));
        this.setExtUuid(	_ios.readString(13, false));
        this.setEncryptType(	_ios.readString(14, false));
        this.setLiveMode(	_ios.readString(15, false));
        this.setLiveSubMode(	_ios.readString(16, false));
    }

    /**
     * Writes tags in ascending order from 0 to 16. Null object fields are left out, but every
     * primitive is always written, so a uid of 0 still produces a tag 1 entry.
     */
    @Override
    public void writeTo(com.duowan.taf.jce.JceOutputStream _os) {
        if (this.tId != null) {
            _os.write(this.tId, 0);
        }
        _os.write(this.uid, 1);
        if (this.extExperienceCode != null) {
            _os.write(this.extExperienceCode, 2);
        }
        if (this.request != null) {
            _os.write(this.request, 3);
        }
        _os.write(this.gameType, 4);
        _os.write(this.gameId, 5);
        _os.write(this.signChannel, 6);
        _os.write(this.iScreenType, 7);
        _os.write(this.iSourceType, 8);
        if (this.customParam != null) {
            _os.write(this.customParam, 9);
        }
        if (this.extActivityVersion != null) {
            _os.write(this.extActivityVersion, 10);
        }
        _os.write(this.liveImmersion, 11);
        _os.write(this.liveAccompany, 12);
        if (this.extUuid != null) {
            _os.write(this.extUuid, 13);
        }
        if (this.encryptType != null) {
            _os.write(this.encryptType, 14);
        }
        if (this.liveMode != null) {
            _os.write(this.liveMode, 15);
        }
        if (this.liveSubMode != null) {
            _os.write(this.liveSubMode, 16);
        }
    }

    /**
     * Appends each field with its name at the given indent level, in tag order, to build readable
     * text; it plays no part in the binary encoding.
     */
    @Override
    public void display(java.lang.StringBuilder _os, int _level) {
        com.duowan.taf.jce.JceDisplayer _ds = new com.duowan.taf.jce.JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.uid, "uid");
        _ds.display(this.extExperienceCode, "extExperienceCode");
        _ds.display(this.request, "request");
        _ds.display(this.gameType, "gameType");
        _ds.display(this.gameId, "gameId");
        _ds.display(this.signChannel, "signChannel");
        _ds.display(this.iScreenType, "iScreenType");
        _ds.display(this.iSourceType, "iSourceType");
        _ds.display(this.customParam, "customParam");
        _ds.display(this.extActivityVersion, "extActivityVersion");
        _ds.display(this.liveImmersion, "liveImmersion");
        _ds.display(this.liveAccompany, "liveAccompany");
        _ds.display(this.extUuid, "extUuid");
        _ds.display(this.encryptType, "encryptType");
        _ds.display(this.liveMode, "liveMode");
        _ds.display(this.liveSubMode, "liveSubMode");
    }

    /**
     * Requires the exact same class, so a subclass instance never equals a base instance, and then
     * compares all seventeen fields with JceUtil.equals.
     */
    @Override
    public boolean equals(final java.lang.Object _that) {
        if (this == _that)
            return true;
        if (_that == null || getClass() != _that.getClass())
            return false;
        GetProfileExtListReq _o = (GetProfileExtListReq) _that;
        return ((com.duowan.taf.jce.JceUtil.equals(this.tId, _o.tId)) && (com.duowan.taf.jce.JceUtil.equals(this.uid, _o.uid)) && (com.duowan.taf.jce.JceUtil.equals(this.extExperienceCode, _o.extExperienceCode)) && (com.duowan.taf.jce.JceUtil.equals(this.request, _o.request)) && (com.duowan.taf.jce.JceUtil.equals(this.gameType, _o.gameType)) && (com.duowan.taf.jce.JceUtil.equals(this.gameId, _o.gameId)) && (com.duowan.taf.jce.JceUtil.equals(this.signChannel, _o.signChannel)) && (com.duowan.taf.jce.JceUtil.equals(this.iScreenType, _o.iScreenType)) && (com.duowan.taf.jce.JceUtil.equals(this.iSourceType, _o.iSourceType)) && (com.duowan.taf.jce.JceUtil.equals(this.customParam, _o.customParam)) && (com.duowan.taf.jce.JceUtil.equals(this.extActivityVersion, _o.extActivityVersion)) && (com.duowan.taf.jce.JceUtil.equals(this.liveImmersion, _o.liveImmersion)) && (com.duowan.taf.jce.JceUtil.equals(this.liveAccompany, _o.liveAccompany)) && (com.duowan.taf.jce.JceUtil.equals(this.extUuid, _o.extUuid)) && (com.duowan.taf.jce.JceUtil.equals(this.encryptType, _o.encryptType)) && (com.duowan.taf.jce.JceUtil.equals(this.liveMode, _o.liveMode)) && (com.duowan.taf.jce.JceUtil.equals(this.liveSubMode, _o.liveSubMode)));
    }

    /**
     * Stores one hash per field in tag order and combines them with Arrays.hashCode. A field added
     * to equals must be added here too, with the array length raised to match.
     */
    @Override
    public int hashCode() {
        int[] arr = new int[17];
        arr[0] = com.duowan.taf.jce.JceUtil.hashCode(this.tId);
        arr[1] = com.duowan.taf.jce.JceUtil.hashCode(this.uid);
        arr[2] = com.duowan.taf.jce.JceUtil.hashCode(this.extExperienceCode);
        arr[3] = com.duowan.taf.jce.JceUtil.hashCode(this.request);
        arr[4] = com.duowan.taf.jce.JceUtil.hashCode(this.gameType);
        arr[5] = com.duowan.taf.jce.JceUtil.hashCode(this.gameId);
        arr[6] = com.duowan.taf.jce.JceUtil.hashCode(this.signChannel);
        arr[7] = com.duowan.taf.jce.JceUtil.hashCode(this.iScreenType);
        arr[8] = com.duowan.taf.jce.JceUtil.hashCode(this.iSourceType);
        arr[9] = com.duowan.taf.jce.JceUtil.hashCode(this.customParam);
        arr[10] = com.duowan.taf.jce.JceUtil.hashCode(this.extActivityVersion);
        arr[11] = com.duowan.taf.jce.JceUtil.hashCode(this.liveImmersion);
        arr[12] = com.duowan.taf.jce.JceUtil.hashCode(this.liveAccompany);
        arr[13] = com.duowan.taf.jce.JceUtil.hashCode(this.extUuid);
        arr[14] = com.duowan.taf.jce.JceUtil.hashCode(this.encryptType);
        arr[15] = com.duowan.taf.jce.JceUtil.hashCode(this.liveMode);
        arr[16] = com.duowan.taf.jce.JceUtil.hashCode(this.liveSubMode);
        return java.util.Arrays.hashCode(arr);
    }

    /**
     * Returns the result of super.clone(); if that throws CloneNotSupportedException, the method
     * returns null instead.
     */
    @Override
    public java.lang.Object clone() {
        java.lang.Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    public com.duowan.MidExtComm.UserId getTId() {
        return this.tId;
    }

    public void setTId(final com.duowan.MidExtComm.UserId _tId) {
        this.tId = _tId;
    }

    public long getUid() {
        return this.uid;
    }

    public void setUid(final long _uid) {
        this.uid = _uid;
    }

    public java.lang.String getExtExperienceCode() {
        return this.extExperienceCode;
    }

    public void setExtExperienceCode(final java.lang.String _extExperienceCode) {
        this.extExperienceCode = _extExperienceCode;
    }

    public com.duowan.MidExtComm.ExtCommonRequest getRequest() {
        return this.request;
    }

    public void setRequest(final com.duowan.MidExtComm.ExtCommonRequest _request) {
        this.request = _request;
    }

    public int getGameType() {
        return this.gameType;
    }

    public void setGameType(final int _gameType) {
        this.gameType = _gameType;
    }

    public int getGameId() {
        return this.gameId;
    }

    public void setGameId(final int _gameId) {
        this.gameId = _gameId;
    }

    public long getSignChannel() {
        return this.signChannel;
    }

    public void setSignChannel(final long _signChannel) {
        this.signChannel = _signChannel;
    }

    public int getIScreenType() {
        return this.iScreenType;
    }

    public void setIScreenType(final int _iScreenType) {
        this.iScreenType = _iScreenType;
    }

    public int getISourceType() {
        return this.iSourceType;
    }

    public void setISourceType(final int _iSourceType) {
        this.iSourceType = _iSourceType;
    }

    public Map<String,String> getCustomParam() {
        return this.customParam;
    }

    public void setCustomParam(final Map<String,String> _customParam) {
        this.customParam = _customParam;
    }

    public java.lang.String getExtActivityVersion() {
        return this.extActivityVersion;
    }

    public void setExtActivityVersion(final java.lang.String _extActivityVersion) {
        this.extActivityVersion = _extActivityVersion;
    }

    public int getLiveImmersion() {
        return this.liveImmersion;
    }

    public void setLiveImmersion(final int _liveImmersion) {
        this.liveImmersion = _liveImmersion;
    }

    public int getLiveAccompany() {
        return this.liveAccompany;
    }

    public void setLiveAccompany(final int _liveAccompany) {
        this.liveAccompany = _liveAccompany;
    }

    public java.lang.String getExtUuid() {
        return this.extUuid;
    }

    public void setExtUuid(final java.lang.String _extUuid) {
        this.extUuid = _extUuid;
    }

    public java.lang.String getEncryptType() {
        return this.encryptType;
    }

    public void setEncryptType(final java.lang.String _encryptType) {
        this.encryptType = _encryptType;
    }

    public java.lang.String getLiveMode() {
        return this.liveMode;
    }

    public void setLiveMode(final java.lang.String _liveMode) {
        this.liveMode = _liveMode;
    }

    public java.lang.String getLiveSubMode() {
        return this.liveSubMode;
    }

    public void setLiveSubMode(final java.lang.String _liveSubMode) {
        this.liveSubMode = _liveSubMode;
    }

    /**
     * Returns 0 because the parcel carries only a byte array.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Encodes the struct with writeTo and stores the bytes as a single byte array; the flags
     * argument is not used.
     */
    @Override
    public void writeToParcel(android.os.Parcel P, int F) {
        com.duowan.taf.jce.JceOutputStream os = new com.duowan.taf.jce.JceOutputStream();
        this.writeTo(os);
        P.writeByteArray(os.toByteArray());
    }

    /**
     * Reverses writeToParcel by reading the byte array, wrapping it in a JceInputStream and
     * filling a default-built instance with readFrom. Absent primitive tags therefore keep the
     * constructor defaults; for example, iScreenType stays 1 when tag 7 is missing.
     */
    public static final android.os.Parcelable.Creator<GetProfileExtListReq> CREATOR = new android.os.Parcelable.Creator<GetProfileExtListReq>(){
        @Override
        public GetProfileExtListReq createFromParcel(android.os.Parcel P){
            byte[] bs = P.createByteArray();
            com.duowan.taf.jce.JceInputStream js = new com.duowan.taf.jce.JceInputStream();
            js.warp(bs);
            GetProfileExtListReq st = new GetProfileExtListReq();
            st.readFrom(js);
            return (GetProfileExtListReq)st;
        }
        @Override
        public GetProfileExtListReq[] newArray(int size) {
            return new GetProfileExtListReq[size];
        }
    };

    /**
     * Returned as a literal, so moving or renaming the class means editing this string by hand.
     */
    public java.lang.String fullClassName() {
        return "com.duowan.MidExtQuery.GetProfileExtListReq";
    }

    /**
     * Same literal without the com.duowan prefix.
     */
    public java.lang.String className() {
        return "MidExtQuery.GetProfileExtListReq";
    }

    /**
     * Decode template for tag 0, created lazily by readFrom and kept for the life of the class.
     */
    static com.duowan.MidExtComm.UserId cache_tId;

    /**
     * Decode template for tag 3, created lazily by readFrom.
     */
    static com.duowan.MidExtComm.ExtCommonRequest cache_request;

    /**
     * Map template for tag 9, holding the single sample entry that readFrom puts in it.
     */
    static Map<String,String> cache_customParam;

}
