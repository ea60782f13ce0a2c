package com.dallevex.live.cl2d;

import android.app.Activity;

/**
 * What the app asks of the CL2D (Live2D avatar) renderer: its life cycle, drawing, and switching
 * model, background, driver and sound. Everything goes to the native bridge.
 */
public class CL2DJni {

    /**
     * Hands the bridge the activity (for file loading and moving the task back) and starts the
     * renderer with the given models, the one at modelIndex first, and backgrounds.
     */
    public static void onCreate(Activity activity, String[] modelPath, int modelIndex, String[] bkgPath, String basePath) {
        CL2DJniBridgeJava.SetContext(activity);
        CL2DJniBridgeJava.SetActivityInstance(activity);
        CL2DJniBridgeJava.nativeInit(modelPath, modelIndex, bkgPath == null ? new String[0] : bkgPath, 0,
                basePath, false);
    }

    public static void onStart() {
        CL2DJniBridgeJava.nativeOnStart();
    }

    public static void onSurfaceCreated() {
        CL2DJniBridgeJava.nativeOnSurfaceCreated();
    }

    public static void onSurfaceChanged(int width, int height) {
        CL2DJniBridgeJava.nativeOnSurfaceChanged(width, height);
    }

    public static void onDrawFrame() {
        CL2DJniBridgeJava.nativeOnDrawFrame();
    }

    public static void onPause() {
        CL2DJniBridgeJava.nativeOnPause();
    }

    public static void onStop() {
        CL2DJniBridgeJava.nativeOnStop();
    }

    /**
     * Stops the renderer and lets go of the activity given to onCreate.
     */
    public static void onDestroy() {
        CL2DJniBridgeJava.nativeOnDestroy();
        CL2DJniBridgeJava.SetActivityInstance(null);
        CL2DJniBridgeJava.SetContext(null);
    }

    public static void changeBackGround(int backgroundId) {
        CL2DJniBridgeJava.nativeChangeBackGround(backgroundId);
    }

    public static void changeMode(int modelId) {
        CL2DJniBridgeJava.nativeChangeModel(modelId);
    }

    public static void changeDriverModel(boolean byParameters, boolean forMobile) {
        CL2DJniBridgeJava.nativeChangeDriverModel(byParameters, forMobile);
    }

    public static void updateSound(float volume) {
        CL2DJniBridgeJava.nativeUpdateSound(volume);
    }

    public static void setHasMoreHair(boolean hasMoreHair) {
        CL2DJniBridgeJava.setHasMoreHair(hasMoreHair);
    }
}
