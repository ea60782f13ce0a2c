/*
 * Carries a response made of a list of AccompanyMasterProfile entries and two maps keyed by Long:
 * one maps to an Integer and the other to a ReceptionEvaluateSummary. writeTo encodes the three
 * containers under tags 0, 1 and 2 and skips any that are null. readFrom decodes the same tags
 * through static sample containers that every instance shares. writeToParcel stores the JCE bytes
 * in a Parcel as one byte array, and CREATOR decodes them into a fresh instance.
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
import java.util.HashMap;
import java.util.Map;

public class MasterProfileInRoomRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * Null until it is set or read. A null list is left out of the encoding instead of being
     * written as empty.
     */
    public ArrayList<AccompanyMasterProfile> vMaster;
    public Map<Long, Integer> mpMasterUid2SeatPos;
    public Map<Long, ReceptionEvaluateSummary> mpReceptionEvaluate;
    /**
     * All three containers start null, so writing a default instance produces no fields.
     */
    public MasterProfileInRoomRsp() {
        vMaster = null;
        mpMasterUid2SeatPos = null;
        mpReceptionEvaluate = null;
    }
    public MasterProfileInRoomRsp(ArrayList<AccompanyMasterProfile> vMaster, Map<Long, Integer> mpMasterUid2SeatPos, Map<Long, ReceptionEvaluateSummary> mpReceptionEvaluate) {
        this.vMaster = vMaster;
        this.mpMasterUid2SeatPos = mpMasterUid2SeatPos;
        this.mpReceptionEvaluate = mpReceptionEvaluate;
    }
    public String className() {
        return "HUYA.MasterProfileInRoomRsp";
    }
    public String fullClassName() {
        return "com.duowan.HUYA.MasterProfileInRoomRsp";
    }
    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os,_level);
        _ds.display(vMaster, "vMaster");
        _ds.display(mpMasterUid2SeatPos, "mpMasterUid2SeatPos");
        _ds.display(mpReceptionEvaluate, "mpReceptionEvaluate");
    }
    @Override
    public boolean equals(Object _o) {
        if (this == _o) {
            return true;
        }
        // An exact class match is required, so an instance of a subclass never equals this one.
        if (null == _o || getClass() != _o.getClass()) {
            return false;
        }
        MasterProfileInRoomRsp _t = (MasterProfileInRoomRsp)_o;
        return JceUtil.equals(vMaster, _t.vMaster) && JceUtil.equals(mpMasterUid2SeatPos, _t.mpMasterUid2SeatPos) && JceUtil.equals(mpReceptionEvaluate, _t.mpReceptionEvaluate);
    }
    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, in a fixed order, so equal objects
        // give equal hashes.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(vMaster), JceUtil.hashCode(mpMasterUid2SeatPos), JceUtil.hashCode(mpReceptionEvaluate)});
    }
    @Override
    public Object clone() {
        Object o = null;
        try {
            // If super.clone throws CloneNotSupportedException, the exception is dropped and null
            // is returned.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex) {
        }
        return o;
    }
    @Override
    public void writeTo(JceOutputStream _os) {
        // Tags 0, 1 and 2 must stay in step with readFrom. A null field is skipped, so its tag is
        // simply absent from the stream.
        if (this.vMaster != null) {
            _os.write(vMaster, 0);
        }
        if (this.mpMasterUid2SeatPos != null) {
            _os.write(mpMasterUid2SeatPos, 1);
        }
        if (this.mpReceptionEvaluate != null) {
            _os.write(mpReceptionEvaluate, 2);
        }
    }
    public void readFrom(JceInputStream _is) {
        // The static sample list is built once, on the first read by any instance. Its single
        // empty AccompanyMasterProfile tells the stream which element type to decode.
        if (cache_vMaster  == null) {
            cache_vMaster = new ArrayList<AccompanyMasterProfile>();
            AccompanyMasterProfile _var_tmp = new AccompanyMasterProfile();
            cache_vMaster.add(_var_tmp);
        }
        vMaster = (ArrayList<AccompanyMasterProfile>) _is.read(cache_vMaster, 0, false);
        if (cache_mpMasterUid2SeatPos == null) {
            cache_mpMasterUid2SeatPos = new HashMap<Long, Integer>();
            // One 0L-to-0 entry gives the stream a sample key and value type for decoding each map
            // entry.
            Integer _var_tmp=0 ;
            cache_mpMasterUid2SeatPos.put(0L, _var_tmp);
        }
        mpMasterUid2SeatPos = (Map<Long, Integer>) _is.read(cache_mpMasterUid2SeatPos, 1, false);
        if (cache_mpReceptionEvaluate == null) {
            // The sample evaluation map gets one 0L key with an empty ReceptionEvaluateSummary,
            // for the same purpose as the seat map above it.
            cache_mpReceptionEvaluate = new HashMap<Long, ReceptionEvaluateSummary>();
            ReceptionEvaluateSummary _var_tmp = new ReceptionEvaluateSummary();
            cache_mpReceptionEvaluate.put(0L, _var_tmp);
        }
        mpReceptionEvaluate = (Map<Long, ReceptionEvaluateSummary>) _is.read(cache_mpReceptionEvaluate, 2, false);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        // The Parcel holds the JCE encoding as a single length-prefixed byte array.
        // createFromParcel must read it back with createByteArray in the same position.
        JceOutputStream _os = new JceOutputStream();
        this.writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }

    public static final Parcelable.Creator<MasterProfileInRoomRsp> CREATOR = new Parcelable.Creator<MasterProfileInRoomRsp>() {

        @Override
        public MasterProfileInRoomRsp createFromParcel(Parcel parcel) {
            // Reads the array that writeToParcel wrote and decodes it with readFrom into a
            // default-constructed instance.
            byte[] bytes = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(bytes);
            MasterProfileInRoomRsp _s = new MasterProfileInRoomRsp();
            _s.readFrom(_is);
            return _s;
        }

        @Override
        public MasterProfileInRoomRsp[] newArray(int size) {
            return new MasterProfileInRoomRsp[size];
        }
    };
    //静态变量java的引用类型为ArrayList<AccompanyMasterProfile>
    static ArrayList<AccompanyMasterProfile> cache_vMaster;
    //静态变量java的引用类型为Map<Long, Integer>
    static Map<Long, Integer> cache_mpMasterUid2SeatPos;
    //静态变量java的引用类型为Map<Long, ReceptionEvaluateSummary>
    static Map<Long, ReceptionEvaluateSummary> cache_mpReceptionEvaluate;
}
