/*
 * Holds one sticker tab: its id, weight, tag name, start and end positions, paster type, second
 * category, a privilege flag, and the StickerBean items listed under it. Plain getters and setters
 * read and write each field. clone produces a copy whose sticker list is separate from the
 * source's when that list is an ArrayList.
 */
package com.dallevex.live.textwidget.bean;

import com.duowan.auk.NoProguard;

import java.util.ArrayList;
import java.util.List;

public class TabStickerInfo implements NoProguard, Cloneable {

    private int tabId;
    private int weight;
    private String tagName;
    private int startPosition, endPosition;
    private String pasterType;
    private String secondCategory;
    private List<StickerBean> mStickerBeans;
    private boolean isPrivilegeSticker;

    /**
     * Starts from Object.clone, which copies every field, so the copy shares the source's strings
     * and list reference. Only when mStickerBeans is an ArrayList is the list itself cloned. That
     * gives the copy its own list, which can be reordered or trimmed without touching the
     * original, but the StickerBean elements are still the same objects. A null list or any other
     * List type fails the instanceof check and stays shared by reference.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        TabStickerInfo tab = null;
        if (mStickerBeans instanceof ArrayList) {
            tab = (TabStickerInfo) super.clone();
            tab.setStickerBeans((List<StickerBean>) ((ArrayList) mStickerBeans).clone());
        } else {
            tab = (TabStickerInfo) super.clone();
        }
        return tab;
    }

    public int getEndPosition() {
        return endPosition;
    }

    public String getPasterType() {
        return pasterType;
    }

    public String getSecondCategory() {
        return secondCategory;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public List<StickerBean> getStickerBeans() {
        return mStickerBeans;
    }

    public int getTabId() {
        return tabId;
    }

    public String getTagName() {
        return tagName;
    }

    public int getWeight() {
        return weight;
    }

    public boolean isPrivilegeSticker() {
        return isPrivilegeSticker;
    }

    public void setEndPosition(int endPosition) {
        this.endPosition = endPosition;
    }

    public void setPasterType(String pasterType) {
        this.pasterType = pasterType;
    }

    public void setPrivilegeSticker(boolean privilegeSticker) {
        isPrivilegeSticker = privilegeSticker;
    }

    public void setSecondCategory(String secondCategory) {
        this.secondCategory = secondCategory;
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    public void setStickerBeans(List<StickerBean> stickerBeans) {
        mStickerBeans = stickerBeans;
    }

    public void setTabId(int tabId) {
        this.tabId = tabId;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        // The text lists every field except isPrivilegeSticker, and it prints the sticker list
        // through that list's own toString.
        return "TabStickerInfo{" +
                "tabId=" + tabId +
                ", weight=" + weight +
                ", tagName='" + tagName + '\'' +
                ", startPosition=" + startPosition +
                ", endPosition=" + endPosition +
                ", pasterType='" + pasterType + '\'' +
                ", secondCategory='" + secondCategory + '\'' +
                ", mStickerBeans=" + mStickerBeans +
                '}';
    }
}
