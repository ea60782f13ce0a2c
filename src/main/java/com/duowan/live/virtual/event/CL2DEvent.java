/*
 * Groups plain message classes as static nested types with public fields and almost no logic:
 * empty markers for mode switches, index or key carriers for virtual mode and background updates,
 * and payloads for switching to 2D or other capture modes. Update2DModel uses its typeUpdate code
 * to say which of its fields a receiver should read, and its three is* checks compare that code
 * with the static type constants. Setters that return this let a caller build a payload in one
 * chained expression.
 */
package com.duowan.live.virtual.event;

import com.dallevex.live.virtual.capture.virtual2d.Virtual2DCapture;
import com.dallevex.mint.capture.api.video.IVideoCapture;

import java.util.Arrays;

public class CL2DEvent {


    /**
     * SwitchLiveMode, SwitchToCameraMode and SwitchSplitScreen carry no fields, so the class
     * itself is the whole message.
     */
    public static class SwitchLiveMode{

    }

    public static class SwitchToCameraMode{

    }

    public static class Update2DModel {

        public static int typeUpdateModelBkg = 1;
        public static int typeUpdateModelTex = 2;
        public static int typeUpdateModelName = 0;

        /**
         * Starts at 0, which equals typeUpdateModelName, so an object built by either constructor
         * reports isUpdateModelName() true until typeUpdate is set to 1 (background) or 2
         * (textures).
         */
        public int typeUpdate = 0;

        public int modeIndex;

        public String bkgKey;
        public String modelNameEng;
        public String[] virtualTextureArray;
        public String modelItemId;
        /**
         * Holds -1 until a caller assigns it, because neither constructor touches it.
         */
        public int modelHairColorIndex = -1;

        public Update2DModel() {

        }

        public boolean isUpdateModelBkg() {
            return typeUpdate == typeUpdateModelBkg;
        }

        public boolean isUpdateModelName() {
            return typeUpdate == typeUpdateModelName;
        }

        public boolean isUpdateModelTex() {
            return typeUpdate == typeUpdateModelTex;
        }

        public Update2DModel(int modeIndex, String bkgKey) {
            this.modeIndex = modeIndex;
            this.bkgKey = bkgKey;
        }

        public Update2DModel setModelItemId(String modelItemId) {
            this.modelItemId = modelItemId;
            return this;
        }

        public Update2DModel setModelNameEng(String modelNameEng) {
            this.modelNameEng = modelNameEng;
            return this;
        }

        @Override
        public String toString() {
            return "Update2DModel{" +
                    "typeUpdate=" + typeUpdate +
                    ", bkgKey='" + bkgKey + '\'' +
                    ", modelNameEng='" + modelNameEng + '\'' +
                    ", virtualTextureArray=" + Arrays.toString(virtualTextureArray) +
                    '}';
        }
    }


    public static class UpdateVirtualMode{
        public int modeIndex;

        public UpdateVirtualMode(int index){
            this.modeIndex = index;
        }
    }


    public static class UpdateVirtualBackground{
        public String bgKey;

        public UpdateVirtualBackground(String bgKey){
            this.bgKey = bgKey;
        }
    }


    public static class SwitchToVirtual2DMode {

        public String bkgKey;
        public String modelNameEng;
        public String[] virtualTextureArray;
        public Virtual2DCapture captureImpl;
        public String modelItemId;

        /**
         * Takes the model name first and the background key second, the reverse of the field
         * order; the texture array is stored as given, not copied.
         */
        public SwitchToVirtual2DMode(String modelNameEng, String bkgKey, String[] texs) {
            this.bkgKey = bkgKey;
            this.modelNameEng = modelNameEng;
            this.virtualTextureArray = texs;
        }

        /**
         * captureImpl stays null unless this is called; it returns this so it can be chained onto
         * the constructor.
         */
        public SwitchToVirtual2DMode setCaptureImpl(Virtual2DCapture captureImpl) {
            this.captureImpl = captureImpl;
            return this;
        }

        @Override
        public String toString() {
            return "SwitchToVirtual2DMode{" +
                    "bkgKey='" + bkgKey + '\'' +
                    ", modelNameEng='" + modelNameEng + '\'' +
                    ", virtualTextureArray=" + Arrays.toString(virtualTextureArray) +
                    '}';
        }
    }

    public static class SwitchToGarroRoMode{
        public IVideoCapture captureImpl;
    }

    public static class SwitchToVirtual3DMode {
        public IVideoCapture captureImpl;
    }

    public static class SwitchSplitScreen {

    }

}
