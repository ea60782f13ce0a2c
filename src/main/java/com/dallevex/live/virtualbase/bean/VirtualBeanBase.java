/*
 * Holds the fields every virtual-image bean shares, with plain getters and setters; subclasses fix
 * type in their constructors, for example 1 for VirtualModel3DBean, 7 for VirtualCameraBeanSdk and
 * 8 for VirtualCode3DParamSdk.
 */
package com.dallevex.live.virtualbase.bean;

import com.dallevex.live.virtualbase.util.VirtualNoProguard;

/**
 * Common fields of the virtual beans. type tells the kind: 0 2D model, 1 3D model, 2 2D background,
 * 3 3D background, 4 emotion, 7 camera.
 */
public class VirtualBeanBase implements VirtualNoProguard, Cloneable {
    /**
     * A bean whose constructor never calls setType, such as VirtualModel2DBean, keeps the default
     * 0.
     */
    public int type;
    public String name;
    public String thumbName;
    public String version;
    public String des;
    public int detailType;

    @Override
    public Object clone() {
        // Object.clone copies every field, subclass ones included, but shallowly, so a cloned
        // VirtualModel3DBean shares its idolInfo with the original. The class is Cloneable, so the
        // catch turns a case that cannot occur into an AssertionError.
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumbName() {
        return thumbName;
    }

    public void setThumbName(String thumbName) {
        this.thumbName = thumbName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public int getDetailType() {
        return detailType;
    }

    public void setDetailType(int detailType) {
        this.detailType = detailType;
    }

    @Override
    public String toString() {
        return "VirtualBeanBase{type=" + type + ", name='" + name + "', thumbName='" + thumbName
                + "', version='" + version + "', des='" + des + "', detailType=" + detailType + '}';
    }
}
