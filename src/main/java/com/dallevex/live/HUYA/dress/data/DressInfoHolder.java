/*
 * Plain mutable holder for one dress part: suit id, material detail, icon, body type, material id
 * list, part type, name and an optional color-palette bean. All fields are public, getters cover
 * most of them, and only the color info has a setter.
 */
package com.dallevex.live.HUYA.dress.data;

import java.util.ArrayList;

public class DressInfoHolder {
    //色板信息
    public PelsaRiaMaterialColorInfoLocalBean colorInfo;
    //可换装套装id
    public int suitId = 0;
    // 材质详情
    public String materialDetail = "";
    // icon
    public String icon = "";
    // 身体位置
    public int bodyType = 0;
    // 素材id数组
    public ArrayList<Integer> materialIds = new ArrayList<>();
    // 挂件类型
    public int partType = 0;
    //挂件名
    public String name  = "";

    /**
     * Null until setColorInfo or a direct field assignment supplies a bean.
     */
    public PelsaRiaMaterialColorInfoLocalBean getColorInfo() {
        return colorInfo;
    }

    public int getPartType() {
        return partType;
    }

    public int getSuitId() {
        return suitId;
    }

    public int getBodyType() {
        return bodyType;
    }

    public String getMaterialDetail() {
        return materialDetail;
    }

    /**
     * Returns the held list itself, so a caller that adds or removes ids changes this holder.
     */
    public ArrayList<Integer> getMaterialIds() {
        return materialIds;
    }

    public void setColorInfo(PelsaRiaMaterialColorInfoLocalBean colorInfo) {
        this.colorInfo = colorInfo;
    }
}
