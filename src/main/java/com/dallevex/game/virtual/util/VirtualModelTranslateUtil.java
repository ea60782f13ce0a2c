/*
 * Adapts the current virtual item's pendant rectangle from full-screen coordinates to a preview
 * view's coordinates, and also offers screen-metric helpers and converters from 3D model and
 * background beans to TelbeRaInfo. modifyVirtualItem reads the item from TelbeRaDataManager. It
 * converts only landscape pendants that are not yet in view coordinates, marks them with
 * setViewPosition(true) so later calls leave them alone, and stores the item back. Both converters
 * return a non-null TelbeRaInfo, left empty when their input is null.
 */
package com.dallevex.game.virtual.util;

import android.content.res.Resources;
import android.graphics.Point;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.one.util.ScreenUtil2;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.game.virtual.entity.TelbeRaInfo;
import com.dallevex.game.virtual.entity.VirtualItem;
import com.dallevex.game.virtual.entity.VirtualPandantInfo;
import com.dallevex.game.virtual.view.viewmodel.ViewModel3DBean;
import com.dallevex.live.virtualbase.bean.VirtualBKG3DBean;
import com.dallevex.live.virtualbase.bean.VirtualModel3DBean;

import talnoza.DalreTia;
import living.LivingManager;
import virtual.TelbeRaDataManager;

public class VirtualModelTranslateUtil {

    /**
     * Looks up the platform dimension by name and returns it in pixels. If no such resource exists
     * the id is 0, and getDimensionPixelSize then throws Resources.NotFoundException.
     */
    public static int getNavigationBarHeight() {
        Resources resources = ArkValue.gContext.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        int height = resources.getDimensionPixelSize(resourceId);
        L.info("VirtualModelTranslateUt","getNavigationBarHeight height:"+height);
        return height;
    }

    public static int getTranslateLimit() {
        return DalreTia.translateLimit.get();
    }

    public static float getDp60() {
        Resources resources = ArkValue.gContext.getResources();
        return resources.getDimension(com.duowan.live.R.dimen.hyzs_dp60);
    }

    /**
     * viewWidthT and viewHeightT are the preview view's size in pixels. getDp60, converted to
     * pixels, is subtracted from the height to get the usable content height.
     */
    public static void modifyVirtualItem(int viewWidthT, int viewHeightT) {

        VirtualItem imageInfo = TelbeRaDataManager.getInstance().getCurrentItem();
        if (imageInfo == null){
            TelbeRaDataManager.getInstance().loadVirtualItem(LoginApi.getUid(), LivingManager.getInstance().getGameId());
        }
        if (imageInfo == null){
            return;
        }
        VirtualPandantInfo pandantInfo = imageInfo.getPandantInfo();
        if (pandantInfo == null){
            L.info("VirtualModelTranslateUt","modifyVirtualItem pandantInfo == null");
            return;
        }
        boolean landscape = pandantInfo.isLandscape();
        boolean autoRestart = imageInfo.isAutoRestart();
        boolean isViewPosition = pandantInfo.isViewPosition();
        L.info("VirtualModelTranslateUt","modifyVirtualItemv landscape="+landscape+"--autoRestart="+autoRestart+"-isViewPosition="+isViewPosition);
        // Once setViewPosition(true) has been stored below, later calls skip the item, so the
        // scaling is never applied twice to the same pendant.
        if (landscape && !isViewPosition){
            Point point = ScreenUtil2.getRealScreenSize();
            // Taking the longer screen side as width and the shorter as height treats the screen
            // as landscape whatever the device's current rotation.
            int screenWidth = Math.max(point.x,point.y);
            int screenHeight = Math.min(point.x,point.y);

            getNavigationBarHeight();
            int imageW = pandantInfo.getImageW();
            int imageH = pandantInfo.getImageH();
            Resources resources = ArkValue.gContext.getResources();
            float dp258 = resources.getDimension(R.dimen.hyzs_dp258);
            int viewHeightTContent = (int) (viewHeightT - getDp60());



            // Worked example: a 2000x1000 screen and a 1000x430 view, with 60dp at 180px, give a
            // content height of 250. That makes widthScale 0.5 and heightScale 0.25. The size uses
            // the smaller of the two, so the pendant keeps its aspect ratio.
            float widthScale = viewWidthT * 1.0f / screenWidth;
            float heightScale = viewHeightTContent * 1.0f / screenHeight;
            float scale =  Math.min(widthScale, heightScale);

            // Continuing the example, a 400x300 pendant becomes 100x75. The int casts truncate any
            // fraction.
            int mImageW =  (int) (imageW * scale);
            int mImageH = (int) (imageH * scale);

            pandantInfo.setImageW(mImageW);
            pandantInfo.setImageH(mImageH);

            int imageX = pandantInfo.getImageX();
            int imageY = pandantInfo.getImageY();

            // Position uses each axis's own scale, unlike size: imageX 1900 becomes 950 and imageY
            // 900 becomes 225.
            imageX = (int) (imageX * widthScale);
            imageY = (int) (imageY * heightScale);
            // Keeps the right and bottom edges inside the view. In the example 950+100 exceeds
            // 1000, so imageX becomes 900, and 225+75 exceeds 250, so imageY becomes 175.
            if (imageX +mImageW > viewWidthT){
                imageX = viewWidthT-mImageW;
            }

            if (imageY +mImageH > viewHeightTContent){
                imageY = viewHeightTContent-mImageH;
            }

            pandantInfo.setImageX(imageX);
            pandantInfo.setImageY(imageY);

            pandantInfo.setViewPosition(true);
            imageInfo.setPandantInfo(pandantInfo);
            L.info("VirtualModelTranslateUt", String.format("screenWidth %s screenHeight %s imageW %s imageH %s mImageW %s mImageH %s viewWidthT %s viewHeightT %s widthScale %s heightScale %s imageX %s imageY %s dp258 %s viewHeightTContent %s",
                    screenWidth,screenHeight,imageW,imageH,mImageW,mImageH,viewWidthT,viewHeightT,widthScale,heightScale,imageX,imageY,dp258,viewHeightTContent));
            // Stores the updated item under the current user id and game id.
            TelbeRaDataManager.getInstance().setVirtualItemWithoutPandant(LoginApi.getUid(), LivingManager.getInstance().getGameId(), imageInfo);
        }
    }

    /**
     * A background's name goes to typeName and its description to name.
     */
    public static TelbeRaInfo convertBkgToImageInfo(VirtualBKG3DBean bkgModel){
        TelbeRaInfo telbeRaInfo = new TelbeRaInfo();
        if (bkgModel == null){
            return telbeRaInfo;
        }
            telbeRaInfo.setTypeName(bkgModel.getName());
            telbeRaInfo.setName(bkgModel.getDes());
            return telbeRaInfo;
    }

    /**
     * Uses the same name and description mapping as for backgrounds, and adds the thumbnail and
     * model file. A wrapper with no bean also yields an empty TelbeRaInfo.
     */
    public static TelbeRaInfo convertModelToImageInfo(ViewModel3DBean viewModel3DBean){
        TelbeRaInfo telbeRaInfo = new TelbeRaInfo();
        if(viewModel3DBean== null ||viewModel3DBean.getBean() == null){
            return telbeRaInfo;
        }

        VirtualModel3DBean modelBean = viewModel3DBean.getBean();
        telbeRaInfo.setName(modelBean.getDes());
        telbeRaInfo.setTypeName(modelBean.getName());
        telbeRaInfo.setThumb(modelBean.getThumbName());
        telbeRaInfo.setImage(modelBean.getsModelFile());

        return telbeRaInfo;
    }
}
