/*
 * Holds static lists of 2D and 3D model and background beans and fills them by parsing two kinds
 * of server response. Each parse method first clears one of two groups, chosen by its edit flag:
 * the normal lists or the edit-mode 3D lists. It then turns each response entry into a bean
 * through one of the fill*Base helpers and sorts the bean into a list by kind. The getters return
 * the live list objects, which VirtualCommonDataService hands to its caches after parsing; this
 * class only clears and refills the lists and never reassigns them.
 */
package app.pelsaria.data;

import com.dallevex.live.HUYA.dress.jce.GetPelsaRiaCommResourceRsp;
import com.dallevex.live.HUYA.dress.jce.PelsaRiaActorResourceInfo;
import com.dallevex.live.HUYA.dress.jce.PelsaRiaActorUnitResourceInfo;
import com.dallevex.live.HUYA.virtualbean.GetPelsaRiaResourceRsp;
import com.dallevex.live.HUYA.virtualbean.PelsaRiaResource;
import com.dallevex.live.virtualbase.bean.VirtualBKG2DBean;
import com.dallevex.live.virtualbase.bean.VirtualBKG3DBean;
import com.dallevex.live.virtualbase.bean.VirtualBeanBase;
import com.dallevex.live.virtualbase.bean.VirtualModel2DBean;
import com.dallevex.live.virtualbase.bean.VirtualModel3DBean;

import java.util.ArrayList;
import java.util.List;

import app.virtual.common.BackgroundResources;

import app.virtual.delegate.VirtualLogDelegate;

import app.pelritia.VirtualActorInfoChecker;

public class VirtualDataStore {

    private static final String TAG = "VirtualModelDataSDKMana";

    /**
     * volatile covers only the field references; the ArrayList contents are changed in place by
     * clearLists and the parse methods.
     */
    public static volatile List<VirtualModel2DBean> models2D = new ArrayList<>();
    public static volatile List<VirtualModel3DBean> models3D = new ArrayList<>();
    public static volatile List<VirtualBKG2DBean> bkg2D = new ArrayList<>();
    public static volatile List<VirtualBKG3DBean> bkg3D = new ArrayList<>();

    /**
     * Edit-mode group: filled only by parseAllResources with isModelEdit true, and emptied through
     * clearLists(true).
     */
    public static volatile List<VirtualModel3DBean> editModels3D = new ArrayList<>();
    public static volatile List<VirtualBKG3DBean> editBkg3D = new ArrayList<>();

    /**
     * true clears just the two edit lists and false clears the four normal lists; the other group
     * is left untouched.
     */
    public static void clearLists(boolean isEdit) {
        if (!isEdit) {
            models2D.clear();
            models3D.clear();
            bkg2D.clear();
            bkg3D.clear();
        } else {
            editModels3D.clear();
            editBkg3D.clear();
        }
    }


    /**
     * Builds the fixed first 2D background, already marked as checked with all files present,
     * taking its thumbnail, name and key from BackgroundResources. The parse methods insert it
     * just before they add the first parsed 2D background, so a non-empty bkg2D filled here always
     * starts with it. With two parsed backgrounds A and B the list becomes default, A, B.
     */
    public static VirtualBKG2DBean createDefaultBkg() {
        VirtualBKG2DBean bkg2DBean = new VirtualBKG2DBean();
        bkg2DBean.setAllFileExits(true);
        bkg2DBean.setHasCheckAllFileExits(true);
        bkg2DBean.setDes("少女屋");
        bkg2DBean.setThumbName(BackgroundResources.getSecondaryBackgroundItem());
        bkg2DBean.setName(BackgroundResources.getBackgroundFileName());
        bkg2DBean.setBkgKey(BackgroundResources.getBackgroundPath());
        return bkg2DBean;
    }

    /**
     * Returns the live list itself, as do the other getters, so holders see every later clear and
     * refill.
     */
    public static List<VirtualModel2DBean> getModels2D() {
        return models2D;
    }

    public static List<VirtualModel3DBean> getEditModels3D() {
        return editModels3D;
    }

    public static List<VirtualModel3DBean> getModels3D() {
        return models3D;
    }

    public static List<VirtualBKG2DBean> getBkg2D() {
        return bkg2D;
    }

