/*
 * Carries the servant name, the function name and a map of named trace values for one signal ping
 * request. It defaults to "launch" and "pingSignal" with no map. Every field is assigned through
 * its setter, in both constructors and in readFrom, so a change to a setter affects all three
 * paths. writeTo writes the three fields under Jce tags 0 to 2, skipping any field that is null.
 * readFrom decodes the map using the static cache_mTracePoint as a type sample, and Parcel
 * transport stores the encoding as one byte array.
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
import java.util.HashMap;
import java.util.Map;

/**
 * pingSignal 请求上下文
 */
public class PingSignalContext extends JceStruct
    implements Cloneable, Parcelable {
    public static final Creator<PingSignalContext> CREATOR = new Creator<PingSignalContext>() {
        public PingSignalContext createFromParcel(Parcel parcel) {
        	byte [] data = parcel.createByteArray();
        	JceInputStream jis = new JceInputStream();
        	jis.warp(data);
        	PingSignalContext theBean = new PingSignalContext();
        	theBean.readFrom(jis);
        return (PingSignalContext) theBean;
        }

        public PingSignalContext[] newArray(int i) {
            return new PingSignalContext[i];
        }
    };
    /**
     * Servant名字 */
    public String sWupServant = "launch";
    /**
     * 接口名字 */
    public String sFuncName = "pingSignal";
    /**
     * 追踪参数 */
    public Map<String, Long> mTracePoint = null;

    /**
     * The setters receive the field initializer values, so a new instance holds "launch",
     * "pingSignal" and a null map.
     */
    public PingSignalContext() {
        setSWupServant("launch");
        setSFuncName(sFuncName);
        setMTracePoint(mTracePoint);
    }

    /**
     * Goes through the setters, and the map is stored by reference rather than copied.
     */
    public PingSignalContext(String sWupServant, String sFuncName, Map<String, Long> mTracePoint) {
        setSWupServant(sWupServant);
        setSFuncName(sFuncName);
        setMTracePoint(mTracePoint);
    }

    public String className() {
        return "HUYA.PingSignalContext";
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
    public int describeContents() {
        return 0;
    }

    @Override
    public void display(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.display(sWupServant, "sWupServant");
        jceDisplayer.display(sFuncName, "sFuncName");
        jceDisplayer.display(mTracePoint, "mTracePoint");
    }

    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        PingSignalContext other = (PingSignalContext) obj;
        return (JceUtil.equals(sWupServant, other.sWupServant)) && (JceUtil.equals(sFuncName, other.sFuncName)) && (JceUtil.equals(mTracePoint, other.mTracePoint));
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PingSignalContext";
    }

    public Map<String, Long> getMTracePoint() {
        return mTracePoint;
    }

    public String getSFuncName() {
        return sFuncName;
    }

    public String getSWupServant() {
        return sWupServant;
    }

    @Override
    public int hashCode() {
    	int [] data = new int[] {
	        JceUtil.hashCode(sWupServant),
	        JceUtil.hashCode(sFuncName),
	        JceUtil.hashCode(mTracePoint),
        };
    	return Arrays.hashCode(data);
    }

    @Override
    public void readFrom(JceInputStream JceInputStreamRef) {
        // The strings come from readString without a fallback, so the defaults "launch" and
        // "pingSignal" are not handed to the stream.
        setSWupServant(JceInputStreamRef.readString(0, false));
        setSFuncName(JceInputStreamRef.readString(1, false));
        // The map sample holds one entry whose String key and Long value only tell the stream
        // which key and value types to decode. It is built once and shared statically.
        if (cache_mTracePoint == null) {
            cache_mTracePoint = new HashMap<String, Long>();
            Long L = Long.valueOf(0L);
            cache_mTracePoint.put("", L);
        }
        // The raw Map cast lets the stream's general result be passed to the typed setter.
        setMTracePoint((Map) JceInputStreamRef.read(cache_mTracePoint, 2, false));
    }

    public void setMTracePoint(Map<String, Long> mTracePoint) {
        this.mTracePoint = mTracePoint;
    }

    public void setSFuncName(String sFuncName) {
        this.sFuncName = sFuncName;
    }

    public void setSWupServant(String sWupServant) {
        this.sWupServant = sWupServant;
    }

    @Override
    public void writeTo(JceOutputStream JceOutputStreamRef) {
        if (sWupServant != null) {
            JceOutputStreamRef.write(sWupServant, 0);
        }
        if (sFuncName != null) {
            JceOutputStreamRef.write(sFuncName, 1);
        }
        // A null map leaves tag 2 out entirely, so readers must treat that tag as optional.
        if (mTracePoint != null) {
            JceOutputStreamRef.write(mTracePoint, 2);
        }
    }

    @Override
    public void writeToParcel(Parcel out, int flag) {
    	JceOutputStream jos = new JceOutputStream();
    	writeTo(jos);
    	out.writeByteArray(jos.toByteArray());
    }

    /**
     * Static type sample for tag 2. It stays null until the first readFrom call.
     */
    static Map<String, Long> cache_mTracePoint;
}
