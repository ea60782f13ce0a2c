package com.dallevex.live.virtualbase.bean;

import com.dallevex.live.virtualbase.bean.haircolor.TelbeRaHairColorItem;

import java.util.List;

/**
 * A 2D model (type 0): its place in the model list, whether it can be dressed, its scale and
 * offsets, and the textures the 2D session loads for it.
 */
public class VirtualModel2DBean extends VirtualBean2DBase {
    private int modelIndex;
    private boolean supportDress;
    private float iScale;
    private float iXOffset;
    private float iYOffset;
    private String[] texStrings;
    private List<TelbeRaHairColorItem> mHairColorItemList;

    public int getModelIndex() {
        return modelIndex;
    }

    public void setModelIndex(int modelIndex) {
        this.modelIndex = modelIndex;
    }

    public boolean isSupportDress() {
        return supportDress;
    }

    public void setSupportDress(boolean supportDress) {
        this.supportDress = supportDress;
    }

    public float getiScale() {
        return iScale;
    }

    public void setiScale(float iScale) {
        this.iScale = iScale;
    }

    public float getiXOffset() {
        return iXOffset;
    }

    public void setiXOffset(float iXOffset) {
        this.iXOffset = iXOffset;
    }

    public float getiYOffset() {
        return iYOffset;
    }

    public void setiYOffset(float iYOffset) {
        this.iYOffset = iYOffset;
    }

    public String[] getTexStrings() {
        return texStrings;
    }

    public void setTexStrings(String[] texStrings) {
        this.texStrings = texStrings;
    }

    /**
     * The hair colours of the model, in position order (null when it has none).
     */
    public List<TelbeRaHairColorItem> getmHairColorItemList() {
        return mHairColorItemList;
    }

    public void setmHairColorItemList(List<TelbeRaHairColorItem> hairColorItemList) {
        this.mHairColorItemList = hairColorItemList;
    }
}
