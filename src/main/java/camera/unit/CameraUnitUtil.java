/*
 * Keeps one shared camera client and an authorization flag in static volatile fields, and picks a
 * preview size from a list of supported sizes. Authorization runs on a new background thread. That
 * thread fetches the client for the application, stores it and registers a listener. In this file
 * only that listener sets the flag to true, once the connection succeeds. Until the thread has
 * run, readers may see a null client and a false flag.
 */
package camera.unit;

import android.content.Context;
import android.util.Size;

import app.AppEnvironment;

import com.didiglobal.booster.instrument.ShadowThread;
import com.oplus.ocs.base.common.api.OnConnectionSucceedListener;
import com.oplus.ocs.camera.CameraUnit;
import com.oplus.ocs.camera.CameraUnitClient;

import log.MintLogFacade;

import java.util.List;

public final class CameraUnitUtil {

    public static volatile boolean authorized;
    public static volatile CameraUnitClient cameraClient;

    public static CameraUnitClient getCameraClient() {
        return cameraClient;
    }

    public static CameraUnitClient getActiveCameraClient() {
        return cameraClient;
    }

    public static boolean isAuthorized() {
        return authorized;
    }

    public static CameraUnitClient setCameraClient(CameraUnitClient client) {
        cameraClient = client;
        return cameraClient;
    }

    public static boolean setAuthorized(boolean bAuthorized) {
        authorized = bAuthorized;
        return authorized;
    }

    public static void startCameraAuthorization(Context context) {
        // The thread is named before it starts, and all work runs off the calling thread.
        ShadowThread.setThreadName(new ShadowThread(new Runnable() {
            @Override
            public void run() {
                /**
                 * initial CameraUnitClient
                 */
                CameraUnitUtil.setCameraClient(CameraUnit.getCameraClient(AppEnvironment.getInstance().getApplication()));

                // If no client is returned, no listener is registered and the flag is left as it
                // is.
                if (CameraUnitUtil.getCameraClient() != null) {
                    /**
                     * CameraUnit需要进行鉴权，connect之后需要判断是否鉴权成功
                     */
                    CameraUnitUtil.getCameraClient().addOnConnectionSucceedListener(new OnConnectionSucceedListener() {
                        @Override
                        public void onConnectionSucceed() {
                            MintLogFacade.info("CameraUnitUtil", "CameraUnit authority success");
                            CameraUnitUtil.setAuthorized(true);
                        }
                    });
                }
            }
        }, "\u200bcom.huya.mint.capture.camera.oppo.CameraUnitUtil"),
                "\u200bcom.huya.mint.capture.camera.oppo.CameraUnitUtil").start();
    }

    public static Size choosePreviewSize(List<Size> sizeList, int w, int h) {
        if (sizeList == null) {
            MintLogFacade.logError("CameraUnitUtil", "choosePreviewSize Failed:cause size list is NULL");
            // With no list, the requested size is returned as it is.
            return new Size(w, h);
        }
        MintLogFacade.info("CameraUnitUtil", "choosePreviewSize expect width:" + w + " height:" + h);
        for (Size size : sizeList) {
            if (size == null) {
                continue;
            }
            MintLogFacade.info("CameraUnitUtil", "choosePreviewSize camera support width:" + size.getWidth() + " height:" + size.getHeight());
        }
        Size size = null;

        //期望一个最接近宽高比的size，如果在最接近里，我们期望一个最接近width与height的size
        int tempScore = -10000;
        // Target aspect ratio, e.g. 1280x720 gives about 1.778; an h of zero makes it infinite or
        // NaN.
        double ratio = w * 1.0 / h;
        // Best ratio difference so far, starting at 10 so the first size with a closer ratio is
        // taken.
        double tempRatio = 10;
        for (Size tempSize : sizeList) {
            if (tempSize == null) {
                continue;
            }
            double widthRatio = tempSize.getWidth() * 1.0 / tempSize.getHeight();
            // Total distance from the request: (width - w) + (height - h).
            double score = (tempSize.getWidth() - w) + tempSize.getHeight() - h;
            // Sizes at least as large as requested score 10000 minus their excess, and smaller
            // ones keep their negative distance. Example for 1280x720: 1280x720 scores 10000,
            // 1920x1080 scores 10000-1000=9000, and 960x540 scores -500.
            int finalScore = score >= 0 ? 10000 - (int) score : (int) score;
            // A ratio difference within 0.1 of the best so far counts as a tie, and the higher
            // score then decides; the winner's difference becomes the new best.
            if (Math.abs(tempRatio - Math.abs(ratio - widthRatio)) < 0.1) {
                if (finalScore > tempScore) {
                    tempRatio = Math.abs(ratio - widthRatio);
                } else {
                    continue;
                }
            } else if (tempRatio > Math.abs(ratio - widthRatio)) {
                tempRatio = Math.abs(ratio - widthRatio);
            } else {
                continue;
            }
            tempScore = finalScore;
            size = tempSize;
        }

        // Can be null, e.g. when the list is empty or holds only nulls.
        return size;
    }
}