    /**
     * Rebuilds the lists from the common-resource response. A null response returns before
     * anything is cleared, so the previous contents stay. 2D actors are appended to models2D
     * whatever isModelEdit is, while 3D actors and both kinds of background are added only when it
     * is false; nothing goes into the edit lists.
     */
    public static void parseCommResource(GetPelsaRiaCommResourceRsp getPelsaRiaCommResourceRsp, boolean isModelEdit) {
        if (getPelsaRiaCommResourceRsp == null) {
            return;
        }
        clearLists(isModelEdit);
        // Actors are handled before units; a null actor list skips straight to the units, but a
        // null unit list ends the method.
        ArrayList<PelsaRiaActorResourceInfo> vResource = getPelsaRiaCommResourceRsp.getVResource();
        if (vResource != null) {
            // Counts 2D actors only, so for entries [3D, 2D, null, 2D] the two 2D beans get
            // indexes 0 and 1.
            int model2DIndex = 0;
            for (int i = 0; i < vResource.size(); i++) {
                PelsaRiaActorResourceInfo it = vResource.get(i);
                if (it == null)
                    continue;
                if (VirtualActorInfoChecker.isSpace2d(it)) {

                    VirtualBeanBase model2D = new VirtualModel2DBean();
                    // fillActorBase returns the object it was given, so model2D and modelBean are
                    // the same bean and the cast holds.
                    VirtualModel2DBean modelBean = (VirtualModel2DBean) fillActorBase(model2D, it);
                    model2D.setType(0);
                    modelBean.setResourceFileUrl(it.sModelFile);
                    // Dress support is true only for switchable type 1.
                    modelBean.setSupportDress(it.iSwitchableType == 1);
                    modelBean.setDetailType(it.iActorDetailType);
                    modelBean.setiScale(it.iScale);
                    modelBean.setiXOffset(it.iXOffset);
                    modelBean.setiYOffset(it.iYOffset);
                    models2D.add(modelBean);
                    modelBean.setModelIndex(model2DIndex);
                    model2DIndex++;
                } else if (VirtualActorInfoChecker.isSpace3d(it)) {
                    VirtualBeanBase model3D = fillActorBase(new VirtualModel3DBean(), it);
                    model3D.setType(1);
                    model3D.setDetailType(it.iActorDetailType);
                    VirtualModel3DBean modelBean = (VirtualModel3DBean) model3D;
                    modelBean.setModelFile(it.sModelFile);
                    if (!isModelEdit) {
                        models3D.add((VirtualModel3DBean) model3D);
                    }

                }
            }
        }

        ArrayList<PelsaRiaActorUnitResourceInfo> vUnit = getPelsaRiaCommResourceRsp.getVUnit();
        if (vUnit == null) {
            return;
        }
        for (int i = 0; i < vUnit.size(); i++) {
            PelsaRiaActorUnitResourceInfo it = vUnit.get(i);
            if (it == null) {
                continue;
            }
            if (VirtualActorInfoChecker.isUnit2dBackground(it)) {
                VirtualBKG2DBean vitualBkg2d = (VirtualBKG2DBean) fillUnitBase(new VirtualBKG2DBean(), it);
                vitualBkg2d.setResourceFileUrl(it.sModelFile);
                vitualBkg2d.setType(2);
                // The default background is added ahead of the first parsed one, which keeps it at
                // index 0.
                if (!isModelEdit) {
                    if (bkg2D.isEmpty()) {
                        bkg2D.add(createDefaultBkg());
                    }
                    bkg2D.add(vitualBkg2d);
                }
            } else if (VirtualActorInfoChecker.isUnit3dBackground(it)) {
                VirtualBeanBase backGroud3D = fillUnitBase(new VirtualBKG3DBean(), it);
                backGroud3D.setType(3);
                if (!isModelEdit) {
                    bkg3D.add((VirtualBKG3DBean) backGroud3D);
                }
            }
        }

    }

