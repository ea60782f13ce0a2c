/*
 * Passed to the 3D session as a VirtualBeanBase; besides the shared fields it keeps a model file
 * name, an own-image flag, and the TelbeRaServerBean that IVirtual3DSession.getEditModelView also
 * takes.
 */
package com.dallevex.live.virtualbase.bean;

import com.duowan.live.telbera.bean.TelbeRaServerBean;

/**
 * A 3D model (type 1): the model file, and for the user's own image the saved idol info.
 */
public class VirtualModel3DBean extends VirtualBeanBase {
    private String sModelFile;
    private TelbeRaServerBean idolInfo;
    private boolean myImage;
    private boolean canEditModel;

    public VirtualModel3DBean() {
        setType(1);
    }

    public String getsModelFile() {
        return sModelFile;
    }

    /**
     * The setter and getter names differ in their prefix, but both use sModelFile.
     */
    public void setModelFile(String modelFile) {
        this.sModelFile = modelFile;
    }

    public TelbeRaServerBean getIdolInfo() {
        return idolInfo;
    }

    public void setIdolInfo(TelbeRaServerBean idolInfo) {
        this.idolInfo = idolInfo;
    }

    public boolean isMyImage() {
        return myImage;
    }

    public void setMyImage(boolean myImage) {
        this.myImage = myImage;
    }

    public void setCanEditModel(boolean canEditModel) {
        this.canEditModel = canEditModel;
    }

    @Override
    public String toString() {
        // super.toString appends the shared fields, so one line shows both; canEditModel is left
        // out.
        return "VirtualModel3DBean{sModelFile='" + sModelFile + "', myImage=" + myImage
                + ", idolInfo=" + idolInfo + ", " + super.toString() + '}';
    }
}
