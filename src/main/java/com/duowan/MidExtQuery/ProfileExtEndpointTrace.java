/*
 * Carries one endpoint's trace data for a plugin (endpoint id, two type strings, show and delivery
 * flags, reason text and reservePlan) and converts it to and from the JCE tagged binary encoding.
 * writeTo and readFrom use the same tags, 0 to 6, so a struct written by one is read back by the
 * other. writeToParcel and CREATOR wrap that same encoding in a single Parcel byte array. equals,
 * hashCode and display all walk the seven fields in one fixed order.
 */
package com.duowan.MidExtQuery;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * 接入多终端的插件全链路追踪关键数据
 */
public class ProfileExtEndpointTrace extends JceStruct implements Cloneable, Parcelable {
    /**
     * 端ID
     */
    public int endpointId = 0;
    /**
     * Encoded under tag 1. Like every String field here, writeTo leaves it out when it is null.
     */
    public String extType = "";
    public String extTypeUa = "";
    /**
     * Encoded under tag 3. Int fields are written even when they hold 0, so the field is always
     * present in the output.
     */
    public int showFlag = 0;
    public int isDelivery = 0;
    /**
     * 展示/不展示插件的原因描述
     */
    public String reason = "";
    public String reservePlan = "";

    public ProfileExtEndpointTrace() {
    }

    /**
     * Stores each argument as given. Null strings are accepted; writeTo then omits their tags, and
     * readFrom on the other side sees those tags as absent.
     */
    public ProfileExtEndpointTrace(int endpointId, String extType, String extTypeUa, int showFlag, int isDelivery, String reason, String reservePlan) {
        this.endpointId = endpointId;
        this.extType = extType;
        this.extTypeUa = extTypeUa;
        this.showFlag = showFlag;
        this.isDelivery = isDelivery;
        this.reason = reason;
        this.reservePlan = reservePlan;
    }

    public String className() {
        return "MidExtQuery.ProfileExtEndpointTrace";
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            ;
        }
        return o;
    }

    @Override
    public boolean equals(Object obj) {
        boolean ret = true;
        if (this == obj) {
            ret = true;
        } else if (obj == null || getClass() != obj.getClass()) {
            ret = false;
        } else {
            ProfileExtEndpointTrace target = (ProfileExtEndpointTrace) obj;
            ret = (JceUtil.equals(endpointId, target.endpointId))
                    && (JceUtil.equals(extType, target.extType))
                    && (JceUtil.equals(extTypeUa, target.extTypeUa))
                    && (JceUtil.equals(showFlag, target.showFlag))
                    && (JceUtil.equals(isDelivery, target.isDelivery))
                    && (JceUtil.equals(reason, target.reason))
                    && (JceUtil.equals(reservePlan, target.reservePlan));
        }
        return ret;
    }

    public String fullClassName() {
        return "com.duowan.MidExtQuery.ProfileExtEndpointTrace";
    }

    @Override
    public int hashCode() {
        int[] hash_ret = new int[7];
        hash_ret[0] = JceUtil.hashCode(endpointId);
        hash_ret[1] = JceUtil.hashCode(extType);
        hash_ret[2] = JceUtil.hashCode(extTypeUa);
        hash_ret[3] = JceUtil.hashCode(showFlag);
        hash_ret[4] = JceUtil.hashCode(isDelivery);
        hash_ret[5] = JceUtil.hashCode(reason);
        hash_ret[6] = JceUtil.hashCode(reservePlan);
        return Arrays.hashCode(hash_ret);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.endpointId = ((int) (_is.read(this.endpointId, 0, false)));
        this.extType = _is.readString(1, false);
        this.extTypeUa = _is.readString(2, false);
        this.showFlag = ((int) (_is.read(this.showFlag, 3, false)));
        this.isDelivery = ((int) (_is.read(this.isDelivery, 4, false)));
        this.reason = _is.readString(5, false);
        this.reservePlan = _is.readString(6, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.endpointId, 0);
        if (null != this.extType) {
            _os.write(this.extType, 1);
        }
        if (null != this.extTypeUa) {
            _os.write(this.extTypeUa, 2);
        }
        _os.write(this.showFlag, 3);
        _os.write(this.isDelivery, 4);
        if (null != this.reason) {
            _os.write(this.reason, 5);
        }
        if (null != this.reservePlan) {
            _os.write(this.reservePlan, 6);
        }
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.endpointId, "endpointId");
        _ds.display(this.extType, "extType");
        _ds.display(this.extTypeUa, "extTypeUa");
        _ds.display(this.showFlag, "showFlag");
        _ds.display(this.isDelivery, "isDelivery");
        _ds.display(this.reason, "reason");
        _ds.display(this.reservePlan, "reservePlan");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        byte[] _buffer = _os.toByteArray();
        parcel.writeByteArray(_buffer);
    }

    /**
     * Rebuilds instances from a Parcel by reversing writeToParcel: it reads the byte array, wraps
     * it in a JceInputStream and runs readFrom on a new default instance.
     */
    public static final Parcelable.Creator<ProfileExtEndpointTrace> CREATOR = new Parcelable.Creator<ProfileExtEndpointTrace>() {
        @Override
        public ProfileExtEndpointTrace createFromParcel(Parcel parcel) {
            JceInputStream _is = null;
            byte[] _buffer = parcel.createByteArray();
            _is = new JceInputStream();
            // The buffer must be attached to the stream before readFrom is called, because
            // readFrom reads only from that stream.
            _is.warp(_buffer);
            ProfileExtEndpointTrace _jce = new ProfileExtEndpointTrace();
            _jce.readFrom(_is);
            return _jce;
        }

        @Override
        public ProfileExtEndpointTrace[] newArray(int size) {
            return new ProfileExtEndpointTrace[size];
        }
    };
}
