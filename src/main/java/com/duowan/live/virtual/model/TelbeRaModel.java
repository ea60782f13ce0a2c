package com.duowan.live.virtual.model;

import android.graphics.Bitmap;

import com.duowan.live.telbera.bean.TelbeRaServerBean;

/**
 * An entry of the 3D image list: the close entry, the add-new entry or an image of the server
 * (server bean), with its name, icon, selection and delete-icon state.
 */
public class TelbeRaModel {
    private String name;
    private boolean select;
    private boolean showDeleteIcon;
    private boolean addNewItem;
    private boolean closeItem;
    private int resDrawableId;
    private Bitmap bitmap;
    private TelbeRaServerBean serverBean;

    /**
     * An image of the server, as opposed to the close and add-new entries.
     */
    public boolean isImageItem() {
        return serverBean != null;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isShowDeleteIcon() {
        return showDeleteIcon;
    }

    public void setShowDeleteIcon(boolean showDeleteIcon) {
        this.showDeleteIcon = showDeleteIcon;
    }

    public boolean isAddNewItem() {
        return addNewItem;
    }

    public void setAddNewItem(boolean addNewItem) {
        this.addNewItem = addNewItem;
    }

    public boolean isCloseItem() {
        return closeItem;
    }

    public void setCloseItem(boolean closeItem) {
        this.closeItem = closeItem;
    }

    public int getResDrawableId() {
        return resDrawableId;
    }

    public void setResDrawableId(int resDrawableId) {
        this.resDrawableId = resDrawableId;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public TelbeRaServerBean getServerBean() {
        return serverBean;
    }

    public void setServerBean(TelbeRaServerBean serverBean) {
        this.serverBean = serverBean;
    }
}
