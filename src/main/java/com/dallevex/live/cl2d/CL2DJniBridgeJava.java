/*
 * A static bridge to a native library loaded as CL2DJniBridge. It declares native entry points for
 * lifecycle, frame drawing, face parameters, background and model switching, motions, touch and
 * transforms. It also has static Java helpers. SetContext and SetActivityInstance store
 * process-wide references that LoadFile and MoveTaskToBack read later, so they must be called
 * before those helpers are used. LoadFile reads a whole file either from the app's assets or from
 * the directory given by CL2DResourceHelper.
 */
package com.dallevex.live.cl2d;

import android.app.Activity;
import android.content.Context;

import com.duowan.auk.util.L;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class CL2DJniBridgeJava {

    private final static String TAG                 = "CL2DJniBridgeJava";
    private final static String LIBRARY_NAME        = "CL2DJniBridge";

    /**
     * Shared by all callers. LoadFile uses it to reach assets, so if it is still null when a BKG
     * path is loaded, the exception is caught and null is returned.
     */
    private static Context _context = null;
    /**
     * Read only by MoveTaskToBack. While it is null, that call just logs an error.
     */
    private static Activity _activityInstance = null;

    static {
        // Runs once, when the class is first initialised. Every native method below needs the
        // library loaded, and a missing library makes initialisation fail with
        // UnsatisfiedLinkError.
        System.loadLibrary(LIBRARY_NAME);
    }

    public static native void	    nativeInit(String[] modelPath,
                                               int modelPathlOffset,
                                               String[] bkgDataPath,
                                               int bkgDataPathOffset,
                                               String basePath,
                                               boolean useFakerData);
    public static native void		nativeOnSurfaceCreated();
    public static native void		nativeOnSurfaceChanged(int width, int height);
    public static native void		nativeOnDrawFrame();
    public static native void		nativeOnStart();
    public static native void       nativeOnPause();
    public static native void		nativeOnStop();
    public static native void		nativeOnDestroy();
    public static native void nativeUpdateHead(float pitch, float yaw, float roll);
    public static native void nativeUpdateEyeBrowL(float info0, float info1, float info2);
    public static native void nativeUpdateEyeBrowR(float info0, float info1, float info2);
    public static native void nativeUpdateEyeOpenL(float info0, float info1, float info2, float info3, float info4);
    public static native void nativeUpdateEyeOpenR(float info0, float info1, float info2, float info3, float info4);
    public static native void nativeUpdateMouthSize(float info0, float info1, float info2, float info3);
    public static native void nativeUpdateMouthY(float info0, float info1, float info2, float info3);
    public static native void updateBkgDataAndIndex(String[] bkgDataPath, int bkgDataStartIndex);
    public static native int  nativeBkgCount();
    public static native int  nativeModelCount();
    public static native String nativeGetBkgName(int index);
    public static native String nativeGetModelName(int index);

    public static native void nativeChangeBackGround(int bkgDataStartIndex);
    public static native void nativeChangeModel(int modelStartIndex);
    public static native void nativeChangeDriverModel(boolean byParameters, boolean forMobile);

    public static native void nativePlayMotion(int idx);

    public static native void nativeOnTouchesBegan(float x, float y);
    public static native void nativeOnTouchesMoved(float x, float y);
    public static native void nativeOnTouchesEnded(float x, float y);
    public static native void nativeUpdateSound(float x);

    public static native void nativeTranslateRelative(float x, float y);
    public static native void nativeScaleRelative(float x, float y);

    public static native void setHasMoreHair(boolean isHair);

    public static native void loadCurScene();

    public static native void changeSceneHairIndex(int id);

    public static void SetContext(Context context) {
        // Logs only whether a context was given, not the context itself.
        L.info(TAG, "SetContext %s", context != null ? "data" : "null");
        _context = context;
    }

    public static void SetActivityInstance(Activity activity) {
        L.info(TAG, "SetActivityInstance %s", activity != null ? "data" : "null");
        _activityInstance = activity;
    }

    /**
     * Returns the whole file as a byte array, or null on any exception, such as a missing file or
     * an unset context.
     */
    public static byte [] LoadFile(String filePath) {
        byte[] buffer = null;
        InputStream reader = null;
        L.info(TAG, "filePath = " + filePath);
        try {
            // 背景资源在 assets 中，其余从资源目录读取
            if(filePath.contains("BKG")){
                reader = _context.getAssets().open(filePath);
            }else{
                File file = new File(CL2DResourceHelper.getResourceDir(), filePath);
                reader = new FileInputStream(file);
            }

            // The buffer size comes from available(), taken as the whole remaining length, and is
            // filled by a single read call.
            int length = reader.available();
            buffer = new byte[length];
            reader.read(buffer, 0, length);

        } catch(Exception e) {
            L.error(TAG, "LoadFile filePath IOException = " + e.getMessage());
            e.printStackTrace();
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return buffer;
    }

    public static void MoveTaskToBack() {
        // moveTaskToBack(true) sends the whole task to the background even when this activity is
        // not the task's root.
        if (_activityInstance == null) {
            L.error(TAG, "MoveTaskToBack, _activityInstance == null");
        } else {
            L.info(TAG, "MoveTaskToBack");
            _activityInstance.moveTaskToBack(true);
        }
    }
}
