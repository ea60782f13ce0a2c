package com.duowan.live.virtual.model;

import android.graphics.Bitmap;

import com.duowan.live.telbera.bean.TelbeRaServerBean;
import com.duowan.live.virtual.dress.ui.viewmodel.RalsaVexViewModel;

/**
 * One entry of the "my image" list: a 3D image from the server (server bean), a 2D dress or
 * random image (view model), or the "add new" entry.
 */
public class TelbeRaModelMine {
    private TelbeRaServerBean serverBean;
    private RalsaVexViewModel viewModel;
    private String name;
    private boolean select;
    private boolean showDeleteIcon;
    private boolean addNewItem;
    private int resDrawableId;
    /** The decoded picture of a 3D image, cached by the adapter. */
    private Bitmap bitmap;

    /**
     * The image id: the server id of a 3D image, else the model id of a saved dress image.
     */
    public String getId() {
        if (serverBean != null && serverBean.getInfo() != null) {
            return serverBean.getInfo().sId;
        }
        if (viewModel != null && viewModel.getBean() != null) {
            return viewModel.getBean().getModelId();
        }
        return "";
    }

    public TelbeRaServerBean getServerBean() {
        return serverBean;
    }

    public void setServerBean(TelbeRaServerBean serverBean) {
        this.serverBean = serverBean;
    }

    public RalsaVexViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(RalsaVexViewModel viewModel) {
        this.viewModel = viewModel;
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
}
