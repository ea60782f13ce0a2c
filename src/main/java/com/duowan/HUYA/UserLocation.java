/*
 * Holds a longitude, a latitude and an address string and moves them through the JCE tagged binary
 * format. writeTo emits the fields under tags 0, 1 and 2, and readFrom reads back the same tags,
 * so the two must stay in step. display prints the fields in the same order for debugging.
 * Equality compares all three fields, and clone gives a field-by-field copy.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 用户地理位置
 */

public final class UserLocation extends JceStruct implements Cloneable {


    /**
     * 获取类名
     */
    public String className() {
        return "HUYA.UserLocation";
    }

    /**
     * 获取类名
     */

    public String fullClassName() {
        return "com.duowan.HUYA.UserLocation";
    }

    /**
     * Feeds each field's initializer back through its setter, so a new instance starts at 0.0, 0.0
     * and an empty address.
     */
    public UserLocation() {

        setDLon(this.dLon);

        setDLat(this.dLat);

        setSLocation(this.sLocation);

    }

    public UserLocation(double dLon, double dLat, String sLocation) {

        setDLon(dLon);

        setDLat(dLat);

        setSLocation(sLocation);

    }


    /**
     * 经度
     */
    public double dLon = 0.0D;


    /**
     * 经度
     */
    public double getDLon() {
        return this.dLon;
    }


    /**
     * 经度
     */
    public void setDLon(double dLon) {
        this.dLon = dLon;
    }

    /**
     * 纬度
     */
    public double dLat = 0.0D;


    /**
     * 纬度
     */
    public double getDLat() {
        return this.dLat;
    }


    /**
     * 纬度
     */
    public void setDLat(double dLat) {
        this.dLat = dLat;
    }

    /**
     * 地址信息
     */
    public String sLocation = "";


    /**
     * 地址信息
     */
    public String getSLocation() {
        return this.sLocation;
    }


    /**
     * 地址信息
     */
    public void setSLocation(String sLocation) {
        this.sLocation = sLocation;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UserLocation t = (UserLocation) o;
        return (
                JceUtil.equals(this.dLon, t.dLon) &&
                        JceUtil.equals(this.dLat, t.dLat) &&
                        JceUtil.equals(this.sLocation, t.sLocation)
        );
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Object.clone copies the two doubles and the string reference into the new instance.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }


    public void writeTo(JceOutputStream _os) {

        _os.write(this.dLon, 0);

        _os.write(this.dLat, 1);

        // A null address is left out of the stream entirely, so a reader sees tag 2 as absent.
        if (null != this.sLocation) {

            _os.write(this.sLocation, 2);

        }

    }


    public void readFrom(JceInputStream _is) {

        // Each read passes the current field value as the fallback for a missing tag, and false
        // marks the tag optional, so input lacking a tag still decodes.
        this.setDLon(_is.read(this.dLon, 0, false));

        this.setDLat(_is.read(this.dLat, 1, false));

        // Unlike the two numbers, the address is read with no current value passed as a fallback.
        this.setSLocation(_is.readString(2, false));

    }

    /**
     * 用于显示对象数据到StringBuilder中，跟toString()的区别在于此方法可实现显示基本对象另外，此方法需等同于writeTo
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);

        _ds.display(this.dLon, "dLon");

        _ds.display(this.dLat, "dLat");

        _ds.display(this.sLocation, "sLocation");

    }

}
