/*
 * Holds one switchable dress material as seven Jce fields on tags 0 to 6, plus a client-side map
 * from model texture index to png file. writeTo, readFrom, equals, hashCode and display cover only
 * the seven fields, so the map never goes on the wire and two beans differing only in their maps
 * are equal. clone and setTextureIndexMap copy the map so no two beans share it.
 */
package com.dallevex.live.HUYA.dress.data;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A switchable material (one dress part) as the client keeps it. The Jce fields are copied from
 * the server's PelsaRiaSwitchableMaterialInfo; textureIndexMap is client-only and is filled once
 * the material's png textures are loaded.
 */
public class PelsaRiaSwitchableMaterialInfoLocalBean extends JceStruct implements Cloneable {

    // 材质ID
    public int iMaterialId = 0;
    // 身体位置
    public int iBodyType = 0;
    // 部位类型
    public int iPartType = 0;
    // 图标
    public String sIcon = "";
    // 版本
    public String sVersion = "";
    // 模型类型
    public String sActorType = "";
    // 材质资源地址
    public String sModelFile = "";
    /////////////////// 客户端自己维护，不加入jceStruct ///////////////
    // texture index on the model -> png file of this material
    Map<Integer, String> textureIndexMap = new LinkedHashMap<>();

    public PelsaRiaSwitchableMaterialInfoLocalBean() {
    }

    /**
     * Returns the server struct's name rather than this class's; fullClassName does the same with
     * its package.
     */
    public String className() {
        return "HUYA.PelsaRiaSwitchableMaterialInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PelsaRiaSwitchableMaterialInfo";
    }

    public int getIMaterialId() {
        return iMaterialId;
    }

    public int getIBodyType() {
        return iBodyType;
    }

    /**
     * Same value as getIBodyType under a second spelling.
     */
    public int getiBodyType() {
        return iBodyType;
    }

    public int getIPartType() {
        return iPartType;
    }

    public String getSIcon() {
        return sIcon;
    }

    public String getSActorType() {
        return sActorType;
    }

    /**
     * Stores a copy of the map, keeping its order; null clears it.
     */
    public void setTextureIndexMap(Map<Integer, String> map) {
        // A fresh map on each call, so later changes to the caller's map do not reach this bean;
        // the LinkedHashMap keeps the caller's iteration order.
        textureIndexMap = new LinkedHashMap<>();
        if (map != null) {
            textureIndexMap.putAll(map);
        }
    }

    /**
     * The texture indexes (map keys) in map order; empty until setTextureIndexMap was called.
     */
    public List<Integer> getTextureIndexList() {
        // A new list on each call, so callers may change it: a map set as {3: a.png, 1: b.png}
        // gives [3, 1].
        return textureIndexMap == null ? new ArrayList<Integer>() : new ArrayList<>(textureIndexMap.keySet());
    }

    @Override
    public Object clone() {
        try {
            PelsaRiaSwitchableMaterialInfoLocalBean info = (PelsaRiaSwitchableMaterialInfoLocalBean) super.clone();
            // super.clone copies only the reference, so the map is copied to keep the clone and
            // the original independent.
            if (textureIndexMap != null) {
                info.textureIndexMap = new LinkedHashMap<>(textureIndexMap);
            }
            return info;
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PelsaRiaSwitchableMaterialInfoLocalBean t = (PelsaRiaSwitchableMaterialInfoLocalBean) o;
        // The texture map is left out of equality and hashCode, so beans with the same seven Jce
        // fields are equal whatever textures they hold.
        return JceUtil.equals(iMaterialId, t.iMaterialId)
                && JceUtil.equals(iBodyType, t.iBodyType)
                && JceUtil.equals(iPartType, t.iPartType)
                && JceUtil.equals(sIcon, t.sIcon)
                && JceUtil.equals(sVersion, t.sVersion)
                && JceUtil.equals(sActorType, t.sActorType)
                && JceUtil.equals(sModelFile, t.sModelFile);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(iMaterialId), JceUtil.hashCode(iBodyType),
                JceUtil.hashCode(iPartType), JceUtil.hashCode(sIcon), JceUtil.hashCode(sVersion),
                JceUtil.hashCode(sActorType), JceUtil.hashCode(sModelFile)});
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // Ints are always written, strings only when non-null, so a null string goes out as an
        // absent tag.
        os.write(iMaterialId, 0);
        os.write(iBodyType, 1);
        os.write(iPartType, 2);
        if (sIcon != null) {
            os.write(sIcon, 3);
        }
        if (sVersion != null) {
            os.write(sVersion, 4);
        }
        if (sActorType != null) {
            os.write(sActorType, 5);
        }
        if (sModelFile != null) {
            os.write(sModelFile, 6);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        // Every tag is optional; a missing int tag keeps the current value.
        iMaterialId = is.read(iMaterialId, 0, false);
        iBodyType = is.read(iBodyType, 1, false);
        iPartType = is.read(iPartType, 2, false);
        // Unlike the ints, the strings pass no current value as a default, so what a missing tag
        // yields is up to readString.
        sIcon = is.readString(3, false);
        sVersion = is.readString(4, false);
        sActorType = is.readString(5, false);
        sModelFile = is.readString(6, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        // Debug output lists only the seven Jce fields, not the texture map.
        JceDisplayer ds = new JceDisplayer(sb, level);
        ds.display(iMaterialId, "iMaterialId");
        ds.display(iBodyType, "iBodyType");
        ds.display(iPartType, "iPartType");
        ds.display(sIcon, "sIcon");
        ds.display(sVersion, "sVersion");
        ds.display(sActorType, "sActorType");
        ds.display(sModelFile, "sModelFile");
    }
}
