package com.duowan.live.virtual.dress.modeldress.data;

import java.util.ArrayList;

/**
 * The texture in use at one texture index of the dressed model: the png and the materials it
 * comes from.
 */
public class VirtualDressIndexTexBean {
    private int index;
    private String pngResultPath = "";
    private ArrayList<Integer> materialIds = new ArrayList<>();

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getPngResultPath() {
        return pngResultPath;
    }

    public void setPngResultPath(String pngResultPath) {
        this.pngResultPath = pngResultPath;
    }

    public ArrayList<Integer> getMaterialIds() {
        return materialIds;
    }

    public void setMaterialIds(ArrayList<Integer> materialIds) {
        this.materialIds = materialIds;
    }
}
