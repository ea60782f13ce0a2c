/*
 * Defines one node of a material tree that is serialized in the JCE tagged format. A node holds
 * two ints and a name, plus child nodes of its own type and lists of video, paster and audio
 * entries. writeTo puts the fields under tags 0 to 6 and readFrom reads them back by the same
 * tags, so the two methods must keep their tag numbers in step. readFrom uses static one-element
 * template lists, created on first use and shared by every instance, to tell the stream which
 * element type each list holds. equals, hashCode and display all cover the same seven fields in
 * the same order.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class PresenterVideoMaterial
        extends JceStruct
        implements Cloneable {
    /**
     * Template lists used only by readFrom. Each holds a single blank element whose class tells
     * stream.read what to decode, and because they are static, one set serves every instance.
     */
    static ArrayList<PresenterVideoMaterialAudio> cache_vAudio;
    static ArrayList<PresenterVideoMaterialPaster> cache_vPaster;
    static ArrayList<PresenterVideoMaterial> cache_vSub;
    static ArrayList<PresenterVideoMaterialVideo> cache_vVideo;
    /**
     * The declaration order here is not the wire order. On the wire the tags are iType 0, iLevel
     * 1, sName 2, vSub 3, vVideo 4, vPaster 5 and vAudio 6.
     */
    public int iLevel = 0;
    public int iType = 0;
    public ArrayList<PresenterVideoMaterialAudio> vAudio = null;
    public ArrayList<PresenterVideoMaterialPaster> vPaster = null;
    /**
     * Children are of this same type, so materials can nest to any depth, and each child is
     * decoded as another PresenterVideoMaterial.
     */
    public ArrayList<PresenterVideoMaterial> vSub = null;
    public ArrayList<PresenterVideoMaterialVideo> vVideo = null;
    public String sName = "";

    /**
     * Leaves iType and iLevel at 0, sName empty and all four lists null. The setter calls only
     * reassign those declared defaults.
     */
    public PresenterVideoMaterial() {
        setIType(0);
        setILevel(this.iLevel);
        setSName(this.sName);
        setVSub(this.vSub);
        setVVideo(this.vVideo);
        setVPaster(this.vPaster);
        setVAudio(this.vAudio);
    }

    public PresenterVideoMaterial(int iType, int iLevel, String sName, ArrayList<PresenterVideoMaterial> vSub, ArrayList<PresenterVideoMaterialVideo> vVideo, ArrayList<PresenterVideoMaterialPaster> vPaster, ArrayList<PresenterVideoMaterialAudio> vAudio) {
        setIType(iType);
        setILevel(iLevel);
        setSName(sName);
        setVSub(vSub);
        setVVideo(vVideo);
        setVPaster(vPaster);
        setVAudio(vAudio);
    }

    public String className() {
        return "HUYA.PresenterVideoMaterial";
    }

    /**
     * Returns whatever super.clone yields, or null if it throws CloneNotSupportedException. No
     * list is duplicated here.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.iType, "iType");
        displayer.display(this.iLevel, "iLevel");
        displayer.display(this.sName, "sName");
        displayer.display(this.vSub, "vSub");
        displayer.display(this.vVideo, "vVideo");
        displayer.display(this.vPaster, "vPaster");
        displayer.display(this.vAudio, "vAudio");
    }

    /**
     * Equal only to an object of exactly this class, so a subclass instance never matches, and
     * only when all seven fields match through JceUtil.equals.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if ((o == null) || (getClass() != o.getClass())) {
            return false;
        }
        PresenterVideoMaterial material = (PresenterVideoMaterial) o;
        return (JceUtil.equals(this.iType, material.iType)) && (JceUtil.equals(this.iLevel, material.iLevel)) && (JceUtil.equals(this.sName, material.sName)) && (JceUtil.equals(this.vSub, material.vSub)) && (JceUtil.equals(this.vVideo, material.vVideo)) && (JceUtil.equals(this.vPaster, material.vPaster)) && (JceUtil.equals(this.vAudio, material.vAudio));
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PresenterVideoMaterial";
    }

    public int getILevel() {
        return this.iLevel;
    }

    public int getIType() {
        return this.iType;
    }

    public String getSName() {
        return this.sName;
    }

    public ArrayList<PresenterVideoMaterialAudio> getVAudio() {
        return this.vAudio;
    }

    public ArrayList<PresenterVideoMaterialPaster> getVPaster() {
        return this.vPaster;
    }

    public ArrayList<PresenterVideoMaterial> getVSub() {
        return this.vSub;
    }

    public ArrayList<PresenterVideoMaterialVideo> getVVideo() {
        return this.vVideo;
    }

    /**
     * Combines the JceUtil hashes of the same seven fields that equals compares, which keeps equal
     * objects at equal hashes.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iType), JceUtil.hashCode(this.iLevel), JceUtil.hashCode(this.sName), JceUtil.hashCode(this.vSub), JceUtil.hashCode(this.vVideo), JceUtil.hashCode(this.vPaster), JceUtil.hashCode(this.vAudio)});
    }

    /**
     * Each read is optional. For the two ints, the current field value is passed as the fallback,
     * so a missing tag leaves it unchanged.
     */
    public void readFrom(JceInputStream stream) {
        setIType(stream.read(this.iType, 0, false));
        setILevel(stream.read(this.iLevel, 1, false));
        setSName(stream.readString(2, false));
        // Built once and reused by later reads. Creating the blank PresenterVideoMaterial does not
        // touch the caches, so this step does not recurse.
        if (cache_vSub == null) {
            cache_vSub = new ArrayList();
            cache_vSub.add(new PresenterVideoMaterial());
        }
        setVSub((ArrayList) stream.read(cache_vSub, 3, false));
        if (cache_vVideo == null) {
            cache_vVideo = new ArrayList();
            cache_vVideo.add(new PresenterVideoMaterialVideo());
        }
        setVVideo((ArrayList) stream.read(cache_vVideo, 4, false));
        if (cache_vPaster == null) {
            cache_vPaster = new ArrayList();
            cache_vPaster.add(new PresenterVideoMaterialPaster());
        }
        setVPaster((ArrayList) stream.read(cache_vPaster, 5, false));
        if (cache_vAudio == null) {
            cache_vAudio = new ArrayList();
            cache_vAudio.add(new PresenterVideoMaterialAudio());
        }
        setVAudio((ArrayList) stream.read(cache_vAudio, 6, false));
    }

    public void setILevel(int iLevel) {
        this.iLevel = iLevel;
    }

    public void setIType(int iType) {
        this.iType = iType;
    }

    public void setSName(String sName) {
        this.sName = sName;
    }

    public void setVAudio(ArrayList<PresenterVideoMaterialAudio> vAudio) {
        this.vAudio = vAudio;
    }

    public void setVPaster(ArrayList<PresenterVideoMaterialPaster> vPaster) {
        this.vPaster = vPaster;
    }

    public void setVSub(ArrayList<PresenterVideoMaterial> vSub) {
        this.vSub = vSub;
    }

    public void setVVideo(ArrayList<PresenterVideoMaterialVideo> vVideo) {
        this.vVideo = vVideo;
    }

    /**
     * iType and iLevel are always written. The name and each list go out only when non-null, so a
     * null field simply leaves its tag out of the stream.
     */
    public void writeTo(JceOutputStream stream) {
        stream.write(this.iType, 0);
        stream.write(this.iLevel, 1);
        if (this.sName != null) {
            stream.write(this.sName, 2);
        }
        if (this.vSub != null) {
            stream.write(this.vSub, 3);
        }
        if (this.vVideo != null) {
            stream.write(this.vVideo, 4);
        }
        if (this.vPaster != null) {
            stream.write(this.vPaster, 5);
        }
        if (this.vAudio != null) {
            stream.write(this.vAudio, 6);
        }
    }
}
