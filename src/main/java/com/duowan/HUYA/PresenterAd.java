/*
 * Describes a pushable ad as six JCE tags: title, time range, frequency, push time, a nested
 * Material and an id. Tag order in writeTo and readFrom must match, with id last at tag 5. equals
 * and hashCode use all six fields, id included. The five-argument constructor leaves id at its
 * empty default, so ads built from the same arguments are equal until one gets a different id.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * An ad the presenter can push.
 */
public class PresenterAd extends JceStruct implements Cloneable {

    static Material cache_material;

    public String title = "";
    public String timeRange = "";
    /**
     * frequency and iPushTime are primitives, so they are always written, even at 0.
     */
    public int frequency = 0;
    public int iPushTime = 0;
    /**
     * Null by default, and writeTo then omits tag 4. readFrom decodes this field against the
     * shared cache_material prototype.
     */
    public Material material = null;
    /** The ad's id, which a push's VerifyAdReq names. */
    public String id = "";

    public PresenterAd() {
    }

    /**
     * id is not a parameter and stays empty here. Set the public field directly when it matters.
     */
    public PresenterAd(String title, String timeRange, int frequency, int iPushTime, Material material) {
        this.title = title;
        this.timeRange = timeRange;
        this.frequency = frequency;
        this.iPushTime = iPushTime;
        this.material = material;
    }

    public String className() {
        return "HUYA.PresenterAd";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PresenterAd";
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTimeRange() {
        return timeRange;
    }

    public void setTimeRange(String timeRange) {
        this.timeRange = timeRange;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public int getIPushTime() {
        return iPushTime;
    }

    public void setIPushTime(int iPushTime) {
        this.iPushTime = iPushTime;
    }

    public Material getMaterial() {
        return material;
    }

    public void setMaterial(Material material) {
        this.material = material;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PresenterAd t = (PresenterAd) o;
        return JceUtil.equals(title, t.title)
                && JceUtil.equals(timeRange, t.timeRange)
                && JceUtil.equals(frequency, t.frequency)
                && JceUtil.equals(iPushTime, t.iPushTime)
                && JceUtil.equals(material, t.material)
                && JceUtil.equals(id, t.id);
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, in the same order, which keeps the two
        // consistent.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(title), JceUtil.hashCode(timeRange), JceUtil.hashCode(frequency), JceUtil.hashCode(iPushTime), JceUtil.hashCode(material), JceUtil.hashCode(id)});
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
    public void writeTo(JceOutputStream os) {
        if (title != null) {
            os.write(title, 0);
        }
        if (timeRange != null) {
            os.write(timeRange, 1);
        }
        os.write(frequency, 2);
        os.write(iPushTime, 3);
        if (material != null) {
            os.write(material, 4);
        }
        if (id != null) {
            os.write(id, 5);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        title = is.readString(0, false);
        timeRange = is.readString(1, false);
        frequency = is.read(frequency, 2, false);
        iPushTime = is.read(iPushTime, 3, false);
        // The Material prototype is made on the first read by any instance and reused after that.
        if (cache_material == null) {
            cache_material = new Material();
        }
        material = (Material) is.read((JceStruct) cache_material, 4, false);
        // id is read last, at tag 5. The read is optional, so a peer that sends only tags 0 to 4
        // does not make it throw.
        id = is.readString(5, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer ds = new JceDisplayer(sb, level);
        ds.display(title, "title");
        ds.display(timeRange, "timeRange");
        ds.display(frequency, "frequency");
        ds.display(iPushTime, "iPushTime");
        ds.display(material, "material");
        ds.display(id, "id");
    }
}
