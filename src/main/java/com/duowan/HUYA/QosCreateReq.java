/*
 * Groups seven fields into a Jce struct: four strings, two of them IPv4 addresses, a list of
 * destination IPs, a QosDeviceInfo and a QosCapacity. Every assignment goes through the setters,
 * in both constructors and in readFrom. writeTo and readFrom handle tags 0 to 6 in the same order.
 * The Parcelable methods carry the Jce encoding as one byte array that CREATOR decodes into a new
 * instance. Three static templates, shared by all instances, guide the decoding of the list and
 * the two nested structs.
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

public class QosCreateReq extends JceStruct implements Cloneable, Parcelable {

    public String sQosMenu = "";

    /**
     * 说明: 私网IP Ipv4
     */
    public String sPrivateIpv4 = "";

    /**
     * 说明: 公网IP Ipv4
     */
    public String sPublicIpv4 = "";

    /**
     * 说明: 目标IP
     */
    public ArrayList<String> vDestIp = null;

    /**
     * 说明: 设备信息
     */
    public QosDeviceInfo tQosDeviceInfo = null;

    public QosCapacity tQosCapacity = null;

    public String sQosFrom = "";

    /**
     * Feeds each field's initializer back through its setter, so a new instance keeps those
     * defaults: empty strings, and null for the list and both nested structs.
     */
    public QosCreateReq() {
        this.setSQosMenu(this.sQosMenu);
        this.setSPrivateIpv4(this.sPrivateIpv4);
        this.setSPublicIpv4(this.sPublicIpv4);
        this.setVDestIp(this.vDestIp);
        this.setTQosDeviceInfo(this.tQosDeviceInfo);
        this.setTQosCapacity(this.tQosCapacity);
        this.setSQosFrom(this.sQosFrom);
    }

    /**
     * Stores the given references through the setters, with no copying or null checks, so the
     * caller's list and nested structs are shared.
     */
    public QosCreateReq(String sQosMenu, String sPrivateIpv4, String sPublicIpv4, ArrayList<String> vDestIp, QosDeviceInfo tQosDeviceInfo, QosCapacity tQosCapacity, String sQosFrom) {
        this.setSQosMenu(sQosMenu);
        this.setSPrivateIpv4(sPrivateIpv4);
        this.setSPublicIpv4(sPublicIpv4);
        this.setVDestIp(vDestIp);
        this.setTQosDeviceInfo(tQosDeviceInfo);
        this.setTQosCapacity(tQosCapacity);
        this.setSQosFrom(sQosFrom);
    }

    public String className() {
        return "HUYA.QosCreateReq";
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Object.clone is shallow, so the clone shares vDestIp and both nested structs with
            // the original; if it throws, null is returned.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(this.sQosMenu, "sQosMenu");
        jd.display(this.sPrivateIpv4, "sPrivateIpv4");
        jd.display(this.sPublicIpv4, "sPublicIpv4");
        jd.display(this.vDestIp, "vDestIp");
        jd.display(this.tQosDeviceInfo, "tQosDeviceInfo");
        jd.display(this.tQosCapacity, "tQosCapacity");
        jd.display(this.sQosFrom, "sQosFrom");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // The getClass check means a subclass instance never compares equal to a QosCreateReq.
        if (null == o || getClass() != o.getClass()) {
            return false;
        }

        QosCreateReq t = (QosCreateReq) o;
        return (JceUtil.equals(this.sQosMenu, t.sQosMenu)
            && JceUtil.equals(this.sPrivateIpv4, t.sPrivateIpv4)
            && JceUtil.equals(this.sPublicIpv4, t.sPublicIpv4)
            && JceUtil.equals(this.vDestIp, t.vDestIp)
            && JceUtil.equals(this.tQosDeviceInfo, t.tQosDeviceInfo)
            && JceUtil.equals(this.tQosCapacity, t.tQosCapacity)
            && JceUtil.equals(this.sQosFrom, t.sQosFrom));
    }

    public String fullClassName() {
        return "com.duowan.HUYA.QosCreateReq";
    }

    public String getSPrivateIpv4() {
        return this.sPrivateIpv4;
    }

    public String getSPublicIpv4() {
        return this.sPublicIpv4;
    }

    public String getSQosFrom() {
        return this.sQosFrom;
    }

    public String getSQosMenu() {
        return this.sQosMenu;
    }

    public QosCapacity getTQosCapacity() {
        return this.tQosCapacity;
    }

    public QosDeviceInfo getTQosDeviceInfo() {
        return this.tQosDeviceInfo;
    }

    public ArrayList<String> getVDestIp() {
        return this.vDestIp;
    }

    @Override
    public int hashCode() {
        // Uses exactly the fields compared in equals, combined in declaration order by
        // Arrays.hashCode, which keeps hashCode consistent with equals.
        int[] m = new int[]{
            JceUtil.hashCode(this.sQosMenu),
            JceUtil.hashCode(this.sPrivateIpv4),
            JceUtil.hashCode(this.sPublicIpv4),
            JceUtil.hashCode(this.vDestIp),
            JceUtil.hashCode(this.tQosDeviceInfo),
            JceUtil.hashCode(this.tQosCapacity),
            JceUtil.hashCode(this.sQosFrom)};
        return Arrays.hashCode(m);
    }

    @Override
    public void readFrom(JceInputStream inputStream) {
        // The tag numbers read here must match those used in writeTo. Strings sit at tags 0 to 2
        // and 6, with the list and structs between them.
        this.setSQosMenu(inputStream.readString(0, false));
        this.setSPrivateIpv4(inputStream.readString(1, false));
        this.setSPublicIpv4(inputStream.readString(2, false));
        // Because generics are erased, this template list holding one empty string tells the
        // stream that tag 3 is a list of strings. It is created once and kept in the shared static
        // field.
        if (cache_vDestIp == null) {
            cache_vDestIp = new ArrayList<String>();
            cache_vDestIp.add("");
        }
        this.setVDestIp((ArrayList<String>) inputStream.read(cache_vDestIp, 3, false));
        // Blank QosDeviceInfo and QosCapacity instances serve only as type templates for tags 4
        // and 5, and each is built once on the first read.
        if (cache_tQosDeviceInfo == null) {
            cache_tQosDeviceInfo = new QosDeviceInfo();
        }
        this.setTQosDeviceInfo((QosDeviceInfo) inputStream.read(cache_tQosDeviceInfo, 4, false));
        if (cache_tQosCapacity == null) {
            cache_tQosCapacity = new QosCapacity();
        }
        this.setTQosCapacity((QosCapacity) inputStream.read(cache_tQosCapacity, 5, false));
        this.setSQosFrom(inputStream.readString(6, false));
    }

    public void setSPrivateIpv4(String sPrivateIpv4) {
        this.sPrivateIpv4 = sPrivateIpv4;
    }

    public void setSPublicIpv4(String sPublicIpv4) {
        this.sPublicIpv4 = sPublicIpv4;
    }

    public void setSQosFrom(String sQosFrom) {
        this.sQosFrom = sQosFrom;
    }

    public void setSQosMenu(String sQosMenu) {
        this.sQosMenu = sQosMenu;
    }

    public void setTQosCapacity(QosCapacity tQosCapacity) {
        this.tQosCapacity = tQosCapacity;
    }

    public void setTQosDeviceInfo(QosDeviceInfo tQosDeviceInfo) {
        this.tQosDeviceInfo = tQosDeviceInfo;
    }

    public void setVDestIp(ArrayList<String> vDestIp) {
        this.vDestIp = vDestIp;
    }

    @Override
    public void writeTo(JceOutputStream huyaJceOutputStream) {
        // Every field is null-checked, so any null field, including a nested struct, drops its tag
        // from the encoding. A request whose fields are all null writes nothing.
        if (this.sQosMenu != null) {
            huyaJceOutputStream.write(this.sQosMenu, 0);
        }
        if (this.sPrivateIpv4 != null) {
            huyaJceOutputStream.write(this.sPrivateIpv4, 1);
        }
        if (this.sPublicIpv4 != null) {
            huyaJceOutputStream.write(this.sPublicIpv4, 2);
        }
        if (this.vDestIp != null) {
            huyaJceOutputStream.write(this.vDestIp, 3);
        }
        if (this.tQosDeviceInfo != null) {
            huyaJceOutputStream.write(this.tQosDeviceInfo, 4);
        }
        if (this.tQosCapacity != null) {
            huyaJceOutputStream.write(this.tQosCapacity, 5);
        }
        if (this.sQosFrom != null) {
            huyaJceOutputStream.write(this.sQosFrom, 6);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel carries only the Jce bytes as one array, so any field change must be made in
        // writeTo and readFrom for it to survive a Parcel round trip.
        JceOutputStream objectToJce = new JceOutputStream();
        this.writeTo(objectToJce);
        dest.writeByteArray(objectToJce.toByteArray());
    }

    public static final Creator<QosCreateReq> CREATOR = new Creator<QosCreateReq>() {
        public QosCreateReq[] newArray(int size) {
            return new QosCreateReq[size];
        }

        public QosCreateReq createFromParcel(Parcel source) {
            // Reads the array back, wraps it in a JceInputStream and lets readFrom populate a new
            // request through the setters.
            byte[] bytes = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(bytes);
            QosCreateReq req = new QosCreateReq();
            req.readFrom(jis);
            return req;
        }
    };

    static ArrayList<String> cache_vDestIp;
    static QosDeviceInfo cache_tQosDeviceInfo;
    static QosCapacity cache_tQosCapacity;
}
