/*
 * Keeps process-wide switches for external gesture and face-gesture detection, plus one shared
 * FaceGestureBean, behind a lazily created singleton. Processors write these values and the
 * getters expose them.
 */
package com.dallevex.live.rnai.api;

import com.dallevex.live.rnai.api.bean.FaceGestureBean;

public class ReactAISwitchManager {

    private static final String TAG = "GestureSwitchManager";
    private boolean extGestureOpen;
    private boolean extFaceGestureOpen;

    /**
     * getFaceGestureBean returns this same object, so anyone holding it sees every later
     * setFaceGestureBean change.
     */
    private FaceGestureBean mFaceGestureBean = new FaceGestureBean();

    public static ReactAISwitchManager getInstance (){
        return Holder.INSTANCE;
    }

    public boolean isExtGestureOpen() {
        return extGestureOpen;
    }

    public void setExtGestureOpen(boolean extGestureOpen) {
        this.extGestureOpen = extGestureOpen;
    }

    /**
     * Writes all four fields of the shared bean in place.
     */
    public void setFaceGestureBean(int frequency, int type, int index, int stopGame) {
        mFaceGestureBean.faceGestureType = type;
        mFaceGestureBean.faceGestureIndex = index;
        mFaceGestureBean.frequency = frequency;
        mFaceGestureBean.stopGame = stopGame;
    }

    /**
     * Leaves stopGame at whatever it was last set to, starting from the bean's default of 1.
     */
    public void setFaceGestureBean(int frequency, int type, int index) {
        mFaceGestureBean.faceGestureType = type;
        mFaceGestureBean.faceGestureIndex = index;
        mFaceGestureBean.frequency = frequency;
    }


    public FaceGestureBean getFaceGestureBean() {
        return mFaceGestureBean;
    }

    public boolean isExtFaceGestureOpen() {
        return extFaceGestureOpen;
    }

    public void setExtFaceGestureOpen(boolean extFaceGestureOpen) {
        this.extFaceGestureOpen = extFaceGestureOpen;
    }

    public static class Holder{
        /**
         * Created once, when Holder is first initialized, which happens on the first getInstance
         * call.
         */
        private static final ReactAISwitchManager INSTANCE = new ReactAISwitchManager();
    }
}