    /**
     * Rebuilds the lists from the full resource response, sorting entries by iType: 4 is a 2D
     * background, 5 a 3D background, 0 a 2D model, 1 a 3D model, and any other value is skipped.
     * Unlike parseCommResource, it clears only when the response has at least one entry, so a null
     * or empty list leaves the previous contents in place.
     */
    public static void parseAllResources(GetPelsaRiaResourceRsp getPelsaRiaResourceRsp, boolean isModelEdit) {
        if (getPelsaRiaResourceRsp == null) {
            return;
        }
        VirtualLogDelegate.info(TAG, "handleBkgResource");
        ArrayList<PelsaRiaResource> vAllResource = getPelsaRiaResourceRsp.vAllResource;
        if (vAllResource != null && vAllResource.size() > 0) {
            clearLists(isModelEdit);
            int modelIndex = 0;
            for (int i = 0; i < vAllResource.size(); i++) {
                PelsaRiaResource it = vAllResource.get(i);
                if (it == null) {
                    continue;
                }
                switch (it.iType) {
                    case 4:
                        // fillResourceBase has already set the type to iType; background entries
                        // overwrite it with 2 or 3.
                        VirtualBKG2DBean virtualBkg2d = (VirtualBKG2DBean) fillResourceBase(new VirtualBKG2DBean(), it);
                        virtualBkg2d.setResourceFileUrl(it.sModelFile);
                        virtualBkg2d.setType(2);
                        if (!isModelEdit) {
                            if (bkg2D.isEmpty()) {
                                bkg2D.add(createDefaultBkg());
                            }
                            bkg2D.add(virtualBkg2d);
                        }
                        break;
                    case 5:
                        VirtualBeanBase backGroud3D = fillResourceBase(new VirtualBKG3DBean(), it);
                        backGroud3D.setType(3);
                        if (!isModelEdit) {
                            bkg3D.add((VirtualBKG3DBean) backGroud3D);
                        } else {
                            editBkg3D.add((VirtualBKG3DBean) backGroud3D);
                        }
                        break;
                    case 0:
                        VirtualBeanBase model2D = fillResourceBase(new VirtualModel2DBean(), it);
                        VirtualModel2DBean modelBean = (VirtualModel2DBean) model2D;
                        modelBean.setResourceFileUrl(it.sModelFile);
                        model2D.setType(it.iType);
                        modelBean.setDetailType(it.iDetailType);
                        if (!isModelEdit) {
                            models2D.add(modelBean);
                            modelBean.setModelIndex(modelIndex);
                        }
                        // modelIndex advances for every type-0 entry, even in edit mode where no
                        // index is assigned; for types [0, 4, 0] the two models get indexes 0 and
                        // 1.
                        modelIndex++;

                        break;
                    case 1:
                        VirtualBeanBase model3D = fillResourceBase(new VirtualModel3DBean(), it);
                        model3D.setType(it.iType);
                        model3D.setDetailType(it.iDetailType);
                        VirtualModel3DBean modelBean3d = (VirtualModel3DBean) model3D;
                        modelBean3d.setModelFile(it.sModelFile);
                        if (!isModelEdit) {
                            models3D.add(modelBean3d);
                        } else {
                            editModels3D.add(modelBean3d);
                        }
                        break;
                    default:
                        break;
                }
            }
        } else {
            VirtualLogDelegate.info(TAG, "handleBkgResource size == 0");
        }
    }


    /**
     * Copies the shared display fields from an actor entry and returns the same bean, so callers
     * can cast it to its concrete type.
     */
    public static VirtualBeanBase fillActorBase(VirtualBeanBase virtualBeanBase, PelsaRiaActorResourceInfo resource) {
        virtualBeanBase.setName(resource.sActorName);
        virtualBeanBase.setThumbName(resource.sIcon);
        virtualBeanBase.setVersion(resource.sVersion);
        virtualBeanBase.setDes(resource.sChineseActorName);
        return virtualBeanBase;
    }


    /**
     * Units get the fixed version "0" instead of a value taken from the entry.
     */
    public static VirtualBeanBase fillUnitBase(VirtualBeanBase virtualBeanBase, PelsaRiaActorUnitResourceInfo resource) {
        virtualBeanBase.setName(resource.sUnitName);
        virtualBeanBase.setThumbName(resource.sIcon);
        virtualBeanBase.setVersion("0");
        virtualBeanBase.setDes(resource.sViewName);
        return virtualBeanBase;
    }

    /**
     * Also sets the type from iType, which callers may overwrite afterwards.
     */
    public static VirtualBeanBase fillResourceBase(VirtualBeanBase virtualBeanBase, PelsaRiaResource resource) {
        virtualBeanBase.setName(resource.sIdolEngName);
        virtualBeanBase.setThumbName(resource.sIdolIcon);
        virtualBeanBase.setVersion(resource.sVersion);
        virtualBeanBase.setDes(resource.sIdolName);
        virtualBeanBase.setType(resource.iType);
        return virtualBeanBase;
    }
}
